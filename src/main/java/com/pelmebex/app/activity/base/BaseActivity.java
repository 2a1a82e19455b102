/*
 * Base screen for the app's activities, built from a title bar, an optional bottom navigation tab
 * bar, a loading dialog and lifecycle hooks. onCreate takes the tracker from the application and
 * builds the navigation helper, its cart-count receiver and a Tencent callback listener, so
 * subclasses must call super.onCreate before any putContentView overload. putContentView then sets
 * the layout, creates the title manager and selects a navigation tab. A tab value of -1 means no
 * navigation, and the receiver is then never registered. onResume and onPause pair receiver
 * registration and StatService page timing, both keyed on the stored page title.
 */
package com.pelmebex.app.activity.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.home.VersionActivity;
import com.pelmebex.app.activity.myaccount.MyCouponListActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.widget.NavigationHelper;
import com.pelmebex.app.framework.widget.NewCustomTitleManager;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.listener.TencentCallbackListener;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.VersionUtil;
import com.tencent.tauth.Tencent;

import org.piwik.sdk.Tracker;

public class BaseActivity extends FragmentActivity {
	private Tracker tracker;
	/**
	 * Last title passed to putContentView or setPageTitle(String); onResume and onPause give it to
	 * StatService so page start and end use the same name.
	 */
	private String pageTitle;
	/**
	 * Created in onCreate and handed to Tencent in onActivityResult, so SDK results arrive at the
	 * same listener instance for the whole activity.
	 */
	protected TencentCallbackListener listener;

	public Tracker getTracker() {
		return tracker;
	}

	public void setTracker(Tracker tracker) {
		this.tracker = tracker;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the application object is a PiwikApplication; any other application class fails
		// this cast at creation.
		tracker = ((PiwikApplication) getApplication()).getTracker();
		mNavigationHelper = new NavigationHelper(this);
		// The receiver comes from the navigation helper, so cart-count broadcasts update the same
		// tab bar the helper controls.
		mCartNumberChangedBroadcastReceiver = mNavigationHelper.getCartItemsCountChangedReceiver();

		listener = new TencentCallbackListener();
	};

	private NewCustomTitleManager mCustomTitleManager;

	private NavigationHelper mNavigationHelper;

	private ProgressDialog mLoadingDialog;

	private BroadcastReceiver mCartNumberChangedBroadcastReceiver;

	/**
	 * Index of the highlighted navigation tab, where -1 means the screen has no navigation bar;
	 * registerReceiver, unregisterReceiver and onRestart all skip their work for -1.
	 */
	private int mCurrentSelectedTab = 0;

	public void putContentView(int contentLayoutId, String pagetitle, int currentSelectedTab, boolean isshowback) {
		pageTitle = pagetitle;
		// A null or empty title builds a title manager in no-title mode and skips setUp, the title
		// and the back button; for example, "" with tab 2 still selects navigation tab 2.
		Boolean noTitle = pagetitle == null || pagetitle.equals("");
		mCustomTitleManager = new NewCustomTitleManager(this, noTitle);
		// setContentView runs after the title manager is built and before setUp, so setUp can find
		// title views in the inflated layout.
		setContentView(contentLayoutId);
		if (!noTitle) {
			mCustomTitleManager.setUp();
			mCustomTitleManager.setTitle(pagetitle);
			if (isshowback) {
				mCustomTitleManager.showBackButton(true);
			}
		}
		this.mCurrentSelectedTab = currentSelectedTab;
		if (mCurrentSelectedTab != -1) {
			mNavigationHelper.setNavigationActionEvent();
			mNavigationHelper.setSelectedNavigationTab(mCurrentSelectedTab);
		} else {
			unregisterReceiver();
		}
	}

	/**
	 * Same steps as the four-argument String overload, plus an optional right-hand text action;
	 * the text is shown only when the page has a title and rightText is not empty.
	 */
	public void putContentView(int contentLayoutId, String pagetitle, int currentSelectedTab, boolean isshowback,
			String rightText, View.OnClickListener rightListener) {
		pageTitle = pagetitle;
		Boolean noTitle = pagetitle == null || pagetitle.equals("");
		mCustomTitleManager = new NewCustomTitleManager(this, noTitle);
		setContentView(contentLayoutId);
		if (!noTitle) {
			mCustomTitleManager.setUp();
			mCustomTitleManager.setTitle(pagetitle);
			if (isshowback) {
				mCustomTitleManager.showBackButton(true);
			}

			if (!TextUtils.isEmpty(rightText)) {
				mCustomTitleManager.showRightTv(rightText, rightListener);
			}
		}
		this.mCurrentSelectedTab = currentSelectedTab;
		if (mCurrentSelectedTab != -1) {
			mNavigationHelper.setNavigationActionEvent();
			mNavigationHelper.setSelectedNavigationTab(mCurrentSelectedTab);
		} else {
			unregisterReceiver();
		}
	}

