/*
 * Turns server image values into usable addresses: a value that already has a scheme passes
 * through, and a relative path is joined onto the shop's web host.
 */
package com.pelmebex.app.util;

import com.pelmebex.app.webservice.BaseService;

/**
 * 图片地址：服务端给出完整地址或相对于商城地址的路径
 */
public class ImageUrlUtil {

	public static String getImage(String image) {
		return image == null ? "" : image.trim();
	}

	public static String getImageUrl(String url) {
		if (StringUtil.isEmpty(url) || url.contains("://")) {
			return url;
		}
		// A leading slash is removed first, so "/img/a.jpg" and "img/a.jpg" give the same address.
		return BaseService.RESTFUL_SERVICE_HOST_WWW + (url.startsWith("/") ? url.substring(1) : url);
	}

	//size：显示的像素大小，服务端每张图只有一种大小
	public static String getImageUrl(String url, int size) {
		return getImageUrl(url);
	}

	public static String getImageUrlByPx(String url, int px) {
		return getImageUrl(url, px);
	}
}
