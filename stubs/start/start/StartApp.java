// The start of the program: Robolectric is the app's host here. It starts the stub server, launches
// LaunchActivity, waits out the launch delay, follows each screen the app opens, prints its name and
// saves a screenshot of it under target/screens/. Run: mvn -B test -Dtest=StartApp
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elrerel.app.student.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start(8765);
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (int step = 1; activity != null && step <= 6; step++) {
            settle();
            System.out.println("screen " + step + ": " + activity.getClass().getSimpleName());
            screenshot(activity, step);
            Intent next = nextScreen();
            if (next == null) {
                // The guide waits for the user: go to its last page and tap it.
                ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
                if (pager != null && pager.getAdapter() != null) {
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    settle();
                    View page = pager.getChildAt(pager.getChildCount() - 1);
                    page.performClick();
                    settle();
                    next = nextScreen();
                }
            }
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        StubServer.stop();
    }

    /** The next screen the app started; requests without a screen (permissions) are passed over. */
    private static Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Lets the launch delay pass and the requests to the stub server come back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void screenshot(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }
}
