/*
 * Splash screen. It calls AppStartUtil.setSatrtAppParam, checks for a new version when
 * SettingsUtil's version-check setting is on, then loads start banners through MyAsyncTask and
 * opens HomeTemplateActivity. The first banner with a non-empty resource URL is passed on. A
 * failed call, or no such banner, still opens home, without a banner.
 */
package com.pelmebex.app.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.more.SettingsUtil;
import com.pelmebex.app.util.AppStartUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.VersionUtil;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 启动界面：保存启动参数，检测版本更新(设置了版本更新提醒时)，获取启动广告后进入首页
 */
public class HomeStartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStartUtil.setSatrtAppParam(this);
		if (SettingsUtil.getVersionCheckNotify()) {
			VersionUtil.getInstance().checkVersionUpdate();
		}
		MyAsyncTask<ResultData<ArrayList<BannerInfo>>> task = new MyAsyncTask<ResultData<ArrayList<BannerInfo>>>(this) {
			@Override
			public ResultData<ArrayList<BannerInfo>> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new HomeService().getBannerInfo();
			}

			@Override
			public void onLoaded(ResultData<ArrayList<BannerInfo>> result) throws Exception {
				// Stays null when the result failed or had no data, so home opens without a start
				// banner.
				BannerInfo bannerInfo = null;
				if (result != null && result.isSuccess() && result.getData() != null) {
					for (BannerInfo info : result.getData()) {
						if (!StringUtil.isEmpty(info.getBannerResourceUrl())) {
							bannerInfo = info;
							break;
						}
					}
				}
				goHome(bannerInfo);
			}
		};
		task.setOnError(new MyAsyncTask.OnError() {
			@Override
			public void handleError(Exception ex) {
				goHome(null);
			}
		});
		task.executeTask();
	}

	private void goHome(BannerInfo bannerInfo) {
		Intent intent = new Intent(this, HomeTemplateActivity.class);
		if (bannerInfo != null) {
			intent.putExtra("bannerinfo", bannerInfo);
		}
		// The flag is true exactly when the banner extra is present.
		intent.putExtra("flag", bannerInfo != null);
		startActivity(intent);
		// Finishing removes the splash, so leaving home does not come back here.
		finish();
	}
}
