/*
 * Shows the about page. A CBContentResolver fetches the about-us content from MoreService, and a
 * ContentStateObserver switches between the content, loading and error layouts. Once loading ends,
 * setList puts the HTML into a WebView and wires up two actions. Tapping the phone number opens
 * the dialer. Tapping the version text runs an update check, which either opens VersionActivity or
 * shows a dialog saying the app is current.
 */
package com.pelmebex.app.activity.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.home.VersionActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.VersionInfo;
import com.pelmebex.app.entity.more.NewsContentInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.VersionUtil;
import com.pelmebex.app.webservice.MoreService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

/**
 * 关于我们
 * 
 */
public class MoreAboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.more_about, R.string.about_aboutus);

		// The resolver is local because only the observer and the startQuery call below use it.
		CBContentResolver<NewsContentInfo> mResolver = new CBContentResolver<NewsContentInfo>() {

			@Override
			public NewsContentInfo query() throws IOException,
					ServiceException, BizException {
				MoreService moreService = new MoreService();
				return moreService.getAboutUs();
			}

			@Override
			public void onLoaded(NewsContentInfo result) {
				// setList is called even for a null result, so the click listeners are attached
				// either way.
				setList(result);
			}

		};

		ContentStateObserver stateObserver = new ContentStateObserver();
		stateObserver
				.setView(getWindow().getDecorView().findViewById(
						android.R.id.content), R.id.about_us_container,
						R.id.loading, R.id.error);
		stateObserver.setResolver(mResolver);

		mResolver.setVisible(true);
		mResolver.startQuery();
	}

	/**
	 * 设置数据
	 * 
	 * @param newsContentInfo
	 */
	private void setList(NewsContentInfo newsContentInfo) {
		// The WebView is filled only when content arrived. The phone and version listeners below
		// are set regardless.
		if (newsContentInfo != null) {

			WebView intrpduce = (WebView) this
					.findViewById(R.id.about_introduce_textview);
			intrpduce.loadDataWithBaseURL("", newsContentInfo.getContent(),
					"text/html", "UTF-8", "");
		}

		final TextView phoneView = (TextView) this
				.findViewById(R.id.about_phone_textview);
		TextView versionView = (TextView) this
				.findViewById(R.id.about_refresh_textview);

		phoneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the text shown in the view prefilled; the user
				// still has to start the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + phoneView.getText()));
				startActivity(intent);
			}
		});

		versionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getVersion();
			}
		});
	}

	/**
	 * 检测版本号
	 */
	private void getVersion() {

		// A loading indicator is shown before the service call and closed afterwards, before the
		// result is acted on.
		VersionUtil.getInstance().checkVersionUpdate(
				new VersionUtil.OnCheckUpdate() {
					@Override
					public void beforeCallService() {
						showLoading(R.string.checkupdate_process_title);
					}

					@Override
					public void afterCallService(VersionInfo versionInfo) {
						closeLoading();
						toUpgradeDownload(versionInfo);
					}
				});
	}

	/**
	 * 跳转下载部分
	 */
	private void toUpgradeDownload(VersionInfo versionInfo) {
		// When an update is reported, redirectIgnore is called and VersionActivity is opened.
		// Otherwise a dialog shows the current version, and its button handler does nothing beyond
		// closing it.
		if (versionInfo.getIsUpdate()) {
			VersionUtil.redirectIgnore();
			IntentUtil.redirectToNextActivity(this, VersionActivity.class);
		} else {
			DialogUtil.getConfirmAlertDialog(
					this,
					"提示",
					"当前版本" + VersionUtil.getCurrentVersion() + "已经是最新版本了！",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					}).show();
		}
	}

	/**
	 * Both lifecycle overrides only call through to super.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
