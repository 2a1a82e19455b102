/*
 * Shows and submits a real-name verification form with name, ID number, phone, email and address,
 * where gender and birthday are worked out from the ID number. onCreate binds the views, reads the
 * intent extras, and then either fills the form from the info it was passed or loads that info
 * from MyAccountService in the background. submit validates the fields, copies them into mInfo and
 * saves it. On success it marks the cached customer as authenticated and returns according to the
 * caller page type. The ID-number listeners, setView and submit share mInfo, mBirthDate and the
 * gender view's tag.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.CheckOutActivity;
import com.pelmebex.app.activity.checkout.GroupCheckOutActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.CustomerAuthenticationInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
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

/**
 * 实名认证
 * 
 */
public class RealNameAuthActivity extends BaseActivity {

	/**
	 * Intent extra key for one of the FROM_* codes; if the extra is missing it reads as 0, which
	 * takes the default branch after a save.
	 */
	public static final String REAL_NAME_PAGE_TYPE_KEY = "REAL_NAME_PAGE_TYPE";
	
    /**
     * Caller page codes: the order-detail code hides the submit button, and the two checkout codes
     * decide where the saved info is sent back.
     */
    public static final int FROM_CHECKOUT_PAGE = 1;
    public static final int FROM_GROUP_CHECKOUT_PAGE = 2;
    public static final int FROM_ORDER_DETAIL_PAGE = 3;
    
	/**
	 * Extra key for a serialized CustomerAuthenticationInfo used to prefill the form; the return
	 * key carries the saved info back, and 101 is passed as the request code with it.
	 */
	public static final String REAL_NAME_AUTH_DATE_KEY = "REAL_NAME_AUTH_DATE";
	public static final String REAL_NAME_RETURN_RESULT_KEY = "REAL_NAME_RETURN_RESULT";
	public static final int REAL_NAME_AUTH_RESULT_KEY = 101;

	
	// 实名认证
	private EditText mIdentityNameEt;
	private TextView mIdentityBirthdayTv;
	private EditText mIdentityPhoneEt;
	private TextView mIdentityNamePhoneEt;
	
	private TextView updatephone;
	private EditText mIdentityCardNumEt;
	/**
	 * Gender view whose tag holds "0" or "1"; submit parses the tag, not the visible text, into
	 * the gender.
	 */
	private TextView mIdentityGenderTv;
	private EditText mIdentityEmailEt;
	private EditText mIdentityAddrEt;
	/**
	 * Birthday built from the ID number as year年month月day日; while it is null, submit uses the
	 * birthday view's text instead.
	 */
	private StringBuffer mBirthDate;
	private LinearLayout mCardLayout;
	private LinearLayout mCardLayout2;
	private LinearLayout mCardLayout3;
	private LinearLayout mCardLayout4;

	private CheckBox mCheck;

	/**
	 * Record shown and saved; it is replaced by the server copy after a successful load or save.
	 */
	private CustomerAuthenticationInfo mInfo;
	private int mIdentityCardType;
	private boolean mIsFromMyAccount = false;

