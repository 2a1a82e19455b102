/*
 * Settings screen that shows push and version status and handles its buttons through public
 * methods taking a View. On create it binds the back button and title, draws the push switch from
 * the stored PUSH_STATUS flag, and shows the current version and whether an update is known. push
 * toggles the flag and starts or stops Baidu push work, keyed on the view's tag. Other handlers
 * open the about, change-password and version screens, log out, or clear the auth ticket and cart
 * cookie before closing.
 */
package com.pelmebex.app.activity.myaccount;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.home.VersionActivity;
import com.pelmebex.app.activity.myaccount.password.ChangePswActivity;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.VersionUtil;

/**
 * @描述：　设置
 */
public class MyAccountSettingActivity extends BaseActivity {

	/**
	 * Back button in the top bar, bound by hand because this screen uses setContentView directly.
	 */
	protected TextView btnBack;// 返回按钮
	protected TextView tvTopTitle;// 标题按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_setting_layout);
		initView();
		setPushStatus();
		setVersion();
	}

	private void setPushStatus() {
		// setBackground exists only from API 16 (Jelly Bean) on, so older devices use
		// setBackgroundDrawable instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Defaults to true, so a user who never touched the switch sees push as on.
			if(MySharedCache.get("PUSH_STATUS", true)){
			((ImageView)findViewById(R.id.setting_push)).setBackground(getResources().getDrawable(R.drawable.setting_push_btn_on));
			}else{
				((ImageView)findViewById(R.id.setting_push)).setBackground(getResources().getDrawable(R.drawable.setting_push_btn_off));
			}
		} else {
			if(MySharedCache.get("PUSH_STATUS", true)){
				((ImageView)findViewById(R.id.setting_push)).setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_push_btn_on));
				}else{
					((ImageView)findViewById(R.id.setting_push)).setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_push_btn_off));
				}
		} 
		
	
	}

	private void setVersion() {
		((TextView)findViewById(R.id.current_version)).setText("当前版本"+VersionUtil.getCurrentVersion());
		// Shows "no update" both when version info has not been loaded and when it is loaded but
		// reports none.
		if(VersionUtil.getInstance().getVersionInfo()!=null&&VersionUtil.getInstance().getVersionInfo().getIsUpdate()){
			((TextView)findViewById(R.id.is_update)).setText("发现新版本");
			((TextView)findViewById(R.id.is_update)).setTextColor(getResources().getColor(R.color.red));
			
		}else{
			((TextView)findViewById(R.id.is_update)).setText("暂无更新");
		}
		
		findViewById(R.id.pudate_new_version).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked again when the button is clicked, so the version screen opens only if an
				// update is known at that moment.
				if(VersionUtil.getInstance().getVersionInfo()!=null&&VersionUtil.getInstance().getVersionInfo().getIsUpdate()){
					Bundle bundle = new Bundle();
					// Tells the version screen that it was opened from settings.
					bundle.putBoolean("FROM_SETTING", true);
					IntentUtil.redirectToNextActivity(MyAccountSettingActivity.this, VersionActivity.class,bundle);
				}
			}
		});
	}

	public void aboutOur(View v) {
		IntentUtil.redirectToNextActivity(this, MyAccountAboutActivity.class);
	}

	public void cleanCache(View v) {
		// Logs the customer out through CustomerUtil.
		CustomerUtil.exitLogin();
	}

	public void updatePassword(View v) {
		IntentUtil
				.redirectToNextActivity(this, ChangePswActivity.class);
	}

	public void aboutUs(View v) {
		IntentUtil.redirectToNextActivity(this,
				MyAccountAboutActivity.class);
	}

	/**
	 * Clears the auth ticket and cart cookie, then closes only this screen.
	 */
	public void exitApp(View v) {
		
		CustomerUtil.clearAuthenTick();
		CartUtil.clearCookie();
		this.finish();
	}
	@SuppressLint("NewApi")
	public void push(View v){
		if(v.getTag().toString().equals("on")){
			v.setTag("off");
			v.setBackground(getResources().getDrawable(R.drawable.setting_push_btn_on));
			MySharedCache.put("PUSH_STATUS", true);
			PushManager.resumeWork(this);
		}else if (v.getTag().toString().equals("off")){
			v.setTag("on");
			v.setBackground(getResources().getDrawable(R.drawable.setting_push_btn_off));
			MySharedCache.put("PUSH_STATUS", false);
			PushManager.stopWork(this);
		}
		
	}
	

	/**
	 * Sets the title from the string resource and makes the back button finish this screen.
	 */
	private void initView() {
		btnBack = (TextView) findViewById(R.id.btn_back);
		tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		tvTopTitle.setText(getString(R.string.set));
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
