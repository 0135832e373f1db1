/*
 * Paginated list of messages for one type, taken from the "dataValueA" extra. Refresh resets page
 * to 1 and load-more increments it, both calling HttpCom.messageList with this activity as the
 * callback. onSuccess handles request code 101 by filling the adapter, while onFailure stops the
 * indicators and rolls back a failed page increment. Swiping a row reveals a delete button that
 * sends a delete request and removes the row locally. Tapping a row marks it read and, for some
 * types, opens a course or feedback dialog. The swipe touch listener is attached only between
 * onResume and onPause.
 */
package com.elrerel.library.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.refresh.OnLoadMoreListener;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.library.common.adapter.MessageListAdapter;
import com.elrerel.library.common.bean.MessageBean;
import com.elrerel.library.common.bean.response.MessageResponse;
import com.elrerel.library.common.dialog.CourseDialog;
import com.elrerel.library.common.dialog.FeedbackDialog;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.widget.side.RecyclerTouchListener;

public class MessageListCom extends AppActivity implements OnItemClickListener,
        TreatmentListener, OnLoadMoreListener, OnRefreshListener {
    CourseDialog courseDialog;
    FeedbackDialog feedbackDialog;
    RecyclerView messageRecyclerView;
    RecyclerTouchListener onTouchListener;
    protected MessageListAdapter messageListAdapter;
    protected LoadStateLayout loadingStateLayout;//占位图
    protected SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Selects the title, the list requested and the dialog opened on tap; it defaults to 0 when
     * the extra is missing.
     */
    protected int msgType;//消息的类型

    @Override
    public int bindLayout() {
        return R.layout.activity_refresh_recycler;
    }

    @Override
    public void doBusiness(Context mContext) {
        courseDialog = new CourseDialog(this);
        feedbackDialog = new FeedbackDialog(this);
        messageListAdapter = new MessageListAdapter(this);

        swipeToLoadLayout = findViewById(R.id.swipe_load_layout);
        messageRecyclerView = findViewById(R.id.swipe_recycler_view);
        loadingStateLayout = findViewById(R.id.load_state_layout);

        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageListAdapter.setShowAnim(true);
        messageRecyclerView.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);

        // data_btn_delete is the swipe option inside data_operation_layout, which is revealed when
        // data_content_layout is swiped.
        onTouchListener = new RecyclerTouchListener(this, messageRecyclerView);
        onTouchListener
                .setSwipeOptionViews(R.id.data_btn_delete)
                .setSwipeable(R.id.data_content_layout, R.id.data_operation_layout, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        if (viewID == R.id.data_btn_delete) {
                            MessageBean bean = messageListAdapter.getItem(position);
                            // The row is removed locally without waiting for the reply; onSuccess
                            // handles only code 101, so a delete response changes nothing there.
                            HttpCom.getInstance().messageDelete(bean.getId(), MessageListCom.this);
                            messageListAdapter.removeItem(position);
                            // Removing the last row switches to the empty placeholder.
                            if (messageListAdapter.getItemCount() == 0) {
                                loadingStateLayout.showEmptyView();
                            }
                        }
                    }
                });
        msgType = getIntent().getIntExtra("dataValueA", 0);
        toolbarTitle.setText(getTextType(msgType));
        // The progress placeholder stays until the first response replaces it.
        loadingStateLayout.showProgressView();
        onRefresh();//开始请求数据
    }

    public String getTextType(int type) {
        String[] attribute = getResources().getStringArray(R.array.message_type);
        // An out-of-range type falls back to the first title; with 7 titles, type 9 gives
        // attribute[0].
        if (type >= attribute.length) {
            return attribute[0];
        } else {
            return attribute[type];
        }
    }

    @Override
    public void onRefresh() {
        // The assignment page = 1 happens before the request, so setMessageList sees page 1 and
        // replaces the old rows.
        HttpCom.getInstance().messageList(String.valueOf(msgType),page = 1,this);
    }

    /**
     * 网络请求成功返回的数据
     *
     * @param requestCode
     * @param result
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == 101) {//消息列表
            setMessageList((MessageResponse) result);
        }
    }

    private void setMessageList(MessageResponse response) {
        loadingStateLayout.showContentView();
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);

        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            messageListAdapter.clearAllItem();
        }
        messageListAdapter.addItem(response.getList());

        // The empty view overrides the content view shown above when a refresh returns nothing.
        if( messageListAdapter.getItemCount() == 0 ){
            loadingStateLayout.showEmptyView();
        }
    }

    /**
     * 网络请求失败返回的错误信息
     *
     * @param requestCode
     * @param errorMsg
     */
    @Override
    public void onFailure(int requestCode, String errorMsg) {
        // A failed load-more undoes its increment, so a retry asks for the same page: page 2
        // becomes 3, the request fails, page goes back to 2, and the next load-more asks for 3
        // again. The error view appears only when no rows are shown, so existing content is kept.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
            page--;
        }
        if (0 == messageListAdapter.getItemCount()) {
            loadingStateLayout.showErrorView(errorMsg);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removal in onPause, so swipe handling is active only while the screen is in
        // the foreground.
        messageRecyclerView.addOnItemTouchListener(onTouchListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        messageRecyclerView.removeOnItemTouchListener(onTouchListener);
    }


    @Override
    public void onLoadMore() {
        // Pre-increment, so the request uses the new page number.
        HttpCom.getInstance().messageList(String.valueOf(msgType), ++page, this);
    }

    @Override
    public void onItemClick(ViewHolder v, int position) {
        MessageBean bean = messageListAdapter.getItem(position);
        // Only the local bean is marked read; notifyItemChanged at the end redraws the row. Types
        // 2, 3, 4 and 6 open a dialog, and any other type only marks the row read.
        messageListAdapter.getItem(position).setIs_read("1");
        if (msgType == 2) {//课程信息
            // A course message without course data opens no dialog.
            if (bean.getCourse() != null) {
                courseDialog.setInfo(bean.getCourse());
                courseDialog.show(toolbarTitle);
            }
        } else if (msgType == 3) {//反馈管理
            feedbackDialog.setFeedbackContent(bean.getContent());
            feedbackDialog.setFeedbackTitle(R.mipmap.ic_message_feedback);
            feedbackDialog.show(toolbarTitle);
        } else if (msgType == 4) {//系统公告
            feedbackDialog.setFeedbackContent(bean.getContent());
            feedbackDialog.setFeedbackTitle(R.mipmap.ic_message_notice);
            feedbackDialog.show(toolbarTitle);
        } else if (msgType == 6) {//防骗公告
            feedbackDialog.setFeedbackContent(bean.getContent());
            feedbackDialog.setFeedbackTitle(R.mipmap.ic_message_tricky);
            feedbackDialog.show(toolbarTitle);
        }

        //刷新该条目的已读状态
        messageListAdapter.notifyItemChanged(position);
    }
}
