/*
 * Shows the first banner of a list as one image that opens that banner's link when tapped, and
 * hides the whole view when the list is null or empty.
 */
package com.pelmebex.app.activity.shops.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;

import java.util.List;

/**
 * 展示单张图模板
 */
public class ThaiBigImgTemplate extends LinearLayout {
    protected ImageView mImageView;
    protected ImageView ivXl;

    private Context context;
    private LayoutInflater mLayoutInflater;

    /**
     * Inflation, view lookup and binding all run here, and only when the inflater service is
     * available.
     */
    public ThaiBigImgTemplate(Context context, final List<BannerInfo> items) {
        super(context);
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.thai_shop_big_img, this);
            initView();
            setData(items);
        }
    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.mImageView);
        ivXl = (ImageView) findViewById(R.id.iv_xl);
    }

    private void setData(final List<BannerInfo> items) {
        if (items != null && items.size() > 0) {
            // Only the first banner is used, and its url goes to the loader as is, with no
            // ImageUrlUtil call, using a placeholder while it loads.
            ImageLoaderUtil.displayImage(items.get(0).getBannerResourceUrl(), mImageView, R.drawable.loadingimg_h);
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerUtil.bannerLink(context, items.get(0));
                }
            });
        } else {
            this.setVisibility(View.GONE);
        }
    }
}
