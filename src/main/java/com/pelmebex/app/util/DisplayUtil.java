/*
 * Converts between dp, sp and pixels using the context's display metrics, and reads an activity's
 * screen width in pixels from its default display.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getPxByDp(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
		// 1.5 is 4.5, which becomes 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDpByPx(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getPxBySp(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
