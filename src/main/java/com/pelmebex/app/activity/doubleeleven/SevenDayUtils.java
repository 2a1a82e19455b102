/*
 * Drives the seven-day streak panel of CheckInSevenDaysActivity. updateSevendayView chooses the
 * texts and stores an action code in the button's tag, and onClick hands that tag to dayOnclick.
 * Tapping the background always opens the promotion page. The button either opens that page too,
 * requests a share token, or requests a token and submits today's sign-in. A successful sign-in
 * counts streak days from the map given to setSignMap and redraws the panel through status 4.
 */
package com.pelmebex.app.activity.doubleeleven;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.doubleeleven.CheckedIn;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.webservice.BaseService;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.Map;

/**
 * 七天签到控件的类
 * 
 */
public class SevenDayUtils implements View.OnClickListener {
	/** 左下角的按钮 */
	private TextView evendayBtn;
	/** 剩余多少补签文字 */
	private TextView evendayContent1;
	/** 签到天数文字 */
	private TextView evendayContent2;
	/** 右下角的提示文字 */
	private TextView evendayContent3;
	/** 背景布局 */
	private LinearLayout evendayBgLayout;
	/**
	 * The hosting activity, used for resources, navigation and the async tasks.
	 */
	private Context content;
	private CommonShareUtil shareUtil;
	/**
	 * Iterated by the sign-in callback, so setSignMap must be called before a sign-in result
	 * arrives.
	 */
	private Map<Integer, CheckedIn> signMap;

