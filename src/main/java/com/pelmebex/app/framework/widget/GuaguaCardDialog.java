/*
 * Shows one of five registration and coupon pages in a single dialog, chosen by the number passed
 * to selectPage before the dialog is shown. onCreate inflates that page's layout, looks up only
 * the views that page has, and wires clicks through null checks. Page 2 checks the phone number,
 * SMS code and image code, then opens a new page-3 instance. Page 3 registers, using the phone and
 * code that page 2 stored in static fields, then opens either a success box or a page-4 instance.
 * Each follow-up instance is rebuilt from the string form of the current message.
 */
package com.pelmebex.app.framework.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyCouponListActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.register.RegisterInfo;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.PopUpBoxUtils;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class GuaguaCardDialog extends Dialog{
	
	private Context context;
	private EditText edt1,edt2;
	private String noStr, yesStr;
	private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
	private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
	private onCloseOnclickListener onCloseOnclickListener;//关闭按钮被点击了的监听器
	private Spanned messageStr;
	private TextView messageTv;
	private String titleStr;
	private TextView titleTv;
	private ImageView  close;
	private Button yes,no;
	private TextView edt3;
	private TextView edt4;
	private ImageView ima5;
	private String imageCode;
	private CountDownTimerUtil countDownTimerUtil;
	private String getVerificationCellNum;
	private Handler handler;
	private ProgressDialog mLoadingDialog;
	private String guaguaCardMoney;
	/**
	 * These are static so that the values page 2's submit stores can still be read by the separate
	 * page-3 instance that getRegisterInfo runs in.
	 */
	private static String cellPhone;
	private static String code;
	private static String codeIcon;
    /**
     * Read once in onCreate to choose the layout and views, and read again at click time by the no
     * and close buttons; page 5 inflates dialog_layout6.
     */
    private int index;
	
	/**
	 * Only this constructor stores a handler, and follow-up dialogs are built with it; the other
	 * constructors leave it null.
	 */
	public GuaguaCardDialog(Context context,Handler handler) {
        super(context, R.style.GuaguaCardDialog); 
        this.context = context;
        this.handler = handler;
    }
	
	public GuaguaCardDialog(Context context, int theme) {
        super(context, theme); 
        this.context = context;
    }

    protected GuaguaCardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener); 
        this.context = context;
    }
    
    /**
     * Must be called before show, because onCreate reads the index to choose the layout.
     */
    public void selectPage(int index){
    	this.index = index;
    }
    
    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null label keeps the earlier label, or the layout's own text if none was set.
        if (str != null) {
        	noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }
    
    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
        	yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }
    
    
	public void setCloseOnclickListener(onCloseOnclickListener onCloseOnclickListener) {
		this.onCloseOnclickListener = onCloseOnclickListener;
	}
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A touch outside the dialog does not close it, so pages are left only through their
		// buttons.
		setCanceledOnTouchOutside(false);
		switch(this.index){
		case 1:
			setContentView(R.layout.dialog_layout1);
			break;
		case 2:
			setContentView(R.layout.dialog_layout2);
			setImageCode();  //设置图片验证码
			break;
		case 3:
			setContentView(R.layout.dialog_layout3);
			break;
		case 4:
			setContentView(R.layout.dialog_layout4);
			break;
		case 5:
			setContentView(R.layout.dialog_layout6);
			break;
		}
		// The message is turned into a string here so that later pages can rebuild it with
		// Html.fromHtml; if no message was set, Java string concatenation gives the text "null".
		guaguaCardMoney = messageStr+"";
		// initView must run first, because initData and initEvent use the views it finds.
		initView();
		initData();
		initEvent();
	}
	
	/**
	 * 设置监听
	 */
    private void initEvent() {
    	// The yes button is only found on pages 1 and 5, so on other pages this listener is never
    	// set.
    	if (null != yes) {
    		yes.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (null != yesOnclickListener) {
						yesOnclickListener.onYesClick();
					}
					
				}
			});
		}
    	if (null != no) {
    		no.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Pages 1, 4 and 5 pass the click to the caller's listener, page 2 checks the
					// SMS code, and page 3 registers.
					switch(GuaguaCardDialog.this.index){
					case 1:
					case 4:
						if (null != noOnclickListener) {
	    					noOnclickListener.onNoClick();
	    				}
						break;
					case 2:
						submit();      //验证手机验证码
						break;
					case 3:
						register();    //注册
						break;
					case 5:
						if (null != noOnclickListener) {
	    					noOnclickListener.onNoClick();
	    				}
						break;
					}
				}
			});
		}
    	if( null != close ){
    		close.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A caller's close listener takes precedence; without one, pages 2 and 3 send
					// an empty message with what 3 to the handler and dismiss, and other pages do
					// nothing.
					if(null != onCloseOnclickListener){
						onCloseOnclickListener.onCloseClick();
					}else if(index == 2 || index == 3){
						handler.sendEmptyMessage(3);
						dismiss();
					}
				}
			});
    	}
    	// edt3 exists only on page 2, where it acts as the send-SMS-code button.
    	if(null != edt3){
    		edt3.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getVerificationCode();//获取手机验证码
				}
			});
    	}
    	if( null != ima5 ){
    		ima5.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setImageCode(); //设置图片验证码
				}
			});
    	}
    }
    
    /**
	 * 设置图片验证码
	 */
	private void setImageCode(){
		// Loads the image code in the background and puts it into ima5 when done; it runs on page
		// 2's onCreate and again each time the image is tapped, which gives a new image.
		new MyAsyncTask<Bitmap>(context) {
			@Override
			public Bitmap callService() throws IOException,JsonParseException, BizException, ServiceException {
				return new MyAccountService().getRetrievImage();
			}

			@Override
			public void onLoaded(Bitmap result) throws Exception {
				ima5.setImageBitmap(result);
			}

		}.executeTask();
	}

	/**
     * 初始化布局数据
     */
	private void initData() {
		// Any value left null keeps the text the layout defines.
		if (null != titleStr){
			titleTv.setText(titleStr);
		}
		if (null != messageStr){
			messageTv.setText(messageStr);
		}
    	if (null != yesStr){
    		yes.setText(yesStr);
        }
        if (null != noStr){
        	no.setText(noStr);
        }
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		close = (ImageView)findViewById(R.id.pop_up_close);
		titleTv = (TextView) findViewById(R.id.pop_up_coupon);
        messageTv = (TextView) findViewById(R.id.pop_up_des);
        // Views a page lacks stay null, which is what the null checks in initEvent rely on.
        switch(this.index){
		case 1:
			 yes = (Button) findViewById(R.id.pop_up_login);
			 no = (Button) findViewById(R.id.pop_up_visitors);
			 break;
		case 2:
			edt1 = (EditText) findViewById(R.id.pop_up_edt1);
			edt2 = (EditText) findViewById(R.id.pop_up_edt2);
			edt3 = (TextView) findViewById(R.id.pop_up_edt3);
			edt4 = (EditText) findViewById(R.id.pop_up_edt4);
			ima5 = (ImageView)findViewById(R.id.pop_up_edt5);
			no = (Button) findViewById(R.id.pop_up_visitors);
			break;
		case 3:
			edt1 = (EditText) findViewById(R.id.pop_up_edt1);
			edt2 = (EditText) findViewById(R.id.pop_up_edt2);
			no = (Button) findViewById(R.id.pop_up_visitors);
			// Created only for page 3, the only page that shows a loading dialog.
			mLoadingDialog = DialogUtil.getProgressDialog(context,	"正在注册，请稍候");
			break;
		case 4:
			 no = (Button) findViewById(R.id.pop_up_visitors);
			 break;
		case 5:
			 yes = (Button) findViewById(R.id.pop_up_login);
			 no = (Button) findViewById(R.id.pop_up_visitors);
			 break;
		}
	}
    
    public void setTitle(String title){
		this.titleStr = title;
	}
    
    public void setMessage(Spanned message){
    	this.messageStr = message;
    }
    /**
     * 注册
     */
	private void register() {
		hiddenKeyboard();
		final RegisterInfo registerInfo = getRegisterInfo();
		boolean valiPsw =validationPsw(registerInfo);
		if (valiPsw) {
			// The loading dialog is shown only after local password checks pass and is dismissed
			// as soon as the result arrives.
			mLoadingDialog.show();
			new MyAsyncTask<ResultData<CustomerInfo>>(context) {
				@Override
				public ResultData<CustomerInfo> callService() throws IOException,JsonParseException, BizException,ServiceException {
					return new MyAccountService().register(registerInfo);
				}

				@Override
				public void onLoaded(ResultData<CustomerInfo> result) throws Exception {
					mLoadingDialog.dismiss();
					// Success needs a non-null result, code 0 and isSuccess; if the data's
					// isGetDefaultCoupon is true, the register-success box opens, otherwise a
					// page-4 dialog with the saved message whose button opens the coupon list.
					if(null != result && result.getCode() == 0 && result.isSuccess()){
						if(result.getData().isGetDefaultCoupon()){
							dismiss();
							PopUpBoxUtils popUpBoxUtils = new PopUpBoxUtils(context);
							popUpBoxUtils.openRegisterSuccessBox();
						}else{
							dismiss();
							GuaguaCardDialog dialog = new GuaguaCardDialog(context,handler);
							dialog.setTitle("彩蛋来啦！");
							dialog.setMessage(Html.fromHtml(guaguaCardMoney));
							dialog.selectPage(4);
							dialog.setNoOnclickListener("查看优惠券", new onNoOnclickListener() {
								
								@Override
								public void onNoClick() {
									IntentUtil.redirectToNextActivity(context,  MyCouponListActivity.class);
								}
							});
							dialog.show();
						}
					} else if (null != result && !StringUtil.isEmpty(result.getMessage())) {
						MyToast.show(context, result.getMessage());
					}
				}
			}.executeTask();
		}
	}

	private RegisterInfo getRegisterInfo() {
		RegisterInfo registerInfo = new RegisterInfo();
		// Phone and code come from the static fields that page 2's submit filled.
		registerInfo.setCustomerID(cellPhone);
		registerInfo.setValidatedCode(code);
		registerInfo.setPassword(getEditText(edt1));
		registerInfo.setRePassword(getEditText(edt2));
		return registerInfo;
	}
	
	/**
	 * Returns the trimmed text, or null when no field is given.
	 */
	private String getEditText(EditText editText) {
		if (null != editText && null != editText.getText()
				&& null != editText.getText().toString()) {
			return editText.getText().toString().trim();
		}
		return null;
	}
	/**
     * 提交，验证手机验证码
     */
	private void submit(){
		hiddenKeyboard();
		// Stored in static fields so that the page-3 instance opened on success can build the
		// register request.
		cellPhone = edt1.getText().toString().trim();
		code = edt2.getText().toString().trim();
		codeIcon = edt4.getText().toString().trim();
		if(StringUtil.isEmpty(cellPhone)){
			MyToast.show(context, "手机号不能为空");
		}else if(!StringUtil.isPhone(cellPhone) || !(cellPhone.length() <= 11)){
			MyToast.show(context, "请输入正确的手机号");
		}else if(StringUtil.isEmpty(code)){
			MyToast.show(context, "请输入短信验证码");
		}else{
			new MyAsyncTask<ResultData<String>>(context) {
				
				@Override
				public ResultData<String> callService() throws IOException,JsonParseException, BizException, ServiceException {
					return new MyAccountService().validationRegisterPhoneConfirm(cellPhone, code);
				}
				
				@Override
				public void onLoaded(ResultData<String> result) throws Exception {
					// On success this dialog closes and a new page-3 instance opens, carrying the
					// same handler and message.
					if(result.isSuccess()){
						dismiss();
						GuaguaCardDialog dialog = new GuaguaCardDialog(context,handler);
						dialog.setMessage(Html.fromHtml(guaguaCardMoney));
						dialog.selectPage(3);
						dialog.show();
					}else if (!StringUtil.isEmpty(result.getMessage())) {
						MyToast.show(context, result.getMessage());
					}
				}
			}.executeTask();
		}
	}
	
	
	
	  private void getVerificationCode(){
			hiddenKeyboard();
			imageCode = edt4.getText().toString().trim();
	        getVerificationCellNum = edt1.getText().toString().trim();
	        if(validation(getVerificationCellNum,imageCode)){
	        	// Made unclickable before the request so that repeated taps cannot send more
	        	// codes; it becomes clickable again on failure or when the countdown ends.
	        	edt3.setClickable(false);
	        	// Counts down 60000 ms in 1000 ms ticks and restores the send label when finished.
	        	countDownTimerUtil = new CountDownTimerUtil(60000L,1000L,new CountDownTimerListener(){

					@Override
					public void onTick(long millisUntilFinished) {
						// Integer division truncates, e.g. 59500 ms left gives 59 and the label
						// "59s".
						long tame = millisUntilFinished / 1000;
						edt3.setText(tame + "s");
						long second = (tame % 60L);
					}

					@Override
					public void onFinish() {
						edt3.setClickable(true);
						edt3.setEnabled(true);
						edt3.setTextColor(context.getResources().getColor(R.color.white));
						edt3.setText("发送验证码");
					}
				});
	            new MyAsyncTask<ResultData<String>>(context) {
					
					@Override
					public ResultData<String> callService() throws IOException, JsonParseException,BizException, ServiceException {
						return new MyAccountService().sendRegisterPhoneConfirm(getVerificationCellNum, imageCode);
					}
					@Override
					public void onLoaded(ResultData<String> result) throws Exception {
						edt3.setTextColor(context.getResources().getColor(R.color.white));
						if(  result.isSuccess() ){
							 // The countdown starts only after the server accepts the request, and
							 // the label is set to the full 60 s first.
							 edt3.setText("60s");
							 countDownTimerUtil.start();
						}else if(!TextUtils.isEmpty(result.getMessage())){
							MyToast.show(context, result.getMessage());
							edt3.setClickable(true);
						}else{
							edt3.setClickable(true);
						}
					}
	    	    }.executeTask();	
	        }
		}
	  
	  /**
	   * 验证密码的安全性
	   */
	private boolean validationPsw(RegisterInfo registerInfo) {
		// Checks run in order (length, composition, then match) and only the first failing check
		// shows a message.
		boolean isSuccess = true;
		if (!(isLength(registerInfo.getPassword()) && isLength(registerInfo
				.getRePassword()))) {
			MyToast.show(context, "密码长度最少为6位 ");
			isSuccess = false;
		} else if (!(StringUtil.isPassword(registerInfo.getPassword()) && StringUtil.isPassword( registerInfo.getRePassword()))) {
			MyToast.show(context,"注册密码必须由字母,数字和特殊符号至少任意两种组成 ");
			isSuccess = false;
		} else if (StringUtil.isEmpty(registerInfo.getRePassword())
				|| !registerInfo.getRePassword().equals(
						registerInfo.getPassword())) {
			MyToast.show(context, "两次输入的密码不一致");
			isSuccess = false;
		}
		return isSuccess;
	}
	
	private boolean isLength(String str) {
		// Accepts 6 to 20 characters by untrimmed length but rejects all-blank input: six spaces
		// fail, while " abc12 " (7 characters) passes.
		return null != str	&& !"".equals(str.trim())&& str.length() >= 6 && str.length() <= 20;
	}

	/**
	 * 验证输入框是否合理
	 * @param phoneNum  手机号码
	 * @param imageCode 图片验证码
	 */
	private boolean validation(String phoneNum,String imageCode) {
		// The phone must be non-empty, pass isPhone and be at most 11 characters; the image code
		// must be non-empty and exactly 4 characters, so "ab3" is rejected.
		boolean result = true;
		if(TextUtils.isEmpty(phoneNum)){
			MyToast.show(context, "请输入手机号码");
			result = false;
		}else if(!StringUtil.isPhone(phoneNum) || !(phoneNum.length()<=11)){
			MyToast.show(context, "请输入正确的手机号码");
			result = false;
		}else if(StringUtil.isEmpty(imageCode)){
			MyToast.show(context, "请输入图片验证码");
			return false;
		}else if(imageCode.length() != 4){
			MyToast.show(context, "图片验证码错误");
			return false;
		}
		return result;
	}

	/**
     * 隐藏软键盘
     */
	private void hiddenKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Uses edt1's window token; edt1 exists only on pages 2 and 3, the only pages whose
		// actions call this.
		imm.hideSoftInputFromWindow(edt1.getWindowToken(),0);
	}
	
	/**
     * 设置取消按钮的回调
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }
    
    /**
     * 设置确定按钮的回调
     */
    public interface onYesOnclickListener {
        public void onYesClick();
    }
    
    /**
     * 设置关闭按钮的回调
     */
    public interface onCloseOnclickListener {
        public void onCloseClick();
    }
}
