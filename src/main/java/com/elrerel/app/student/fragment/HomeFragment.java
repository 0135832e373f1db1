/*
 * Drives the student home screen: a banner carousel, a scrolling strip of message entries, a row
 * of menu shortcuts and a stack of content sections built from server data. Each resume restarts
 * banner and strip motion and, unless the app-wide token-failure flag is set, requests the index
 * data. The index reply fills the banner once, refreshes the message strip and then chains the
 * show-home request, whose reply rebuilds the content sections. Both replies arrive through the
 * shared onSuccess callback and are told apart by request code. The fragment is subscribed to
 * EventBus from onPause until the next onResume or onDestroy, so a LoginBean posted while the
 * screen is in the background re-requests the index.
 */
package com.elrerel.app.student.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyronex.library.banner.ConvenientBanner;
import com.cyronex.library.banner.holder.CBViewHolderCreator;
import com.cyronex.library.banner.listener.OnItemClickListener;
import com.cyronex.library.banner.trans.ForegroundToBackgroundTransformer;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.ClassListActivity;
import com.elrerel.app.student.DevelopingActivity;
import com.elrerel.app.student.HomeContentActivity;
import com.elrerel.app.student.HomeworkSpeechActivity;
import com.elrerel.app.student.MessageListActivity;
import com.elrerel.app.student.R;
import com.elrerel.app.student.adapter.HomeContentAdapter;
import com.elrerel.app.student.adapter.HomeContentDescOneAdapter;
import com.elrerel.app.student.adapter.HomeContentMemberAdapter;
import com.elrerel.app.student.adapter.HomeContentOneAdapter;
import com.elrerel.app.student.bean.HomeContentBean;
import com.elrerel.app.student.bean.RVPositionBean;
import com.elrerel.app.student.bean.ShowHomeBean;
import com.elrerel.app.student.common.Constant;
import com.elrerel.app.student.common.MyApplication;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppFragment;
import com.elrerel.library.common.action.BannerLoadImage;
import com.elrerel.library.common.adapter.MyScrollAdapter;
import com.elrerel.library.common.bean.BannerBean;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.bean.MessageTypeBean;
import com.elrerel.library.common.bean.response.IndexResponse;
import com.elrerel.library.common.okhttp.TreatmentListener;
import com.elrerel.library.common.view.WebViewActivity;
import com.elrerel.library.common.widget.ScrollEntryView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TreatmentListener so HttpUtils can hand both request results back here; the view
 * fields below are filled by the generated binding class.
 */
