/*
 * Sets the horizontal banner floor to square slots two fifths of the screen wide, so about two and
 * a half images show per screen; a 1080 px screen gives 432 px slots, and 1080 / 432 = 2.5.
 */
package com.pelmebex.app.activity.home.template;

import android.app.Activity;
import android.content.Context;

import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.DisplayUtil;

import org.piwik.sdk.Tracker;

/**
 * 横向滚动的广告图列表：一屏两张半
 */
public class HomeImagesListTemplate1 extends HomeHorizontalSlideImgTemplate {

	public HomeImagesListTemplate1(Context context, FloorEntityInfo item, Tracker tracker) {
		super(context, item, DisplayUtil.getScreenWidth((Activity) context) * 2 / 5, DisplayUtil.getScreenWidth((Activity) context) * 2 / 5, tracker);
	}
}
