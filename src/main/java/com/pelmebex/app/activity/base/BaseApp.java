/*
 * Application that records itself as the static instance returned by instance(). It also sets the
 * image loader's default display options to cache in memory and on disk.
 */
package com.pelmebex.app.activity.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApp extends PiwikApplication {
	private static BaseApp mInstance;

	// 是否带用户编号上报Piwik统计
	public static boolean piwikFlag = true;

	public static BaseApp instance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance() returns null until this line has run.
		mInstance = this;
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
	}
}
