/*
 * Menu of three verification entries: each text view has this activity as its click listener, and
 * onClick picks the screen by view id, opening real-name, email or phone verification.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.util.IntentUtil;

/**
 * 类说明：认证信息界面
 */
public class MyAuthenticateActivity extends BaseActivity implements View.OnClickListener{

	//认证信息
	private TextView mAuthenticateIdentityTv;
	//绑定邮箱
	private TextView mAuthenticateMailboxTv;
	//绑定手机
	private TextView mAuthenticatePhoneTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_authenticate , "认证信息");
		findView();
		
	}
	



	/**
	 * Also registers this activity as the click listener of all three entries.
	 */
	private void findView() {
		//认证信息
		mAuthenticateIdentityTv 	= (TextView) findViewById(R.id.myaccount_authenticate_name);
		//绑定邮箱
		mAuthenticateMailboxTv	    =(TextView) findViewById(R.id.myaccount_authenticate_email);
		//绑定手机
		mAuthenticatePhoneTv		=(TextView) findViewById(R.id.myaccount_authenticate_phone);
		mAuthenticateIdentityTv.setOnClickListener(this);
		mAuthenticateMailboxTv.setOnClickListener(this);
		mAuthenticatePhoneTv.setOnClickListener(this);
	}




	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view, which must match the ids bound in findView.
		switch (v.getId()) {
		case R.id.myaccount_authenticate_name://认证信息
			IntentUtil.redirectToNextActivity(this, RealNameAuthActivity.class);
			break;
		case R.id.myaccount_authenticate_email://绑定邮箱
			IntentUtil.redirectToNextActivity(this, MyAccountMailboxAcitivity.class);
			break;
		case R.id.myaccount_authenticate_phone://绑定手机
			IntentUtil.redirectToNextActivity(this, ValidationPhoneActivity.class);
			break;
		// Clicks from views with any other id do nothing.
		default:
			break;
		}
	}

}
