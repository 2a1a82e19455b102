/*
 * Loads lottery, banner and FanLiData data, then shows one full-screen popup chosen from whatever
 * has arrived; it also opens the turntable screen from a separately fetched config.
 * getLotteryConfig fills mLotteryInfo and payOkBannerInfo. getPaySuccessOK fetches fanLiData and
 * then calls openPayOkPopActivity, which picks a popup from the fields as they stand at that
 * moment. The shared-cache flag under IS_SHOW_PAYOK_DIALOG limits the pay-success popup to one
 * showing until AliPayUtil sets the flag back to false after a successful payment. Each popup view
 * receives this instance so it can read the data and call close.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyAccountActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.FanLiData;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.lottery.LotteryInfo;
import com.pelmebex.app.entity.lottery.TurntableConfig;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.listener.TencentCallbackListener;
import com.pelmebex.app.lottery.widget.GuaGuaCardView;
import com.pelmebex.app.lottery.widget.RecommendView;
import com.pelmebex.app.lottery.widget.RedPacketsView;
import com.pelmebex.app.lottery.widget.ReturnTicketView;
import com.pelmebex.app.lottery.widget.TurntableView;
import com.pelmebex.app.webservice.CheckOutService;
import com.pelmebex.app.webservice.LotteryService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class ActionPopUtil {

	public static final String IS_SHOW_PAYOK_DIALOG = "IS_SHOW_PAYOK_DIALOG"; // 是否展示过支付成功弹框的共享键
	private Context mContext;
	private PopupWindow mPopupWindow;
	private LotteryInfo mLotteryInfo;
	private FanLiData fanLiData;
	private Bitmap shareBitmap;
	private static boolean isShowPayOkDialog = false;
	private BannerInfo payOkBannerInfo;
	/**
	 * The order number passed to RecommendView. It stays 0 until setOrderPayId is called.
	 */
	private int paySOSysoNo;
	
	/**
	 * Set only when the constructing Context implements GetLotteryConfig. Otherwise it is null and
	 * the turntable-config callback is skipped.
	 */
	private GetLotteryConfig getLotteryConfigInte;
	
	private TurntableConfig turntableConfig;
	
	public ActionPopUtil(Context context) {
		if (context instanceof GetLotteryConfig) {
			getLotteryConfigInte = (GetLotteryConfig) context;
		}
		this.mContext = context;
	}

	public void getLotteryConfig() {
		// The two requests complete independently; a failed or empty result leaves the earlier
		// field value in place. Both must finish before openPayOkPopActivity runs, or its choice
		// falls through to later branches.
		new MyAsyncTask<ResultData<LotteryInfo>>(mContext) {

			@Override
			public ResultData<LotteryInfo> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new LotteryService().GetScratchCardConfig();
			}

			@Override
			public void onLoaded(ResultData<LotteryInfo> result)
					throws Exception {
				if (result != null) {
					if (result.isSuccess() && result.getData() != null) {
						mLotteryInfo = result.getData();
					}
				}
			}
		}.executeTask();

		new MyAsyncTask<ResultData<BannerInfo>>(mContext) {

			@Override
			public ResultData<BannerInfo> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new CheckOutService().getPaySuccessOkBanner();
			}

			@Override
			public void onLoaded(ResultData<BannerInfo> result)
					throws Exception {
				if (result != null) {
					if (result.isSuccess() && result.getData() != null) {
						payOkBannerInfo = result.getData();
					}
				}

			}
		}.executeTask();

	}

	public void getPaySuccessOK(final TencentCallbackListener listener) {

		// The flag defaults to false, so the first call fetches. Once openPayOkPopActivity stores
		// true, later calls do nothing until the flag is reset.
		boolean isShowDialog = MySharedCache.get(IS_SHOW_PAYOK_DIALOG, false);
		if (!isShowDialog) {
			new MyAsyncTask<ResultData<FanLiData>>(mContext) {

				@Override
				public ResultData<FanLiData> callService() throws IOException,
						JsonParseException, BizException, ServiceException {
					return new CheckOutService().getFanLiActionInfo();
				}

				@Override
				public void onLoaded(ResultData<FanLiData> result) throws Exception {
					if (result != null) {
						if (result.isSuccess() && result.getData() != null) {
							fanLiData = result.getData();
						}
					}
					// Runs even when the request failed or returned nothing, so a popup still
					// opens from the data already held.
					openPayOkPopActivity(listener);
				}
			}.executeTask();
			
		}
	}

	/**
	 * 获取抽奖转盘配置
	 */
	public void getTurntableLotteryConfig(){
		new MyAsyncTask<ResultData<TurntableConfig>>(mContext) {

			@Override
			public ResultData<TurntableConfig> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new LotteryService().getTurntableConfig();
			}

			@Override
			public void onLoaded(ResultData<TurntableConfig> result) throws Exception {
				if (result != null) {
					if (result.isSuccess() && result.getData() != null) {
						turntableConfig = result.getData();
					}
				}
				
				// This fires on any successful result, even when its data is null, so an
				// implementer may receive a null config.
				if (result != null && result.isSuccess() && getLotteryConfigInte != null) {
					getLotteryConfigInte.getTurntableConfigSuccess(result.getData());
				}
				
			}
		}.executeTask();
	}
	
	/**
	 * 打开转盘抽奖界面
	 */
	public void openTurntableLottery(){
		
		new MyAsyncTask<ResultData<TurntableConfig>>(mContext) {

			@Override
			public ResultData<TurntableConfig> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new LotteryService().getTurntableConfig();
			}

			@Override
			public void onLoaded(ResultData<TurntableConfig> result) throws Exception {
				if (result != null) {
					if (result.isSuccess() && result.getData() != null) {
						turntableConfig = result.getData();
					}
				}
				
				// Requires a successful fetch. openTurntableActivity then also requires a
				// non-empty activity id.
				if (result != null && result.isSuccess()) {
					openTurntableActivity();
				}
				
			}
		}.executeTask();
		
		
	}

	public void openPayOkPopActivity(TencentCallbackListener listener) {
		// The flag is stored before any branch runs. Branch priority is: banner, then scratch card
		// with an activity id, then fanLiData, then red packets with an activity id, and otherwise
		// a RecommendView with no banner. For example, with no banner but a scratch card that has
		// an id, the scratch-card layout is shown even if fanLiData also arrived.
		MySharedCache.put(IS_SHOW_PAYOK_DIALOG, true);
		// 初始化显示弹框
		if (payOkBannerInfo != null) {
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.recommend_layout, null);
			new RecommendView(mContext, this, contentView, payOkBannerInfo,
					paySOSysoNo);
			initPopupWindow(contentView, true);
			showPopupWindow();
		} else if (mLotteryInfo != null && mLotteryInfo.getScratchCard() != null
				&& !StringUtil.isEmpty(mLotteryInfo.getScratchCard().getActivityId())) {
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.guaguacard_main_layout, null);
			new GuaGuaCardView(mContext, this, contentView);
			initPopupWindow(contentView, true);
			showPopupWindow();
		} else if (fanLiData != null) {
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.returnticket_layout, null);
			new ReturnTicketView(mContext, this,fanLiData, contentView,listener);
			initPopupWindow(contentView, true);
			showPopupWindow();
		}else if (mLotteryInfo != null && mLotteryInfo.getRedPackets() != null
				&& !StringUtil.isEmpty(mLotteryInfo.getRedPackets().getActivityId())) {
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.red_packets_layout, null);
			new RedPacketsView(mContext, this, contentView);
			initPopupWindow(contentView, true);
			showPopupWindow();
		} else {
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.recommend_layout, null);
			new RecommendView(mContext,this,contentView,null,paySOSysoNo);
			initPopupWindow(contentView, true);
			showPopupWindow();
		}
	}
	
	/**
	 * 接收支付单号
	 * @param paySOSysoNo
	 */
	public void setOrderPayId(int paySOSysoNo) {
		this.paySOSysoNo = paySOSysoNo;
	}

	/**
	 * 打开转盘界面
	 */
	public void openTurntableActivity(){
		// Nothing opens when the config was never loaded or has no activity id.
		if (turntableConfig == null || StringUtil.isEmpty(turntableConfig.getActivityId())) 
		{//没开启，或者配置信息缺少
			
		}else{
			Bundle bundle = new Bundle();
			// TurntableView receives the config as a Serializable extra under "CONFIG".
			bundle.putSerializable("CONFIG",getTurntableConfig());
			IntentUtil.redirectToNextActivity(mContext, TurntableView.class,bundle);
			
		}	
	}
	

	private void initPopupWindow(View contentView,boolean isBack) {
		// The window is full-screen and focusable, so it takes touch and key input while it is
		// shown.
		mPopupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
		if (isBack) { // 点击自动关闭弹框，条转除外
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 这个很关键，不然monitor获取不到touch
		}
	}

	public void showPopupWindow() {
		if (mPopupWindow != null) {
			// This works as a toggle: calling it while the popup is showing dismisses the popup
			// instead.
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				try {
					// mContext must be an Activity. With any other Context the cast throws, the
					// exception is caught here, and nothing is shown.
					mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP, 0,0);
				} catch (Exception e) {

				}
			}
		}
	}
	/**
	 * Popup views call this through the instance they were given. It does nothing if no popup was
	 * ever built.
	 */
	public void close() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	public LotteryInfo getLotteryInfo() {
		return mLotteryInfo;
	}

	public TurntableConfig getTurntableConfig() {
		return turntableConfig;
	}

	/**
	 * A hosting Activity implements this to be told when getTurntableLotteryConfig gets a
	 * successful result.
	 */
	public interface GetLotteryConfig {
		void getTurntableConfigSuccess(TurntableConfig config);
	}
}
