/*
 * Shows a floor title made from the first banner's image and title. The constructor reads the
 * banners and floor name, inflates the layout, then init fills it or hides the view when there are
 * no banners. A tap on the image opens that banner's link and logs a floor event under the floor
 * name. Banners after the first are not displayed.
 */
package com.pelmebex.app.activity.home.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

public class HomeTitleTemplate extends LinearLayout {
    private List<BannerInfo> info;
    private Context context;
    private ImageView img;
    private TextView name;
    private String floorName;
    private final LayoutInflater mLayoutInflater;
    private Tracker foorTracker;
    private String floorNameBg = "楼层未命名";

    public HomeTitleTemplate(Context context, FloorEntityInfo items, Tracker tracker) {
        super(context);
        this.context = context;
        info = items.getBanners();
        foorTracker = tracker;
        // An empty floor name falls back to floorNameBg, so the tracking event always has a
        // non-empty name.
        if (!StringUtil.isEmpty(items.getFloorName())) {
            floorName = items.getFloorName();
        } else {
            floorName = floorNameBg;
        }
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.home_title_template_layout, this);
            init();
        }
    }

    private void init() {
        // Only the first banner is used; a null or empty list hides the whole floor.
        if (info != null && info.size() > 0) {
            img = (ImageView) findViewById(R.id.home_title_template_img);
            name = (TextView) findViewById(R.id.home_title_template_name);

            // Without an image URL the image view gets a white background and no image load is
            // started.
            if (TextUtils.isEmpty(info.get(0).getBannerResourceUrl())) {
                img.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(info.get(0).getBannerResourceUrl(), 120), img, R.drawable.loadingimg_banner);
            }
            name.setText(info.get(0).getBannerTitle());
            // Only the image is clickable; the title text has no listener of its own here.
            img.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    BannerUtil.bannerLink(context, info.get(0));
                    TrackHelper.track().event(floorName, floorName).with(foorTracker);
                }

            });

        } else {
            setVisibility(View.GONE);
        }
    }
}
