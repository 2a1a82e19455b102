/*
 * Lays out up to count banner images side by side as square cells, sized so count cells fill the
 * screen width. Each image loads its banner picture and opens the banner's link on tap. With no
 * banners the view hides itself.
 */
package com.pelmebex.app.activity.shops.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;

import java.util.List;

/**
 * 一行两张或三张图模板
 */
public class ThaiTwoThreeImgTemplate extends LinearLayout {
    private Context context;

    public ThaiTwoThreeImgTemplate(Context context, FloorEntityInfo item, int count) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
        // item must be non-null, since its banners are read without a check.
        setData(item.getBanners(), count);
    }

    private void setData(List<BannerInfo> items, int count) {
        if (items == null || items.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        // context must be an Activity and count must be positive. Example: a 1080-pixel screen
        // with count 3 gives 360-pixel cells.
        int width = DisplayUtil.getScreenWidth((Activity) context) / count;
        // Stops at whichever is smaller: count 3 with 2 banners draws two cells and leaves a third
        // of the row empty.
        for (int i = 0; i < count && i < items.size(); i++) {
            final BannerInfo banner = items.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Height equals width, so every cell is square.
            addView(imageView, new LayoutParams(width, width));
            ImageLoaderUtil.displayImage(banner.getBannerResourceUrl(), imageView, R.drawable.loadingimg_h);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerUtil.bannerLink(context, banner);
                }
            });
        }
    }
}
