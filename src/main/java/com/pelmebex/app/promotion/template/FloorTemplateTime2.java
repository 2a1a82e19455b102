/*
 * Countdown floor that behaves exactly like FloorTemplateTime1 but uses the time2 layout; all
 * logic runs in the parent's protected constructor.
 */
package com.pelmebex.app.promotion.template;

import android.content.Context;
import android.widget.ScrollView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.product.FloorEntityInfo;

/**
 * 倒计时模板2：只有标题和倒计时的横条
 */
public class FloorTemplateTime2 extends FloorTemplateTime1 {

	public FloorTemplateTime2(Context context, FloorEntityInfo info, ScrollView an_scrollView) {
		super(context, info, R.layout.floor_template_time2_layout);
	}
}
