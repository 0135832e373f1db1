/*
 * Shows a paged, pull-to-refresh list of lesson feedback items and opens a detail screen for a
 * tapped item. doBusiness wires the swipe layout and adapter, then starts the first load.
 * onRefresh and onLoadMore each request a page from HttpUtils with this activity as the listener,
 * and the reply arrives at onSuccess or onFailure. The page counter and the swipe layout's
 * refreshing and loading-more flags decide whether a reply replaces or extends the list.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.refresh.OnLoadMoreListener;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.adapter.LearningReportAdapter;
import com.elrerel.app.student.bean.FeedBackLessonBean;
import com.elrerel.app.student.bean.response.FeedBackListResponse;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.okhttp.TreatmentListener;

public class ClassListActivity extends AppActivity implements TreatmentListener, OnRefreshListener, OnLoadMoreListener {

	/**
	 * These views are assigned by ClassListActivity_ViewBinding from the layout and set back to
	 * null when it unbinds.
	 */
	RecyclerView learningReportRecyclerView;
	LoadStateLayout loadStateLayout;
	SwipeToLoadLayout swipeToLoadLayout;

	LearningReportAdapter learningReportAdapter;

	@Override
	public int bindLayout() {
		return R.layout.activity_refresh_recycler;
	}

	@Override
	public void doBusiness(Context mContext) {
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);

		learningReportAdapter = new LearningReportAdapter(this);
		learningReportRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		learningReportRecyclerView.setAdapter(learningReportAdapter);
		learningReportAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewHolder holder, int position) {
				FeedBackLessonBean lessonBean = learningReportAdapter.getItem(position);
				// The tapped lesson's class id goes as dataValueA and its lesson date as
				// dataValueB to FeedbackClassroomActivity.
				getOperation().addParameter("dataValueA", lessonBean.getClass_id())
						  .addParameter("dataValueB", lessonBean.getLesson_date())
						  .forward(FeedbackClassroomActivity.class);
			}
		});

		// The progress view stays until setLearningReport shows content or onFailure shows an
		// error.
		loadStateLayout.showProgressView();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 1, so the next load-more raises page to 2.
		page = 1;
		HttpUtils.getInstance().feedBacksList(1, this);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; onFailure lowers it again when the request fails,
		// so the next load-more asks for that page again.
		page++;
		HttpUtils.getInstance().feedBacksList(page, this);
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		setLearningReport((FeedBackListResponse) data);
	}

	private void setLearningReport(FeedBackListResponse data) {
		// Items are cleared only when the reply ends a pull refresh. A reply that arrives while
		// not refreshing, such as a load-more page, is appended to the current items.
		if (swipeToLoadLayout.isRefreshing()) {
			learningReportAdapter.clearAllItem();
			swipeToLoadLayout.setRefreshing(false);
		}
		loadStateLayout.showContentView();
		if (swipeToLoadLayout.isLoadingMore()) {
			swipeToLoadLayout.setLoadingMore(false);
		}
		learningReportAdapter.addItem(data.getList());
		// The empty view appears only when the list has no items after adding, for example when a
		// first page comes back with an empty list.
		if (learningReportAdapter.getItemCount() == 0) {
			loadStateLayout.showEmptyView("\u5f53\u524d\u6ca1\u6709\u9700\u8981\u56de\u590d\u7684\u8bfe\u7a0b");
		}
	}

	@Override
	public void onFailure(int requestCode, String error) {
		// A failure stops the spinners and gives a failed load-more's page back. It replaces the
		// screen only if nothing is shown yet; otherwise the current items stay.
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
		if (swipeToLoadLayout.isLoadingMore()) {
			swipeToLoadLayout.setLoadingMore(false);
			page--;
		}
		if (learningReportAdapter.getItemCount() == 0) {
			loadStateLayout.showErrorView(error);
		}
	}
}
