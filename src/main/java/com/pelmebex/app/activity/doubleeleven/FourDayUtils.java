/*
 * Controls another day's panel of the same check-in screen, this one tied to writing reviews.
 * Views are looked up once in the constructor, and updateFourdayView redraws them for a status
 * code while storing the next action code in the main button's tag. onClick turns that tag into a
 * popup, a share-token request, or a sign request, and a successful sign with status 0 redraws the
 * panel in state 2. The summary line uses two values set from outside, the unreviewed count and
 * the earned amount, so setNoReviewCount and setCustomerCouponAmt should run before any redraw
 * that depends on them.
 */
package com.pelmebex.app.activity.doubleeleven;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyAccountNoCommentActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * The constructor registers this instance as the click listener for both the main button and the
 * checked-in image.
 */
public class FourDayUtils implements View.OnClickListener {
	private Context context;
	//第四天主界面
	private LinearLayout fourdayMainLayout;
	private TextView fourdayMoneyYuan;
	private FrameLayout fourdayStatus1;
	private FrameLayout fourdayStatus2;
	private FrameLayout fourdayStatus3;
	private TextView fourdayMoney;
	private TextView fourdayMoneySign;
	private TextView fourdayMoneyStatus;
	private TextView fourdayMoneyUp;
	private TextView fourdayStatus3Content;
	private TextView fourdayBtn1;
	private ImageView fourdayCheckedinBgLayout;
	private TextView fourdayCheckedinTv;
	//已赚金额
    protected int customerCouponAmt = 0;
	//未点评项数
	private int noReviewCount;

