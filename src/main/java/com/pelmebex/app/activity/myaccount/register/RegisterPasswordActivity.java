/*
 * Second registration step: collects a password twice, checks it locally, then calls
 * MyAccountService.register with the phone number and SMS code passed in from RegisterActivity. On
 * success the returned customer info is cached as a remembered login. Then either the forwarded
 * login callback is invoked or MyAccountActivity opens, the push channel id is sent, and the
 * screen finishes. Back navigation returns to RegisterActivity with only the callback extras, so
 * the SMS step starts over with empty fields.
 */
package com.pelmebex.app.activity.myaccount.register;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyAccountActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.register.RegisterInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.CheckLoginListener;
import com.pelmebex.app.push.BaiduPshChannelIdUtils;
import com.pelmebex.app.util.BackgroundUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.LoginRegisterUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 注册界面
 * @ClassName: RegisterPasswordActivity 
 * @Description: 注册界面
 *
 */
public class RegisterPasswordActivity extends BaseActivity implements OnClickListener {

	/**
	 * Intent keys shared with RegisterActivity, which fills them after a successful SMS code
	 * check.
	 */
	public static final String REGISTER_CONFIRM_PHONE_NUM_KEY = "REGISTER_CONFIRM_PHONE_NUM";
	public static final String VALIDATEDCODE = "VALIDATEDCODE";

