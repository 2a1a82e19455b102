/*
 * Renders and handles the single-day check-in card of CheckInSevenDaysActivity. The constructor
 * looks up the card's views and registers itself as the click listener for the action button and
 * for the overlay image. The caller picks a layout through updateOnedayView, which also stores an
 * action code in the button's tag. A tap reads that tag back, and dayOnclick dispatches on it to
 * show a pop-up, request a share token and/or submit a sign-in. Sign-ins run in a MyAsyncTask and,
 * on success, redraw the card through updateOnedayView, reading the list and map passed to
 * setConfigDataItem and setSignMap.
 */
package com.pelmebex.app.activity.doubleeleven;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.doubleeleven.CheckedIn;
import com.pelmebex.app.entity.doubleeleven.ConfigData;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ReceiveCouponUtil;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 单天签到控件的类
 * 
 */
public class OneDayUtils implements View.OnClickListener {
	/**
	 * The hosting activity, used for resources, pop-ups, navigation and the async tasks.
	 */
	private Context context;

	/** 单日签到顶部的整体布局 */
	private LinearLayout onedayMainLayout;
	/** 内部金额布局 */
	private FrameLayout onedayStatus1;
	/** 动态显示的金额 */
	private TextView onedayMoney;
	/** 小方框的金额钱币符号 */
	private TextView onedayMoneySign;
	/** 元 */
	private TextView onedayMoneyYuan;
	/** 动态的按钮 */
	private TextView onedayBtn1;
	/** 盖在图层上的背景 */
	private ImageView onedayCheckedinBgLayout;
	/** 显示已签到,补签成功文字 */
	private TextView onedayCheckedinTv;

	/** 红包列表 */
	private List<ConfigData.Item> configDataItem;
	/** 签到列表 */
	private Map<Integer, CheckedIn> signMap;

	/**
	 * The casts assume the layout declares each id with the matching widget type, so the
	 * activity's content view must be set before this runs.
	 */
	public OneDayUtils(CheckInSevenDaysActivity context) {
		this.context = context;

		this.onedayMainLayout = (LinearLayout) context
				.findViewById(R.id.double_eleven_box_oneday_main_container);
		this.onedayStatus1 = (FrameLayout) context
				.findViewById(R.id.double_eleven_box_layout_oneday_inner_status1);
		this.onedayMoney = (TextView) context
				.findViewById(R.id.double_eleven_box_layout_oneday_money);
		this.onedayMoneySign = (TextView) context
				.findViewById(R.id.double_eleven_box_layout_oneday_money_sign);
		this.onedayMoneyYuan = (TextView) context
				.findViewById(R.id.double_eleven_box_layout_oneday_money_yuan);
		this.onedayBtn1 = (TextView) context
				.findViewById(R.id.double_eleven_box_layout_oneday_btn1);
		this.onedayCheckedinBgLayout = (ImageView) context
				.findViewById(R.id.double_eleven_box_layout_oneday_checkedin_bg_layout);
		this.onedayCheckedinTv = (TextView) context
				.findViewById(R.id.double_eleven_box_layout_oneday_checkedin_tv);

		onedayBtn1.setOnClickListener(this);
		// With this default tag, a tap before any updateOnedayView call takes the 查看 path.
		onedayBtn1.setTag(1000);
		onedayCheckedinBgLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both registered views share this listener, so the view id tells them apart.
		switch (v.getId()) {
		case R.id.double_eleven_box_layout_oneday_btn1:// 动态按钮点击监听
			// The tag is always an Integer set by this class; it goes through its string form to
			// reach the int parameter.
			dayOnclick(Integer.valueOf(v.getTag().toString()));
			break;
		case R.id.double_eleven_box_layout_oneday_checkedin_bg_layout:// 整个布局点击监听
			Bundle bundle = new Bundle();
			// The overlay is only visible in layouts 3 and 4, so this branch opens the promotion
			// page only after a sign-in or a make-up sign.
			bundle.putInt("PROMOTION_SYSNO", 1754);
			IntentUtil.redirectToNextActivity(context, PromotionNewActivity.class, bundle);
			break;

		}

	}

