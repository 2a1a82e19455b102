/*
 * Binds the click handlers of a registration-success popup inside an already inflated view. Two of
 * its three controls only close the popup through PopUpBoxUtils, while the third opens the coupon
 * list screen.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyCouponListActivity;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.PopUpBoxUtils;

public class RegisterSucessedView {

	private Button btn1;
	private Button btn2;
	private ImageView close;

	public RegisterSucessedView(final  Context context,final  PopUpBoxUtils popUpBoxUtils,final  View view) {

		close = (ImageView) view.findViewById(R.id.pop_up_close);
		btn1 = (Button) view.findViewById(R.id.pop_up_know);
		btn2 = (Button) view.findViewById(R.id.pop_up_look);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpBoxUtils.close();
			}
		});

		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpBoxUtils.close();
			}
		});

		// Unlike the other two handlers, this one opens the coupon list without calling
		// popUpBoxUtils.close().
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.redirectToNextActivity(context, MyCouponListActivity.class);
			}
		});
	}



}
