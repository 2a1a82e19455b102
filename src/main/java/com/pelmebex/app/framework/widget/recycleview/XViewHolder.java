/*
 * Holds one item view for XRecyclerView with its context and adapter. initView runs once at
 * construction, and onBindData then fills the view for each bound item.
 */
package com.pelmebex.app.framework.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * XRecyclerView 条目的 ViewHolder：构造时找控件，绑定时填数据
 */
public abstract class XViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

	protected Context mContext;
	protected RecyclerView.Adapter mAdapter;

	public XViewHolder(View itemView, RecyclerView.Adapter adapter) {
		super(itemView);
		mContext = itemView.getContext();
		mAdapter = adapter;
		// initView runs inside this constructor, before subclass field initializers, so a field
		// assigned in initView is overwritten if the subclass declares it with an initializer.
		initView(itemView);
	}

	protected abstract void initView(View rootView);

	protected abstract void onBindData(T t);
}
