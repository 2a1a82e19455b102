/*
 * Collects an email address and registers it with ProductService so the customer is notified about
 * the product whose id came in the launching intent. On creation the id is read from the intent,
 * and the field is filled with the signed-in customer's email when there is one. Tapping the text
 * view checks the trimmed address and, if it is valid, sends the request on a MyAsyncTask behind a
 * loading indicator.
 */
package com.pelmebex.app.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * Activity-到货提示 
 */
public class ProductNotifyActivity extends BaseActivity {
	
	/**
	 * Intent extra key for the product id; callers must put an int under it.
	 */
	public static final String PRODUCT_NOTIFY_ID_KEY="PRODUCT_NOTIFY_ID";
	
	
	//产品Id
	private int mProductSysNo;
	private EditText mEditText;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.product_notify_layout, R.string.product_notice_label);
		init();
	}
	
	private void init(){
		getIntentData();
		findView();
	}
	
	private void getIntentData(){
		// Falls back to 0 when the extra is absent, and that 0 is then sent to the service
		// unchanged.
		mProductSysNo=this.getIntent().getIntExtra(PRODUCT_NOTIFY_ID_KEY, 0);
	}
	
	private void findView(){
		mEditText=(EditText) findViewById(R.id.product_notify_edittext);
		findViewById(R.id.product_notify_textview).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		CustomerInfo user=CustomerUtil.getCustomerInfo();
		// Fills the field only when a customer is signed in with a non-empty email; otherwise the
		// field keeps whatever the layout gives it.
		if(user!=null&&StringUtil.isEmpty(user.getEmail())==false){
			mEditText.setText(user.getEmail());
		}
	}
	
	private void getData(){
		String notifyEmail="";
		if(mEditText.getText()!=null){
			
			notifyEmail=mEditText.getText().toString().trim();
			
		}
		
		// Empty input or an address that fails StringUtil.isEmail never reaches the service; only
		// the toast below is shown.
		if(StringUtil.isEmpty(notifyEmail)==false && StringUtil.isEmail(notifyEmail)){
			
			showLoading(R.string.loading_message_tip);
			
			// Copied into a final local so the anonymous task can capture it.
			final String email=notifyEmail;
			new MyAsyncTask<ResultData<String>>(this){

				@Override
				public ResultData<String> callService() throws IOException,
						JsonParseException, BizException, ServiceException {
					ProductService productService=new ProductService();
					ResultData<String> data=productService.addProductNotify(mProductSysNo, email);
					return data;
				}
				
				@Override
				public void onLoaded(ResultData<String> data) throws Exception {
					// Runs before the null check, so the indicator is dismissed even when no
					// result comes back.
					closeLoading();
					if(data!=null){
						// The activity closes only when the result is marked successful and
						// carries non-empty data text; the message toast below is checked on its
						// own, either way.
						if(StringUtil.isEmpty(data.getData())==false &&data.isSuccess() ){
							MyToast.show(ProductNotifyActivity.this,data.getData());
							ProductNotifyActivity.this.finish();
						}
						if(StringUtil.isEmpty(data.getMessage())==false){
							MyToast.show(ProductNotifyActivity.this,data.getMessage());
						}
					}
				}
				
			}.executeTask();
			
			
			
		}else{
			MyToast.show(this, "请输入正确的邮箱地址");
		}
	}

}
