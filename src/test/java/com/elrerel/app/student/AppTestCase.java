package com.elrerel.app.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.AppConstant;
import com.elrerel.library.common.utils.SPUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String MOBILE = "13800138000";
    protected static final String PASSWORD = "abc123";

    @BeforeClass
    public static void startServer() {
        StubServer.start(URI.create(AppConstant.URL_HOST_BASE).getPort());
    }

    @Before
    public void resetServer() throws Exception {
        StubServer.reset();
        // ButterKnife shuts clicks until a looper task reopens them; a click that ends a test leaves them shut.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds, while requests to the stub server come back. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            settle(100);
        }
    }

    /** Lets the given time pass on the main looper. */
    protected static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the login screen as a user does, and forgets the screens it opened. */
    protected static void signIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.clause)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> SPUtils.getString("token") != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    protected static void signIn() {
        signIn(MOBILE, PASSWORD);
    }

    /** The next screen the app started; permission requests and other intents without a screen are passed over. */
    protected static Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Opens a screen and gives it window focus, as the device does once it is drawn. */
    protected static <T extends Activity> T show(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** The next screen started, which must be of the given type. */
    protected static Intent started(Class<?> type) {
        Intent next = nextScreen();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The laid-out row at a position, once the list has drawn it. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the empty or error view the load state layout shows, or null when it shows the content. */
    protected static String stateText(Activity screen) {
        ViewGroup state = screen.findViewById(R.id.load_state_layout);
        for (int i = 0; i < state.getChildCount(); i++) {
            View v = state.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) return v instanceof TextView ? ((TextView) v).getText().toString() : "";
        }
        return null;
    }

    /** Makes the next refresh fail: the spinner must stop. */
    protected static void failedRefreshStops(SwipeToLoadLayout swipe, String path) {
        StubServer.failNext(path, "服务器忙");
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
    }

    /** Makes a refresh and then a load-more of a listed paged screen fail: each must stop its spinner, and the failed page must stay to be asked for again. */
    protected static void failedLoadsStop(Activity screen, String path) {
        RecyclerView list = screen.findViewById(R.id.swipe_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        SwipeToLoadLayout swipe = screen.findViewById(R.id.swipe_load_layout);
        failedRefreshStops(swipe, path);
        StubServer.failNext(path, "服务器忙");
        swipe.setLoadingMore(true);
        waitFor(() -> !swipe.isLoadingMore());
        try {
            Field page = (screen instanceof AppActivity ? AppActivity.class : screen.getClass()).getDeclaredField("page");
            page.setAccessible(true);
            assertEquals(1, page.getInt(screen));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The screen's fragment of the given type, or null while it is not added. */
    protected static Fragment find(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    /** Lets every local or remote sound and video be played. */
    protected static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Opens the screen that an intent names, as the system would. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
