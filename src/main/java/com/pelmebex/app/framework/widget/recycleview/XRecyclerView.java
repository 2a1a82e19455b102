/*
 * Combines BGARefreshLayout with an inner RecyclerView whose adapter keeps one data list per bound
 * item type. Types are numbered in the order bindHolder is called. The adapter shows each type's
 * list in full before the next one. A type must be bound before data is set for it, since setData
 * and addDataAll index the lists by type.
 */
package com.pelmebex.app.framework.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉刷新、上拉加载更多的 RecyclerView，条目由绑定的 IViewHolder 决定（类型即绑定顺序）
 */
public class XRecyclerView extends BGARefreshLayout {

	private RecyclerView mRecyclerView;
	private XAdapter mAdapter;

	public XRecyclerView(Context context) {
		this(context, null);
	}

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRecyclerView = new RecyclerView(context);
		mAdapter = new XAdapter();
		mRecyclerView.setAdapter(mAdapter);
		setContentView(mRecyclerView);
	}

	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	public XAdapter getAdapter() {
		return mAdapter;
	}

	public static class XAdapter extends RecyclerView.Adapter<XViewHolder> {

		private List<IViewHolder> mHolders = new ArrayList<IViewHolder>();
		private List<List<Object>> mDatas = new ArrayList<List<Object>>();

		public void bindHolder(IViewHolder holder) {
			mHolders.add(holder);
			// Each holder gets its own empty list at the same index, and that index is its view
			// type.
			mDatas.add(new ArrayList<Object>());
		}

		public void setData(int type, List<?> data) {
			mDatas.get(type).clear();
			addDataAll(type, data);
		}

		public void addDataAll(int type, List<?> data) {
			if (data != null) {
				mDatas.get(type).addAll(data);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			int count = 0;
			for (List<Object> list : mDatas) {
				count += list.size();
			}
			return count;
		}

		@Override
		public int getItemViewType(int position) {
			// Walks the lists in type order, subtracting each size: with 2 items of type 0 and 3
			// of type 1, position 3 gives type 1, and getItem returns item 1 of that list.
			for (int type = 0; type < mDatas.size(); type++) {
				if (position < mDatas.get(type).size()) {
					return type;
				}
				position -= mDatas.get(type).size();
			}
			// Positions past the end fall back to type 0, while getItem returns null for them.
			return 0;
		}

		private Object getItem(int position) {
			for (List<Object> list : mDatas) {
				if (position < list.size()) {
					return list.get(position);
				}
				position -= list.size();
			}
			return null;
		}

		@Override
		public XViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return mHolders.get(viewType).onCreateViewHolder(parent, this);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(XViewHolder holder, int position) {
			holder.onBindData(getItem(position));
		}
	}
}
