/*
 * Signs the user in either with account and password or with QQ or Weibo authorization, which ends
 * in a joint login against the server. A caller can pass a CheckLoginListener and a parameter
 * bundle, and getCallbackBundle carries both through a detour to registration or account binding.
 * On success the logged-in customer goes to that listener, or the account page opens when no
 * listener was given. Weibo authorization arrives as a Bundle on the default EventBus, so the
 * activity registers in onCreate and unregisters in onDestroy. Every successful path goes through
 * success, which caches the customer and account before finishing.
 */
package com.pelmebex.app.activity.myaccount.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyAccountActivity;
import com.pelmebex.app.activity.myaccount.register.RegisterActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.CheckLoginListener;
import com.pelmebex.app.push.BaiduPshChannelIdUtils;
import com.pelmebex.app.util.BackgroundUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.SinaLoginUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.TencentUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 登录（帐号密码登录，QQ、微博第三方登录）
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	private EditText mAccountEditText;
	private EditText mPasswordEditText;
	/**
	 * 登录成功后的回调
	 */
	private CheckLoginListener mCheckLoginListener;
	/**
	 * Parameters for the pending action, handed back unchanged to the listener.
	 */
	private Bundle mCheckLoginParamsBundle;
	/**
	 * Recreated each time the QQ button is pressed.
	 */
	private Tencent mTencent;

	/**
	 * Receives the QQ result; only a JSONObject response is used, and its openid and access_token
	 * become the id and code for jointLogin, while other response types are ignored.
	 */
	private IUiListener mQQLoginListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			if (response instanceof JSONObject) {
				JSONObject json = (JSONObject) response;
				jointLogin(json.optString("openid"), json.optString("access_token"));
			}
		}

		@Override
		public void onError(UiError e) {
			MyToast.show(LoginActivity.this, "QQ登录失败");
		}

		@Override
		public void onCancel() {
			MyToast.show(LoginActivity.this, "QQ登录取消");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_login, "登录");
		// Both extras may be absent; in that case success opens the account page.
		mCheckLoginListener = getIntent().getParcelableExtra("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK");
		mCheckLoginParamsBundle = getIntent().getBundleExtra("INTENT_ONLOGIN_CALLBACK_PARAMS");
		findView();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void findView() {
		mAccountEditText = (EditText) findViewById(R.id.login_account_edt);
		mPasswordEditText = (EditText) findViewById(R.id.login_password_edt);
		String account = CustomerUtil.getLoginAccount();
		// Pre-fills the last cached login account.
		if (!StringUtil.isEmpty(account)) {
			mAccountEditText.setText(account);
		}
		BackgroundUtil.setLoginBackground(findViewById(R.id.login_layout_bg), R.drawable.bg_log);
		findViewById(R.id.login_account_del).setOnClickListener(this);
		findViewById(R.id.login_password_del).setOnClickListener(this);
		findViewById(R.id.login_submit_btn).setOnClickListener(this);
		findViewById(R.id.login_register_tv).setOnClickListener(this);
		findViewById(R.id.login_qq_btn).setOnClickListener(this);
		findViewById(R.id.login_weibo_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_account_del:
			mAccountEditText.setText("");
			break;
		case R.id.login_password_del:
			mPasswordEditText.setText("");
			break;
		case R.id.login_submit_btn:
			login();
			break;
		case R.id.login_register_tv:
			// The callback extras go along so the pending listener and parameters travel with the
			// user to registration, and this screen closes.
			IntentUtil.redirectToNextActivity(this, RegisterActivity.class, getCallbackBundle());
			finish();
			break;
		case R.id.login_qq_btn:
			mTencent = TencentUtil.initTencentAPI(this);
			mTencent.login(this, "all", mQQLoginListener);
			break;
		case R.id.login_weibo_btn:
			new SinaLoginUtil(this).login();
			break;
		default:
			break;
		}
	}

	private Bundle getCallbackBundle() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK", mCheckLoginListener);
		bundle.putBundle("INTENT_ONLOGIN_CALLBACK_PARAMS", mCheckLoginParamsBundle);
		return bundle;
	}

	private void login() {
		// The keyboard is hidden first, even when validation then fails.
		hiddenKeyboard();
		// Both fields are trimmed, so a password made only of spaces counts as empty.
		final String account = mAccountEditText.getText().toString().trim();
		final String password = mPasswordEditText.getText().toString().trim();
		if (StringUtil.isEmpty(account)) {
			MyToast.show(this, "手机号/用户名不能为空");
			return;
		}
		if (StringUtil.isEmpty(password)) {
			MyToast.show(this, "登录密码不能为空");
			return;
		}
		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<CustomerInfo>>(this) {

			@Override
			public ResultData<CustomerInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new MyAccountService().login(account, password);
			}

			@Override
			public void onLoaded(ResultData<CustomerInfo> result) throws Exception {
				closeLoading();
				// Success needs code 0, isSuccess and a non-null customer; any other result shows
				// the server message if there is one, and otherwise nothing.
				if (result != null && result.getCode() == 0 && result.isSuccess() && result.getData() != null) {
					// The typed account, not a server value, is what gets cached as the login
					// account.
					success(result.getData(), account);
				} else if (result != null && !StringUtil.isEmpty(result.getMessage())) {
					MyToast.show(LoginActivity.this, result.getMessage());
				}
			}

		}.executeTask();
	}

	/**
	 * 第三方登录：未绑定帐号的进入帐号绑定
	 */
	private void jointLogin(final String id, final String code) {
		showLoading(R.string.loading_message_tip);
		new MyAsyncTask<ResultData<CustomerInfo>>(this) {

			@Override
			public ResultData<CustomerInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new MyAccountService().jointLogin(id, code);
			}

			@Override
			public void onLoaded(ResultData<CustomerInfo> result) throws Exception {
				closeLoading();
				if (result != null && result.isSuccess() && result.getData() != null) {
					CustomerInfo customerInfo = result.getData();
					// An empty customer ID sends the user to AccountBindActivity with the callback
					// extras, and this screen closes.
					if (StringUtil.isEmpty(customerInfo.getCustomerID())) {
						IntentUtil.redirectToNextActivity(LoginActivity.this, AccountBindActivity.class, getCallbackBundle());
						finish();
					} else {
						// For third-party logins the customer ID is cached as the login account.
						success(customerInfo, customerInfo.getCustomerID());
					}
				} else if (result != null && !StringUtil.isEmpty(result.getMessage())) {
					MyToast.show(LoginActivity.this, result.getMessage());
				}
			}

		}.executeTask();
	}

	/**
	 * 微博授权成功（WBAuthListener）
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWeiboAuth(Bundle values) {
		// Every Bundle posted on the default EventBus while this activity is registered lands here
		// and is read as uid and access_token.
		jointLogin(values.getString("uid"), values.getString("access_token"));
	}

	/**
	 * 登录成功：保存用户信息，交给等待登录的回调
	 */
	private void success(CustomerInfo customerInfo, String account) {
		// The remember flag is set before caching, so the customer is stored as remembered.
		customerInfo.setIsRemember(true);
		CustomerUtil.cacheCustomerInfo(customerInfo);
		CustomerUtil.cacheLoginAccount(account);
		if (mCheckLoginListener != null) {
			// The listener runs instead of opening the account page; in both cases the push
			// channel is sent and the screen finishes.
			mCheckLoginListener.OnLogined(customerInfo, mCheckLoginParamsBundle);
		} else {
			IntentUtil.redirectToNextActivity(this, MyAccountActivity.class);
		}
		BaiduPshChannelIdUtils.pushChannelIdToService(this);
		finish();
	}

	private void hiddenKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Any view's window token works here; the password field is simply a view that is always
		// present.
		imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each result is offered to both the QQ and the Weibo handler, whatever the request code.
		Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
		SinaLoginUtil.backResult(this, requestCode, resultCode, data);
	}
}
