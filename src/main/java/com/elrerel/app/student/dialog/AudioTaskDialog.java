/*
 * Shows a popup that lists the read-aloud tasks of one homework, loaded from the server.
 * setHomeworkId stores the id and starts a request through HttpUtils.voiceMissions, with this
 * dialog as the callback. A pull-to-refresh repeats the same request with the stored id. onSuccess
 * replaces the adapter contents and switches between the content and empty views. The inner
 * adapter turns each MissionsBean status into a label, colours, a check mark and a weekday image.
 */
package com.elrerel.app.student.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.cyronex.library.base.BasePopupWindow;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.MissionsBean;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.okhttp.TreatmentListener;

import java.util.List;

/**
 * 读课文
 */
public class AudioTaskDialog extends BasePopupWindow implements TreatmentListener, OnRefreshListener {
    AudioTaskAdapter audioTaskAdapter;
    SwipeToLoadLayout swipeToLoadLayout;
    LoadStateLayout loadStateLayout;
    /**
     * Sent with every voiceMissions request; it stays null until setHomeworkId is called, so a
     * refresh before that sends null.
     */
    private String homeworkId;

    public AudioTaskDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(View dialogView) {
        audioTaskAdapter = new AudioTaskAdapter(mContext);
        RecyclerView recyclerView = findViewById(R.id.swipe_recycler_view);
        loadStateLayout = findViewById(R.id.load_state_layout);
        swipeToLoadLayout = findViewById(R.id.swipe_load_layout);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Load-more is off, so each response is treated as the whole task list and replaces what
        // is shown rather than being appended.
        swipeToLoadLayout.setLoadMoreEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(audioTaskAdapter);
    }

    /**
     * Must run after onBindHolder has found the views, because the response handlers use
     * swipeToLoadLayout, loadStateLayout and the adapter.
     */
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
        onRefresh();
    }

    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_audio_task;
    }

    @Override
    public void onRefresh() {
        HttpUtils.getInstance().voiceMissions(homeworkId, this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Unchecked cast: the result of this request is taken to be a list of MissionsBean.
        List<MissionsBean> list = (List) result;

        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        // Content is shown first and then swapped for the empty view if clearing and adding left
        // zero items, for example when the server returns an empty list.
        loadStateLayout.showContentView();
        audioTaskAdapter.clearAllItem();
        audioTaskAdapter.addItem(list);
        if (audioTaskAdapter.getItemCount() == 0)
            loadStateLayout.showEmptyView();
    }

    @Override
    public void onFailure(int code, String msg) {
        // When a load fails, the refresh spinner stops, items already on screen are kept and the
        // error view appears only if the list is empty.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (audioTaskAdapter.getItemCount() == 0)
            loadStateLayout.showErrorView(msg);
    }

    public class AudioTaskAdapter extends BaseRecyclerAdapter<MissionsBean> {

        public AudioTaskAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public void onBindHolder(ViewHolder viewHolder, int position) {
            MissionsBean missionsBean = getItem(position);

            // Status "2" drives the highlighted look (orange label, checked flag, golden award
            // text); any other status gets grey tones.
            viewHolder.setText(R.id.task_state, getState(missionsBean));

            viewHolder.setTextColor(R.id.task_state,
                    Color.parseColor("2".equals(missionsBean.getStatus()) ? "#F8AC34" : "#9A9A9A"));

            viewHolder.setChecked(R.id.task_flag, "2".equals(missionsBean.getStatus()));

            viewHolder.setText(R.id.award_num, "+" + missionsBean.getAward_num());
            viewHolder.setTextColor(R.id.award_num,
                    Color.parseColor("2".equals(missionsBean.getStatus()) ? "#F9B721" : "#D4D4D4"));

            viewHolder.setText(R.id.task_content,
                    String.format("原文读%s遍,并提交语音作业", missionsBean.getRead_total()));

            viewHolder.setImageResource(R.id.task_week, getImageResource(missionsBean.getWork_date_num()));
        }

        /**
         * "0" reads as not started. "1" shows progress, e.g. has_read 1 and read_total 3 give
         * 完成1/3. Every other value, including "2" or null, reads as completed.
         */
        private String getState(MissionsBean missionsBean) {
            if ("0".equals(missionsBean.getStatus())) {
                return "未开始";
            } else if ("1".equals(missionsBean.getStatus())) {
                return "完成" + missionsBean.getHas_read() + "/" + missionsBean.getRead_total();
            }
            return "已完成";
        }

        //workDateNum    0->g, 1->a, 2->b,3->c,
        //        4->d,5->e,6->f
        private int getImageResource(int workDateNum) {
            // Starts with the a image, which covers 1 and any value outside 0 to 6, such as 7 or
            // -1, because the switch has no default branch.
            int img = R.mipmap.ic_week_a;

            switch (workDateNum) {
                case 0:
                    img = R.mipmap.ic_week_g;
                    break;
                case 2:
                    img = R.mipmap.ic_week_b;
                    break;
                case 3:
                    img = R.mipmap.ic_week_c;
                    break;
                case 4:
                    img = R.mipmap.ic_week_d;
                    break;
                case 5:
                    img = R.mipmap.ic_week_e;
                    break;
                case 6:
                    img = R.mipmap.ic_week_f;
                    break;
            }

            return img;
        }

        @Override
        public int bindLayout() {
            return R.layout.adapter_audio_task;
        }
    }
}
