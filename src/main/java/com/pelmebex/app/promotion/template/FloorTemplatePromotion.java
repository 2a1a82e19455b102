/*
 * Builds a brand promotion floor: an optional floor title above rows of two banner cells, each
 * cell an image with the banner title below it. The constructor inflates the layout and looks up
 * the title and content views, and setView then fills them. Each cell is half the screen wide, and
 * tapping a cell opens its banner link.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

/**
 * 品牌促销模板：楼层名 + 每行两个品牌图（图下为品牌标题）
 */
public class FloorTemplatePromotion extends LinearLayout {

	/**
	 * The number of cells per row. It sets both the row breaks and the cell width.
	 */
	private static final int COLUMNS = 2;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private FloorEntityInfo mInfo;
	private TextView mTitleView;
	private LinearLayout mContentLayout;

	public FloorTemplatePromotion(Context context, FloorEntityInfo info, ScrollView an_scrollView) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		mInfo = info;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mLayoutInflater != null) {
			mLayoutInflater.inflate(R.layout.floor_template_promotion_layout, this);
			mTitleView = (TextView) findViewById(R.id.floor_template_promotion_title);
			mContentLayout = (LinearLayout) findViewById(R.id.floor_template_promotion_content);
			setView();
		}
	}

	private void setView() {
		// An empty floor name hides only the title view; the banners are still shown.
		if (StringUtil.isEmpty(mInfo.getFloorName())) {
			mTitleView.setVisibility(View.GONE);
		} else {
			mTitleView.setText(mInfo.getFloorName());
		}
		mContentLayout.removeAllViews();
		// Without banners the whole floor is hidden, including any title set just above.
		if (mInfo.getBanners() == null || mInfo.getBanners().size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		int width = DisplayUtil.getScreenWidth((Activity) mContext) / COLUMNS;
		LinearLayout rowLayout = null;
		for (int i = 0; i < mInfo.getBanners().size(); i++) {
			// A new row starts at every even index, so 3 banners give two rows, and the second row
			// has one cell followed by a half-width gap.
			if (i % COLUMNS == 0) {
				rowLayout = new LinearLayout(mContext);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				mContentLayout.addView(rowLayout);
			}
			final BannerInfo item = mInfo.getBanners().get(i);
			View itemView = mLayoutInflater.inflate(R.layout.floor_template_promotion_item, rowLayout, false);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.floor_template_promotion_item_img);
			TextView titleView = (TextView) itemView.findViewById(R.id.floor_template_promotion_item_title);
			imageView.getLayoutParams().height = width / 2;
			ImageLoaderUtil.displayImage(item.getBannerResourceUrl(), imageView, R.drawable.loadingimg_h);
			// An empty banner title is shown as an empty string.
			titleView.setText(StringUtil.isEmpty(item.getBannerTitle()) ? "" : item.getBannerTitle());
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerUtil.bannerLink(mContext, item);
				}
			});
			// The params given here fix the cell width at half the screen and let its height
			// follow the image plus the title.
			rowLayout.addView(itemView, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
		}
	}
}
