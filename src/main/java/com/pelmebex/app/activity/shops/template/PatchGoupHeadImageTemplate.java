/*
 * A LinearLayout that inflates activity_patch_group_layout into itself through the context's
 * inflater service and then calls initView.
 */
package com.pelmebex.app.activity.shops.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;

/**
 * 拼团
 */
public class PatchGoupHeadImageTemplate extends LinearLayout {


    private LinearLayout pinTuanResultLayout;
    private RecyclerView gridRecyclerView;
    private RecyclerView linearRecyclerView;
    private LinearLayout pinTuaningLayout;

    private TextView lackCountTextView,dayTextView,hourTextView,minuteTextView,secondTextView,maoHaoAfterDay;
    private LayoutInflater mLayoutInflater;


    private Context mContext;

    public PatchGoupHeadImageTemplate(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When the inflater service returns null, neither the layout nor initView runs, and the
        // view stays empty.
        if (mLayoutInflater != null) {
            //组装view
            mLayoutInflater.inflate(R.layout.activity_patch_group_layout, this);
            //初始化view
            initView();
        }
    }

    public void initView() {

    }

}
