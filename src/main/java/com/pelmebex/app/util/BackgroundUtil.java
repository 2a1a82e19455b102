/*
 * Fetches, caches and applies background images for the login and forgotten-password screens. Each
 * cache method asks a web service for an image URL in a background task. If that URL differs from
 * the one saved in shared cache, the image is loaded, and then its URL goes to shared cache and
 * its bitmap bytes to file cache. An empty URL clears both entries. Each set method reads the
 * bytes back from file cache, decodes them onto a view and falls back to a given drawable
 * resource. The two screens use separate key pairs with the same logic.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.framework.cache.MyFileCache;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.MyaccountPasswordService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;

public class BackgroundUtil {

	/**
	 * The bitmap bytes are stored in file cache under this key, and the URL they came from is
	 * stored in shared cache under the _URL key, so the two entries describe one image.
	 */
	private final static String CACHE_LOGIN_BACKGROUND_IMG_KEY =  "CACHE_LOGIN_BACKGROUND_IMG";
	private final static String CACHE_LOGIN_BACKGROUND_IMG_URL_KEY = "CACHE_LOGIN_BACKGROUND_IMG_URL";
	
	private final static String CACHE_FINDPWD_BACKGROUND_IMG_KEY =  "CACHE_FINDPWD_BACKGROUND_IMG";
	private final static String CACHE_FINDPWD_BACKGROUND_IMG_URL_KEY = "CACHE_FINDPWD_BACKGROUND_IMG_URL";
	
	public static void cacheLoginBackground(Context context){
		new MyAsyncTask<String>(context){
			@Override
			public String callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new MyAccountService().getLoginBackGroudImgData();
			}

			@Override
			public void onLoaded(String result) throws Exception {
				if(!StringUtil.isEmpty(result)){
					// Comparing with the saved URL avoids downloading an image already cached; the
					// default "" never equals a non-empty result, so the first run always
					// downloads.
					String currentLoginBackgroundUrl = MySharedCache.get(CACHE_LOGIN_BACKGROUND_IMG_URL_KEY, "");
					if(!result.equals(currentLoginBackgroundUrl)){
						ImageLoader.getInstance().loadImage(result, new ImageLoadingListener(){
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								// The URL is saved only after the image has loaded, so a failed or
								// cancelled load keeps the old URL and bytes, and the next call
								// tries again.
								MySharedCache.put(CACHE_LOGIN_BACKGROUND_IMG_URL_KEY, imageUri);
								// The bitmap is stored as bytes so that setLoginBackground can
								// decode it later without the network.
								MyFileCache.getInstance().put(CACHE_LOGIN_BACKGROUND_IMG_KEY, BitmapUtil.bmpToByteArray(loadedImage, false));
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}
				}else{
					// An empty result means no custom background, so the saved URL and bytes are
					// both cleared and views fall back to their default resource.
					MySharedCache.put(CACHE_LOGIN_BACKGROUND_IMG_URL_KEY, "");
					MyFileCache.getInstance().remove(CACHE_LOGIN_BACKGROUND_IMG_KEY);
				}
			}
		}.executeTask();
	}
	
	public static void setLoginBackground(View view, int defaultImg){
		try {
			byte[] bitmapByte = (byte[]) MyFileCache.getInstance().get(CACHE_LOGIN_BACKGROUND_IMG_KEY);
			// The default resource is used in three cases: no cached bytes, bytes that
			// BitmapFactory cannot decode (it returns null), or any exception such as the cached
			// object not being a byte array.
			if(bitmapByte != null && bitmapByte.length > 0){
				Bitmap backgroundBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
				if(backgroundBitmap != null){
					view.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
				}else{
					view.setBackgroundResource(defaultImg);
				}
			}else{
				view.setBackgroundResource(defaultImg);
			}
		} catch (Exception e) {
			view.setBackgroundResource(defaultImg);
		}
	}
	
	/**
	 * Same flow as cacheLoginBackground, but with the forgotten-password banner service and the
	 * FINDPWD keys, so each screen's image is cached on its own.
	 */
	public static void cacheFindPwdBackground(Context context){
		new MyAsyncTask<String>(context){
			@Override
			public String callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new MyaccountPasswordService().getForgotPasswordBanner();
			}

			@Override
			public void onLoaded(String result) throws Exception {
				if(!StringUtil.isEmpty(result)){
					String currentLoginBackgroundUrl = MySharedCache.get(CACHE_FINDPWD_BACKGROUND_IMG_URL_KEY, "");
					if(!result.equals(currentLoginBackgroundUrl)){
						ImageLoader.getInstance().loadImage(result, new ImageLoadingListener(){
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								// As with login, the URL is saved only on success, keeping the URL
								// and bytes in step.
								MySharedCache.put(CACHE_FINDPWD_BACKGROUND_IMG_URL_KEY, imageUri);
								MyFileCache.getInstance().put(CACHE_FINDPWD_BACKGROUND_IMG_KEY, BitmapUtil.bmpToByteArray(loadedImage, false));
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}
				}else{
					// An empty banner URL removes any cached forgotten-password image.
					MySharedCache.put(CACHE_FINDPWD_BACKGROUND_IMG_URL_KEY, "");
					MyFileCache.getInstance().remove(CACHE_FINDPWD_BACKGROUND_IMG_KEY);
				}
			}
		}.executeTask();
	}
	
	/**
	 * Same fallbacks as setLoginBackground, applied to the forgotten-password cache entry.
	 */
	public static void setFindPwdBackground(View view, int defaultImg){
		try {
			byte[] bitmapByte = (byte[]) MyFileCache.getInstance().get(CACHE_FINDPWD_BACKGROUND_IMG_KEY);
			if(bitmapByte != null && bitmapByte.length > 0){
				Bitmap backgroundBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
				if(backgroundBitmap != null){
					view.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
				}else{
					view.setBackgroundResource(defaultImg);
				}
			}else{
				view.setBackgroundResource(defaultImg);
			}
		} catch (Exception e) {
			view.setBackgroundResource(defaultImg);
		}
	}
	
}
