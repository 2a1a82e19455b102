/*
 * Builds a divider floor from the first banner of a floor entity: when that banner has an image
 * URL, a full-width strip image is loaded and tapping it opens the banner's link. Otherwise only
 * the image view is hidden. All work happens in the constructor, so the view is fixed once
 * created. Nothing is inflated if no inflater service is returned.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

/**
 * 分隔条模板：有图显示通栏细图，否则为空白间隔
 */
public class FloorTemplateAdDivider extends LinearLayout {

	public FloorTemplateAdDivider(final Context context, FloorEntityInfo info) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(R.layout.floor_template_addivider_layout, this);
			ImageView imageView = (ImageView) findViewById(R.id.floor_template_addivider_img);
			// Only the first banner counts, and only if it has a non-empty image URL; any further
			// banners are ignored.
			if (info.getBanners() != null && info.getBanners().size() > 0
					&& !StringUtil.isEmpty(info.getBanners().get(0).getBannerResourceUrl())) {
				final BannerInfo item = info.getBanners().get(0);
				// The height is one twelfth of the screen width, so a 1080 px screen gives a 90 px
				// strip. The cast requires the context to be an Activity.
				imageView.getLayoutParams().height = DisplayUtil.getScreenWidth((Activity) context) / 12;
				ImageLoaderUtil.displayImage(item.getBannerResourceUrl(), imageView, R.drawable.loadingimg_h);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						BannerUtil.bannerLink(context, item);
					}
				});
			} else {
				// Only the image is hidden; the inflated layout stays attached.
				imageView.setVisibility(View.GONE);
			}
		}
	}
}
