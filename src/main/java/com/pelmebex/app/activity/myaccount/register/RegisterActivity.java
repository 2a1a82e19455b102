/*
 * Runs the first step of SMS registration. The user enters a phone number and a four-character
 * image code, requests an SMS code, then submits that code for a server-side check. onResume loads
 * a fresh image code through MyAccountService, and each service call runs in a MyAsyncTask whose
 * onLoaded updates the views. When the check succeeds, the phone number and code go to
 * RegisterPasswordActivity and this screen finishes. The login callback and its parameter bundle
 * from the intent are carried along whenever the screen leaves for login or the password step, so
 * they can still be invoked later.
 */
package com.pelmebex.app.activity.myaccount.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.CheckLoginListener;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.BackgroundUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 短信注册（先获取验证码,再进入设置密码界面）
 * 
 * @ClassName: RegisterActivity
 * 
 */
public class RegisterActivity extends BaseActivity implements OnClickListener {
	private ImageView verImageCode;
	private EditText cellNumEdt;
	private EditText verificationCodeEdt;
	private TextView obtainCodesTv;
	private EditText imageCodeEdt;
	/**
	 * 注册成功后的强制登录回调
	 */
	private CheckLoginListener mCheckLoginListener;
	/**
	 * Parameters handed to the callback together with the customer info; stays null if the caller
	 * sent none.
	 */
	private Bundle mCheckLoginParamsBundle;
	/**
	 * 倒计时方法
	 */
	private CountDownTimerUtil countDownTimerUtil;
	/**
	 * The phone number and image code are captured when the SMS code is requested. They are kept
	 * in fields so the async task sends the values from the moment of the tap, not whatever the
	 * inputs hold later.
	 */
	private String getVerificationCellNum;
	private String imageCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_register, R.string.myaccount_register_title);
		init();
		// The toolbar back button opens LoginActivity and carries the callback extras instead of
		// just closing this screen; onBackPressed does the same for the hardware key.
		showBackButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK", mCheckLoginListener);
				bundle.putBundle("INTENT_ONLOGIN_CALLBACK_PARAMS", mCheckLoginParamsBundle);
				IntentUtil.redirectToNextActivity(RegisterActivity.this, LoginActivity.class,bundle);
				RegisterActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化所有数据
	 */
	private void init() {
		getIntentData();
		findView();
	}

	/**
	 * 获取页面跳转携带过来的参数
	 */
	private void getIntentData() {
		
		// Both extras may be absent, in which case these stay null and are forwarded as null.
		mCheckLoginListener = getIntent().getParcelableExtra("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK");
		mCheckLoginParamsBundle = getIntent().getBundleExtra("INTENT_ONLOGIN_CALLBACK_PARAMS");

	}

	/**
	 * 查找控件，并设置点击事件
	 */
	private void findView() {
		verImageCode = (ImageView) findViewById(R.id.register_verification_img_code);
		cellNumEdt = (EditText) findViewById(R.id.register_cell_num_edt);
		verificationCodeEdt = (EditText) findViewById(R.id.register_verification_code_edt);
		obtainCodesTv = (TextView) findViewById(R.id.register_get_verification_code_tv);
		imageCodeEdt = (EditText) findViewById(R.id.register_verification_img_code_edt);
		((TextView) findViewById(R.id.register_connect_kjt)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		((TextView) findViewById(R.id.register_connect_kjt)).getPaint().setAntiAlias(true);
		findViewById(R.id.image_contrl).setOnClickListener(this);
		findViewById(R.id.register_del_cell_num).setOnClickListener(this);
		obtainCodesTv.setOnClickListener(this);
		findViewById(R.id.register_connect_kjt).setOnClickListener(this);
		findViewById(R.id.register_submit_btn).setOnClickListener(this);
		findViewById(R.id.register_protocol_tv).setOnClickListener(this);
		findViewById(R.id.register_do_not_register).setOnClickListener(this);
		BackgroundUtil.setLoginBackground(findViewById(R.id.register_layout_bg),R.drawable.bg_log);
		verImageCode.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_contrl:// 隐藏软键盘返回见
			hiddenKeyboardBack();
			break;
		case R.id.register_del_cell_num:// 清除手机号
			cellNumEdt.setText("");
			break;
		case R.id.register_verification_img_code:// 获取图片验证码
			setImageCode();
			break;
		case R.id.register_get_verification_code_tv:// 获取短信验证码
			getVerificationCode();
			break;
		case R.id.register_connect_kjt:// 联系客服

			// If no installed app handles this URI, startActivity throws and the catch shows a
			// toast instead of crashing.
			String url = "mqqwpa://im/chat?chat_type=crm&uin=100000000&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				MyToast.show(this, "请安装QQ客户端");
			}

			break;
		case R.id.register_submit_btn:// 提交
			submit();
			break;
		case R.id.register_protocol_tv:// 查看注册协议
			IntentUtil.redirectToNextActivity(this, RegisterAgreementActivity.class);
			break;
		// Unlike the back paths, this opens LoginActivity without calling finish(), so this screen
		// stays on the back stack.
		case R.id.register_do_not_register:
			Bundle bundle=new Bundle();
			bundle.putParcelable("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK", mCheckLoginListener);
			bundle.putBundle("INTENT_ONLOGIN_CALLBACK_PARAMS", mCheckLoginParamsBundle);
			IntentUtil.redirectToNextActivity(this, LoginActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start right after onCreate and again on every return to the foreground, so
		// each visit shows a new image code.
		setImageCode();

	}

	/**
	 * 请求验证码
	 */
	private void setImageCode() {

		new MyAsyncTask<Bitmap>(this) {

			@Override
			public Bitmap callService() throws IOException, JsonParseException, BizException, ServiceException {
				MyAccountService service = new MyAccountService();
				return service.getRetrievImage();
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onLoaded(Bitmap result) throws Exception {
				// The image becomes the ImageView background; tapping the view calls setImageCode
				// again to replace it.
				verImageCode.setBackground(new BitmapDrawable(getResources(), result));
			}

		}.executeTask();

	}

	private void getVerificationCode() {

		hiddenKeyboard();

		// 手机号
		getVerificationCellNum = cellNumEdt.getText().toString().trim();
		// 图片验证码
		imageCode = imageCodeEdt.getText().toString().trim();

		// The && stops at the first failure, and each check shows its own toast; the image code is
		// checked only once the phone number passes, and nothing is sent unless both pass.
		if (validation(getVerificationCellNum) && validationImageCode(imageCode)) {
			// 禁用点击
			obtainCodesTv.setClickable(false);
			// Counts 60000 ms in 1000 ms steps. It is only built here and is started once the
			// server confirms the SMS was sent.
			countDownTimerUtil = new CountDownTimerUtil(60000,1000, new CountDownTimerListener(){

				@Override
				public void onTick(long millisUntilFinished) {
					// Whole seconds left, truncated: 59400 ms gives 59, so the label reads "59s".
					long s = millisUntilFinished / 1000;
					obtainCodesTv.setText(s + "s");
				}

				@Override
				public void onFinish() {
					// Re-enables the button and restores its original label so a new code can be
					// requested.
					obtainCodesTv.setClickable(true);
					text();
				}
			});
			new MyAsyncTask<ResultData<String>>(this) {
				@Override
				public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
					MyAccountService service = new MyAccountService();
					return service.sendRegisterPhoneConfirm(getVerificationCellNum, imageCode);
				}

				@Override
				public void onLoaded(ResultData<String> result) throws Exception {
					if (result.isSuccess()) {
						// 60秒倒计时
						obtainCodesTv.setText("60s");
						countDownTimerUtil.start();
					} else {
						// The button becomes clickable again in both branches; a toast appears
						// only when the server supplied a message.
						if (!TextUtils.isEmpty(result.getMessage())) {
							MyToast.show(RegisterActivity.this, result.getMessage());
							obtainCodesTv.setClickable(true);
						} else {
							obtainCodesTv.setClickable(true);
						}
					}
				}

			}.executeTask();

		}
	}

	/**
	 * 验证验证码
	 * @param imageCode
	 */
	private boolean validationImageCode(String imageCode) {

		// Exactly four characters are required: "" prompts for input, "abc" or "abcde" reports a
		// wrong code, and "a1b2" passes. Whether the content is right is left to the server.
		if (StringUtil.isEmpty(imageCode)) {
			MyToast.show(this, "请输入图片验证码");
		} else if (imageCode.length() != 4) {
			MyToast.show(this, "图片验证码错误");
		} else {
			return true;

		}
		return false;
	}

	/**
	 * 验证短信码
	 * @param verificationCode
	 */
	private boolean validationCode(String verificationCode) {

		// Same four-character rule as the image code, applied to the SMS code before it is
		// submitted.
		if (StringUtil.isEmpty(verificationCode)) {
			MyToast.show(this, "请输入验证码");
		} else if (verificationCode.length() != 4) {
			MyToast.show(this, "验证码有误");
		} else {
			return true;

		}
		return false;
	}

	/**
	 * 校验手机号
	 * 
	 * @param phoneNum
	 */
	private boolean validation(String phoneNum) {

		// Both failures show the same toast. A number passes only if StringUtil.isPhone accepts it
		// and it has at most 11 characters after the callers' trim.
		if (TextUtils.isEmpty(phoneNum)) {
			MyToast.show(this, "请输入正确的手机号");
			return false;
		} else if (!StringUtil.isPhone(phoneNum)
				|| phoneNum.length() > 11) {
			MyToast.show(this, "请输入正确的手机号");
			return false;
		}
		return true;
	}
	
	/**
	 * 隐藏虚拟键盘
	 */
	private void hiddenKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The phone field's token identifies this activity's window for the input method manager.
		imm.hideSoftInputFromWindow(cellNumEdt.getWindowToken(), 0);
	}

	/**
	 * 验证成功,开始提交接口
	 */
	private void submit() {
		hiddenKeyboard();
		
		// Reads the phone field again instead of reusing the number stored when the SMS code was
		// requested.
		final String code = verificationCodeEdt.getText().toString().trim();
		final String phoneNum=cellNumEdt.getText().toString().trim();

		if (validation(phoneNum) && validationCode(code)) {
			// 先显示对话框
			showLoading(R.string.loading_message_tip);
			new MyAsyncTask<ResultData<String>>(this) {

				@Override
				public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
					MyAccountService service = new MyAccountService();
					return service.validationRegisterPhoneConfirm(phoneNum, code);
				}

				@Override
				public void onLoaded(ResultData<String> result) throws Exception {
					closeLoading();
					// On success the phone number and code go to the password step, which sends
					// them with the registration, and this screen finishes.
					if (result.isSuccess()) { // 成功
						Bundle bundle = new Bundle();
						bundle.putString(RegisterPasswordActivity.REGISTER_CONFIRM_PHONE_NUM_KEY, phoneNum);
						bundle.putString(RegisterPasswordActivity.VALIDATEDCODE, code);
						bundle.putParcelable("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK", mCheckLoginListener);
						bundle.putBundle("INTENT_ONLOGIN_CALLBACK_PARAMS", mCheckLoginParamsBundle);
						// 跳转接下来的页面
						IntentUtil.redirectToNextActivity(RegisterActivity.this, RegisterPasswordActivity.class, bundle);
						RegisterActivity.this.finish();
					} 
					// Any server message is toasted whether or not the check succeeded.
					if(!StringUtil.isEmpty(result.getMessage())){//提示
						MyToast.show(RegisterActivity.this, result.getMessage());
					}
					
				}

			}.executeTask();

		}
	}
	
	
	/**
	 * Replaces the default back behaviour: opens LoginActivity with the callback extras, then
	 * finishes.
	 */
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK", mCheckLoginListener);
		bundle.putBundle("INTENT_ONLOGIN_CALLBACK_PARAMS", mCheckLoginParamsBundle);
		IntentUtil.redirectToNextActivity(this, LoginActivity.class, bundle);
		finish();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 隐藏软键盘
	 */
	private void hiddenKeyboardBack(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(cellNumEdt.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(verificationCodeEdt.getWindowToken(), 0);
	}
	
	/**
	 * 获取验证码按钮的文案
	 */
	private void text() {
		// Restores the label that the countdown replaced with seconds.
		obtainCodesTv.setText("获取验证码");
	}
}
