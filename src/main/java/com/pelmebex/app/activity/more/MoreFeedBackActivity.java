/*
 * Collects user feedback and sends it. The email field is prefilled from the stored customer when
 * one exists. The commit button and the top-right icon both call sendFeedBack. That method
 * validates the email and content, then builds a FeedBackCriteria whose text has the app version,
 * OS release, device model, resolution and density appended. The request runs in a MyAsyncTask
 * behind a progress dialog. On success the user is returned to MoreActivity; otherwise any server
 * message is shown.
 */
package com.pelmebex.app.activity.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.more.FeedBackCriteria;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MoreService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 意见反馈
 * 
 */
public class MoreFeedBackActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mEmailEditText;
	private EditText mFeedBackContentEditText;
	private Button mCommitButton;
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.more_feed_back_layout, R.string.more_feedback);
		mEmailEditText = (EditText) this
				.findViewById(R.id.more_feedback_emailaddress);
		mFeedBackContentEditText = (EditText) this
				.findViewById(R.id.more_feedback_content);
		mCommitButton = (Button) this.findViewById(R.id.more_feedback_commit);
		mCommitButton.setOnClickListener(this);
		// The email is prefilled only when the customer record has a non-empty address.
		if (CustomerUtil.getCustomerInfo() != null) {
			String Email = CustomerUtil.getCustomerInfo().getEmail();
			if (Email != null && !Email.equals(""))
				mEmailEditText.setText(Email);
		}
		// 顶部右边的发送按钮，功能与提交按钮相同
		showRightIconButton(R.drawable.btn_paper_plane,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sendFeedBack();
					}
				});
	}

	/**
	 * 发送报文条件验证之后发送报文
	 */
	private void sendFeedBack() {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before validation so any error message is not covered.
		imm.hideSoftInputFromWindow(mFeedBackContentEditText.getWindowToken(),
				0);
		// Checks stop at the first failure, in this order: empty email, malformed email, empty
		// content. Each failure sets an error on its field and focuses it. The request is sent
		// only when all three checks pass.
		String mEmailAddress = mEmailEditText.getText().toString().trim();
		// 验证邮箱和反馈内容
		if (StringUtil.isEmpty(mEmailAddress)) {
			mEmailEditText.setError(getString(R.string.more_feedback_emailaddress_error));
			mEmailEditText.requestFocus();
			return;
		} else if (!StringUtil.isEmail(mEmailAddress)) {
			mEmailEditText.setError(getString(R.string.more_feedback_emailinvaild));
			mEmailEditText.requestFocus();
			return;
		}
		String mContent = mFeedBackContentEditText.getText().toString().trim();
		if (StringUtil.isEmpty(mContent)) {
			mFeedBackContentEditText.requestFocus();
			mFeedBackContentEditText
					.setError(getString(R.string.more_feedback_content_error));
		} else {
			requestService(getSendContent());
		}
	}

	/**
	 * 整合报文内容
	 * 
	 * @return
	 */
	private FeedBackCriteria getSendContent() {
		// The content is the trimmed user text, a CRLF, and the diagnostics in parentheses. For
		// example, "Crash" becomes "Crash\r\n(AppVersion: … \r\n System- Android OS … \r\n …)".
		FeedBackCriteria feedBackCriteria = new FeedBackCriteria();
		feedBackCriteria.setmEail(mEmailEditText.getText().toString().trim());
		StringBuffer sendBuffer = new StringBuffer();
		sendBuffer.append("AppVersion: " + getCurrentVersion() + " \r\n ");
		sendBuffer.append("System- Android OS " + Build.VERSION.RELEASE
				+ " \r\n ");
		sendBuffer.append("Device Model- " + getDevice() + " \r\n ");
		sendBuffer.append("Resolution- " + getResolution() + " \r\n ");
		sendBuffer.append("Density- " + getDensity() + " \r\n ");
		feedBackCriteria.setContent(mFeedBackContentEditText.getText()
				.toString().trim()
				+ "\r\n" + "(" + sendBuffer.toString() + ")");
		return feedBackCriteria;

	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	private String getCurrentVersion() {
		// Returns null if the package lookup fails, so the diagnostics then read "AppVersion:
		// null".
		String clientVersion = null;
		try {
			clientVersion = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return clientVersion;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	private String getDevice() {
		String devicesString = Build.MODEL; // 设备型号
		// A model of exactly "sdk" is reported as "Android Simulator"; every other model string is
		// sent unchanged.
		if (devicesString.equals("sdk"))
			devicesString = "Android Simulator";
		return devicesString;
	}

	/**
	 * 获取分辨率
	 * 
	 * @return
	 */
	private String getResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height of the default display in pixels, for example "1080 * 1920".
		return dm.widthPixels + " * " + dm.heightPixels;
	}

	/**
	 * 获取密度
	 * 
	 * @return
	 */
	private String getDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Formats density to two decimals, for example 1.5 becomes "1.50". String.format uses the
		// default locale, so some locales produce a comma instead of a point.
		return String.format("%1.2f", dm.density);
	}

	/**
	 * 发送报文
	 * 
	 * @param feedBackCriteria
	 */
	private void requestService(final FeedBackCriteria feedBackCriteria) {
		// The dialog is stored in a field so onLoaded can dismiss it when the task finishes.
		mDialog = DialogUtil.getProgressDialog(this, "正在发送...");
		mDialog.show();
		new MyAsyncTask<ResultData<Boolean>>(this) {
			@Override
			public ResultData<Boolean> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				MoreService moreService = new MoreService();
				return moreService.sendFeedback(feedBackCriteria);
			}

			@Override
			public void onLoaded(ResultData<Boolean> result) throws Exception {
				if (mDialog != null)
					mDialog.dismiss();
				// On success the user sees a toast and goes to MoreActivity through
				// redirectToMainActivity with 1. A failed result with a message shows that
				// message. A null result, or a failure without a message, only dismisses the
				// dialog.
				if (result != null && result.isSuccess()) {
					// 发送成功后返回更多页面
					MyToast.show(
							MoreFeedBackActivity.this,
							MoreFeedBackActivity.this
									.getString(R.string.more_feedback_sendsuccess));
					IntentUtil.redirectToMainActivity(MoreFeedBackActivity.this,
							MoreActivity.class, 1);
				} else if (result != null && result.getMessage() != null) {
					MyToast.show(MoreFeedBackActivity.this,
							result.getMessage());
				}
			}
		}.execute();
	}

	/**
	 * The commit button follows the same path as the top-right send icon.
	 */
	@Override
	public void onClick(View v) {
		sendFeedBack();
	}

}
