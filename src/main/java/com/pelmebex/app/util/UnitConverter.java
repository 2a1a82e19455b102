/*
 * Converts dip to pixels through DisplayUtil.getPxByDp, rounding to the nearest pixel.
 */
package com.pelmebex.app.util;

import android.content.Context;

public class UnitConverter {

	public static int dip2px(Context context, float dip) {
		return DisplayUtil.getPxByDp(context, dip);
	}
}