	/**
	 * 动态按钮控制事件
	 */
	private void dayOnclick(int tag) {
		// Each case matches a tag that updateOnedayView writes: 1000 from layout 0, 1001 from 1,
		// 1002 from 5 and 1003 from 6.
		switch (tag) {
		case 1000:// 查看
			// The pop-up key is the fixed day code's text followed by the tag text, the same shape
			// that PopUpBoxMapUtils.initMap builds.
			DoubleSelectUtils.select(context,
					CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161105)
					+ "1000"),
					"");
			break;
		case 1001:// 今日签到
			DoubleSelectUtils.select(context,
					CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161105)
					+ "1001"),
					"");
			// userSign only starts the request, so the coupon call on the next line runs without
			// waiting for the sign-in result.
			userSign(1);
			// Needs a non-empty list from setConfigDataItem, because the coupon number is taken
			// from its first item.
			ReceiveCouponUtil.receiveDoubleElevenCoupon(context, new ReceiveCouponModel(1, 0, configDataItem.get(0).getCouponSysNo()));
			break;
		case 1002:// 补签
			CheckInServiceUtils.getShareToken(context, 20161105, 1002);
			// Status 3 is the make-up sign; a success switches the card to the group-help layout
			// 6.
			userSign(3);
			break;
		case 1003:// 组团帮领
			// Only requests a share token; no sign-in is submitted and the card is not redrawn
			// here.
			CheckInServiceUtils.getShareToken(context, 20161105, 1003);
			break;
		default:
			break;
		}
	}

	/**
	 * 每日签到的事件
	 */
	private void userSign(final int status) {
		// Sends the given status with a fixed date string; the card changes only when the result
		// reports success, and any other outcome leaves it as it was.
		new MyAsyncTask<ResultData<String>>(context) {

			@Override
			public ResultData<String> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new DoubleElevenService().userSign(status, "2016-11-05");
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if (status == 1 && result.isSuccess()) {
					// Layout 4 ignores the count, so -1 is only a filler.
					updateOnedayView(4, -1);
				} else if (status == 3 && result.isSuccess()) {
					// The map is keyed by the Integer day code and must already be set. If there
					// is no record, a count of 0 gives 还差2人帮领.
					if (signMap.get(20161105)!=null) {
						updateOnedayView(6,signMap.get(20161105)
								.getRegisterCount());
					}else {
						// 补签或组团帮领显示还差几人帮领
						updateOnedayView(6, 0);
					}
						
					
				}
			}
		}.executeTask();
	}

	/**
	 * 更新view
	 */
	public void updateOnedayView(int status, int registerCount) {
		// Handles statuses 0, 1, 3, 4, 5 and 6; any other value changes nothing. Each case writes
		// only the views it names, and every other view keeps what an earlier call left.
		switch (status) {
		case 0:// 未开始
			onedayMoney.setText("99");
			onedayMoneySign.setTextColor(context.getResources().getColor(
					R.color.double_eleven_red));
			onedayMoneyYuan.setTextColor(context.getResources().getColor(
					R.color.double_eleven_red));
			onedayCheckedinTv.setVisibility(View.GONE);
			onedayCheckedinBgLayout.setVisibility(View.GONE);
			onedayBtn1.setTextColor(context.getResources().getColor(
					R.color.white));
			onedayBtn1.setText("查看");
			// The tag chosen here decides which dayOnclick case the next button tap runs.
			onedayBtn1.setTag(1000);
			break;
		case 1:// 可以签到
			onedayCheckedinTv.setVisibility(View.GONE);
			onedayCheckedinBgLayout.setVisibility(View.GONE);
			onedayBtn1.setTextColor(context.getResources().getColor(
					R.color.white));
			onedayBtn1.setText("今日签到");
			onedayBtn1.setTag(1001);
			break;
		case 3:// 补签成功
			onedayMoney.setText("45");
			onedayMoneySign.setTextColor(context.getResources().getColor(
					R.color.double_eleven_red));
			onedayMoneyYuan.setTextColor(context.getResources().getColor(
					R.color.double_eleven_red));
			onedayMainLayout.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_box1));
			onedayStatus1.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_inner_box1));
			onedayCheckedinTv.setVisibility(View.VISIBLE);
			onedayCheckedinTv.setText("补签成功");
			onedayCheckedinBgLayout.setVisibility(View.VISIBLE);
			// With the button gone, the visible overlay is the only tappable part left, and it
			// leads to the promotion page.
			onedayBtn1.setVisibility(View.GONE);
			break;
		case 4:// 已签到

			onedayMoney.setText("99");
			onedayMoneySign.setTextColor(context.getResources().getColor(
					R.color.double_eleven_red));
			onedayMoneyYuan.setTextColor(context.getResources().getColor(
					R.color.double_eleven_red));
			onedayMainLayout.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_box1));
			onedayStatus1.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_inner_box1));
			onedayCheckedinTv.setVisibility(View.VISIBLE);
			onedayCheckedinTv.setText("已签到");
			onedayCheckedinBgLayout.setVisibility(View.VISIBLE);
			onedayBtn1.setVisibility(View.GONE);
			break;
		case 5:// 未补签
			onedayMoney.setText("45");
			onedayMoney.setTextColor(context.getResources().getColor(
					R.color.double_eleven_font_grey));
			onedayMoneySign.setTextColor(context.getResources().getColor(
					R.color.double_eleven_font_grey));
			onedayMoneyYuan.setTextColor(context.getResources().getColor(
					R.color.double_eleven_font_grey));
			onedayMainLayout.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_box4));
			onedayStatus1.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_inner_box4c));
			onedayCheckedinTv.setVisibility(View.GONE);
			onedayCheckedinBgLayout.setVisibility(View.GONE);
			onedayBtn1.setText("邀请好友补签");
			onedayBtn1.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_btn3));
			onedayBtn1.setTextColor(context.getResources().getColor(
					R.color.double_eleven_font_grey));
			// The next tap requests a share token and submits a make-up sign.
			onedayBtn1.setTag(1002);
			break;
		case 6:// 参与组团领取

			String btnText = "";
			// A count of -1 leaves the button text empty. Otherwise the shortfall is 2 minus the
			// count: 0 gives 还差2人帮领, 1 gives 还差1人帮领 and 2 gives 还差0人帮领.
			if (registerCount != -1) {
				// 左下角的提示 还差几个人
				int i = 2 - registerCount;
				btnText = "还差" + i + "人帮领";
			}
			onedayMoney.setText("45");
			onedayMoney.setTextColor(context.getResources().getColor(
					R.color.double_eleven_red));
			onedayMoneySign.setTextColor(context.getResources().getColor(
					R.color.double_eleven_red));
			onedayMoneyYuan.setTextColor(context.getResources().getColor(
					R.color.double_eleven_red));
			onedayMainLayout.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_box2));
			onedayStatus1.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_inner_box1));
			onedayCheckedinTv.setVisibility(View.GONE);
			onedayCheckedinBgLayout.setVisibility(View.GONE);
			onedayBtn1.setText(btnText);
			onedayBtn1.setBackground(context.getResources().getDrawable(
					R.drawable.double_eleven_btn2));
			onedayBtn1.setTextColor(context.getResources().getColor(
					R.color.white));
			// The next tap only requests a share token.
			onedayBtn1.setTag(1003);
			break;
		}
	}

	/**
	 * Stores the reference; the list is read only when 今日签到 is tapped, so it must be set before
	 * then.
	 */
	public void setConfigDataItem(List<ConfigData.Item> configDataItem) {
		this.configDataItem = configDataItem;

	}

	/**
	 * Stores the reference; the make-up sign callback reads it when the result arrives.
	 */
	public void setSignMap(Map<Integer, CheckedIn> signMap) {
		this.signMap = signMap;
	}
}