	private EditText mPasswordEditText;
	private EditText mRePasswordEditText;
	private String mPhoneNum;
	private String validatedCode;
	/**
	* 注册成功后的强制登录回调
	*/
	private CheckLoginListener mCheckLoginListener;
	private Bundle mCheckLoginParamsBundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.register_password_layout, R.string.myaccount_register_title);
		// Like onBackPressed, the toolbar back button returns to the SMS step and carries only the
		// callback extras.
		showBackButton(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK", mCheckLoginListener);
				bundle.putBundle("INTENT_ONLOGIN_CALLBACK_PARAMS", mCheckLoginParamsBundle);
				IntentUtil.redirectToNextActivity(RegisterPasswordActivity.this, RegisterActivity.class,bundle);
				RegisterPasswordActivity.this.finish();
			}
		});
		init();
	}

	private void init() {
		getIntentData();
		findView();
	}

	private void getIntentData() {
		// The register call needs both values, and this screen has no input for them, so they come
		// only from the intent.
		mPhoneNum = getIntent().getStringExtra(REGISTER_CONFIRM_PHONE_NUM_KEY);
		validatedCode = getIntent().getStringExtra(VALIDATEDCODE);
		mCheckLoginListener = getIntent().getParcelableExtra("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK");
		mCheckLoginParamsBundle = getIntent().getBundleExtra("INTENT_ONLOGIN_CALLBACK_PARAMS");
	}

	private void findView() {
		mPasswordEditText = (EditText) findViewById(R.id.register_pws_once_edt);
		mRePasswordEditText = (EditText) findViewById(R.id.register_pws_twice_edt);
		BackgroundUtil.setLoginBackground(findViewById(R.id.register_psw_layout_bg),R.drawable.bg_log);
		findViewById(R.id.image_contrl).setOnClickListener(this);
		findViewById(R.id.register_pws_once_del).setOnClickListener(this);
		findViewById(R.id.register_pws_twice_del).setOnClickListener(this);
		findViewById(R.id.register_pws_submit).setOnClickListener(this);
		findViewById(R.id.register_pws_login).setOnClickListener(this);
		findViewById(R.id.register_pws_protocol_tv).setOnClickListener(this);
	}

	private void submit() {
		hiddenKeyboard();
		// Built once and captured by the task, so the server receives the values as they were when
		// submit was tapped.
		final RegisterInfo registerInfo = getRegisterInfo();
		if (validation(registerInfo)) {
			showLoading(R.string.loading_message_tip);
			new MyAsyncTask<ResultData<CustomerInfo>>(this) {

				@Override
				public ResultData<CustomerInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
					MyAccountService service = new MyAccountService();
					return service.register(registerInfo);
				}

				@Override
				public void onLoaded(ResultData<CustomerInfo> result) throws Exception {
					closeLoading();
					//设置注册优惠券成功标志，在首页提示
					if(result != null && result.getData() != null && result.getData().isGetDefaultCoupon()) {
						MySharedCache.put("ISSHOW_REGISTER_COUPON", true);
					}
					// Success requires code 0 and isSuccess() true. Otherwise any server message
					// is toasted and the user stays on this screen to retry.
					if (result != null && result.getCode() == 0
							&& result.isSuccess()) {
						success(result.getData(), registerInfo.getCustomerID());
					} else if (!StringUtil.isEmpty(result.getMessage())) {
						MyToast.show(RegisterPasswordActivity.this, result.getMessage());
					}
				}

			}.executeTask();

		}
	}

	/**
	 * 注册成功
	 * @param customerInfo
	 * @param account
	 */
	private void success(CustomerInfo customerInfo,String account) {

		// Clears the stored verification state, then caches the customer as remembered and the
		// phone number as the login account, then hands control on.
		LoginRegisterUtil.clearVerification();
		customerInfo.setIsRemember(true);// 注册绑定给cache
		CustomerUtil.cacheCustomerInfo(customerInfo);
		CustomerUtil.cacheLoginAccount(account);
		// With a callback from the screen that required login, that flow resumes with its original
		// parameters; without one, the user lands on MyAccountActivity.
		if(mCheckLoginListener != null) {
			mCheckLoginListener.OnLogined(customerInfo, mCheckLoginParamsBundle);
		} else {
			IntentUtil.redirectToNextActivity(RegisterPasswordActivity.this,MyAccountActivity.class);
		}
		BaiduPshChannelIdUtils.pushChannelIdToService(RegisterPasswordActivity.this);
		finish();
		
	}

	/**
	 * 校验
	 * @return true 成功 false 失败
	 */
	private boolean validation(RegisterInfo registerInfo) {
		// Checks run in order and the first failure shows its toast: length 6 to 20, then
		// StringUtil.isPassword on both entries, then equality. For example, "abc12" fails on
		// length, and mismatched entries are reported only after both pass the earlier checks.
		if (!isLength(registerInfo.getPassword()) ||
				!isLength(registerInfo.getRePassword())) {
			
			MyToast.show(this, "密码长度最少为6位 ");
		} else if (StringUtil.isEmpty(registerInfo.getPassword())
				|| StringUtil.isEmpty(registerInfo.getRePassword())) {
			MyToast.show(this, "请输入至少6位由字母,数字和特殊符号至少任意两种组成的密码");
		} else if (!StringUtil.isPassword(registerInfo.getPassword())
				|| !StringUtil.isPassword(registerInfo.getRePassword())) {
			MyToast.show(this, "注册密码必须由字母,数字和特殊符号至少任意两种组成 ");
		} else if (StringUtil.isEmpty(registerInfo.getRePassword())
				|| !registerInfo.getRePassword().equals(registerInfo.getPassword())) {
			MyToast.show(this, "两次输入的密码不一致");
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hiddenKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mRePasswordEditText.getWindowToken(), 0);
	}
	private RegisterInfo getRegisterInfo() {
		RegisterInfo registerInfo = new RegisterInfo();
		// The customer ID is the phone number that passed the SMS step.
		registerInfo.setCustomerID(mPhoneNum);
		registerInfo.setValidatedCode(validatedCode);
		registerInfo.setPassword(getEditText(mPasswordEditText));
		registerInfo.setRePassword(getEditText(mRePasswordEditText));
		return registerInfo;
	}

	private String getEditText(EditText editText) {
		// Returns the trimmed text, or null when the field is missing; a null password then fails
		// isLength.
		return (editText != null && editText.getText() != null && editText
				.getText().toString() != null) ? editText.getText().toString()
				.trim() : null;
	}
	
	/**
	 * 密码长度判断
	 * @param pwd
	 */
	private boolean isLength(String pwd){
		// Counts characters of the already-trimmed input: 5 fails, 6 and 20 pass, 21 fails, and
		// null or blank fails.
		if (pwd == null || "".equals(pwd.trim())
				|| pwd.length() < 6 || pwd.length() > 20) {
	    	return false;
	    }
		return true;
	}

	/**
	 * Back goes to the SMS step rather than to login, and finishes this screen.
	 */
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK", mCheckLoginListener);
		bundle.putBundle("INTENT_ONLOGIN_CALLBACK_PARAMS", mCheckLoginParamsBundle);
		IntentUtil.redirectToNextActivity(this, RegisterActivity.class, bundle);
		finish();
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.image_contrl:// 隐藏软键盘返回见
			hiddenKeyboardBack();
			break;
		case R.id.register_pws_once_del:// 清除第一次密码
			mPasswordEditText.setText("");
			break;
		case R.id.register_pws_twice_del:// 清除第二次密码
			mRePasswordEditText.setText("");
			break;
		case R.id.register_pws_submit:// 提交
			submit();
			break;
		case R.id.register_pws_protocol_tv:// 查看注册协议
			IntentUtil.redirectToNextActivity(this, RegisterAgreementActivity.class);
			break;
		case R.id.register_pws_login:
			// Opens login without the callback extras and without finishing this screen.
			IntentUtil.redirectToNextActivity(this, LoginActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hiddenKeyboardBack(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(mRePasswordEditText.getWindowToken(), 0);
	}
}
