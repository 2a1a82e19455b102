/*
 * Shows whether the signed-in customer's real name, mobile phone and email are verified, and sends
 * taps to the matching verification screens. getShowData computes the status labels from the
 * customer record held by CustomerUtil. It runs on every onResume, and again after an "AUTH" event
 * arrives over EventBus and the follow-up service call returns data. The activity registers with
 * the default EventBus in onCreate and unregisters in onDestroy, so events reach it only between
 * those two calls.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.address.CustomerInexInfo;
import com.pelmebex.app.entity.myaccount.store.EventBusEntity;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证
 */
public class AuthMsgActivity extends BaseActivity implements View.OnClickListener {

	protected RelativeLayout tvRealName;
	protected RelativeLayout tvRealMobile;
	protected RelativeLayout tvRealEmail;

	protected TextView btnBack;
	protected TextView tvTopTitle;
	/**
	 * Status labels for real name, mobile and email; only getShowData writes to them.
	 */
	protected TextView tvShimingRz, tvMobileRz, tvEmailRz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_msg);
		initView();
		// Registration comes after initView, so onEvent can only run once the status labels are
		// bound.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		tvRealName = (RelativeLayout) findViewById(R.id.tv_real_name);
		tvRealEmail = (RelativeLayout) findViewById(R.id.tv_real_email);
		tvRealName.setOnClickListener(this);
		tvRealEmail.setOnClickListener(this);
		tvRealMobile = (RelativeLayout) findViewById(R.id.tv_real_mobile);
		tvRealMobile.setOnClickListener(this);
		btnBack = (TextView) findViewById(R.id.btn_back);
		tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		tvTopTitle.setText(getString(R.string.real_msg));
		btnBack.setOnClickListener(this);
		tvShimingRz = (TextView) findViewById(R.id.tv_shiming_rz);
		tvMobileRz = (TextView) findViewById(R.id.tv_mobile_rz);
		tvEmailRz = (TextView) findViewById(R.id.tv_email_rz);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than once in onCreate updates the labels when the user returns
		// from a verification screen opened by onClick.
		getShowData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The real-name row always opens its screen, whatever the current status.
		case R.id.tv_real_name:
			IntentUtil.redirectToNextActivity(AuthMsgActivity.this,
					RealNameAuthActivity.class);
			break;
		case R.id.tv_real_mobile:
			// The phone screen opens only when a customer record exists and the phone is
			// unverified (flag not 1) or the number is empty. With a verified number, or with no
			// record, a tap does nothing.
			if (CustomerUtil.getCustomerInfo() != null
					&& (CustomerUtil.getCustomerInfo().getIsPhoneValided() != 1
							|| StringUtil.isEmpty(CustomerUtil
									.getCustomerInfo().getCellPhone()))) {
				IntentUtil.redirectToNextActivity(AuthMsgActivity.this,
						ValidationPhoneActivity.class);
			}
			break;
		case R.id.tv_real_email:
			// Same rule as the phone row, using the email-confirmed flag and the email address.
			if (CustomerUtil.getCustomerInfo() != null
					&& (CustomerUtil.getCustomerInfo().getIsEmailConfirmed() != 1
							|| StringUtil.isEmpty(CustomerUtil
									.getCustomerInfo().getEmail()))) {
				IntentUtil.redirectToNextActivity(AuthMsgActivity.this,
						MyAccountMailboxAcitivity.class);
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	private void getShowData() {
		// With no cached customer record, the labels keep the text they already had.
		if (CustomerUtil.getCustomerInfo() != null) {
			// Mobile counts as verified only when the flag is exactly 1 and a number is present.
			// For example, flag 1 with an empty number shows the unverified label, which mirrors
			// the check in onClick.
			if (CustomerUtil.getCustomerInfo().getIsPhoneValided() == 1
					&& !StringUtil.isEmpty(CustomerUtil.getCustomerInfo()
							.getCellPhone())) {
				tvMobileRz.setText("已认证");
			} else {
				tvMobileRz.setText("未认证");
			}
			if (CustomerUtil.getCustomerInfo().getIsEmailConfirmed() == 1
					&& !StringUtil.isEmpty(CustomerUtil.getCustomerInfo()
							.getEmail())) {
				tvEmailRz.setText("已认证");
			} else {
				tvEmailRz.setText("未认证");
			}
			// Real-name status depends on this flag alone, with no check on any other field.
			if (CustomerUtil.getCustomerInfo().isIsAuthenticationInfo() == 1) {
				tvShimingRz.setText("已认证");
			} else {
				tvShimingRz.setText("未认证");
			}
		}
	}

	/**
	 * 通过EventBus监听 客户数量信息有修改 更改界面显示
	 * 
	 * @param eventBusEntity
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusEntity eventBusEntity) {
		// Only events whose type is "AUTH" trigger a reload; other types are ignored.
		if (eventBusEntity != null && eventBusEntity.type.equals("AUTH")) {
			new MyAsyncTask<ResultData<CustomerInexInfo>>(AuthMsgActivity.this) {
				@Override
				public ResultData<CustomerInexInfo> callService()
						throws IOException, JsonParseException, BizException,
						ServiceException {
					return new MyAccountService().getCustomerRelatedCount();
				}

				@Override
				public void onLoaded(ResultData<CustomerInexInfo> result)
						throws Exception {
					if (result != null) {
						CustomerInexInfo data = result.getData();
						// The returned data is only null-checked; the labels are redrawn from
						// CustomerUtil, not from this object.
						if (data != null) {
							getShowData();
						} else {
							// With no data, the server message, if any, is shown as a toast and
							// the labels stay unchanged.
							if (result.getMessage() != null) {
								MyToast.show(AuthMsgActivity.this,
										result.getMessage());
							}
						}
					}
				}
			}.executeTask();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the bus stops delivering events to this
		// activity once it is destroyed.
		EventBus.getDefault().unregister(this);
	}
	

}