	public SevenDayUtils(CheckInSevenDaysActivity context) {
		this.content = context;
		shareUtil = new CommonShareUtil(context);
		this.evendayBtn = (TextView) context
				.findViewById(R.id.double_eleven_seven_btn);
		this.evendayContent1 = (TextView) context
				.findViewById(R.id.double_eleven_seven_content1);
		this.evendayContent2 = (TextView) context
				.findViewById(R.id.double_eleven_seven_content2);
		this.evendayContent3 = (TextView) context
				.findViewById(R.id.double_eleven_seven_content3);
		this.evendayBgLayout = (LinearLayout) context
				.findViewById(R.id.double_eleven_seven_bg_layout);
		evendayBtn.setOnClickListener(this);
		// With this default tag, a button tap before any update requests a share token.
		evendayBtn.setTag(1000);
		evendayBgLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.double_eleven_seven_btn:// 左下角的动态按钮
			dayOnclick(Integer.valueOf(v.getTag().toString()));
			break;
		case R.id.double_eleven_seven_bg_layout:// 整个区域
			Bundle bundle = new Bundle();
			bundle.putInt("PROMOTION_SYSNO", 1760);
			IntentUtil.redirectToNextActivity(content, PromotionNewActivity.class, bundle);
			break;

		}

	}

	private void dayOnclick(Integer tag) {
		// Tag 1 comes from statuses 3, 5 and 6, and tags 1000 and 1001 come from statuses 0 and 1.
		// Any other tag does nothing.
		switch (tag) {
		case 1:
			Bundle bundle = new Bundle();
			bundle.putInt("PROMOTION_SYSNO", 1760);
			IntentUtil.redirectToNextActivity(content, PromotionNewActivity.class, bundle);
			break;
		case 1000:
			CheckInServiceUtils.getShareToken(content, 20161111, 1000);
			break;
		case 1001:// 今日签到
			CheckInServiceUtils.getShareToken(content, 20161111, 1001);
			// Requests a token and then submits a status-1 sign-in for the fixed final day.
			userSign(1);
			break;
		
		}
		
	}

	/**
	 * 分享
	 */
	private void shareAction(int singnDate) {
		// 由yyyyMMdd日期得出两位的日
		int day = singnDate%2016%11;
		final String daystr;
		if (day < 10) {
			if (day == 0) {
				daystr = "11";
			} else {
				daystr = "0"+day;
			}
		} else {
			daystr = "" + day;
		}

		new MyAsyncTask<ResultData<String>>(content) {

			@Override
			public ResultData<String> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new DoubleElevenService().getShareToken("2016-11-" + daystr);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if (result.isSuccess() && result.getData() != null) {
					String title = "环球优选进口商城11促，连续7日签到，累计最高300元现金红包，再抽终极大奖！！";
					String desc = "双11别逼我买，你们这些，1折、红包、免单100位、欧洲英法德意十日双飞、MACbook、单反，呜呜····";
					shareUtil.shareLink("http://m.shop.example/doubleeleven/invitation?token="
							+ result.getData(), title, desc, ShareUtil
							.getDoubleElevenBitmap(content), BaseService.RESTFUL_SERVICE_HOST_WWW
							+ "Resources/Images/share/double_eleven_share.png");
				}
			}
		}.executeTask();

	}


	/**
	 * 每日签到的事件
	 */
	private void userSign(final int status) {
		new MyAsyncTask<ResultData<String>>(content) {

			@Override
			public ResultData<String> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new DoubleElevenService().userSign(status, "2016-11-11");
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if (status == 1 && result.isSuccess()) {
					// Starts at 1 to count today's sign-in, then adds every record whose status is
					// 1 or 2. For example, three such records give 4, which shows 还剩3个补签.
					int count = 1;
					for (Map.Entry<Integer, CheckedIn> checkedIn : signMap.entrySet()) {
						if (checkedIn.getValue().getStatus()==1||checkedIn.getValue().getStatus()==2) {
							count++;
						}
					}
					updateSevendayView(4, count);
				} 
			}
		}.executeTask();
	}

	/**
	 * The hint is built on every call, even by statuses that never show it. It shows 7 minus the
	 * count, so a count of 5 shows 2 make-up signs left.
	 */
	public void updateSevendayView(int status, int count) {
		// Html里的文字
		Spanned btnText;
		btnText = Html
				.fromHtml("连续签到&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;天   还剩<font color=#F5E624>"
						+ (7 - count) + "</font>个补签");
		switch (status) {
		case 0:// 未开始
			evendayContent3.setVisibility(View.GONE);
			evendayBtn.setTag(1000);
			break;

		case 1:// 可以签到
			
			evendayContent3.setVisibility(View.GONE);
			evendayBtn.setText("今日签到");
			evendayBtn.setTag(1001);
			break;
		case 3://补签成功
			evendayContent1.setText(btnText);
			evendayContent2.setText(""+count);

			evendayBgLayout
					.setBackground(content.getResources().getDrawable(
							R.drawable.double_eleven_bottom_box2));

			evendayContent3.setVisibility(View.VISIBLE);
			evendayContent3.setText("11月14号开奖,详询环球优选资讯微信号");
			evendayBtn.setText("赢终极大奖");
			evendayBtn.setTag(1);
			evendayBgLayout.setTag(1);
			break;
		case 4:// 已签到
			//当count=7时
			if (count == 7) {
				updateSevendayView(3,count);
				break;
			}
			updateSevendayView(6,count);
			break;
		case 5:// 未补签
		// Status 5 falls through, so it gets exactly the same layout as 6.
		case 6:// 参与组团领取
			evendayContent1.setText(btnText);
				evendayContent2.setText(""+count);

			evendayBgLayout
					.setBackground(content.getResources().getDrawable(
							R.drawable.double_eleven_bottom_box2));

			evendayContent3.setVisibility(View.VISIBLE);
			evendayContent3.setText("连续签到7天，赢终极大奖，14日开奖");
			evendayBgLayout.setTag(1);
			// Tag 1 makes the 继续补签 button open the promotion page, the same page the background
			// opens.
			evendayBtn.setTag(1);
			evendayBtn.setText("继续补签");
			break;
		}
	}

	public void setSignMap(Map<Integer, CheckedIn> signMap) {
		this.signMap = signMap;
	}

}
