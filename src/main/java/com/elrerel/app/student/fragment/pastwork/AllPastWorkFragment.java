/*
 * Shows a list of past homework fetched by studentAllPastWork and opens
 * MyHomeworkSpeechFilteredActivity for a tapped row. doBusiness builds the adapter and click
 * handler, shows the progress view and starts the request with code 101. The result then comes
 * back through the TreatmentListener callbacks, which switch the load-state view and fill or keep
 * the rows.
 */
package com.elrerel.app.student.fragment.pastwork;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.MyHomeworkSpeechFilteredActivity;
import com.elrerel.app.student.R;
import com.elrerel.app.student.adapter.AllPastWorkAdapter;
import com.elrerel.app.student.bean.PastWorkBean;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppFragment;
import com.elrerel.library.common.okhttp.TreatmentListener;

import java.util.List;

/**
 * 全部往期作业
 **/
public class AllPastWorkFragment extends AppFragment implements TreatmentListener {

    /**
     * Both views are filled in by AllPastWorkFragment_ViewBinding and are null again after its
     * unbind.
     */
    RecyclerView swipeRecyclerView;
    LoadStateLayout loadStateLayout;

    AllPastWorkAdapter allPastWorkAdapter;

    @Override
    public int bindLayout() {
        return R.layout.view_loading_recycler;
    }

    @Override
    public void doBusiness(Context mContext) {
        allPastWorkAdapter = new AllPastWorkAdapter(getActivity());
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRecyclerView.setAdapter(allPastWorkAdapter);
        allPastWorkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                // Only the tapped item's id is handed on, under the parameter key dataValueA.
                PastWorkBean pastWorkBean = allPastWorkAdapter.getItem(position);
                getOperation().addParameter("dataValueA", pastWorkBean.getId())
                        .forward(MyHomeworkSpeechFilteredActivity.class);
            }
        });

        // The progress view stays until onSuccess or onFailure replaces it.
        loadStateLayout.showProgressView();
        HttpUtils.getInstance().studentAllPastWork(101, this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        //成功
        loadStateLayout.showContentView();
        // The cast expects the reply to be a List of PastWorkBean. Clearing first makes each
        // success replace the rows rather than append to them.
        List<PastWorkBean> lists = (List<PastWorkBean>) result;
        allPastWorkAdapter.clearAllItem();
        allPastWorkAdapter.addItem(lists);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // If rows are already on screen, a failed reload leaves them in place. The error view
        // appears only when the list is empty.
        if (allPastWorkAdapter.getItemCount() == 0) {
            loadStateLayout.showErrorView(msg);
        }
    }

}