	public void putContentView(int contentLayoutId, int pagetitle, int currentSelectedTab, boolean isshowback) {
		// With a resource id, any value of zero or below counts as no title, for example
		// putContentView(layout, 0, 1) gives a titleless page on tab 1.
		Boolean noTitle = pagetitle <= 0;
		mCustomTitleManager = new NewCustomTitleManager(this, noTitle);
		setContentView(contentLayoutId);
		if (!noTitle) {
			mCustomTitleManager.setUp();
			mCustomTitleManager.setTitle(pagetitle);
			if (isshowback) {
				mCustomTitleManager.showBackButton(true);
			}
		}
		this.mCurrentSelectedTab = currentSelectedTab;
		if (mCurrentSelectedTab != -1) {
			mNavigationHelper.setNavigationActionEvent();
			mNavigationHelper.setSelectedNavigationTab(mCurrentSelectedTab);
		} else {
			unregisterReceiver();
		}
	}

	/**
	 * Shorter overloads fill in defaults: putContentView(id, "Cart") becomes (id, "Cart", 0) and
	 * then (id, "Cart", 0, true), meaning tab 0 and a visible back button.
	 */
	public void putContentView(int contentLayoutId, String pageTitle, int currentSelectedTab) {
		this.putContentView(contentLayoutId, pageTitle, currentSelectedTab, true);
	}

	public void putContentView(int contentLayoutId, int pageTitle, int currentSelectedTab) {
		this.putContentView(contentLayoutId, pageTitle, currentSelectedTab, true);
	}

	public void putContentView(int contentLayoutId, String pageTitle) {
		this.putContentView(contentLayoutId, pageTitle, 0);
	}

	public void putContentView(int contentLayoutId, String pageTitle, String rightText,
			View.OnClickListener rightListener) {
		this.putContentView(contentLayoutId, pageTitle, 0, true, rightText, rightListener);
	}

	public void putContentView(int contentLayoutId, int pageTitle) {
		this.putContentView(contentLayoutId, pageTitle, 0);
	}

	/**
	 * Does nothing before a putContentView call, since the title manager is created there.
	 */
	public void setPageTitle(int titleId) {
		if (mCustomTitleManager != null) {
			mCustomTitleManager.setTitle(titleId);
		}
	}

	public void setPageTitle(String title) {
		pageTitle = title;
		if (mCustomTitleManager != null) {
			mCustomTitleManager.setTitle(title);
		}
	}

	/**
	 * Starts StatService timing under the promotion title right away, because onResume skips
	 * onPageStart for the literal title it checks.
	 */
	public void setPromotionPageTitle(String title) {
		StatService.onPageStart(this, title);
		setPageTitle(title);
	}

	public void showBackButton() {
		showBackButton(null);
	}

	public void showBackButton(View.OnClickListener listener) {
		if (mCustomTitleManager != null) {
			mCustomTitleManager.showBackButton(true, listener);
		}
	}

	/**
	 * Builds the page as usual, then recolours the title bar red when the layout contains it.
	 */
	public void putContentViewBg(int contentLayoutId, String pagetitle, int currentSelectedTab, boolean isshowback) {
		putContentView(contentLayoutId, pagetitle, currentSelectedTab, isshowback);
		View titleBar = findViewById(R.id.new_custom_title_bar);
		if (titleBar != null) {
			titleBar.setBackgroundResource(R.color.red);
		}
	}

	public LinearLayout showRightNormalButton(String text, View.OnClickListener listener) {
		return showRightButton(0, text, listener);
	}

	/**
	 * Same as showRightNormalButton, then gives the text view a box background; the null check
	 * covers layouts without a right-hand slot.
	 */
	public LinearLayout showRightNormalButtonByBox(String text, View.OnClickListener listener) {
		LinearLayout layout = showRightButton(0, text, listener);
		if (layout != null) {
			layout.findViewById(R.id.new_custom_right_text).setBackgroundResource(R.drawable.new_custom_right_box);
		}
		return layout;
	}

	public LinearLayout showRightIconButton(int iconId, View.OnClickListener listener) {
		return showRightButton(iconId, null, listener);
	}

	public LinearLayout showRightIconAndTv(int iconId, String text, View.OnClickListener listener) {
		return showRightButton(iconId, text, listener);
	}

	public LinearLayout getRightIconButton() {
		return (LinearLayout) findViewById(R.id.new_custom_right_layout);
	}

	// 标题栏右侧按钮：图标和/或文字
	private LinearLayout showRightButton(int iconId, String text, View.OnClickListener listener) {
		// Returns null when the layout has no right-hand slot, so every caller of the public
		// right-button helpers must expect null.
		LinearLayout layout = (LinearLayout) findViewById(R.id.new_custom_right_layout);
		if (layout == null) {
			return null;
		}
		ImageView icon = (ImageView) layout.findViewById(R.id.new_custom_right_img);
		TextView textView = (TextView) layout.findViewById(R.id.new_custom_right_text);
		// An icon id of zero or below hides the icon and null or empty text hides the label, so
		// showRightIconButton(id, listener) shows only the icon and showRightNormalButton shows
		// only the text.
		icon.setVisibility(iconId > 0 ? View.VISIBLE : View.GONE);
		if (iconId > 0) {
			icon.setImageResource(iconId);
		}
		textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		textView.setText(text);
		// The listener is set on the whole layout, so a tap on either the icon or the text fires
		// it.
		layout.setOnClickListener(listener);
		layout.setVisibility(View.VISIBLE);
		return layout;
	}

