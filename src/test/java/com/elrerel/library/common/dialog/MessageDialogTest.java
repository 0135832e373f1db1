/*
 * Checks MessageDialog shown over a DevelopingActivity and anchored to its toolbar title. The
 * helpers read a view's visibility, its text, or the resource id behind the result image. One
 * popup switches between its loading and message layouts. changeStatus swaps the spinner for a
 * result icon, and a success closes the popup on its own within a set time. After
 * setInitiative(false), a failure stays open, and the button row switches between a sole button
 * and two buttons.
 */
package com.elrerel.library.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrerel.app.student.AppTestCase;
import com.elrerel.app.student.DevelopingActivity;
import com.elrerel.library.common.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageDialogTest extends AppTestCase {
    private DevelopingActivity activity;
    private MessageDialog dialog;

    @Before
    public void create() {
        // Each test gets a fully set-up activity and a fresh dialog.
        activity = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        dialog = new MessageDialog(activity);
    }

    private boolean shown(int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private int image() {
        // Robolectric's drawable shadow reports the resource id the image was created from.
        return shadowOf(((ImageView) dialog.findViewById(R.id.loading_result)).getDrawable()).getCreatedFromResId();
    }

    private View anchor() {
        return activity.findViewById(R.id.toolbar_title);
    }

    @Test
    public void loadingAndMessageShareThePopup() {
        dialog.showLoading(anchor());
        assertTrue(dialog.isShowing());
        assertTrue(shown(R.id.loading_layout) && !shown(R.id.message_layout) && !shown(R.id.loading_msg));
        // Dismissed between shows, so each call opens the popup again.
        dialog.dismiss();
        dialog.showLoading(anchor(), "正在提交");
        assertTrue(shown(R.id.loading_msg));
        assertEquals("正在提交", text(R.id.loading_msg));
        dialog.dismiss();

        dialog.showMessage(anchor(), "内容");
        assertTrue(shown(R.id.message_layout) && !shown(R.id.loading_layout));
        assertEquals("内容", text(R.id.msg_content));
    }

    @Test
    public void statusChangesAndClosesByItself() {
        dialog.showLoading(anchor());
        dialog.changeStatus(MessageDialog.PROGRESS, "");
        // PROGRESS shows only the spinner; with an empty message the text stays hidden.
        assertTrue(shown(R.id.loading_progress) && !shown(R.id.loading_result) && !shown(R.id.loading_msg));
        dialog.changeStatus(MessageDialog.SUCCEED, "提交成功");
        assertTrue(!shown(R.id.loading_progress) && shown(R.id.loading_result));
        assertEquals(R.mipmap.ic_finish, image());
        assertEquals("提交成功", text(R.id.loading_msg));
        // A success closes the popup by itself between 1400 and 1600 ms later.
        settle(1400);
        assertTrue(dialog.isShowing());
        settle(200);
        assertFalse(dialog.isShowing());

        // With initiative off, a failure status is still showing after 2000 ms.
        dialog.setInitiative(false);
        dialog.showLoading(anchor());
        dialog.changeStatus(MessageDialog.FAILURE, "提交失败");
        assertEquals(R.mipmap.ic_failure, image());
        settle(2000);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void soleButtonOrTwoButtons() {
        // A new dialog starts with the sole button.
        assertTrue(shown(R.id.btn_sole) && !shown(R.id.btn_layout));
        // Setting confirm text switches to the two-button row; setting sole text switches back.
        dialog.setConfirmText("呼叫");
        assertTrue(!shown(R.id.btn_sole) && shown(R.id.btn_layout));
        assertEquals("呼叫", text(R.id.btn_confirm));
        dialog.setSoleText("确定");
        assertTrue(shown(R.id.btn_sole) && !shown(R.id.btn_layout));

        dialog.showMessage(anchor(), "内容");
        // The sole button closes the dialog.
        dialog.findViewById(R.id.btn_sole).performClick();
        assertFalse(dialog.isShowing());
    }
}
