/*
 * Shows one row per message category with its unread data. On every onResume it requests
 * unreadMessage, so the rows refresh when the user returns from a detail screen. onSuccess treats
 * any result as a MessageTypeResponse and rebuilds the adapter with five entries in a fixed order.
 * Subclasses supply the item-click handling.
 */
package com.elrerel.library.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.library.common.adapter.MessageTypeListAdapter;
import com.elrerel.library.common.bean.response.MessageTypeResponse;
import com.elrerel.library.common.okhttp.TreatmentListener;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageTypeListCom extends AppActivity implements OnItemClickListener,
        TreatmentListener {
    RecyclerView messageTypeRecyclerView;
    protected MessageTypeListAdapter messageListAdapter;
    protected LoadStateLayout loadingStateLayout;//占位图
    /**
     * Request code passed with the unread-message request.
     */
    final int REQUEST_MESSAGE = 1011;


    @Override
    public int bindLayout() {
        return R.layout.activity_com_recycler_view;
    }

    @Override
    public void doBusiness(Context mContext) {
        messageTypeRecyclerView = findViewById(R.id.swipe_recycler_view);
        loadingStateLayout = findViewById(R.id.load_state_layout);
        messageListAdapter = new MessageTypeListAdapter(this);

        messageTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageTypeRecyclerView.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemClickListener(this);
        // The progress placeholder stays until the first response or failure.
        loadingStateLayout.showProgressView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, counts changed on another screen show up when the
        // user comes back.
        HttpCom.getInstance().unreadMessage(REQUEST_MESSAGE,this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // requestCode is ignored; every success is cast to MessageTypeResponse.
        setMessageType((MessageTypeResponse) result);
    }

    public void setMessageType(MessageTypeResponse response) {
        loadingStateLayout.showContentView();
        // The add order fixes adapter positions 0 to 4: classroom, course, educational, notice,
        // task.
        List beanList = new ArrayList<>();
        beanList.add( response.getClassroom() );
        beanList.add( response.getCourse() );
        beanList.add( response.getEducational() );
        beanList.add( response.getNotice() );
        beanList.add( response.getTask() );
        // The adapter's backing list is changed in place, so notifyDataSetChanged is needed to
        // redraw it.
        messageListAdapter.getAllItem().clear();
        messageListAdapter.getAllItem().addAll(beanList);
        messageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        // The error view appears only when nothing is shown yet; otherwise the previous rows stay.
        if (0 == messageListAdapter.getItemCount()) {
            loadingStateLayout.showErrorView(errorMsg);
        }
    }
}
