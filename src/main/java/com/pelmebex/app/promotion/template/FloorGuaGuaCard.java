/*
 * Hosts a scratch-card lottery floor with a banner, a scratch card, a result line, a
 * remaining-chances line and a share button. Loading the configuration resets the card and fills
 * the lines. Finishing a scratch calls lottery(), which asks the service for a prize and shows it
 * in a dialog whose buttons depend on login state. A successful login, closing the prize dialog
 * and a logged share each post to the handler, which reloads the configuration and resets the card
 * for the next chance.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyCouponListActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.lottery.GuaGuaLeConfig;
import com.pelmebex.app.entity.lottery.LotteryResult;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.framework.widget.GuaguaCardDialog;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.listener.TencentCallbackListener;
import com.pelmebex.app.lottery.widget.GuaGuaCard;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.LotteryService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 刮刮乐楼层：刮开抽奖，未登录时弹框登录或注册领取，分享再得一次机会
 */
public class FloorGuaGuaCard extends LinearLayout {

	private Context mContext;
	private CommonShareUtil mShareUtil;
	private TencentCallbackListener mListener;
	private GuaGuaCard mGuaGuaCard;
	private TextView mResultView;
	private TextView mTimesView;
	private TextView mShareView;
	private GuaGuaLeConfig mConfig;

	/** 1:重新加载配置（回到页面时） 3:弹框关闭 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 1 and 3 both reload the configuration, and any other code is ignored; the
			// handler is bound to the Looper of the thread that builds this view.
			if (msg.what == 1 || msg.what == 3) {
				getConfig();
			}
		}
	};

	public FloorGuaGuaCard(Context context, FloorEntityInfo info, int promotionSysNo, CommonShareUtil shareUtil,
			int fromGuaguaCard, TencentCallbackListener listener) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		mShareUtil = shareUtil;
		mListener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			// Inflating into this layout makes the floor's views its own children, so findView can
			// look them up directly; without an inflater nothing is built.
			inflater.inflate(R.layout.floor_guaguacard_layout, this);
			findView(info);
		}
	}

	private void findView(FloorEntityInfo info) {
		ImageView imageView = (ImageView) findViewById(R.id.floor_guaguacard_img);
		mGuaGuaCard = (GuaGuaCard) findViewById(R.id.floor_guaguacard_view);
		mResultView = (TextView) findViewById(R.id.floor_guaguacard_result);
		mTimesView = (TextView) findViewById(R.id.floor_guaguacard_times);
		mShareView = (TextView) findViewById(R.id.floor_guaguacard_share);
		if (info.getBanners() != null && info.getBanners().size() > 0) {
			// The cast requires this floor to be created with an Activity context; the banner is
			// made half the screen width tall.
			imageView.getLayoutParams().height = DisplayUtil.getScreenWidth((Activity) mContext) / 2;
			ImageLoaderUtil.displayImage(info.getBanners().get(0).getBannerResourceUrl(), imageView, R.drawable.loadingimg_h);
		} else {
			imageView.setVisibility(View.GONE);
		}
		// The card calls back here once more than half of its layer has been scratched away.
		mGuaGuaCard.setOnGuaGuaKaCompleteListener(new GuaGuaCard.OnGuaGuaKaCompleteListener() {
			@Override
			public void complete() {
				lottery();
			}
		});
		mShareView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		getConfig();
	}

	private void getConfig() {
		new MyAsyncTask<ResultData<GuaGuaLeConfig>>(mContext) {
			@Override
			public ResultData<GuaGuaLeConfig> callService() throws IOException, JsonParseException, BizException,
					ServiceException {
				return new LotteryService().GuaGuaLeConfig();
			}

			@Override
			public void onLoaded(ResultData<GuaGuaLeConfig> result) throws Exception {
				if (result != null && result.isSuccess() && result.getData() != null) {
					mConfig = result.getData();
					// Each successful load restores the grey layer and clears the old result,
					// starting a new round; a failed load changes nothing.
					mGuaGuaCard.reset();
					mResultView.setText("");
					if (mConfig.getRemainTimes() > 0) {
						mTimesView.setText("您还有" + mConfig.getRemainTimes() + "次机会");
					} else {
						// With no chances left, the next-round note is shown, or a default text
						// when the note is empty.
						mTimesView.setText(StringUtil.isEmpty(mConfig.getNextActivityNote()) ? "您的机会已用完"
								: mConfig.getNextActivityNote());
					}
					mShareView.setVisibility(mConfig.getShareInfo() != null ? View.VISIBLE : View.GONE);
				}
			}
		}.executeTask();
	}

	/**
	 * 刮开后抽奖
	 */
	private void lottery() {
		if (mConfig == null || StringUtil.isEmpty(mConfig.getActivityId())) {
			MyToast.show(mContext, "活动不存在");
			return;
		}
		if (mConfig.getRemainTimes() <= 0) {
			// Without chances the card is still scratched open, but the result line only repeats
			// the chances text and no service call is made.
			mResultView.setText(mTimesView.getText());
			return;
		}
		new MyAsyncTask<ResultData<LotteryResult>>(mContext) {
			@Override
			public ResultData<LotteryResult> callService() throws IOException, JsonParseException, BizException,
					ServiceException {
				return new LotteryService().GuaGuaLeLottery(mConfig.getActivityId());
			}

			@Override
			public void onLoaded(ResultData<LotteryResult> result) throws Exception {
				if (result != null && result.isSuccess() && result.getData() != null) {
					// The prize name is parsed as HTML here and again for the dialog; a failed
					// result shows the server message only when one is present.
					mResultView.setText(Html.fromHtml(result.getData().getPrizeName()));
					showPrize(result.getData().getPrizeName());
				} else if (result != null && !StringUtil.isEmpty(result.getMessage())) {
					mResultView.setText(result.getMessage());
				}
			}
		}.executeTask();
	}