	/**
	 * Needs the activity's layout inflated first. Tag 1000 means a click before any state is drawn
	 * shows the view popup.
	 */
	public FourDayUtils(CheckInSevenDaysActivity context) {
		this.context = context;
		fourdayMainLayout = (LinearLayout) context.findViewById(R.id.double_eleven_box_fourday_main_container);
		fourdayMoneyYuan = (TextView) context.findViewById(R.id.double_eleven_box_layout_fourday_money_yuan);
		fourdayStatus1 = (FrameLayout) context.findViewById(R.id.double_eleven_box_layout_fourday_inner_status1);
		fourdayStatus2 = (FrameLayout) context.findViewById(R.id.double_eleven_box_layout_fourday_inner_status2);
		fourdayStatus3 = (FrameLayout) context.findViewById(R.id.double_eleven_box_layout_fourday_inner_status3);
		fourdayMoney = (TextView) context.findViewById(R.id.double_eleven_box_layout_fourday_money);
		fourdayMoneySign = (TextView) context.findViewById(R.id.double_eleven_box_layout_fourday_money_sign);
		fourdayMoneyStatus = (TextView) context.findViewById(R.id.double_eleven_box_layout_fourday_money_status);
		fourdayMoneyUp = (TextView) context.findViewById(R.id.double_eleven_box_layout_fourday_money_up);
		fourdayStatus3Content = (TextView) context.findViewById(R.id.double_eleven_box_layout_fourday_inner_status3_content);
		fourdayBtn1 = (TextView) context.findViewById(R.id.double_eleven_box_layout_fourday_btn1);
		fourdayCheckedinBgLayout = (ImageView) context.findViewById(R.id.double_eleven_box_layout_fourday_checkedin_bg_layout);
		fourdayCheckedinTv = (TextView) context.findViewById(R.id.double_eleven_box_layout_fourday_checkedin_tv);
		fourdayBtn1.setOnClickListener(this);
		fourdayBtn1.setTag(1000);
		fourdayCheckedinBgLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The tag set by updateFourdayView picks the action; it is stored as an Integer and parsed
		// back from its string form.
		switch (v.getId()) {
		case R.id.double_eleven_box_layout_fourday_btn1:
			dayOnclick(Integer.valueOf(v.getTag().toString()));
			break;
		case R.id.double_eleven_box_layout_fourday_checkedin_bg_layout: //跳转至 我的--未点评
			IntentUtil.redirectToNextActivity(context, MyAccountNoCommentActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Popup keys join the day number and the tag, so tag 1001 reads the entry "201611081001". Tags
	 * without a case do nothing.
	 */
	private void dayOnclick(Integer index) {
		switch (index) {
		case 1000: //点评查看按钮
			DoubleSelectUtils.select(context, CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161108) + "1000"), "");
			break;
		case 1001: //点评赚钱签到按钮
			DoubleSelectUtils.select(context, CheckInServiceUtils.popUpBoxMap.get(String.valueOf(20161108) + "1001"), "");
			// Shows the popup and starts the status-0 sign; the panel moves to state 2 only once
			// that request succeeds.
			userSign(0);
			break;
		case 1002: //点评赚钱补签
			CheckInServiceUtils.getShareToken(context, 20161108, 1002);
			break;
		case 1004: //邀请点评
			CheckInServiceUtils.getShareToken(context, 20161108, 1004);
			break;
		default:
			break;
		}
	}

	/**
	 * callService sends the status together with this day's fixed string. onLoaded redraws the
	 * panel on success and ignores failures.
	 */
	private void userSign(final int status) {
		new MyAsyncTask<ResultData<String>>(context) {

			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException,
					ServiceException {
				return new DoubleElevenService().userSign(status, "2016-11-08");
			}

			@Override
			public void onLoaded(ResultData<String> entity) throws Exception {
				if (status == 0 && entity.isSuccess()) {
					updateFourdayView(2, noReviewCount);
				} else if (status == 3 && entity.isSuccess()) {
					updateFourdayView(4, noReviewCount);
				}
			}
		}.executeTask();
	}

	/**
	 * @param status
	 * 1:未签到
	 * 2:已签到
	 * 3:刚补签
	 * 4:已签到
	 * 5:超出可点评数后点评
	 * 6:补签领取成功
	 * 0:默认
	 */
	public void updateFourdayView(int status, int count ) {
		// Built once for all cases. With count -1 it stays null, and the cases that use it then
		// set null text. For example, count 3 with customerCouponAmt 10 gives 剩余3条未点评已赚10元, with
		// the 3 colored.
		Spanned tip = null;
		if (count != -1) {
			tip = Html.fromHtml("剩余<font color=#65B8CC>" + count + "</font>条未点评已赚" + customerCouponAmt + "元");
		}
		switch (status) {
		case 1:
			// The br tag splits this default text over two lines.
			Spanned defaltTip = Html.fromHtml("写评论赚<br/>40元无门槛");
			fourdayStatus3Content.setText(defaltTip);
			fourdayStatus1.setVisibility(View.GONE);
			fourdayStatus3.setVisibility(View.VISIBLE);
			fourdayCheckedinTv.setVisibility(View.GONE);
			fourdayCheckedinBgLayout.setVisibility(View.GONE);
			fourdayBtn1.setTextColor(context.getResources().getColor(R.color.white));
			fourdayBtn1.setText("今日点评签到");
			fourdayBtn1.setTag(1001);
			break;
		// States 2 and 6 draw the same view: the summary plus an invite button whose tag 1004
		// requests a share token.
		case 2:
		case 6:
			fourdayStatus3Content.setText(tip);
			fourdayStatus1.setVisibility(View.GONE);
			fourdayStatus3.setVisibility(View.VISIBLE);
			fourdayCheckedinTv.setVisibility(View.GONE);
			fourdayCheckedinBgLayout.setVisibility(View.GONE);
			fourdayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn2));
			fourdayBtn1.setTextColor(context.getResources().getColor(R.color.white));
			fourdayBtn1.setTag(1004);
			fourdayBtn1.setText("点评再赚?元");
			fourdayCheckedinBgLayout.setVisibility(View.GONE);
			break;
		// The default view shows the amount frame with 40 and hides the up and status labels. Its
		// tag 1000 opens the view popup.
		case 0:
			fourdayStatus2.setVisibility(View.GONE);
			fourdayStatus1.setVisibility(View.VISIBLE);
			fourdayMoney.setText("40");
			fourdayMoneySign.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
			fourdayMoneyYuan.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
			fourdayMoneyUp.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
			fourdayMoneyStatus.setTextColor(context.getResources().getColor(R.color.double_eleven_red));
			fourdayMoneyUp.setVisibility(View.GONE);
			fourdayMoneyStatus.setVisibility(View.GONE);
			fourdayCheckedinTv.setVisibility(View.GONE);
			fourdayCheckedinBgLayout.setVisibility(View.GONE);
			fourdayBtn1.setTextColor(context.getResources().getColor(R.color.white));
			fourdayBtn1.setText("查看");
			fourdayBtn1.setTag(1000);
			break;
		// States 3 and 4 differ only in the checked-in label text. Both hide the button, leaving
		// the checked-in image, which opens the unreviewed list, as the action.
		case 3:
			fourdayStatus3Content.setText(tip);
			fourdayStatus1.setVisibility(View.GONE);
			fourdayStatus3.setVisibility(View.VISIBLE);
			fourdayCheckedinTv.setVisibility(View.VISIBLE);
			fourdayBtn1.setVisibility(View.GONE);
			fourdayCheckedinTv.setText("补签成功");
			fourdayCheckedinBgLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			fourdayStatus3Content.setText(tip);
			fourdayStatus1.setVisibility(View.GONE);
			fourdayStatus3.setVisibility(View.VISIBLE);
			fourdayCheckedinTv.setVisibility(View.VISIBLE);
			fourdayBtn1.setVisibility(View.GONE);
			fourdayCheckedinTv.setText("已签到");
			fourdayCheckedinBgLayout.setVisibility(View.VISIBLE);
			break;
		case 5:
			//超出限制未点评项数后 改为 灰色按钮  “写点评补签”
			if (count != -1) {
				tip = Html.fromHtml("剩余<font color=#D21D22>" + count + "</font>条未点评已赚" + customerCouponAmt + "元");
			}
			fourdayStatus3Content.setText(tip);
			fourdayStatus1.setVisibility(View.GONE);
			fourdayStatus2.setVisibility(View.GONE);
			fourdayStatus3.setVisibility(View.VISIBLE);
			fourdayCheckedinTv.setVisibility(View.GONE);
			fourdayCheckedinBgLayout.setVisibility(View.GONE);
			fourdayMainLayout.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_box4));
			fourdayStatus3.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_inner_box5));
			fourdayBtn1.setBackground(context.getResources().getDrawable(R.drawable.double_eleven_btn3));
			fourdayBtn1.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
			fourdayStatus3Content.setTextColor(context.getResources().getColor(R.color.double_eleven_font_grey));
			fourdayBtn1.setText("写点评补签");
			// Tag 1002 sends the next click to a share-token request for this day.
			fourdayBtn1.setTag(1002);
			break;
		default:
			break;
		}
	}

	/**
	 * Read only when a sign request succeeds; callers that draw the panel directly pass their own
	 * count.
	 */
	public void setNoReviewCount(int count) {
		noReviewCount = count;
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException. The new value appears at
	 * the next updateFourdayView call that builds the summary.
	 */
	public void setCustomerCouponAmt(Integer customerCouponAmt) {
		this.customerCouponAmt = customerCouponAmt;
	}
}
