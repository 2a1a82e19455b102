/*
 * Countdown floor that behaves exactly like FloorTemplateTime1 but uses the time3 layout; all
 * logic runs in the parent's protected constructor.
 */
package com.pelmebex.app.promotion.template;

import android.content.Context;
import android.widget.ScrollView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.product.FloorEntityInfo;

/**
 * 倒计时模板3：倒计时叠在头图上
 */
public class FloorTemplateTime3 extends FloorTemplateTime1 {

	public FloorTemplateTime3(Context context, FloorEntityInfo info, ScrollView an_scrollView) {
		super(context, info, R.layout.floor_template_time3_layout);
	}
}
