/*
 * Binds each HomeContentBean to a member row, with the first title text as the name, the second as
 * the description, and a round head image loaded from the host base plus the image path.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.HomeContentBean;
import com.elrerel.library.common.AppConstant;
import com.elrerel.library.common.widget.CircleImageView;

public class HomeContentMemberAdapter extends BaseRecyclerAdapter<HomeContentBean> {

    public HomeContentMemberAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        HomeContentBean homeContentBean = getItem(position);
        holder.setText(R.id.tv_name, homeContentBean.getTitle_text1());
        holder.setText(R.id.tv_desc, homeContentBean.getTitle_text2());

        CircleImageView circleImageView = holder.getView(R.id.civ_head);
        // The image is decoded into a 140 by 140 bitmap for the CircleImageView, with ic_head
        // shown during loading and on failure. The source data is kept in Glide's disk cache.
        Glide.with(mContext).load(AppConstant.URL_HOST_BASE + homeContentBean.getImage()).asBitmap().override(140, 140)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head)
                .into(circleImageView);
    }

    @Override
    public int bindLayout() {
        return R.layout.layout_home_content_member;
    }
}
