/*
 * Shows a pop-up with two selectable panels that lets a user either register with a phone number,
 * SMS code and password or log in with a name and password, and caches the customer on success.
 * onCreate inflates the layout and then runs initView, initData, setImageCode and initEvent in
 * that order, because the later steps read the view fields that initView fills. The two selector
 * buttons swap which input container is visible through setTitleSelectorUI, and the two action
 * buttons forward to caller-supplied listeners. Registration and login both validate input, show a
 * progress dialog, call MyAccountService on a MyAsyncTask, and on success set flagP and dismiss.
 */
package com.pelmebex.app.framework.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.pelmebex.app.R;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.register.RegisterInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.push.BaiduPshChannelIdUtils;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class Action520Dialog extends Dialog
{
	private Context context;
	/**
	 * Single LayoutParams instance shared by yes and yes1; setTitleSelectorUI changes its margins
	 * and height in place before assigning it to a button.
	 */
	private android.widget.LinearLayout.LayoutParams lp;
	private Button yes1;
	private Button yes;
	private ProgressDialog mLoadingDialog;
	private ImageView close;
	/**
	 * After a successful registration, holds whether the server reported the default coupon as
	 * granted; login leaves it unchanged.
	 */
	public boolean enterBoolen;
	private int mScreenWdith = 0;
	private String titleStr;
	private String getVerificationCellNum;
	/**
	 * Static, so the last values read by getRegisterInfo are shared by every instance of this
	 * dialog.
	 */
	private static String cellPhone;
	private static String code;
	private static String codeIcon;
	private String guaguaCardMoney;
	private String imageCode;
	private EditText edt1;
	private EditText edt2;
	private TextView edt3;
	private EditText edt4;
	private ImageView ima5;
	private EditText edt6;
	private EditText edt7;
	private EditText edt8;
	private Button platformBtn;
	private Button storeBtn;
	private LinearLayout con1;
	private LinearLayout con2;
	private LinearLayout lin_bankground;
	/**
	 * Action button height in pixels, one tenth of the screen width, computed once in initView.
	 */
	private int heights;
	private Spanned messageStr;
	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;
	private TextView titleTv;
	private TextView messageTv;
	private int index;
	private onCloseOnclickListener onCloseOnclickListener;
	private CountDownTimerUtil countDownTimerUtil;
	private View loadingView;

	public int getFlagP() {
		return flagP;
	}

	public void setFlagP(int flagP) {
		this.flagP = flagP;
	}

	public boolean isEnterBoolen() {
		return enterBoolen;
	}

	public void setEnterBoolen(boolean enterBoolen) {
		this.enterBoolen = enterBoolen;
	}

	/**
	 * Set to 1 after a successful registration and to 2 after a successful login; stays 0
	 * otherwise.
	 */
	public int flagP;

	public Action520Dialog(Context context)
	{
		super(context, R.style.GuaguaCardDialog);
		this.context = context;
	}

	public Action520Dialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}

	protected Action520Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public void selectPage(int index)
	{
		this.index = index;
	}

	public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener)
	{
		this.noOnclickListener = onNoOnclickListener;
	}

	public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener)
	{
		this.yesOnclickListener = onYesOnclickListener;
	}

	public void setCloseOnclickListener(onCloseOnclickListener onCloseOnclickListener)
	{
		this.onCloseOnclickListener = onCloseOnclickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_layout5);
		guaguaCardMoney = MySharedCache.get("GUAGUA_CARD_MONEY", "0");
		// Shown while submit1 or login waits for the server and dismissed when the result arrives.
		mLoadingDialog = DialogUtil.getProgressDialog(context, "正在登录，请稍候");
		initView();
		initData();
		setImageCode();
		initEvent();
	}

	/**
	 * Compares id against the two button ids in separate checks, so an id matching neither changes
	 * nothing. Each branch shows one container, hides the other, swaps the selected and stroked
	 * backgrounds, the text colours and the panel background, then reapplies lp with new margins
	 * and the stored height, to yes for the first button and to yes1 for the second.
	 */
	private void setTitleSelectorUI(int id)
	{
		if (id == platformBtn.getId())
		{
			con1.setVisibility(View.VISIBLE);
			con2.setVisibility(View.GONE);
			// setBackground exists only from API 16; older releases need setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16)
			{
				platformBtn.setBackground(
						context.getResources().getDrawable(R.drawable.myaccount_order_titile_left_selected_red_box));
				storeBtn.setBackground(
						context.getResources().getDrawable(R.drawable.myaccount_order_titile_right_gray_stroke_box));
				lin_bankground.setBackground(context.getResources().getDrawable(R.drawable.yibai_tanchuang1));

			} else
			{
				platformBtn.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.myaccount_order_titile_left_selected_red_box));
				storeBtn.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.myaccount_order_titile_right_gray_stroke_box));
				lin_bankground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yibai_tanchuang1));
			}
			lp.setMargins(35, 15, 25, 0);
			lp.height = heights;
			yes.setLayoutParams(lp);
			platformBtn.setTextColor(context.getResources().getColor(R.color.white));
			storeBtn.setTextColor(context.getResources().getColor(R.color.gray_black1));
		}
		if (id == storeBtn.getId())
		{
			con1.setVisibility(View.GONE);
			con2.setVisibility(View.VISIBLE);
			if (Build.VERSION.SDK_INT >= 16)
			{
				storeBtn.setBackground(
						context.getResources().getDrawable(R.drawable.myaccount_order_titile_right_selected_red_box));
				platformBtn.setBackground(
						context.getResources().getDrawable(R.drawable.myaccount_order_titile_left_grayed_stroke_box));
				lin_bankground.setBackground(context.getResources().getDrawable(R.drawable.yibai_tanchuang2));

			} else
			{
				storeBtn.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.myaccount_order_titile_right_selected_red_box));
				platformBtn.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.myaccount_order_titile_left_grayed_stroke_box));
				lin_bankground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yibai_tanchuang2));
			}
			storeBtn.setTextColor(context.getResources().getColor(R.color.white));
			platformBtn.setTextColor(context.getResources().getColor(R.color.gray_black1));
			lp.setMargins(37, 28, 25, 0);
			lp.height = heights;
			yes1.setLayoutParams(lp);
		}
	}

	/**
	 * Each of yes, yes1, close, edt3 and ima5 is wired only when it is found in the layout. The
	 * yes and yes1 handlers call their listeners without a null check, so setYesOnclickListener
	 * and setNoOnclickListener must be called before those buttons are tapped.
	 */
	private void initEvent()
	{
		platformBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setTitleSelectorUI(R.id.myaccount_voucher_platform_button);
			}
		});

		storeBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				setTitleSelectorUI(R.id.myaccount_voucher_shop_button);
			}
		});
		if (yes != null)
		{
			yes.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					yesOnclickListener.onYesClick();
				}
			});
		}
		if (yes1 != null)
		{
			yes1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					noOnclickListener.onNoClick();
				}
			});
		}

		if (close != null)
		{
			close.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Dismisses, then empties the inputs and returns to the first panel, so a
					// later show starts from a clean form.
					dismiss();
					clear();
					StatService.onEvent(context, "618CancleUserGetCoupon", "eventLabel", 1);
				}
			});
		}
		if (edt3 != null)
		{
			edt3.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					getVerificationCode();
				}
			});
		}
		if (ima5 != null)
		{
			ima5.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					setImageCode();
				}
			});
		}
	}

	/**
	 * Loads the image captcha in the background and shows it in ima5; runs once from onCreate and
	 * again on each tap of the image.
	 */
	private void setImageCode()
	{
		new MyAsyncTask<Bitmap>(context)
		{

			@Override
			public Bitmap callService() throws IOException, JsonParseException, BizException, ServiceException
			{
				return new MyAccountService().getRetrievImage();
			}

			public void onLoaded(Bitmap result) throws Exception
			{
				ima5.setImageBitmap(result);
			}
		}.executeTask();
	}

	/**
	 * Reads titleStr and messageStr only here, so setTitle and setMessage take effect only if they
	 * are called before the dialog is first created.
	 */
	private void initData()
	{
		if (titleStr != null)
		{
			titleTv.setText(titleStr);
		}
		if (messageStr != null)
		{
			messageTv.setText(messageStr);
		}

	}

	private void initView()
	{
		loadingView = (View) findViewById(R.id.loadingss);
		loadingView.setVisibility(View.GONE);
		// The initial height of 108 is replaced below by heights.
		lp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 108);
		lp.setMargins(37, 15, 25, 0);
		close = (ImageView) findViewById(R.id.pop_up_close);
		titleTv = (TextView) findViewById(R.id.pop_up_coupon);
		messageTv = (TextView) findViewById(R.id.pop_up_des);
		edt1 = (EditText) findViewById(R.id.pop_up_edt1);
		edt2 = (EditText) findViewById(R.id.pop_up_edt2);
		edt3 = (TextView) findViewById(R.id.pop_up_edt3);
		edt4 = (EditText) findViewById(R.id.pop_up_edt4);
		ima5 = (ImageView) findViewById(R.id.pop_up_edt5);
		edt6 = (EditText) findViewById(R.id.pop_up_edt6);
		edt7 = (EditText) findViewById(R.id.pop_up_edt7);
		edt8 = (EditText) findViewById(R.id.pop_up_edt8);
		platformBtn = (Button) findViewById(R.id.myaccount_voucher_platform_button);
		storeBtn = (Button) findViewById(R.id.myaccount_voucher_shop_button);
		con1 = (LinearLayout) findViewById(R.id.control_lin1);
		con2 = (LinearLayout) findViewById(R.id.control_lin2);
		yes1 = (Button) findViewById(R.id.pop_up_visitors1);
		yes = (Button) findViewById(R.id.pop_up_visitors);
		lin_bankground = (LinearLayout) findViewById(R.id.lin_bankground);
		findViewById(R.id.con2);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		mScreenWdith = wm.getDefaultDisplay().getWidth();
		// Writes the height into the current params of yes as well, although yes is then given lp.
		android.view.ViewGroup.LayoutParams layoutParams = (android.view.ViewGroup.LayoutParams) yes
				.getLayoutParams();
		// Example: a display 1080 px wide gives buttons 108 px high.
		heights = mScreenWdith / 10;
		layoutParams.height = heights;
		lp.height = heights;
		yes.setLayoutParams(lp);

	}

	public void clear()
	{
		// Empties every input, including the send-code label in edt3, and then shows the first
		// panel again.
		edt1.setText("");
		edt2.setText("");
		edt3.setText("");
		edt4.setText("");
		edt6.setText("");
		edt7.setText("");
		edt8.setText("");
		setTitleSelectorUI(R.id.myaccount_voucher_platform_button);
	}

	public void setTitle(String title)
	{
		titleStr = title;

	}

	public void setMessage(Spanned message)
	{
		messageStr = message;
	}

	/**
	 * 获取输入的值
	 * 
	 * @return
	 */
	private RegisterInfo getRegisterInfo()
	{
		// Password and repeat password both come from edt6, so the two always match; the static
		// fields are refreshed as a side effect.
		RegisterInfo registerInfo = new RegisterInfo();
		cellPhone = edt1.getText().toString().trim();
		code = edt2.getText().toString().trim();
		codeIcon = edt6.getText().toString().trim();
		registerInfo.setCustomerID(cellPhone);
		registerInfo.setValidatedCode(code);
		registerInfo.setPassword(getEditText(edt6));
		registerInfo.setRePassword(getEditText(edt6));
		return registerInfo;
	}

	private String getEditText(EditText editText)
	{
		// Returns the trimmed text, or null when the field or its text is missing.
		if (editText != null && editText.getText() != null && editText.getText().toString() != null)
		{
			return editText.getText().toString().trim();
		}
		return null;
	}

	/**
	 * 点击注册调用接口
	 */
	public void submit1()
	{
		hiddenKeyboard(); // 隐藏软键盘
		final RegisterInfo registerInfo = getRegisterInfo();
		// Nothing is sent when validation fails; the failing check has already shown its own
		// toast.
		if (validation(registerInfo, edt1.getText().toString().trim(), edt2.getText().toString().trim()))
		{
			mLoadingDialog.show();
			new MyAsyncTask<ResultData<CustomerInfo>>(context)
			{
				@Override
				public ResultData<CustomerInfo> callService() throws IOException, JsonParseException, BizException, ServiceException
				{
					return new MyAccountService().register1(registerInfo);
				}

				@Override
				public void onLoaded(ResultData<CustomerInfo> result) throws Exception
				{
					mLoadingDialog.dismiss();
					// Success requires a non-null result with code 0 and the success flag set.
					if (result != null && result.getCode() == 0 && result.isSuccess())
					{
						// When the default coupon was granted, the cached ISSHOW_REGISTER_COUPON
						// flag is set to false.
						if (result.getData().isGetDefaultCoupon())
						{
							MySharedCache.put("ISSHOW_REGISTER_COUPON", false);
						}
						// flagP is set before dismiss, so code reacting to the dismissal sees 1.
						setFlagP(1);
						success(result.getData(), registerInfo.getCustomerID());
						enterBoolen = result.getData().isGetDefaultCoupon();
						dismiss();
						StatService.onEvent(context, "618NewUserGetCoupon", "eventLabel", 1);

					} else
					{
						if (!StringUtil.isEmpty(result.getMessage()))
						{
							MyToast.show(context, result.getMessage());
						}
					}
				}
			}.executeTask();
		}
	}

	// 老用户登入
	public void login()
	{
		hiddenKeyboard(); // 隐藏软键盘
		// Hides the keyboard a second time, this time using edt8's window token.
		InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
		// 隐藏软键盘
		manager.hideSoftInputFromWindow(edt8.getWindowToken(), 0);
		if (validation(edt7.getText().toString(), edt8.getText().toString()))
		{
			mLoadingDialog.show();
			new MyAsyncTask<ResultData<CustomerInfo>>(context)
			{

				@Override
				public ResultData<CustomerInfo> callService() throws IOException, JsonParseException, BizException, ServiceException
				{
					return new MyAccountService().login(edt7.getText().toString(), edt8.getText().toString());
				}

				@Override
				public void onLoaded(ResultData<CustomerInfo> result) throws Exception
				{
					mLoadingDialog.dismiss();
					if (result != null && result.getCode() == 0 && result.isSuccess())
					{
						// flagP is set before dismiss, so code reacting to the dismissal sees 2.
						setFlagP(2);
						success(result.getData(), edt7.getText().toString());
						StatService.onEvent(context, "618OldUserGetCoupon", "eventLabel", 1);
					} else
					{
						if (!StringUtil.isEmpty(result.getMessage()))
						{
							MyToast.show(context, result.getMessage());
						}
					}
					// dismiss also runs on failure, after any error toast, so a failed login
					// closes the dialog too.
					dismiss();

				}
			}.executeTask();

		}
	}

	/**
	 * Marks the account as remembered, caches it and the login name, then sends the push channel
	 * id to the service.
	 */
	private void success(CustomerInfo customerInfo, String userName)
	{
		customerInfo.setIsRemember(true);
		CustomerUtil.cacheCustomerInfo(customerInfo);
		CustomerUtil.cacheLoginAccount(userName);
		BaiduPshChannelIdUtils.pushChannelIdToService(context);
	}

	/**
	 * 获取短信发送验证码
	 */
	private void getVerificationCode()
	{
		hiddenKeyboard(); // 隐藏软键盘
		// Both values are kept in fields because the request below reads them when it runs.
		imageCode = edt4.getText().toString().trim();
		getVerificationCellNum = edt1.getText().toString().trim();
		if (validationYan(getVerificationCellNum, imageCode))
		{
			loadingView.setVisibility(View.VISIBLE);
			// Blocks repeat taps while the request is in flight; tapping is allowed again on
			// failure or when the countdown ends.
			edt3.setClickable(false);
			// Counts down 60 s in one-second ticks; it starts only after the server confirms the
			// SMS was sent.
			countDownTimerUtil = new CountDownTimerUtil(60 * 1000L, 1000L, new CountDownTimerListener()
			{

				@Override
				public void onTick(long millisUntilFinished)
				{
					// Example: 42300 ms left gives 42, shown as 42s.
					long totalSeconds = millisUntilFinished / 1000;

					edt3.setText(totalSeconds + "s");

					long secondsLeft = totalSeconds % 60;

				}

				@Override
				public void onFinish()
				{
					edt3.setClickable(true);
					edt3.setEnabled(true);
					edt3.setTextColor(context.getResources().getColor(R.color.white));
					edt3.setText("发送验证码");
				}
			});
			new MyAsyncTask<ResultData<String>>(context)
			{

				@Override
				public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException
				{
					return new MyAccountService().sendRegisterPhoneConfirm(getVerificationCellNum, imageCode);
				}

				@Override
				public void onLoaded(ResultData<String> result) throws Exception
				{
					edt3.setTextColor(context.getResources().getColor(R.color.white));
					// On failure edt3 becomes tappable again right away, with a toast only if the
					// server sent a message.
					if (result.isSuccess())
					{
						MyToast.show(context, "发送成功");
						edt3.setText("60s");
						countDownTimerUtil.start();

					} else
					{
						if (!TextUtils.isEmpty(result.getMessage()))
						{
							MyToast.show(context, result.getMessage());
							edt3.setClickable(true);
						} else
						{
							edt3.setClickable(true);
						}

					}
					// Hides the loading view whether or not the send succeeded.
					loadingView.setVisibility(View.GONE);
				}
			}.executeTask();
		}
	}

	/**
	 * 判断密码字数
	 * 
	 * @param str
	 * @return
	 */
	private boolean isLength(String str)
	{
		// Length is checked on the untrimmed string, so " ab12  " with 7 characters passes, while
		// a string made only of spaces fails the blank check at any length.
		if (str != null && !"".equals(str.trim()) && str.length() >= 6 && str.length() <= 20)
		{
			return true;
		}
		return false;
	}

	/**
	 * 验证填写信息
	 * 
	 * @param userName
	 * @param passcode
	 * @return
	 */
	private boolean validationYan(String userName, String passcode)
	{
		// Phone and image code are checked independently, so both toasts can appear at once. The
		// phone must pass StringUtil.isPhone and be at most 11 characters; the image code must be
		// exactly 4 characters, so "ab3" fails.
		boolean result = true;
		if (TextUtils.isEmpty(userName))
		{
			MyToast.show(context, "请输入手机号码");
			result = false;
		} else if (!StringUtil.isPhone(userName) || userName.length() > 11)
		{
			MyToast.show(context, "请输入正确的手机号码");
			result = false;
		}
		if (StringUtil.isEmpty(passcode))
		{
			MyToast.show(context, "请输入图片验证码");
			result = false;
		} else if (passcode.length() != 4)
		{
			MyToast.show(context, "图片验证码错误");
			result = false;
		}
		return result;
	}

	/**
	 * 验证填写信息
	 * 
	 * @param registerInfo
	 * @param userName
	 * @param passcode
	 * @return
	 */
	private boolean validation(RegisterInfo registerInfo, String userName, String passcode)
	{
		// The checks stop at the first failure, in the order phone, SMS code, empty password and
		// password format, and only that check's toast appears.
		boolean result = true;
		if (StringUtil.isEmpty(userName))
		{
			MyToast.show(context, "手机号不能为空");
			result = false;
		} else if (!StringUtil.isPhone(userName) || userName.length() > 11)
		{
			MyToast.show(context, "请输入正确的手机号");
			result = false;
		} else if (StringUtil.isEmpty(passcode))
		{
			MyToast.show(context, "请输入短信验证码");
			result = false;
		} else if (TextUtils.isEmpty(registerInfo.getPassword()))
		{
			MyToast.show(context, "密码不能为空");
			result = false;
		} else if (!StringUtil.isPassword(registerInfo.getPassword()) || !StringUtil.isPassword(registerInfo.getRePassword()))
		{
			MyToast.show(context, "注册密码必须由字母,数字和特殊符号至少任意两种组成 ");
			result = false;
		}
		return result;
	}

	/**
	 * 验证填写信息
	 * 
	 * @param userName
	 * @param password
	 * @return
	 */
	private boolean validation(String userName, String password)
	{
		// Only the first failing check shows a toast; the password must be 6 to 20 characters by
		// isLength, so a 5-character password fails.
		boolean result = true;

		if (StringUtil.isEmpty(userName))
		{
			MyToast.show(context, "用户名不能为空");
			result = false;
		} else if (StringUtil.isEmpty(password))
		{
			MyToast.show(context, "密码不能为空");
			result = false;
		} else if (!isLength(password))
		{
			MyToast.show(context, "密码长度不能少于6位");
			result = false;
		}
		return result;
	}

	private void hiddenKeyboard()
	{
		// Uses edt1's window token to hide the soft keyboard.
		InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
		// 隐藏软键盘
		manager.hideSoftInputFromWindow(edt1.getWindowToken(), 0);
	}

	/**
	 * Invoked when yes1 is tapped.
	 */
	public interface onNoOnclickListener
	{
		public void onNoClick();
	}

	/**
	 * Invoked when yes is tapped.
	 */
	public interface onYesOnclickListener
	{
		public void onYesClick();
	}

	public interface onCloseOnclickListener
	{
		public void onCloseClick();
	}
}
