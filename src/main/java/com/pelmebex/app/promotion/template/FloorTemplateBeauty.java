/*
 * Builds a promotion floor: a header image from the first banner that has a resource URL, then one
 * block per floor section listing that section's text links. The constructor inflates the shared
 * floor layout into this view. When the inflater is found, it runs findView and then setView, so
 * both layout fields are bound before the builders use them. Text links are sorted by priority and
 * filtered per section, and priorities 1, 2 and 3 each get their own text style. Each banner or
 * link that is shown opens through BannerUtil.bannerLink when clicked.
 */
package com.pelmebex.app.promotion.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FloorTemplateBeauty extends LinearLayout {
	private Context mContext;

	private ScrollView mScrollView;
	private LayoutInflater mLayoutInflater;

	private FloorEntityInfo mInfo;
	private HashMap<Integer, List<FloorItemProduct>> mMapProduts;
	private LinearLayout mImageLayout;
	private LinearLayout mContentLayout1;

	/**
	 * The context must be an Activity, because setHeadView casts it to one to measure the screen.
	 * A null info leaves the inflated layout without content.
	 */
	public FloorTemplateBeauty(Context context, FloorEntityInfo info,
			ScrollView scrollView) {
		super(context);

		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		this.mContext = context;
		this.mInfo = info;

		this.mScrollView = scrollView;
		mLayoutInflater = (LayoutInflater) this.mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// When the inflater is null nothing is inflated and init never runs, so both layout fields
		// stay null.
		if (mLayoutInflater != null) {
			// Passing this as the root attaches the inflated children directly to this view, which
			// is why findView can look them up with findViewById.
			mLayoutInflater.inflate(R.layout.floor_template_beauty_layout,
					this);
			init();
		}
	}

	private void init() {
		findView();
		setView();
	}

	private void findView() {
		mImageLayout = (LinearLayout) findViewById(R.id.floor_head_image_layout);
		mContentLayout1 = (LinearLayout) findViewById(R.id.floor_content_layout_1);
	}

	/**
	 * A null info skips both builders, so the containers keep whatever visibility the layout file
	 * gives them.
	 */
	private void setView() {
		if (mInfo != null) {
			setHeadView();
			setTextShopingView();
		}
	}

	@SuppressLint("NewApi")
	private void setHeadView() {
		// Clearing first keeps a repeated call from stacking a second header.
		mImageLayout.removeAllViews();
		if (mInfo.getBanners() != null && mInfo.getBanners().size() > 0) {
			// The height is (screen width minus getPxByDp of 20) divided by 1.38, then truncated.
			// For example, a width of 1080 with getPxByDp returning 60 gives 1020 / 1.38 = 739.13,
			// so 739.
			int viewheight = (int) ((DisplayUtil
					.getScreenWidth((Activity) mContext) - DisplayUtil
					.getPxByDp((Activity) mContext, 20)) / 1.38);
			// Only the first banner with a non-empty URL is inflated. Later banners are skipped by
			// this flag, and banners with empty URLs never clear it.
			boolean isFrist = true;
			for (final BannerInfo item : mInfo.getBanners()) {
				if (!StringUtil.isEmpty(item.getBannerResourceUrl())) {
					if (isFrist) {
						LinearLayout itemLayout = (LinearLayout) mLayoutInflater
								.inflate(
										R.layout.floor_template_headimg_layout,
										null);
						ImageView head_imageview = (ImageView) itemLayout
								.findViewById(R.id.floor_head_imageview);
						// The height is set on the inflated image's existing layout params, so the
						// image takes the computed height once attached.
						head_imageview.getLayoutParams().height = viewheight;
						ImageLoaderUtil.displayImage(
								item.getBannerResourceUrl(), head_imageview,
								R.drawable.loadingimg_h);
						// The final loop variable lets the listener open the banner this header
						// was built from.
						itemLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								BannerUtil.bannerLink(mContext, item);
							}
						});
						mImageLayout.addView(itemLayout);
						isFrist = false;
					}
				}
			}
			mImageLayout.setVisibility(View.VISIBLE);
		} else {
			mImageLayout.setVisibility(View.GONE);
		}

	}

	private void setTextShopingView() {
		mContentLayout1.removeAllViews();
		// Whether any blocks are built depends on the text links, but the number of blocks follows
		// getFloorSections. A section with no matching link still gets a block with an empty
		// article layout.
		if (mInfo.getTextLinks() != null && mInfo.getTextLinks().size() > 0) {
			for (FloorSectionEntity floorSectionEntity : mInfo
					.getFloorSections()) {
				View itemContentLayout = mLayoutInflater
						.inflate(R.layout.floor_template_content_layout6, null);
				LinearLayout itemLayout = (LinearLayout) itemContentLayout
						.findViewById(R.id.floor_content_layout);
				setSecondBannerView(itemLayout, floorSectionEntity);
				mContentLayout1.addView(itemContentLayout);
			}
			mContentLayout1.setVisibility(View.VISIBLE);
		} else {
			mContentLayout1.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills one section's block. Every text link with priority 1 or more whose floor section
	 * number equals the section's sysNo is added to article_layout, in ascending priority order.
	 */
	private void setSecondBannerView(LinearLayout itemLayout,
			FloorSectionEntity floorSectionEntity) {
		itemLayout.removeAllViews();

		View itemContentLayout = mLayoutInflater.inflate(
				R.layout.floor_template_content_layout1, null);

		LinearLayout control_lin = (LinearLayout) itemContentLayout
				.findViewById(R.id.article_layout);

		// The list held by mInfo is sorted in place and returned. This reorders mInfo's text
		// links, and the sort is repeated once per section.
		List<BannerInfo> textLinkInfoList = sortTextLinkInfo(mInfo
				.getTextLinks());
		for (int i = 0; i < textLinkInfoList.size(); i++) {

			final BannerInfo textLinkInfo = textLinkInfoList.get(i);

			// Links with priority 0 or below are never shown. A matching link with priority above
			// 3 adds no view but still sets the block's click listener.
			if (textLinkInfo.getPriority() >= 1) {
				if (floorSectionEntity.getSysNo() == textLinkInfo
						.getFloorSectionSysNo()) {
					// Each matching link replaces the block's listener. After the loop, the whole
					// block opens the last matching link, which after sorting has the highest
					// priority.
					itemContentLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							BannerUtil.bannerLink(mContext, textLinkInfo);
						}
					});

					// Priority 1 gets centred, fake-bold text in gray_black2, sized by getPxBySp
					// of 7, followed by a full-width dashed line getPxByDp(2) tall.
					if (textLinkInfo.getPriority() == 1) {
						final TextView warming = new TextView(mContext);
						LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						contentParams.gravity = Gravity.CENTER;
						warming.setLayoutParams(contentParams);
						warming.setTextColor(getResources().getColor(
								R.color.gray_black2));
						warming.setTextSize(DisplayUtil.getPxBySp(mContext, 7));

						TextPaint tp = warming.getPaint();
						tp.setFakeBoldText(true);

						warming.setText(textLinkInfo.getBannerTitle());
						warming.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								BannerUtil.bannerLink(mContext, textLinkInfo);
							}
						});
						control_lin.addView(warming);

						final View lineView = new View(mContext);
						Drawable drawable = getResources().getDrawable(
								R.drawable.rounded_corners_dashed);
						lineView.setBackground(drawable);
						LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DisplayUtil.getPxByDp(mContext, 2));
						viewParams.gravity = Gravity.CENTER;
						lineView.setLayoutParams(viewParams);
						lineView.setLayerType(1, null); // 软件绘制，虚线才能显示
						control_lin.addView(lineView);

					} else if (textLinkInfo.getPriority() == 2) {
						// Priority 2 gets full-width, vertically centred plain text in
						// gray_black1, sized by getPxBySp of 5, with a top padding of
						// getPxByDp(5).
						final TextView warming = new TextView(mContext);
						LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						contentParams.gravity = Gravity.CENTER_VERTICAL;
						warming.setLayoutParams(contentParams);
						warming.setTextColor(getResources().getColor(
								R.color.gray_black1));
						warming.setTextSize(DisplayUtil.getPxBySp(mContext, 5));
						warming.setPadding(0,
								DisplayUtil.getPxByDp(mContext, 5), 0, 0);
						warming.setText(textLinkInfo.getBannerTitle());
						warming.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								BannerUtil.bannerLink(mContext, textLinkInfo);
							}
						});
						control_lin.addView(warming);
					} else if (textLinkInfo.getPriority() == 3) {
						// Priority 3 is styled the same as priority 2, except that the text is
						// drawn fake-bold.
						final TextView warming = new TextView(mContext);
						LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						contentParams.gravity = Gravity.CENTER_VERTICAL;
						warming.setLayoutParams(contentParams);
						warming.setTextColor(getResources().getColor(
								R.color.gray_black1));
						warming.setTextSize(DisplayUtil.getPxBySp(mContext, 5));
						warming.setPadding(0,
								DisplayUtil.getPxByDp(mContext, 5), 0, 0);
						TextPaint tp = warming.getPaint();
						tp.setFakeBoldText(true);

						warming.setVisibility(View.VISIBLE);
						warming.setText(textLinkInfo.getBannerTitle());
						warming.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								BannerUtil.bannerLink(mContext, textLinkInfo);
							}
						});
						control_lin.addView(warming);
					}

				}
			}
		}
		// The content view is attached even when no link matched, which leaves an empty article
		// layout in the block.
		itemLayout.addView(itemContentLayout);
	}

	/**
	 * The comparator returns 1 when arg0 has the larger priority, so the order is ascending.
	 * Collections.sort is stable, so equal priorities keep their list order; for example,
	 * priorities 3, 1, 2, 1 become 1, 1, 2, 3.
	 */
	private List<BannerInfo> sortTextLinkInfo(List<BannerInfo> list) {
		Collections.sort(list, new Comparator<BannerInfo>() {
			public int compare(BannerInfo arg0, BannerInfo arg1) {
				int hits0 = arg0.getPriority();
				int hits1 = arg1.getPriority();
				if (hits1 < hits0) {
					return 1;
				} else if (hits1 == hits0) {
					return 0;
				} else {
					return -1;
				}
			}
		});
		return list;
	}
}
