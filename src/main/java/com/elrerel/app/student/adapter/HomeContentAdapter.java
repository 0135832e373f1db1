/*
 * Binds each HomeContentBean to a row that shows only its image, loaded by Glide from the bean's
 * image path appended to AppConstant.URL_HOST_BASE.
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

public class HomeContentAdapter extends BaseRecyclerAdapter<HomeContentBean> {

    public HomeContentAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        HomeContentBean homeContentBean = getItem(position);

        ImageView imageView = holder.getView(R.id.iv_image);
        // The image path is joined to the host base. Glide keeps the downloaded source in its disk
        // cache and shows ic_occupied_banner both while loading and when the load fails.
        Glide.with(mContext).load(AppConstant.URL_HOST_BASE + homeContentBean.getImage()).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_occupied_banner).error(R.mipmap.ic_occupied_banner)
                .into(imageView);
    }

    @Override
    public int bindLayout() {
        return R.layout.layout_home_content_more;
    }
}