public class HomeFragment extends AppFragment implements TreatmentListener {

    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.scroll_view)
    ScrollEntryView scrollEntryView;

    @BindView(R.id.ll_show_home)
    LinearLayout llShowHome;

    /**
     * Request codes passed to HttpUtils and echoed back to onSuccess and onFailure, so one
     * callback can tell the index reply from the show-home reply.
     */
    final int REQUEST_INDEX = 1010;
    final int REQUEST_SHOW_HOME = 1020;

    MyScrollAdapter scrollAdapter;
    /**
     * Banner list from the first index reply; it stays null until then and is never replaced once
     * set, so banner clicks always index the same list the carousel was given.
     */
    List<BannerBean> mBanner;

    /**
     * Last horizontal scroll state for each style 4 section, keyed by title_id; it lives as long
     * as the fragment, so it survives setShowHome clearing and re-inflating every section.
     */
    HashMap<String, RVPositionBean> mapRVPosition = new HashMap<>();

    @Override
    public int bindLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Only wires listeners and the message adapter here; data arrives later through onSuccess.
     */
    @Override
    public void doBusiness(Context mContext) {
        convenientBanner.getViewPager().setPageTransformer(true, new ForegroundToBackgroundTransformer());
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mBanner, the same list handed to setPages, so carousel
                // pages and beans line up; dataValueA carries the page to open, as in the other
                // WebViewActivity calls in this class, and dataValueB carries the title.
                BannerBean bean = mBanner.get(position);

                getOperation()
                        .addParameter("dataValueA", bean.getDetail())
                        .addParameter("dataValueB", bean.getTitle())
                        .forward(WebViewActivity.class);
            }
        });

        // Created once and kept, so every index reply adds to this same adapter instance.
        scrollAdapter = new MyScrollAdapter(getContext());
        scrollEntryView.setDataAdapter(scrollAdapter);
        scrollEntryView.setOnItemClickListener(new ScrollEntryView.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // Items in the strip are MessageTypeBean objects, and the message type goes to
                // MessageListActivity boxed as an Integer.
                MessageTypeBean bean = (MessageTypeBean) obj;

                getOperation()
                        .addParameter("dataValueA", Integer.valueOf(bean.getMsg_type()))
                        .forward(MessageListActivity.class);
            }
        });
    }

    /**
     * Reads the app-wide "tokenFailure" value; a missing value counts as false, otherwise its text
     * is parsed by Boolean.valueOf, so "true" in any letter case gives true and anything else,
     * such as "1", gives false. Every request in this class is skipped while this returns true.
     */
    private boolean isTokenFailure() {
        Object obj = MyApplication.getData("tokenFailure");
        if (obj == null)
            return false;
        return Boolean.valueOf(obj.toString());
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Index reply: sets the banner once, publishes the info part, refreshes the message strip
        // and then chains the show-home request, so sections load only after an index reply.
        if (requestCode == REQUEST_INDEX){
            IndexResponse data = (IndexResponse) response;

            // Only the first reply sets up the carousel; later refreshes leave its pages
            // untouched.
            if (mBanner == null) {
                mBanner = data.getBanner();
                setBannerInfo(mBanner);
            }

            // Publishes the info object on the default EventBus for any subscriber of its type.
            EventBus.getDefault().post(data.getInfo());
            scrollAdapter.addItem(data.getMsg());

            // The placeholder shows when the adapter holds nothing, and scrolling runs only when
            // there is at least one entry; for example, a count of 0 shows the placeholder and
            // cancels the strip.
            findViewById(R.id.roll_no_message).setVisibility(scrollAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            if (scrollAdapter.getCount() > 0) {
                scrollEntryView.startScroll();
            } else {
                scrollEntryView.cancel();
            }

            if (!isTokenFailure()) {
                HttpUtils.getInstance().showHome(REQUEST_SHOW_HOME, this);
            }
        } else if (requestCode == REQUEST_SHOW_HOME){
            // The show-home reply carries the list of sections to build.
            setShowHome((List<ShowHomeBean>) response);
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMessage) {

    }

    /**
     * Bound by the generated binding class to six menu views. Homework and feedback open their
     * screens directly, timetable opens a fixed introduction page in the web view, and the last
     * three open DevelopingActivity with a label as dataValueA.
     */
    @OnClick({R.id.menu_homework, R.id.menu_feedback,
            R.id.menu_timetable, R.id.menu_live, R.id.menu_online, R.id.menu_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_homework:
                getOperation().forward(HomeworkSpeechActivity.class);
                break;
            case R.id.menu_feedback:
                getOperation().addParameter("display", "dataValueA")
                        .forward(ClassListActivity.class);
                break;
            case R.id.menu_timetable:
                getOperation()
                        .addParameter("dataValueA" ,Constant.URL_INTRODUCE)
                        .addParameter("dataValueB" ,"小班课")
                        .forward(WebViewActivity.class);
                break;
            case R.id.menu_live:
                getOperation().addParameter("dataValueA" ,"直播课")
                        .forward(DevelopingActivity.class);
                break;
            case R.id.menu_online:
                getOperation().addParameter("dataValueA" ,"在线课")
                        .forward(DevelopingActivity.class);
                break;
            case R.id.menu_vip:
                getOperation().addParameter("dataValueA" ,"VIP")
                        .forward(DevelopingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 轮播图展示
     * @param list 轮播图列表
     */
    private void setBannerInfo(List<BannerBean> list){
        // Each page gets a fresh BannerLoadImage holder from the creator, and the two mipmap
        // images are passed as the page indicator pair.
        convenientBanner.setPages(new CBViewHolderCreator<BannerLoadImage>() {
            @Override
            public BannerLoadImage createHolder() {
                return new BannerLoadImage();
            }
        }, list).setPageIndicator(new int[]{R.mipmap.ic_indicator, R.mipmap.ic_indicator_focused});
    }

    /**
     * 内容展示
     * @param list 内容列表
     */
    private void setShowHome(List<ShowHomeBean> list){
        // A null list leaves the current sections in place; an empty list clears them and hides
        // the container.
        if (list == null) return;

        // Sections are rebuilt from scratch on every reply, which is why horizontal scroll
        // positions are kept outside the views, in mapRVPosition.
        llShowHome.removeAllViews();

        llShowHome.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);

        for (final ShowHomeBean showHomeBean : list) {
            LinearLayout layout;

            // Every section is added full width and as tall as its content; these params are the
            // ones given to addView at the end of the loop.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // The style string picks the section layout: "1" shows at most one item, "2" and "3"
            // at most two, and "4" a horizontal list of all items. Any other value gets an empty
            // placeholder layout.
            if ("1".equals(showHomeBean.getStyle())){
                // The root is passed with attach set to false, so inflate does not add the view;
                // it is added to llShowHome at the end of the loop.
                layout = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_home_content_one_list, findViewById(R.id.ll_home_content_one_list), false);
                TextView tvTitle = layout.findViewById(R.id.tv_title);
                tvTitle.setText(showHomeBean.getTitle());

                RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
                // Vertical scrolling is turned off and nested scrolling is disabled, so the inner
                // list never scrolls by itself inside the page.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusable(false);
                final HomeContentOneAdapter homeContentAdapter = new HomeContentOneAdapter(getActivity());
                recyclerView.setAdapter(homeContentAdapter);

                homeContentAdapter.setOnItemClickListener(new com.cyronex.library.base.help.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewHolder holder, int position) {
                        // Each item opens the detail page built from URL_HOME_CONTENT_DETAILS plus
                        // the item id, so id 42 becomes that base followed by "?id=42", titled
                        // with the section title.
                        HomeContentBean bean = (HomeContentBean) homeContentAdapter.getItem(position);

                        getOperation()
                                .addParameter("dataValueA", String.format(Locale.getDefault(), "%s?id=%s", Constant.URL_HOME_CONTENT_DETAILS, bean.getId()))
                                .addParameter("dataValueB", showHomeBean.getTitle())
                                .forward(WebViewActivity.class);
                    }
                });

                // Caps the section at one item: with three items, subList(0, 1) adds only the
                // first, while a list of zero or one item is added whole.
                if (showHomeBean.getList().size() > 1){
                    homeContentAdapter.addItem(showHomeBean.getList().subList(0, 1));
                } else {
                    homeContentAdapter.addItem(showHomeBean.getList());
                }
            } else if ("2".equals(showHomeBean.getStyle())){
                layout = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_home_content_more_list, findViewById(R.id.ll_home_content_more_list), false);
                TextView tvTitle = layout.findViewById(R.id.tv_title);
                tvTitle.setText(showHomeBean.getTitle());

                TextView tvMore = layout.findViewById(R.id.tv_more);

                RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusable(false);
                final HomeContentAdapter homeContentAdapter = new HomeContentAdapter(getActivity());
                recyclerView.setAdapter(homeContentAdapter);

                homeContentAdapter.setOnItemClickListener(new com.cyronex.library.base.help.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewHolder holder, int position) {
                        HomeContentBean bean = (HomeContentBean) homeContentAdapter.getItem(position);

                        getOperation()
                                .addParameter("dataValueA", String.format(Locale.getDefault(), "%s?id=%s", Constant.URL_HOME_CONTENT_DETAILS, bean.getId()))
                                .addParameter("dataValueB", showHomeBean.getTitle())
                                .forward(WebViewActivity.class);
                    }
                });

                // The "more" link opens HomeContentActivity for this section, identified by its
                // title_id and title.
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getOperation()
                                .addParameter("title_id", showHomeBean.getTitle_id())
                                .addParameter("title", showHomeBean.getTitle())
                                .forward(HomeContentActivity.class);
                    }
                });

                // Caps the section at two items: five items become subList(0, 2), the first two,
                // and two or fewer are added as they are.
                if (showHomeBean.getList().size() > 2){
                    homeContentAdapter.addItem(showHomeBean.getList().subList(0, 2));
                } else {
                    homeContentAdapter.addItem(showHomeBean.getList());
                }
            } else if ("3".equals(showHomeBean.getStyle())){
                layout = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_home_content_desc_one_list, findViewById(R.id.ll_home_content_desc_one_list), false);
                TextView tvTitle = layout.findViewById(R.id.tv_title);
                tvTitle.setText(showHomeBean.getTitle());

                RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusable(false);
                final HomeContentDescOneAdapter homeContentAdapter = new HomeContentDescOneAdapter(getActivity());
                recyclerView.setAdapter(homeContentAdapter);

                homeContentAdapter.setOnItemClickListener(new com.cyronex.library.base.help.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewHolder holder, int position) {
                        HomeContentBean bean = (HomeContentBean) homeContentAdapter.getItem(position);

                        getOperation()
                                .addParameter("dataValueA", String.format(Locale.getDefault(), "%s?id=%s", Constant.URL_HOME_CONTENT_DETAILS, bean.getId()))
                                .addParameter("dataValueB", showHomeBean.getTitle())
                                .forward(WebViewActivity.class);
                    }
                });

                // Same two-item cap as style 2, but this style has no "more" link.
                if (showHomeBean.getList().size() > 2){
                    homeContentAdapter.addItem(showHomeBean.getList().subList(0, 2));
                } else {
                    homeContentAdapter.addItem(showHomeBean.getList());
                }
            } else if ("4".equals(showHomeBean.getStyle())){
                layout = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_home_content_member_list, findViewById(R.id.ll_home_content_member_list), false);
                TextView tvTitle = layout.findViewById(R.id.tv_title);
                tvTitle.setText(showHomeBean.getTitle());

                RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
                // A horizontal, non-reversed manager kept in a final local, so the scroll listener
                // and the restore step below use the same instance.
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusable(false);
                final HomeContentMemberAdapter homeContentAdapter = new HomeContentMemberAdapter(getActivity());
                recyclerView.setAdapter(homeContentAdapter);

                // Creates the position record for this title_id only once, so a record filled
                // during an earlier build is reused rather than reset.
                if (!mapRVPosition.containsKey(showHomeBean.getTitle_id())){
                    RVPositionBean rvPositionBean = new RVPositionBean();
                    mapRVPosition.put(showHomeBean.getTitle_id(), rvPositionBean);
                }

                // On every scroll state change, records the first child's adapter position and
                // left edge; for example, item 3 sitting 40 pixels left of the start is stored as
                // position 3, offset -40.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        //获取可视的第一个view
                        View topView = linearLayoutManager.getChildAt(0);
                        //获取与该view的左侧的偏移量
                        int lastOffset = topView.getLeft();
                        //得到该View的数组位置
                        int lastPosition = linearLayoutManager.getPosition(topView);
                        if (mapRVPosition != null && mapRVPosition.containsKey(showHomeBean.getTitle_id()) &&
                                mapRVPosition.get(showHomeBean.getTitle_id()) != null) {
                            mapRVPosition.get(showHomeBean.getTitle_id()).setLastOffset(lastOffset);
                            mapRVPosition.get(showHomeBean.getTitle_id()).setLastPosition(lastPosition);
                        }
                    }
                });

                homeContentAdapter.setOnItemClickListener(new com.cyronex.library.base.help.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewHolder holder, int position) {
                        HomeContentBean bean = (HomeContentBean) homeContentAdapter.getItem(position);

                        getOperation()
                                .addParameter("dataValueA", String.format(Locale.getDefault(), "%s?id=%s", Constant.URL_HOME_CONTENT_DETAILS, bean.getId()))
                                .addParameter("dataValueB", showHomeBean.getTitle())
                                .forward(WebViewActivity.class);
                    }
                });

                // Style 4 adds the whole list, so the stored position can point at any item in it.
                homeContentAdapter.addItem(showHomeBean.getList());

                if (mapRVPosition != null && mapRVPosition.containsKey(showHomeBean.getTitle_id()) &&
                        mapRVPosition.get(showHomeBean.getTitle_id()) != null) {
                    final int lastPosition = mapRVPosition.get(showHomeBean.getTitle_id()).getLastPosition();
                    final int lastOffset = mapRVPosition.get(showHomeBean.getTitle_id()).getLastOffset();
                    // Restores only when neither stored value is -1 and the position still exists
                    // in the new list; with position 3 and offset -40, scrollToPositionWithOffset
                    // puts item 3 back 40 pixels left of the start.
                    if (lastPosition != -1 && lastOffset != -1 && lastPosition < homeContentAdapter.getItemCount()) {
                        try {
                            linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Unknown styles still add an empty layout, so llShowHome holds one child per list
                // entry.
                layout = new LinearLayout(getContext());
            }

            llShowHome.addView(layout, params);
        }
    }

    /**
     * 更新信息通知
     * @param loginBean 用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfoEvent(LoginBean loginBean) {
        // Runs on the main thread when a LoginBean is posted while subscribed; the bean itself is
        // not read and only triggers a new index request.
        if (!isTokenFailure()) {
            HttpUtils.getInstance().studentIndex(REQUEST_INDEX, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stops event delivery while the fragment is in front; the index request below does the
        // refresh that updateInfoEvent would otherwise trigger.
        EventBus.getDefault().unregister(HomeFragment.this);

        // 开始轮滚
        convenientBanner.startTurning(4000);

        // Restarts the message strip that onPause cancelled; onSuccess cancels it again if the
        // strip turns out to be empty.
        scrollEntryView.startScroll();

        if (!isTokenFailure()) {
            HttpUtils.getInstance().studentIndex(REQUEST_INDEX, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(HomeFragment.this);
        }

        // Scrolling and banner turning stop while the fragment is not in front, and onResume
        // starts both again.
        scrollEntryView.cancel();

        // 停止轮播
        convenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        // A fragment destroyed while paused is still registered; it is let go here.
        EventBus.getDefault().unregister(HomeFragment.this);
        super.onDestroy();
    }
}
