/*
 * Wraps the Universal Image Loader singleton. Each display call uses one placeholder image for
 * loading, empty URI and failure, caches in memory and on disk, and first filters the URL by the
 * image setting. The loader must already be initialised before any display call. Both
 * cache-clearing methods check initialisation first.
 */
package com.pelmebex.app.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelmebex.app.entity.more.SettingsUtil;

/**
 * 基于Universal Image Loader加载图片(BaseApp中初始化)；设置中关闭显示图片时只显示默认图片
 */
public class ImageLoaderUtil {

	private static DisplayImageOptions.Builder getOptions(int defaultImage) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage).cacheInMemory(true).cacheOnDisk(true);
	}

	//设置中关闭显示图片时不从网络加载
	private static String getUrl(String url) {
		Scheme scheme = Scheme.ofUri(url);
		// With the setting off, an http or https address becomes null, so the empty-URI
		// placeholder is shown instead. Local schemes such as file or drawable still load.
		return SettingsUtil.getImageSettings() || (scheme != Scheme.HTTP && scheme != Scheme.HTTPS) ? url : null;
	}

	//defaultImage：加载中、无地址、失败时显示的图片资源，0为不显示
	public static void displayImage(String url, ImageView imageView, int defaultImage) {
		ImageLoader.getInstance().displayImage(getUrl(url), imageView, getOptions(defaultImage).build());
	}

	public static void displayImageCircle(String url, ImageView imageView, int defaultImage, ImageLoadingListener listener) {
		// Same as displayImage, but the bitmap is drawn as a circle and loading events go to the
		// listener.
		ImageLoader.getInstance().displayImage(getUrl(url), imageView,
				getOptions(defaultImage).displayer(new CircleBitmapDisplayer()).build(), listener);
	}

	//清除内存中的图片缓存
	public static void clearIsCache() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	//清除内存及磁盘中的图片缓存
	public static boolean clearCache() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		}
		// Returns true even when the loader was never initialised and nothing was cleared.
		return true;
	}
}
