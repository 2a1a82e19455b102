/*
 * Shows the group-buying rules: each string in the static list becomes a white TextView, followed
 * by a 2-pixel-high full-width dotted divider, appended in list order to the explanation layout.
 */
package com.pelmebex.app.activity.product;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * @ClassName: GroupProductExplanationActivity
 * @Description: 团购说明 Activity
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GroupProductExplanationActivity extends BaseActivity {
	private LinearLayout layout;
	/**
	 * Filled once by the static block when the class loads; the order of the add calls is the
	 * display order.
	 */
	private static ArrayList<String> explanationStr = new ArrayList<String>();
	static {
		explanationStr.add("1、本次团购活动为跨境通会员特权，需要注册成为跨境通会员才能参加活动哦；");
		explanationStr.add("2、当用户发起团购后，参团人数累计达到 指定人数，您将会收到一条短信通知，请前往手机端团购页面点击【团购下单】，才能以团购价购买商品；");
		explanationStr.add("3、团购期间，单笔订单不支持参与其他同期满减优惠活动；");
		explanationStr.add("4、活动期间团购支付平台仅限跨境通手机移动端；");
		explanationStr.add("5、若出现以下行为，跨境通网站将有权取消订单：\na-以营利为目的的恶意刷单\nb-违反诚信的其他购买行为");
		explanationStr.add("6、团购成功后将于2-5日内发货，请耐心等待；");
	}
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.putContentView(R.layout.group_product_explanation_layout, "团购");
		layout = (LinearLayout) findViewById(R.id.group_product_explanation_layout);
		// Each entry adds two children, a text and a divider, so the six entries add twelve views
		// after whatever the layout already contains.
		for (String explanation : explanationStr) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setText(explanation);
			layout.addView(tv);
			View bottedLine = new View(this);
			// The height 2 is in raw pixels, not dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,2);
			params.gravity = Gravity.CENTER;
			bottedLine.setBackground(getResources().getDrawable(R.drawable.dotted_white_line));
			bottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			layout.addView(bottedLine,params);
		}
	}

}
