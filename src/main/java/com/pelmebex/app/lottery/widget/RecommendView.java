/*
 * Wires up a payment-success popup in a view the caller has already inflated. The constructor
 * stores the context, the popup controller, the view, an optional banner and the paid order
 * number, then runs init once. init looks up the child views and attaches click handlers that
 * either open another screen or close the popup through the shared ActionPopUtil. It also decides
 * whether the banner area is shown and writes the order number into the confirmation text. Only
 * the listeners are kept, so every id looked up here must exist in the supplied view.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.order.OrderDetailActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.util.ActionPopUtil;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;

public class RecommendView {
	private ActionPopUtil mPayOkPopUtil;
	private Context mContext;
	private View mView;
	private BannerInfo bannerInfo;
	private int paySOSysoNo;

	public RecommendView(Context context, ActionPopUtil util, View mView,
                         BannerInfo payOkBannerInfo, int paySOSysoNo) {
		this.mContext = context;
		this.mPayOkPopUtil = util;
		this.mView = mView;
		this.bannerInfo = payOkBannerInfo;
		this.paySOSysoNo = paySOSysoNo;
		init();
	}

	private void init() {
		FrameLayout imgLayout = (FrameLayout) mView
				.findViewById(R.id.recommend_imageView_layout);
		ImageView img = (ImageView) mView.findViewById(R.id.recommend_imageView);
		ImageView closeImg = (ImageView) mView.findViewById(R.id.recommend_close);
		TextView orderId = (TextView) mView.findViewById(R.id.recommend_orderid);
		// Each navigation button starts the next screen first and then closes the popup through
		// the same controller.
		mView.findViewById(R.id.recommend_order_gotobuy).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						IntentUtil.redirectToNextActivity(mContext,
								HomeTemplateActivity.class);
						mPayOkPopUtil.close();
					}
				});
		mView.findViewById(R.id.recommend_order_details).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle mBundle = new Bundle();
						// The paid order number goes to the detail screen as an int under this
						// exact key string.
						mBundle.putInt("myaccount orderdetail id", paySOSysoNo);
						IntentUtil.redirectToNextActivity(mContext,
								OrderDetailActivity.class, mBundle);
						mPayOkPopUtil.close();
					}
				});
		// The banner is shown only when a banner object exists and its image URL is non-empty. A
		// null banner or an empty URL hides the whole image layout, and a GONE view takes no
		// clicks, so the banner click handler below cannot fire then.
		if (bannerInfo != null
				&& !TextUtils.isEmpty(bannerInfo.getBannerResourceUrl())) {
			ImageLoaderUtil.displayImage(bannerInfo.getBannerResourceUrl(), img,
					R.drawable.loadingimg_h);
			imgLayout.setVisibility(View.VISIBLE);
		} else {
			imgLayout.setVisibility(View.GONE);
		}
		imgLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BannerUtil.bannerLink(mContext, bannerInfo);
			}
		});
		closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPayOkPopUtil.close();
			}
		});
		// The order number is concatenated straight into the fixed message; for example, 12345
		// appears between the prefix and the suffix.
		orderId.setText("您的订单" + paySOSysoNo + "已支付成功");
	}

}
