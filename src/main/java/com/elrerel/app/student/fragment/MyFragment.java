/*
 * Shows the signed-in student's profile header from the entity read through SPUtils under "login",
 * and routes taps on the profile, settings, reward and homework entries to their screens. The
 * header is filled when doBusiness runs, and again whenever a LoginBean is posted on EventBus
 * while the fragment is subscribed. It subscribes in onPause and unsubscribes in onResume and
 * onDestroy, so those events arrive only while another screen is in front.
 */
package com.elrerel.app.student.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrerel.app.student.MyHomeworkSpeechActivity;
import com.elrerel.app.student.MyRewardActivity;
import com.elrerel.app.student.R;
import com.elrerel.app.student.SettingActivity;
import com.elrerel.app.student.UserInfoActivity;
import com.elrerel.library.common.AppFragment;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.utils.SPUtils;
import com.elrerel.library.common.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends AppFragment {
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_name_cn)
    TextView userNameZh;
    @BindView(R.id.user_name_en)
    TextView userNameEn;
    @BindView(R.id.user_address)
    TextView address;

    @Override
    public int bindLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void doBusiness(Context context) {
        updateInfo();
    }

    /**
     * Rereads the stored "login" entity each time rather than taking an event payload, so the
     * header matches what was last saved. Glide loads the avatar at 140 by 140, caches the source
     * image on disk, and shows the default head icon while loading and on error.
     */
    private void updateInfo(){
        LoginBean userInfo = SPUtils.getEntity(getContext(), "login", LoginBean.class);

        userNameZh.setText(userInfo.getZh_name());  // 中文名字
        userNameEn.setText(userInfo.getEn_name());  // 英文名字
        address.setText(userInfo.getSchool_address());

        // 加载头像
        Glide.with(getContext())
                .load(userInfo.getHeadimg())
                .asBitmap()
                .override(140, 140)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_head)
                .error(R.mipmap.ic_head)
                .into(userHead);
    }

    @OnClick({R.id.user_info_layout, R.id.user_setting, R.id.user_award, R.id.user_work})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_layout:
                getOperation().forward(UserInfoActivity.class);
                break;
            case R.id.user_setting:
                getOperation().forward(SettingActivity.class);
                break;
            case R.id.user_award:
                getOperation().forward(MyRewardActivity.class);
                break;
            case R.id.user_work:
                getOperation().forward(MyHomeworkSpeechActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unsubscribes while in front; profile changes made elsewhere reach this fragment only
        // while it is paused.
        EventBus.getDefault().unregister(MyFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(MyFragment.this);
        }
    }

    @Override
    public void onDestroy() {
        // A fragment destroyed while paused is still registered; it is let go here.
        EventBus.getDefault().unregister(MyFragment.this);
        super.onDestroy();
    }

    /**
     * 更新信息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfoEvent(LoginBean info) {
        // Ignores the posted bean and reloads the header from storage.
        updateInfo();
    }
}
