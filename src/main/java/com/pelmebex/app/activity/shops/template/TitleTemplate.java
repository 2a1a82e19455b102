/*
 * Inflates a single-line floor heading and shows the floor's name in it. The whole view is hidden
 * when there is no name to show.
 */
package com.pelmebex.app.activity.shops.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.product.FloorEntityInfo;

/**
 * 楼层标题模板
 */
public class TitleTemplate extends LinearLayout {

    public TitleTemplate(Context context, FloorEntityInfo item) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.thai_title_template_layout, this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // A null item and an empty or null floor name are treated alike: the view is set to GONE.
        if (item != null && !TextUtils.isEmpty(item.getFloorName())) {
            tvTitle.setText(item.getFloorName());
        } else {
            setVisibility(View.GONE);
        }
    }
}
