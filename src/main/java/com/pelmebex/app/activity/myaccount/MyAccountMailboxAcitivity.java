/*
 * Collects an email address, checks it locally, and asks MyAccountService to send a validation
 * email to it. The next button runs the checks: empty input only turns the box border red, a
 * malformed address also shows the hint view, and a valid one restores the grey box and starts the
 * request. On success the cached customer is stored again, an "AUTH" event is posted on the
 * default EventBus, and the input panel is replaced by a success panel showing the address. The
 * success button opens the home screen and finishes this one.
 */
package com.pelmebex.app.activity.myaccount;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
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
 * 类说明	邮箱验证
 */
public class MyAccountMailboxAcitivity extends BaseActivity {
	
	/**
	 * Starts the request; its listener is set in onCreate after findView, so findView must run
	 * first.
	 */
	private Button mNextBtn;
	//认证成功，主页返回
	private Button mSucceedBtn;
	private EditText mMailboxEt;
	private TextView mTv;
	private TextView mSucceedEmail;
	private LinearLayout mFirstLayout;
	private LinearLayout  mSucceedLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 putContentView(R.layout.myaccount_authenticate_mailbox_layout, "邮箱验证");
		 findView();
		   mNextBtn.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				final String email=mMailboxEt.getText().toString().trim();
					//若为空
					if(StringUtil.isEmpty(email)){
						// Empty input hides the format hint, since the red border alone marks the
						// problem.
						mTv.setVisibility(View.GONE);
						//背景
						mMailboxEt.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_red_box));
					}else if(!StringUtil.isEmail(email)){
						mTv.setVisibility(View.VISIBLE);
						//背景
						mMailboxEt.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_red_box));
					}else{
							// Valid input clears any earlier error styling before the request
							// starts.
							mTv.setVisibility(View.GONE);
							mMailboxEt.setBackground(getResources().getDrawable(R.drawable.myaccount_whitesolid_grap_box));
							new MyAsyncTask<ResultData<String>>(MyAccountMailboxAcitivity.this) {

								@Override
								public ResultData<String> callService() throws IOException, JsonParseException,
										BizException, ServiceException {
									MyAccountService service = new MyAccountService();
									return service.sendValidateEmail(email);
								}

								@Override
								public void onLoaded(ResultData<String> result)
										throws Exception {
									// The loading indicator is closed before the result is
									// checked, so it also closes when result is null.
									closeLoading();
									if (result != null) {
										// Any message text from the server is toasted, whether or
										// not the call succeeded.
										if(!StringUtil.isEmpty(result.getData())){
											MyToast.show(MyAccountMailboxAcitivity.this, result.getData());
										}
										if(result.isSuccess()){
											CustomerInfo customer = CustomerUtil.getCustomerInfo();
											if(customer.getIsEmailConfirmed()!=1){
												
											}
											// Writes the customer read just above back to the
											// cache.
											CustomerUtil.cacheCustomerInfo(customer);
											EventBusEntity entity2 = new EventBusEntity();
											entity2.type="AUTH";
											// Each subscriber registered on the default EventBus
											// for EventBusEntity receives this entity with type
											// "AUTH".
											EventBus.getDefault().post(entity2);
											
											// Hides the input form and shows the success panel
											// holding the address that was sent.
											mFirstLayout.setVisibility(View.GONE);
											mSucceedLayout.setVisibility(View.VISIBLE);
											mSucceedEmail.setText(email);
										}
									}
								}

							}.executeTask();
					
					}
			}
		});
		 
		 mSucceedBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtil.redirectToNextActivity(MyAccountMailboxAcitivity.this, HomeTemplateActivity.class);
				// Finishing keeps this screen out of the back stack once home is shown.
				MyAccountMailboxAcitivity.this.finish();
			}
		});
	}

	/**
	 * Binds every widget used by the click handlers; the cast types must match the views in the
	 * layout.
	 */
	private void findView() {
		mNextBtn= (Button) findViewById(R.id.myaccount_auth_mailbox_next);
		mSucceedBtn=(Button) findViewById(R.id.myaccount_auth_mailbox_comeback_home);
		mMailboxEt= (EditText) findViewById(R.id.myaccount_auth_mailbox_et);
		mTv=(TextView) findViewById(R.id.myaccount_auth_mailbox_tv);
		mSucceedEmail=(TextView) findViewById(R.id.myaccount_auth_mailbox_succeed_emailinfo_tv);
		mFirstLayout=(LinearLayout) findViewById(R.id.myaccount_auth_mailbox_first_layout);
		mSucceedLayout=(LinearLayout) findViewById(R.id.myaccount_auth_mailbox_succeed_layout);
	}

	

}
