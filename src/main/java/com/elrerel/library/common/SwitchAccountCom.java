/*
 * Base screen that lists the saved login accounts, lets the user switch to one, remove one in edit
 * mode or start adding another, and leaves the login request and the add-account screen to
 * subclasses. doBusiness builds the list and fills it through updateAccountInfo. Item clicks go
 * through the shared MessageDialog, and a confirmed switch calls switchAccount, whose result is
 * expected back in onSuccess or onFailure. onSuccess stores the new session and posts the
 * LoginBean on EventBus. The activity's own subscriber, registered only between onResume and
 * onPause, then reloads the list.
 */
package com.elrerel.library.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.adapter.AccountAdapter;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.dialog.MessageDialog;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.utils.DBUtils;
import com.elrerel.library.common.utils.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SwitchAccountCom extends AppActivity implements TreatmentListener, OnItemClickListener {
    RecyclerView accountRecyclerView;
    protected AccountAdapter accountAdapter;
    protected MessageDialog messageDialog;
    /**
     * Assigned only in onCreateOptionsMenu, so setAccountEditMode and the remove handler need the
     * menu to have been created first.
     */
    MenuItem itemEdit;

    @Override
    public int bindLayout() {
        return R.layout.activity_switch_account;
    }

    @Override
    public void doBusiness(Context mContext) {
        messageDialog = new MessageDialog(this);
        accountRecyclerView = this.findViewById(R.id.account_recycler_view);
        accountAdapter = new AccountAdapter(this);
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        accountRecyclerView.setAdapter(accountAdapter);
        accountAdapter.setOnItemClickListener(this);
        updateAccountInfo();
    }

    /**
     * The saved "UUID" tells the adapter which row is the logged-in account, and clearing before
     * adding means repeated refreshes from events never duplicate rows.
     */
    protected void updateAccountInfo() {
        String uid = SPUtils.getString("UUID");
        accountAdapter.setUid(uid);
        accountAdapter.clearAllItem();
        List<LoginBean> loginBeanList = DBUtils.QueryAll(LoginBean.class);
        // A null or empty query result leaves only the placeholder row.
        if (loginBeanList != null && loginBeanList.size() > 0) {
            accountAdapter.addItem(loginBeanList);
        }
        // Placeholder entry (uid equals name) that opens the "add account" flow
        LoginBean loginBean = new LoginBean();
        loginBean.setUid("添加账户");
        loginBean.setZh_name("添加账户");
        accountAdapter.addItem(loginBean);
    }

    public abstract void addAccount();

    public abstract void switchAccount(String phone, String pwd);


    @Override
    public void onSuccess(int requestCode, Object data) {
        messageDialog.dismiss();
        // The result is cast to LoginBean whatever the request code is.
        LoginBean loginBean = (LoginBean) data;
        SPUtils.put(this, "token", loginBean.getToken());
        SPUtils.put(this, "signSecret", loginBean.getSignsecret());
        SPUtils.put(this, "signIv", loginBean.getSigniv());
        SPUtils.put(this, "UUID", loginBean.getUid());
        // Posting the bean reaches updateInfoEvent while this activity is resumed, so the list
        // redraws with the new current uid.
        SPUtils.put(this, "login", loginBean);
        EventBus.getDefault().post(loginBean);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // On failure the dialog stays open and shows the error text instead.
        messageDialog.setMsgContent(msg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        itemEdit = menu.findItem(R.id.action_edit);
        // Edit is hidden exactly when the adapter holds two rows, for example one saved account
        // plus the placeholder; with no saved accounts the count is 1 and the item stays visible.
        itemEdit.setVisible((accountAdapter.getItemCount() != 2));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            setAccountEditMode(!accountAdapter.isEdit());
        }
        return super.onOptionsItemSelected(item);
    }

    private void setAccountEditMode(boolean edit) {
        accountAdapter.setEdit(edit);
        // While editing, the menu title reads "finish" so the same item leaves edit mode.
        itemEdit.setTitle(accountAdapter.isEdit() ? R.string.finish : R.string.edit);
        accountAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register in onResume, so events are handled only while the screen is in
        // the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfoEvent(LoginBean loginBean) {
        updateAccountInfo();
    }

    @Override
    public void onItemClick(ViewHolder viewHolder, final int position) {
        final LoginBean account = accountAdapter.getItem(position);
        // The placeholder row never takes the removal path, even in edit mode; it falls through to
        // the add-account branch.
        if (accountAdapter.isEdit() && !account.getUid().equals(account.getZh_name())) {
            // The logged-in account cannot be removed, so a single-button notice is shown instead.
            if (account.getUid().equals(accountAdapter.getUid())) {
                messageDialog.setSoleEmploy(true);
                messageDialog.showMessage(toolbarTitle, " 不能移除当前登录的账户信息");
            } else {
                messageDialog.setConfirmText(getString(R.string.remove));
                messageDialog.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is read again by position when removal is confirmed.
                        final LoginBean account = accountAdapter.getItem(position);
                        accountAdapter.removeItem(position);
                        itemEdit.setVisible((accountAdapter.getItemCount() != 2));
                        // Deleting the database rows by uid keeps the account from coming back on
                        // the next updateAccountInfo.
                        DBUtils.deleteWhere(LoginBean.class, "uid", new String[]{account.getUid()});
                        messageDialog.dismiss();
                    }
                });
                messageDialog.showMessage(toolbarTitle, "移除 " + account.getZh_name() + " 的账户信息?");
            }
        } else {
            // Edit mode is switched off before the subclass opens its add-account flow.
            if (account.getUid().equals(account.getZh_name())) {
                setAccountEditMode(false);
                addAccount();
            } else {
                // Tapping the account that is already logged in does nothing.
                if (!account.getUid().equals(accountAdapter.getUid())) {
                    messageDialog.setConfirmText("切换");
                    messageDialog.setConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog switches to a loading state until onSuccess dismisses it
                            // or onFailure replaces its message.
                            messageDialog.showLoading(toolbarTitle, R.string.switch_account);
                            switchAccount(account.getPhone(), account.getPassword());
                        }
                    });
                    messageDialog.showMessage(toolbarTitle, "切换到 " + account.getZh_name() + " 登录吗?");
                }
            }
        }
    }
}
