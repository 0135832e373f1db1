/*
 * Shows a paged list of home content items for the title id given in the intent, with
 * pull-to-refresh and load-more, and opens a tapped item's detail page in WebViewActivity. page is
 * 1 on refresh, goes up by one before each load-more and drops back by one when a load-more fails.
 * onSuccess and onFailure read the layout's refreshing and loading flags to tell a refresh from a
 * load-more. doBusiness must set up the adapter before its first onRefresh, because both callbacks
 * use it.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;
import com.cyronex.library.refresh.OnLoadMoreListener;
import com.cyronex.library.refresh.OnRefreshListener;
import com.cyronex.library.refresh.SwipeToLoadLayout;
import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.adapter.HomeContentAdapter;
import com.elrerel.app.student.bean.HomeContentBean;
import com.elrerel.app.student.bean.response.HomeContentResponse;
import com.elrerel.app.student.common.Constant;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.view.WebViewActivity;

import java.util.List;
import java.util.Locale;

import butterknife.BindView;

public class HomeContentActivity extends AppActivity implements TreatmentListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Tags list requests so that the callbacks act only on their own responses.
     */
    final int REQUEST_HOME_CONTENT_LIST = 1010;

    @BindView(R.id.swipe_recycler_view)
    RecyclerView swipeRecyclerView;
    @BindView(R.id.load_state_layout)
    LoadStateLayout loadStateLayout;
    @BindView(R.id.swipe_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;

    HomeContentAdapter homeContentAdapter;
    String title_id, title;

    @Override
    public int bindLayout() {
        return R.layout.activity_refresh_recycler;
    }

    @Override
    public void doBusiness(Context mContext) {
        title_id = getIntent().getStringExtra("title_id");
        title = getIntent().getStringExtra("title");
        // Without a title id nothing is set up: no listeners, no adapter and no request.
        if (TextUtils.isEmpty(title_id)) return;

        toolbarTitle.setText(title);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        homeContentAdapter = new HomeContentAdapter(this);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRecyclerView.setAdapter(homeContentAdapter);
        // 40px of bottom padding lies under the last item.
        swipeRecyclerView.setPadding(0, 0, 0, 40);

        //点击
        homeContentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                HomeContentBean bean = homeContentAdapter.getItem(position);
                // For item id 42 the URL reads "<URL_HOME_CONTENT_DETAILS>?id=42", and the screen
                // title goes along as dataValueB.
                getOperation()
                        .addParameter("dataValueA", String.format(Locale.getDefault(),
                                "%s?id=%s", Constant.URL_HOME_CONTENT_DETAILS, bean.getId()))
                        .addParameter("dataValueB", title)
                        .forward(WebViewActivity.class);
            }
        });


        // The progress view stays up until the first response or failure replaces it.
        loadStateLayout.showProgressView();
        //刷新数据
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Old items are not cleared here; onSuccess clears them only once the new first page
        // arrives.
        page = 1;
        sendRequest4HomeContent(page);
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the request is sent and is rolled back if the request
        // fails.
        ++page;
        sendRequest4HomeContent(page);
    }

    private void sendRequest4HomeContent(int page) {
        // The page argument, not the field, is sent along with the title id.
        HttpUtils.getInstance().homeContentList(page, title_id, REQUEST_HOME_CONTENT_LIST, this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_HOME_CONTENT_LIST) {
            HomeContentResponse response = (HomeContentResponse) result;
            // A refresh response replaces the list. Either way the content view covers the first
            // load's progress view or a former empty or error view.
            if (swipeToLoadLayout.isRefreshing()) {
                homeContentAdapter.clearAllItem();
                swipeToLoadLayout.setRefreshing(false);
            }
            loadStateLayout.showContentView();
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            // Items are always appended; after a refresh the list was cleared just above.
            setHomeContents(response.getList());
        }
    }

    private void setHomeContents(List<HomeContentBean> content) {
        homeContentAdapter.addItem(content);
        // The empty view appears only if the list is still empty after appending, for example when
        // a refresh returns zero items.
        if (homeContentAdapter.getItemCount() == 0) {
            loadStateLayout.showEmptyView();
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        // The spinners stop and a failed load-more gives its page back. Errors are shown only
        // when nothing is listed yet. If items are already on screen, they are kept and the error
        // is dropped.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
            // If loading page 3 fails, page goes back to 2, so the next load-more asks for page 3
            // again.
            page--;
        }
        if (requestCode == REQUEST_HOME_CONTENT_LIST
                && homeContentAdapter.getItemCount() == 0) {
            // The failure message is shown in the empty view.
            loadStateLayout.showEmptyView(message);
        }
    }

}
