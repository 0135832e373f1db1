/*
 * Tests the account switcher with two stored accounts, the second one signed in.
 * openWithTwoAccounts prepares them and the screen, and rows reads each visible row's name with a
 * "*" mark. One test switches to the other account and opens add-account. The other uses edit
 * mode, where the current account cannot be removed and the edit item hides once one account is
 * left.
 */
package com.elrerel.app.student;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.utils.DBUtils;
import com.elrerel.library.common.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SwitchAccountTest extends AppTestCase {
    /**
     * Set by openWithTwoAccounts, which each test must call first.
     */
    private SwitchAccountActivity screen;

    /**
     * Removing the token between sign-ins makes the second sign-in store a new account instead of
     * reusing the session, which leaves two accounts with the second one current.
     */
    private void openWithTwoAccounts() {
        signIn();
        SPUtils.remove(RuntimeEnvironment.getApplication(), "token");
        signIn("13800138001", "xyz789");
        screen = Robolectric.buildActivity(SwitchAccountActivity.class).setup().get();
        settle(0);
    }

    private View row(int position) {
        return ((RecyclerView) screen.findViewById(R.id.account_recycler_view)).getChildAt(position);
    }

    /** Each row's name, with "*" when its badge shows. */
    private List<String> rows() {
        settle(0);
        List<String> rows = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.account_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.account_name)).getText()
                    + (row.findViewById(R.id.account_state).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return rows;
    }

    private MenuItem editItem() {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit);
    }

    @Test
    public void switchesAndAddsAccounts() {
        openWithTwoAccounts();
        assertEquals("[王小明, 李小红*, 添加账户]", rows().toString());

        // Tapping the account already signed in opens no dialog.
        row(1).performClick();
        assertFalse(Popups.showing());
        row(0).performClick();
        assertEquals("切换到 王小明 登录吗?", Popups.text(R.id.msg_content));
        Popups.click(R.id.btn_confirm);
        // The switch is finished once the stored UUID becomes the first account's id, "1001". Only
        // then is the saved login and the badge checked.
        waitFor(() -> "1001".equals(SPUtils.getString("UUID")));
        assertFalse(Popups.showing());
        assertEquals("王小明", SPUtils.getEntity(screen, "login", LoginBean.class).getZh_name());
        assertEquals("[王小明*, 李小红, 添加账户]", rows().toString());

        row(2).performClick();
        assertEquals("addAccount", nextScreen().getStringExtra("display"));
    }

    @Test
    public void editModeRemovesOnlyOtherAccounts() {
        openWithTwoAccounts();
        MenuItem edit = editItem();
        assertTrue(edit.isVisible());
        screen.onOptionsItemSelected(edit);
        assertEquals(screen.getString(R.string.finish), edit.getTitle().toString());
        // In edit mode every account row shows its badge, not just the current one.
        assertEquals("[王小明*, 李小红*, 添加账户]", rows().toString());

        row(1).performClick();
        // The current account cannot be removed, and the refusal dialog has a single button.
        assertEquals(" 不能移除当前登录的账户信息", Popups.text(R.id.msg_content));
        Popups.click(R.id.btn_sole);
        row(0).performClick();
        assertEquals("移除 王小明 的账户信息?", Popups.text(R.id.msg_content));
        Popups.click(R.id.btn_confirm);
        assertFalse(Popups.showing());
        assertEquals("[李小红*, 添加账户]", rows().toString());
        assertEquals(1, DBUtils.QueryAll(LoginBean.class).size());
        // With one account left, the edit item is hidden.
        assertFalse(edit.isVisible());

        // the add row leaves edit mode and opens the login screen for another account
        row(1).performClick();
        // Tapping the add row turns edit mode off, so the title reads edit again and only the
        // current account keeps its badge.
        assertEquals(screen.getString(R.string.edit), edit.getTitle().toString());
        assertEquals("[李小红*, 添加账户]", rows().toString());
        assertEquals("addAccount", nextScreen().getStringExtra("display"));
    }
}
