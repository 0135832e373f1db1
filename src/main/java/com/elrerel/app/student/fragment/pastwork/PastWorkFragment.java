/*
 * Shows past homework fetched by studentPastWork in a vertical list, and opens
 * HomeworkSpeechFilteredActivity for a tapped row. doBusiness wires the adapter and click handler,
 * shows the progress view and sends the request with code 101. The TreatmentListener callbacks
 * then either replace the rows or show an error.
 */
package com.elrerel.app.student.fragment.pastwork;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.HomeworkSpeechFilteredActivity;
import com.elrerel.app.student.R;
import com.elrerel.app.student.adapter.PastWorkAdapter;
import com.elrerel.app.student.bean.PastWorkBean;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppFragment;
import com.elrerel.library.common.okhttp.TreatmentListener;

import java.util.List;

/**
 * 往期作业
 **/
public class PastWorkFragment extends AppFragment implements TreatmentListener {

    /**
     * Both views are set by PastWorkFragment_ViewBinding and cleared by its unbind.
     */
    RecyclerView swipeRecyclerView;
    LoadStateLayout loadStateLayout;

    PastWorkAdapter pastWorkAdapter;

    @Override
    public int bindLayout() {
        return R.layout.view_loading_recycler;
    }

    @Override
    public void doBusiness(Context mContext) {
        pastWorkAdapter = new PastWorkAdapter(getActivity());
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRecyclerView.setAdapter(pastWorkAdapter);
        pastWorkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                // The tapped row's id is the only value passed on, under the key dataValueA.
                PastWorkBean pastWorkBean = pastWorkAdapter.getItem(position);
                getOperation().addParameter("dataValueA", pastWorkBean.getId())
                        .forward(HomeworkSpeechFilteredActivity.class);
            }
        });

        // The progress view remains until one of the callbacks below swaps it out.
        loadStateLayout.showProgressView();
        HttpUtils.getInstance().studentPastWork(101, this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        //成功
        loadStateLayout.showContentView();
        // The cast relies on the reply being a List of PastWorkBean. The adapter is cleared first,
        // so a repeated success replaces the rows instead of duplicating them.
        List<PastWorkBean> lists = (List<PastWorkBean>) result;
        pastWorkAdapter.clearAllItem();
        pastWorkAdapter.addItem(lists);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // A failure keeps any rows already shown. The error view with msg appears only when
        // nothing is listed.
        if (pastWorkAdapter.getItemCount() == 0) {
            loadStateLayout.showErrorView(msg);
        }
    }

}