	private int fromPageType;
	private TextView userRule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		putContentView(R.layout.myaccount_authenticate_identity_layout, "实名认证");
		findView();
		getIntentData();
		initUI();
		setUIData();
	}

	private void getIntentData() {
		mInfo = (CustomerAuthenticationInfo) this.getIntent().getSerializableExtra(
				REAL_NAME_AUTH_DATE_KEY);
		mIsFromMyAccount = this.getIntent().getBooleanExtra("from myaccount page", false);
		fromPageType = this.getIntent().getIntExtra(REAL_NAME_PAGE_TYPE_KEY, 0);
	}

	private void initUI() {

		// Opened from order detail the form is view-only: the submit button and description are
		// hidden.
		if(fromPageType == FROM_ORDER_DETAIL_PAGE) {
		    ((Button)findViewById(R.id.myaccount_auth_identity_submit)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.myaccount_auth_identity_description)).setVisibility(View.GONE);
	    }
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.identity_spn, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
	}

	private void setUIData() {
		// On focus loss, re-derives gender and birthday with the same steps the text watcher runs
		// on each edit.
		mIdentityCardNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String cardNum = mIdentityCardNumEt.getText().toString().trim();
					// A blank number, or one that is not exactly 18 characters after trimming,
					// clears the derived gender and birthday.
					if (StringUtil.isEmpty(cardNum) || cardNum.length() != 18) {
						mIdentityGenderTv.setText("");
						mIdentityBirthdayTv.setText("");
						return;
					}
					char[] array = cardNum.toCharArray();
					// These are the characters later passed to Integer.parseInt, so a non-digit
					// among them clears the derived fields.
					if (!Character.isDigit(array[16]) || !Character.isDigit(array[10]) || !Character.isDigit(array[11])
							|| !Character.isDigit(array[12]) || !Character.isDigit(array[13])) {
						mIdentityGenderTv.setText("");
						mIdentityBirthdayTv.setText("");
						return;
					}
					// An odd digit at index 16 gives 男 with tag "1" and an even one gives 女 with
					// tag "0"; for example '3' gives 男 and "1".
					if (Integer.parseInt(String.valueOf(array[16])) % 2 == 0) {
						mIdentityGenderTv.setText("女");
						mIdentityGenderTv.setTag("0");
					} else {
						mIdentityGenderTv.setText("男");
						mIdentityGenderTv.setTag("1");
					}
					
					// Indexes 6 to 13 are read as yyyyMMdd, so "19900512" there builds
					// "1990年05月12日", month 5 and day 12.
					mBirthDate = new StringBuffer();
					mBirthDate.append(array[6]).append(array[7]).append(array[8])
							.append(array[9]).append("年").append(array[10]).append(array[11])
							.append("月").append(array[12]).append(array[13]).append("日");
					
					String month = array[10] + "" + array[11];
					String day = array[12] + "" + array[13];
					
					int monthS = Integer.parseInt(month);
					int dayS = Integer.parseInt(day);
					
					// The birthday is shown only when the month is 1 to 12 and the day is 1 to 31;
					// otherwise a toast asks for a correct ID number, but mBirthDate still holds
					// the built string that submit will use.
					if(monthS <= 12 && monthS >= 1){
						if(dayS <= 31 && dayS >= 1){
							mIdentityBirthdayTv.setText(mBirthDate.toString());
						} else {
							MyToast.show(RealNameAuthActivity.this, "请填写正确身份证号码");
						}
					} else {
						MyToast.show(RealNameAuthActivity.this, "请填写正确身份证号码");
					}
				}
			}
		});

		// A sysNo above 0 is taken as a complete record passed in; otherwise the info is fetched
		// while a loading dialog is shown.
		if(mInfo != null && mInfo.getSysNo() > 0){
			setView();
		}else{
			showLoading(R.string.loading_message_tip);
			new MyAsyncTask<ResultData<CustomerAuthenticationInfo>>(this){

				@Override
				public ResultData<CustomerAuthenticationInfo> callService()
						throws IOException, JsonParseException, BizException,
						ServiceException {
					return new MyAccountService().getAuthenticationInfo();
				}

				@Override
				public void onLoaded(ResultData<CustomerAuthenticationInfo> result)
						throws Exception {
					closeLoading();
					// A null result leaves the form as it was; any server message is shown as a
					// toast whether or not the call succeeded.
					if(result != null){
						if(!StringUtil.isEmpty(result.getMessage())){
							MyToast.show(RealNameAuthActivity.this, result.getMessage());
						}
						if(result.isSuccess()){
							mInfo = result.getData();
							setView();
							// After a successful load, an event of type "AUTH" is posted on the
							// default EventBus.
							EventBusEntity eventBusEntity=new EventBusEntity();
							eventBusEntity.type="AUTH";
							EventBus.getDefault().post(eventBusEntity);
						}
					}
				}
				
			}.executeTask();
		}
		
	}

	private void setView(){
		// Setting the ID number fires the text watcher, which may set mBirthDate and the gender
		// views; the lines that follow then overwrite gender and birthday with mInfo's values.
		if(mInfo != null){
			mIdentityNameEt.setText(mInfo.getName());
			mIdentityCardNumEt.setText(mInfo.getIDCardNumber());
			mIdentityGenderTv.setText(mInfo.getGender() == 0 ? "女" : "男");
			mIdentityGenderTv.setTag(String.valueOf(mInfo.getGender()));
			mIdentityBirthdayTv.setText(mInfo.getBirthdayStr());
			mIdentityPhoneEt.setText(mInfo.getPhoneNumber());
			mIdentityEmailEt.setText(mInfo.getEmail());
			mIdentityAddrEt.setText(mInfo.getAddress());
		}
	}
	
	private void findView() {
		mCheck=(CheckBox) findViewById(R.id.user_check);
		userRule=(TextView) findViewById(R.id.user_rule);
		updatephone=(TextView) findViewById(R.id.updatephone);
		mIdentityAddrEt =(EditText)findViewById(R.id.myaccount_auth_identity_addr);
		mIdentityEmailEt =(EditText)findViewById(R.id.myaccount_auth_identity_email);
		mIdentityPhoneEt =(EditText)findViewById(R.id.myaccount_auth_identity_phone);
		mIdentityNamePhoneEt =(TextView)findViewById(R.id.myaccount_auth_identity_names);
		mIdentityCardNumEt =(EditText)findViewById(R.id.myaccount_auth_identity_card_num);
		mIdentityNameEt =(EditText)findViewById(R.id.myaccount_auth_identity_name);
		mIdentityBirthdayTv =(TextView)findViewById(R.id.myaccount_auth_identity_birthday);
		mIdentityGenderTv =(TextView)findViewById(R.id.myaccount_auth_identity_gender);
		mCardLayout2 =(LinearLayout)findViewById(R.id.myaccount_auth_name_layout);
		mCardLayout =(LinearLayout)findViewById(R.id.myaccount_auth_card_layout);
		mCardLayout3 =(LinearLayout)findViewById(R.id.myaccount_auth_email_layout);
		mCardLayout4 =(LinearLayout)findViewById(R.id.myaccount_auth_phone_layout);
		userRule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.redirectToNextActivity(RealNameAuthActivity.this,
						UserAgreementActivity.class);

			}
		});
		// Makes the phone field editable: it gets focus, its text and label are darkened, the
		// cursor moves to the end and the soft keyboard is toggled.
		updatephone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIdentityPhoneEt.setFocusable(true);
				mIdentityPhoneEt.requestFocus();
				mIdentityPhoneEt.setFocusableInTouchMode(true);
				mIdentityPhoneEt.setTextColor(0xFF292929);
				mIdentityNamePhoneEt.setTextColor(0xFF292929);
				mIdentityPhoneEt.setSelection(mIdentityPhoneEt.getText().length());
				mIdentityPhoneEt.setCursorVisible(true);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		        // Posts a redraw so the colour and cursor changes show after this click has been
		        // handled.
		        mIdentityPhoneEt.post(new Runnable(){
		            public void run(){
		            	mIdentityPhoneEt.postInvalidate();
		            }
		        });
			}
		});
		((Button)findViewById(R.id.myaccount_auth_identity_submit)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
				
			}
		});
		// Runs on every change, including the setText calls in setView, so the derived fields
		// always follow the current number.
		mIdentityCardNumEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				// Unlike the focus listener, the length is measured on the untrimmed text, so
				// surrounding spaces make an 18-digit number fail here.
				if (StringUtil.isEmpty(mIdentityCardNumEt.getText().toString().trim()) || mIdentityCardNumEt.getText().toString().length() != 18) {
					mIdentityGenderTv.setText("");
					mIdentityBirthdayTv.setText("");
					return;
				}
				char[] array = mIdentityCardNumEt.getText().toString().toCharArray();
				if (!Character.isDigit(array[16]) || !Character.isDigit(array[10]) || !Character.isDigit(array[11])
						|| !Character.isDigit(array[12]) || !Character.isDigit(array[13])) {
					mIdentityGenderTv.setText("");
					mIdentityBirthdayTv.setText("");
					return;
				}
				if (Integer.parseInt(String.valueOf(array[16])) % 2 == 0) {
					mIdentityGenderTv.setText("女");
					mIdentityGenderTv.setTag("0");
				} else {
					mIdentityGenderTv.setText("男");
					mIdentityGenderTv.setTag("1");
				}
				
				mBirthDate = new StringBuffer();
				mBirthDate.append(array[6]).append(array[7]).append(array[8])
						.append(array[9]).append("年").append(array[10]).append(array[11])
						.append("月").append(array[12]).append(array[13]).append("日");
				
				String month = array[10] + "" + array[11];
				String day = array[12] + "" + array[13];
				
				int monthS = Integer.parseInt(month);
				int dayS = Integer.parseInt(day);
				
				if(monthS <= 12 && monthS >= 1){
					if(dayS <= 31 && dayS >= 1){
						mIdentityBirthdayTv.setText(mBirthDate.toString());
					} else {
						MyToast.show(RealNameAuthActivity.this, "请填写正确身份证号码");
					}
				} else {
					MyToast.show(RealNameAuthActivity.this, "请填写正确身份证号码");
				}
				
			}
		});
	}

	/**
	 * 提交
	 */
	public void submit() {
		final String name = mIdentityNameEt.getText().toString().trim();
		final String cardNum = mIdentityCardNumEt.getText().toString().trim();
		final String phone = mIdentityPhoneEt.getText().toString().trim();
		final String email = mIdentityEmailEt.getText().toString().trim();
		final String address = mIdentityAddrEt.getText().toString().trim();
		// mInfo is created or updated only when every check passes; on failure the bad fields are
		// just marked.
		if(checkInputInfo(name,cardNum,phone,email)){
			if (mInfo == null) {
				mInfo = new CustomerAuthenticationInfo();
			}
			mInfo.setName(name);
			mInfo.setIDCardNumber(cardNum);
			mInfo.setIDCardType(mIdentityCardType);
			// The gender comes from the tag set by ID parsing or by setView.
			mInfo.setGender(Integer.parseInt(mIdentityGenderTv.getTag().toString()));
			// The birthday derived from the ID takes priority over the text in the birthday view.
			if (mBirthDate != null) {
				mInfo.setBirthdayStr(mBirthDate.toString());
				mInfo.setBirthday(mBirthDate.toString());
			} else {
				mInfo.setBirthdayStr(mIdentityBirthdayTv.getText().toString());
				mInfo.setBirthday(mIdentityBirthdayTv.getText().toString());
			}
			mInfo.setPhoneNumber(phone);
			mInfo.setEmail(email);
			mInfo.setAddress(address);

			showLoading(R.string.loading_message_tip);
			new MyAsyncTask<ResultData<CustomerAuthenticationInfo>>(RealNameAuthActivity.this){

				@Override
				public ResultData<CustomerAuthenticationInfo> callService()
						throws IOException, JsonParseException, BizException,
						ServiceException {
					return new MyAccountService().saveAuthenticationInfo(mInfo);
				}

				@Override
				public void onLoaded(ResultData<CustomerAuthenticationInfo> result)
						throws Exception {
					closeLoading();
					if(result != null){
						if(!StringUtil.isEmpty(result.getMessage())){
							MyToast.show(RealNameAuthActivity.this, result.getMessage());
						}
						if(result.isSuccess()){
							MyToast.show(RealNameAuthActivity.this, "认证成功");
							// Sets the cached customer's authentication flag to 1 and caches it
							// again so other screens see the new state.
							CustomerInfo customerInfo = CustomerUtil.getCustomerInfo();
							if(customerInfo.isIsAuthenticationInfo() != 1)
							    customerInfo.setIsAuthenticationInfo(1);
							CustomerUtil.cacheCustomerInfo(customerInfo);
							// finish only schedules the close; the code below still runs, so a
							// checkout page type still redirects.
							if(mIsFromMyAccount){
								finish();
							}
							// Keeps the server's copy so the returned bundle carries what was
							// saved.
							mInfo = result.getData();
							Bundle bundle = new Bundle();
							// The checkout codes send mInfo back under REAL_NAME_RETURN_RESULT_KEY
							// with request code 101; any other code, including 0 and order detail,
							// just closes the page.
							switch(fromPageType){
							case FROM_CHECKOUT_PAGE:
								bundle.putSerializable(REAL_NAME_RETURN_RESULT_KEY, mInfo);
								IntentUtil.redirectToMainActivity(RealNameAuthActivity.this, CheckOutActivity.class, bundle, REAL_NAME_AUTH_RESULT_KEY);
								break;
							case FROM_GROUP_CHECKOUT_PAGE:
								bundle.putSerializable(REAL_NAME_RETURN_RESULT_KEY, mInfo);
								IntentUtil.redirectToMainActivity(RealNameAuthActivity.this, GroupCheckOutActivity.class, bundle, REAL_NAME_AUTH_RESULT_KEY);
								break;
							default:
								RealNameAuthActivity.this.finish();
								break;
							}
							
						}
					}
				}
				
			}.executeTask();
		}
	}

	/**
	 * Every check runs even after one fails, so each invalid field gets a red box at once and each
	 * valid one is reset to grey. The name must be non-empty and pass the Chinese check, the card
	 * number must pass isIdentityNo, and the phone and email must be non-empty and in a valid
	 * format.
	 */
	private boolean checkInputInfo(String name,String cardNum,String phone,String email) {
		boolean isOK = true;
		if (StringUtil.isEmpty(name)) {
			mCardLayout2.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_red_box));
			isOK = false;
		} else {
			if (!StringUtil.checkStringIsChinese(name)) {
				mCardLayout2.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_red_box));
				isOK = false;
			} else {
				mCardLayout2.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_grap_box));
			}
		}
		if (!StringUtil.isIdentityNo(cardNum)) {
			mCardLayout.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_red_box));
			isOK = false;
		} else {
			mCardLayout.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_grap_box));
		}
		if (StringUtil.isEmpty(phone) || !StringUtil.isPhone(phone)) {
			mCardLayout4.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_red_box));
			isOK = false;
		} else {
			mCardLayout4.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_grap_box));
		}
		if (StringUtil.isEmpty(email) || !StringUtil.isEmail(email)) {
			mCardLayout3.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_red_box));
			isOK = false;
		} else {
			mCardLayout3.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_grap_box));
		}
		// Repeats the empty and format checks; this can only clear isOK, never set it.
		if((StringUtil.isEmpty(email) || !StringUtil.isEmail(email))
				|| (StringUtil.isEmpty(phone) || !StringUtil.isPhone(phone))
				|| StringUtil.isEmpty(name) || StringUtil.isEmpty(cardNum))
			isOK = false;
		// An unticked terms box blocks the save with a toast even when every field is valid.
		if(mCheck.isChecked()==false){
			MyToast.show(this, "请先勾选隐私条款");
			isOK = false;
		}
		return isOK;
	}
}
