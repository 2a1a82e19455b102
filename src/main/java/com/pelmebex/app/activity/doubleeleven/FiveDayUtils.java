/*
 * Drives one day's panel of the check-in screen. The constructor looks up its views in
 * CheckInSevenDaysActivity, and updateFivedayView switches which inner frames, texts, colors and
 * backgrounds are shown for a status code. Each drawn state also writes an action code into the
 * main button's tag, and onClick later reads that tag to choose between a popup from
 * CheckInServiceUtils.popUpBoxMap, a share-token request, or a sign request. A successful sign
 * with status 3 redraws the panel in state 6 using the register count from the map given to
 * setSignMap, so setSignMap has to run before the button can carry tag 1002.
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
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.Map;

/**
 * The constructor registers this instance as the click listener for both the main button and the
 * checked-in image.
 */
public class FiveDayUtils implements View.OnClickListener {

	/**
	 * Holds the launching activity; it supplies resources and is passed to popups, share calls and
	 * navigation.
	 */
	private Context context;
	//第五天主界面
	private LinearLayout fivedayMainLayout;
	private TextView fivedayMoneyYuan;
	private FrameLayout fivedayStatus1;
	private FrameLayout fivedayStatus2;
	private FrameLayout fivedayStatus3;
	private TextView fivedayMoney;
	private TextView fivedayMoneySign;
	private TextView fivedayMoneyStatus;
	private TextView fivedayMoneyUp;
	private TextView fivedayStatus2Content;
	private TextView fivedayStatus3Content;
	private TextView fivedayBtn1;
	private ImageView fivedayCheckedinBgLayout;
	private TextView fivedayCheckedinTv;

	/**
	 * Check-in records keyed by day number. Only key 20161109 is read, and only when a sign with
	 * status 3 succeeds. The field is null until setSignMap runs.
	 */
	private Map<Integer, CheckedIn> signMap;

	/**
	 * Every field comes from findViewById, so the activity's layout must already be set. The
	 * initial tag 1000 means a click before any state is drawn shows the unclaimed popup.
	 */
	public FiveDayUtils(CheckInSevenDaysActivity context) {
		this.context = context;
		fivedayMainLayout = (LinearLayout) context.findViewById(R.id.double_eleven_box_fiveday_main_container);
		fivedayMoneyYuan = (TextView) context.findViewById(R.id.double_eleven_box_layout_fiveday_money_yuan);
		fivedayStatus1 = (FrameLayout) context.findViewById(R.id.double_eleven_box_layout_fiveday_inner_status1);
		fivedayStatus2 = (FrameLayout) context.findViewById(R.id.double_eleven_box_layout_fiveday_inner_status2);
		fivedayStatus3 = (FrameLayout) context.findViewById(R.id.double_eleven_box_layout_fiveday_inner_status3);
		fivedayMoney = (TextView) context.findViewById(R.id.double_eleven_box_layout_fiveday_money);
		fivedayMoneySign = (TextView) context.findViewById(R.id.double_eleven_box_layout_fiveday_money_sign);
		fivedayMoneyStatus = (TextView) context.findViewById(R.id.double_eleven_box_layout_fiveday_money_status);
		fivedayMoneyUp = (TextView) context.findViewById(R.id.double_eleven_box_layout_fiveday_money_up);
		fivedayStatus2Content = (TextView) context.findViewById(R.id.double_eleven_box_layout_fiveday_inner_status2_content);
		fivedayStatus3Content = (TextView) context.findViewById(R.id.double_eleven_box_layout_fiveday_inner_status3_content);
		fivedayBtn1 = (TextView) context.findViewById(R.id.double_eleven_box_layout_fiveday_btn1);
		fivedayCheckedinBgLayout = (ImageView) context.findViewById(R.id.double_eleven_box_layout_fiveday_checkedin_bg_layout);
		fivedayCheckedinTv = (TextView) context.findViewById(R.id.double_eleven_box_layout_fiveday_checkedin_tv);
		fivedayBtn1.setOnClickListener(this);
		fivedayBtn1.setTag(1000);
		fivedayCheckedinBgLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The button's action depends on its tag, not its id. The tag is an Integer set here or by
		// updateFivedayView, and it is parsed back through its string form.
		switch (v.getId()) {
		case R.id.double_eleven_box_layout_fiveday_btn1:
			dayOnclick(Integer.valueOf(v.getTag().toString()));
			break;
		case R.id.double_eleven_box_layout_fiveday_checkedin_bg_layout:
			Bundle bundle = new Bundle();
			// Opens the promotion screen with a fixed number under the PROMOTION_SYSNO key.
			bundle.putInt("PROMOTION_SYSNO", 1757);
			IntentUtil.redirectToNextActivity(context, PromotionNewActivity.class, bundle);
			break;
		default:
			
			break;
		}
		
	}

