/*
 * Shows the purchase agreement layout under the base activity's title bar; the screen does nothing
 * beyond that layout.
 */
package com.pelmebex.app.activity.checkout;

import android.os.Bundle;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;

/**
 * 用户购买协议
 */
public class AgreedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.checkout_agreed_layout, "购买协议");
	}
}