	private void showPrize(String prizeName) {
		final Spanned message = Html.fromHtml(prizeName);
		final GuaguaCardDialog dialog = new GuaguaCardDialog(mContext, handler);
		dialog.setTitle("彩蛋来啦！");
		dialog.setMessage(message);
		// Page numbers are passed to GuaguaCardDialog as they stand; a logged-in user gets a
		// single button that leads to the coupon list.
		if (CustomerUtil.isLogin()) {
			dialog.selectPage(4);
			dialog.setNoOnclickListener("查看优惠券", new GuaguaCardDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					dialog.dismiss();
					IntentUtil.redirectToNextActivity(mContext, MyCouponListActivity.class);
				}
			});
		} else {
			// 未登录：登录领取，或手机验证后注册领取
			dialog.selectPage(1);
			dialog.setYesOnclickListener("登录领取", new GuaguaCardDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					dialog.dismiss();
					// OnLoginListener keeps this callback in a static field, so a successful login
					// posts message 1 and reloads the configuration for the new account.
					CustomerUtil.checkLogin(mContext, LoginActivity.class, new OnLoginListener(new LoginCallback() {
						@Override
						public void OnLogined(CustomerInfo customerInfo, Bundle resultBundle) {
							handler.sendEmptyMessage(1);
						}
					}));
				}
			});
			dialog.setNoOnclickListener("注册领取", new GuaguaCardDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					dialog.dismiss();
					GuaguaCardDialog registerDialog = new GuaguaCardDialog(mContext, handler);
					registerDialog.setMessage(message);
					registerDialog.selectPage(2);
					registerDialog.show();
				}
			});
		}
		dialog.setCloseOnclickListener(new GuaguaCardDialog.onCloseOnclickListener() {
			@Override
			public void onCloseClick() {
				dialog.dismiss();
				// Closing the prize dialog reloads the configuration, which resets the card for
				// the next chance.
				handler.sendEmptyMessage(3);
			}
		});
		dialog.show();
	}

	/**
	 * 分享成功后记录，再得一次机会
	 */
	private void share() {
		// Without a loaded configuration or share info the button does nothing; a load that
		// carries no share info also hides it.
		if (mConfig == null || mConfig.getShareInfo() == null) {
			return;
		}
		mShareUtil.shareLink(mConfig.getShareInfo().getShareLink(), mConfig.getShareInfo().getTitle(),
				mConfig.getShareInfo().getDescription(), null, mConfig.getShareInfo().getSharePic(), mListener,
				new CommonShareUtil.SharedCallBack() {
					@Override
					public void successed() {
						new MyAsyncTask<ResultData<String>>(mContext) {
							@Override
							public ResultData<String> callService() throws IOException, JsonParseException,
									BizException, ServiceException {
								return new LotteryService().GuaGuaLeShareLog(mConfig.getActivityId());
							}

							@Override
							public void onLoaded(ResultData<String> result) throws Exception {
								// Reloads whatever the log call returns, so the chances line shows
								// the server's count after the share.
								handler.sendEmptyMessage(1);
							}
						}.executeTask();
					}

					@Override
					public void failed() {
					}
				});
	}
}
