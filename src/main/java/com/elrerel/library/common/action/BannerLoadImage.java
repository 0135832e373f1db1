/*
 * Banner page holder. createView makes one center-cropped ImageView per holder, and UpdateUI loads
 * the BannerBean's image into that same view with Glide. The placeholder banner is shown while the
 * image loads and again on error.
 */
package com.elrerel.library.common.action;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyronex.library.banner.holder.Holder;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.BannerBean;

/**
 * 轮播图的一页: 用Glide加载BannerBean的图片
 */
public class BannerLoadImage implements Holder<BannerBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBean data) {
        // DiskCacheStrategy.SOURCE keeps the originally downloaded image on disk.
        Glide.with(context).load(data.getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_occupied_banner).error(R.mipmap.ic_occupied_banner).into(imageView);
    }
}
