/*
 * Binds the red-packet popup. The constructor takes the red-packet lottery config from the popup
 * controller. init then hooks a close button to ActionPopUtil.close and a share button that builds
 * a link share through CommonShareUtil. The share URL is built from the config's activity id, and
 * entries in the config's custom dictionary can replace the default title and description text.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.common.KeyValuePair;
import com.pelmebex.app.entity.lottery.LotteryConfig;
import com.pelmebex.app.util.ActionPopUtil;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;

public class RedPacketsView {
	private Context mContext;
	private ActionPopUtil mActionPopUtil;
	private LotteryConfig mLotteryConfig;
	private CommonShareUtil mWXShareUtil;
	private View mView;

	public RedPacketsView(Context context, ActionPopUtil util, View mView) {
		mContext = context;
		mActionPopUtil = util;
		// The config is read once, at construction; util.getLotteryInfo() must be non-null here,
		// or construction fails with a NullPointerException.
		mLotteryConfig = util.getLotteryInfo().getRedPackets();
		this.mView = mView;
		init();
	}

	private void init() {
		ImageView closeImg = (ImageView) mView
				.findViewById(R.id.red_packets_close_imageview);
		ImageView shareImg = (ImageView) mView
				.findViewById(R.id.red_packets_share_imageview);
		// init runs only from the constructor, so on that single call the share helper is always
		// created here.
		if (mWXShareUtil == null) {
			mWXShareUtil = new CommonShareUtil(mContext);
		}
		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActionPopUtil.close();
			}
		});
		shareImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a config, or with an empty activity id, the tap does nothing, because
				// the share URL depends on that id.
				if (mLotteryConfig != null
						&& !StringUtil.isEmpty(mLotteryConfig.getActivityId())) {
					String title = "【跨境通】豪领双份年终奖 ";
					String des = "进口年货立减，再享满88送88，满188送188！";
					if (mLotteryConfig.getCustDics() != null
							&& mLotteryConfig.getCustDics().size() > 0) {
						// 配置中的分享标题和描述覆盖默认文案
						for (KeyValuePair<String, String> item : mLotteryConfig
								.getCustDics()) {
							// Keys are compared in upper case, so any letter case of ShareTitle or
							// ShareDes matches. Entries with empty values are skipped, and when a
							// key appears twice the later entry wins.
							if (item.getKey().toUpperCase().equals("ShareTitle"
									.toUpperCase())
									&& !StringUtil.isEmpty(item.getValue())) {
								title = item.getValue();
							} else if (item.getKey().toUpperCase().equals("ShareDes"
									.toUpperCase())
									&& !StringUtil.isEmpty(item.getValue())) {
								des = item.getValue();
							}
						}
					}
					mWXShareUtil.shareLink(ShareUtil
							.getRedPacketsUrl(mLotteryConfig.getActivityId()),
							title, des,
							ShareUtil.getRedPacketsBitmap(mContext), null);
				}
			}
		});
	}
}
