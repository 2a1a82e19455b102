/*
 * Describes one item type for XRecyclerView: it supplies a layout resource and wraps the inflated
 * view in an XViewHolder through create().
 */
package com.pelmebex.app.framework.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * XRecyclerView 的一种条目：给出布局，生成对应的 XViewHolder
 */
public abstract class IViewHolder {

	protected Context mContext;

	protected abstract XViewHolder create(View view, RecyclerView.Adapter adapter);

	public abstract int getLayout();

	public XViewHolder onCreateViewHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
		mContext = parent.getContext();
		// Inflates with attachToRoot false so that the RecyclerView attaches the item view itself.
		return create(LayoutInflater.from(mContext).inflate(getLayout(), parent, false), adapter);
	}
}