	private void registerReceiver() {
		// Uses the same guard as unregisterReceiver, so the receiver is only unregistered in
		// onPause when it could have been registered in onResume.
		if (mCurrentSelectedTab != -1 && mCartNumberChangedBroadcastReceiver != null) {
			IntentFilter filter = new IntentFilter("com.pelmebex.cartnumberchanged");
			registerReceiver(mCartNumberChangedBroadcastReceiver, filter);
		}
	}

	private void unregisterReceiver() {
		if (mCurrentSelectedTab != -1 && mCartNumberChangedBroadcastReceiver != null) {
			unregisterReceiver(mCartNumberChangedBroadcastReceiver);
		}
	}

	@Override
	protected void onRestart() {
		// The receiver is unregistered while paused, so cart changes made on other screens are
		// missed; on return the tab and cart count are read again from CartUtil.
		if (mCurrentSelectedTab != -1 && mNavigationHelper != null) {
			mNavigationHelper.setSelectedNavigationTab(mCurrentSelectedTab);
			mNavigationHelper.setCartItemsCount(CartUtil.getQuantity());
		}
		super.onRestart();
	}

	@Override
	protected void onPause() {
		unregisterReceiver();
		super.onPause();
		StatService.onPageEnd(this, pageTitle);
	}

	@Override
	protected void onResume() {
		registerReceiver();
		// When VersionUtil reports an update, each resume of any screen built on this class
		// redirects to VersionActivity.
		if (VersionUtil.getInstance().IsUpdate()) {
			IntentUtil.redirectToNextActivity(this, VersionActivity.class);
		}
		// The overlay is shown only when "ISSHOW_REGISTER_COUPON" is true (default false) and
		// "IS_JUMP_REFISTER_COUPON" is true (default true). The first flag is then cleared, so the
		// overlay appears once per time that flag is set.
		if (MySharedCache.get("ISSHOW_REGISTER_COUPON", false)
				&& MySharedCache.get("IS_JUMP_REFISTER_COUPON", true)) {
			createFloatView();
			MySharedCache.put("ISSHOW_REGISTER_COUPON", false);
		}
		super.onResume();
		if(!"促销活动".equals(pageTitle)){
			StatService.onPageStart(this, pageTitle);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoaderUtil.clearIsCache();
	}

	/**
	 * Any dialog already open is dismissed before a new one is made, so only one loading dialog
	 * stays tracked; exceptions while creating or showing it are dropped.
	 */
	public void showLoading(String tipsMessage) {
		closeLoading();
		try {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = DialogUtil.getProgressDialog(this, tipsMessage);
			mLoadingDialog.show();
		} catch (Exception ex) {
		}
	}

	public void showLoading(int rid) {
		showLoading(getResources().getString(rid));
	}

	public void closeLoading() {
		try {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception ex) {
		}
	}

	private void createFloatView() {

		// The overlay is added to the application-context window manager as a full-display
		// system-alert window, not as part of this activity's layout. Because of
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL, it does not take key focus, and touches
		// outside it pass to windows behind.
		final WindowManager wm = (WindowManager) getApplicationContext().getSystemService("window");
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.format = PixelFormat.TRANSPARENT;

		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		params.width = wm.getDefaultDisplay().getWidth();
		params.height = wm.getDefaultDisplay().getHeight();

		final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_up_box_register_layout,
				null, false);

		ImageView pop_up_close = (ImageView) view.findViewById(R.id.pop_up_close);
		Button pop_up_know = (Button) view.findViewById(R.id.pop_up_know);
		Button pop_up_look = (Button) view.findViewById(R.id.pop_up_look);
		// All three buttons remove the overlay through the same window manager it was added to;
		// only the look button then opens the coupon list.
		pop_up_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wm.removeViewImmediate(view);
			}
		});
		pop_up_know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wm.removeViewImmediate(view);
			}
		});
		pop_up_look.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wm.removeViewImmediate(view);
				IntentUtil.redirectToNextActivity(BaseActivity.this, MyCouponListActivity.class);
			}
		});
		wm.addView(view, params);
	}

	/**
	 * Wraps the caller's callback in an OnLoginListener and passes LoginActivity as the screen
	 * CustomerUtil.checkLogin uses for logging in.
	 */
	public void validateLoginClick(LoginCallback callback) {
		OnLoginListener listener = new OnLoginListener(callback);
		CustomerUtil.checkLogin(this, LoginActivity.class, listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tencent SDK request codes
		if (requestCode == 10104 || requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data, listener);
		}
	}
}