	/**
	 * Maps the button tag to an action. Popup keys are the day number followed by the tag, so tag
	 * 1000 reads the entry "201611091000". Unknown tags do nothing.
	 */
	private void dayOnclick(int index) {
		switch (index) {
		case 1000: //未领取5元按钮
			DoubleSelectUtils.select(context, CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161109) + "1000"), "");
			break;
		case 1001: //已领取5元按钮
			DoubleSelectUtils.select(context, CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161109) + "1001"), "");
			break;
		case 1002: //邀请好友补签按钮
			// Requests a share token, then starts the status-3 sign in the same click. The panel
			// changes to state 6 only when that sign reports success.
			CheckInServiceUtils.getShareToken(context, 20161109, 1002);
			userSign(3);
			break;
		case 1003: //5元已抢完，帮你领取按钮
			CheckInServiceUtils.getShareToken(context, 20161109, 1003);
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps the service call in MyAsyncTask. The result returned by callService is what onLoaded
	 * receives.
	 */
	private void userSign(final int status) {
		new MyAsyncTask<ResultData<String>>(context) {

			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException,
					ServiceException {

				return new DoubleElevenService().userSign(status, "2016-11-09");
			}

			@Override
			public void onLoaded(ResultData<String> entity) throws Exception {
				// Only status 3 has a follow-up, and a failed result changes nothing. With no
				// entry for the day the count falls back to 0, so the button reads 还差2人帮领.
				if (status == 3 && entity.isSuccess()) {
					if (signMap.get(20161109) != null) {
						updateFivedayView(6, signMap.get(20161109).getRegisterCount());
					} else {
						updateFivedayView(6, 0);
					}
				}

			}
		}.executeTask();
	}

	/**
	 * @param status 0:等待领取5元,默认 1:已领取5元 2:匿名用户 3:刚领取5元 4:补签领取5元 5:5元已抢完 6:5元已抢完,等待好友助力.
	 */
	public void updateFivedayView(int status, int count) {
		// Status 2, and any value outside 0, 1, 3, 4, 5 and 6, falls to default and changes
		// nothing. Each case sets only the views it lists, so any view a case leaves out keeps
		// whatever an earlier call set.
		switch (status) {
		case 0:
			fivedayStatus1.setVisibility(View.VISIBLE);
			fivedayStatus2.setVisibility(View.GONE);
			fivedayStatus3.setVisibility(View.GONE);
			fivedayCheckedinTv.setVisibility(View.GONE);
			fivedayCheckedinBgLayout.setVisibility(View.GONE);
			fivedayMoneySign.setVisibility(View.GONE);
			fivedayMoneyStatus.setVisibility(View.GONE);
			fivedayMoneyYuan.setVisibility(View.GONE);
			// Resetting the tag sends the next click back to the unclaimed popup.
			fivedayBtn1.setTag(1000);
			break;
		case 1:
			fivedayStatus1.setVisibility(View.GONE);
			fivedayStatus2.setVisibility(View.VISIBLE);
			fivedayStatus3.setVisibility(View.GONE);
			fivedayCheckedinTv.setVisibility(View.GONE);
			fivedayCheckedinBgLayout.setVisibility(View.GONE);
			fivedayBtn1.setText("今日签到");
			fivedayBtn1.setTag(1001);
			break;
		case 3:
			fivedayStatus1.setVisibility(View.VISIBLE);
			fivedayStatus2.setVisibility(View.GONE);
			fivedayStatus3.setVisibility(View.GONE);
			fivedayMoney.setText("45");
			fivedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
			fivedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
			fivedayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box1));
			fivedayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
			fivedayCheckedinTv.setVisibility(View.VISIBLE);
			fivedayCheckedinTv.setText("补签成功");
			fivedayCheckedinBgLayout.setVisibility(View.VISIBLE);
			// Hides the action button, leaving the checked-in image as the clickable element in
			// this state.
			fivedayBtn1.setVisibility(View.GONE);
			break;
		case 4:
			fivedayStatus1.setVisibility(View.GONE);
			fivedayStatus2.setVisibility(View.VISIBLE);
			fivedayStatus3.setVisibility(View.GONE);
			fivedayCheckedinTv.setVisibility(View.VISIBLE);
			fivedayCheckedinBgLayout.setVisibility(View.VISIBLE);
			fivedayBtn1.setVisibility(View.GONE);
			fivedayStatus2Content.setText("半价");
			break;
		case 5:
			fivedayStatus1.setVisibility(View.VISIBLE);
			fivedayStatus2.setVisibility(View.GONE);
			fivedayStatus3.setVisibility(View.GONE);
			fivedayMoney.setText("45");
			fivedayMoney.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
			fivedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
			fivedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
			fivedayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box4));
			fivedayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box4c));
			fivedayCheckedinTv.setVisibility(View.GONE);
			fivedayCheckedinBgLayout.setVisibility(View.GONE);
			fivedayBtn1.setText("邀请好友补签");
			fivedayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn3));
			fivedayBtn1.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
			// Tag 1002 makes the next click request a share token and then sign with status 3.
			fivedayBtn1.setTag(1002);
			break;
		case 6:
			// A count of -1 leaves the button text empty. Otherwise the text shows how many of two
			// helpers are still needed: count 1 gives 还差1人帮领 and count 0 gives 还差2人帮领.
			String tip = "";
			if (count != -1) {
				tip = "还差" + (2 - count) + "人帮领";
			}
			fivedayStatus1.setVisibility(View.VISIBLE);
			fivedayStatus2.setVisibility(View.GONE);
			fivedayStatus3.setVisibility(View.GONE);
			fivedayMoney.setText("45");
			fivedayMoney.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
			fivedayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
			fivedayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
			fivedayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box2));
			fivedayStatus1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box1));
			fivedayCheckedinTv.setVisibility(View.GONE);
			fivedayCheckedinBgLayout.setVisibility(View.GONE);
			fivedayBtn1.setText(tip);
			fivedayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn2));
			fivedayBtn1.setTextColor(context.getResources().getColor(R.color.white));
			// Tag 1003 only requests a share token; it starts no sign request.
			fivedayBtn1.setTag(1003);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the reference as given; userSign reads it later, when its request returns.
	 */
	public void setSignMap(Map<Integer, CheckedIn> signMap) {
		this.signMap = signMap;
	}

}
