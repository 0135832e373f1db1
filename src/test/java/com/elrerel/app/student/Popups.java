package com.elrerel.app.student;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrerel.library.common.dialog.MessageDialog;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The app's MessageDialog as the user sees it: the latest popup, its texts and buttons. */
public final class Popups {
    private Popups() {
    }

    /** The latest MessageDialog shown (an error bubble of a text field is another popup, passed over). */
    public static PopupWindow latest() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup instanceof MessageDialog ? popup : null;
    }

    public static boolean showing() {
        return latest() != null && latest().isShowing();
    }

    /** Text of a view in the showing popup, or null when none shows. */
    public static String text(int id) {
        return showing() ? ((TextView) latest().getContentView().findViewById(id)).getText().toString() : null;
    }

    public static void click(int id) {
        View button = latest().getContentView().findViewById(id);
        button.performClick();
    }
}
