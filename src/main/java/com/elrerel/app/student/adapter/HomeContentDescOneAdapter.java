/*
 * Binds each HomeContentBean to a row with its first title text as the description and an image
 * fetched by Glide from AppConstant.URL_HOST_BASE followed by the bean's image path.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.HomeContentBean;
import com.elrerel.library.common.AppConstant;

public class HomeContentDescOneAdapter extends BaseRecyclerAdapter<HomeContentBean> {

    public HomeContentDescOneAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        HomeContentBean homeContentBean = getItem(position);

        holder.setText(R.id.tv_desc, homeContentBean.getTitle_text1());

        ImageView imageView = holder.getView(R.id.iv_image);
        // Building the URL needs the bean's image path to be relative to the host base. The source
        // is cached on disk, and ic_occupied_banner fills the view during loading and on error.
        Glide.with(mContext).load(AppConstant.URL_HOST_BASE + homeContentBean.getImage()).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_occupied_banner).error(R.mipmap.ic_occupied_banner)
                .into(imageView);
    }

    @Override
    public int bindLayout() {
        return R.layout.layout_home_content_desc_one;
    }
}
