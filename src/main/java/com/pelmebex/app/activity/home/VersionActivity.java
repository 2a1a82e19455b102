/*
 * Writes the FROM_SETTING intent flag, default false, to MySharedCache, then hands this activity
 * to VersionUtil's update, so the flag is stored before update runs.
 */
package com.pelmebex.app.activity.home;

import android.app.Activity;
import android.os.Bundle;

import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.util.VersionUtil;

/**
 * 版本升级界面：弹出升级对话框，关闭时结束
 */
public class VersionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 从设置页进入时无论是否忽略都弹出
		MySharedCache.put("FROM_SETTING", getIntent().getBooleanExtra("FROM_SETTING", false));
		VersionUtil.getInstance().update(this);
	}
}
