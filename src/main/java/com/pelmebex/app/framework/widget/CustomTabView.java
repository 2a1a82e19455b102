/*
 * Lays out a fixed horizontal row of text tabs, one per string, with each tab taking an equal
 * weighted share of the width. The constructor reads style attributes once to set the text colour,
 * text size, selected colour and an optional selection icon. setItemValues rebuilds every tab, and
 * each tab's tag stores its position. Taps and setSelectItem both go through setItemOnClick, which
 * resets the previous selection, highlights the new tab and notifies the listener.
 */
package com.pelmebex.app.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.listener.OnTabItemListener;

import java.util.List;

/**
 * 自定义的Tab控件
 * 
 *
 */
public class CustomTabView extends LinearLayout {
	private Drawable mItemSelectIcon;
	private int mItemColor;
	private int mItemSelectColor;
	private boolean mItemSelectIconFill;
	private float mItemSize;
	private List<String> mDataSource;

	private LayoutInflater mLayoutInflater;

	private TextView mSelectedTextView;
	private ImageView mSelectedImageView;
	private int mSelectedItemViewIndex;

	private OnTabItemListener mItemListener;

	public CustomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItemColor = 0xFFBBBBBB;
		mItemSelectColor = 0xFFE32241;
		mItemSelectIconFill = true;
		mItemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics());
		// Tabs are added as direct children of this view, so the row must be horizontal.
		setOrientation(LinearLayout.HORIZONTAL);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Indices 0 to 4 follow the attribute order of the styleable; each read falls back to the
		// default set above.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
		try {
			mItemColor = typedArray.getColor(0, mItemColor);
			mItemSize = typedArray.getDimension(1, mItemSize);
			mItemSelectColor = typedArray.getColor(2, mItemSelectColor);
			mItemSelectIcon = typedArray.getDrawable(3);
			mItemSelectIconFill = typedArray.getBoolean(4,
					mItemSelectIconFill);
		} finally {
			typedArray.recycle();
		}
	}

	/**
	 * 设置数据源
	 * 
	 * @param list
	 */
	public void setItemValues(List<String> list) {
		// Replaces all existing tabs; a null or empty list leaves the row empty.
		mDataSource = list;
		addTabView();
	}

	/**
	 * 设置对应的TabItem
	 * 
	 * @param itemIndex
	 * @param value
	 */
	public void setItemValue(int itemIndex, String value) {
		View view = getItemView(itemIndex);
		if (null != view) {
			TextView textView = (TextView) view.findViewById(R.id.custom_tab_item_textview);
			textView.setText(value);
		}
	}

	public void setOnCustomTabItemClick(OnTabItemListener itemListener) {
		mItemListener = itemListener;
	}

	/**
	 * 选择TabItem
	 * 
	 * @param itemIndex
	 */
	public void setSelectItem(int itemIndex) {
		// Goes through the same path as a tap, so the listener is also notified; an out-of-range
		// index does nothing.
		View view = getItemView(itemIndex);
		if (null != view) {
			setItemOnClick(view);
		}
	}

	/**
	 * 获取当前选择的TabView
	 * 
	 * @return
	 */
	public View getSelectItemView() {
		// Before any selection the index is 0, so this returns the first tab or null if there are
		// none.
		return getItemView(mSelectedItemViewIndex);
	}

	/**
	 * 获取当前选择的TabItem索引
	 * 
	 * @return
	 */
	public int getSelectItemIndex() {
		return mSelectedItemViewIndex;
	}

	/**
	 * 获取TabItem视图
	 * 
	 * @param itemIndex
	 * @return
	 */
	public View getItemView(int itemIndex) {
		return itemIndex >= 0 && itemIndex < getChildCount() ? getChildAt(itemIndex) : null;
	}

	/**
	 * 添加Tab
	 */
	private void addTabView() {
		removeAllViews();
		if (null != mDataSource && mDataSource.size() > 0) {
			for (int i = 0; i < mDataSource.size(); i++) {
				addItemView(i, mDataSource.get(i));
			}
		}
	}

	private void addItemView(int index, String value) {
		View view = getItemView(value);
		// The position stored here is the only link back from a clicked view to its index.
		view.setTag(index);
		// Width 0 with weight 1 gives every tab the same share of the row.
		LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		addView(view, layoutParams);
	}

	/**
	 * 获取TabView
	 * 
	 * @param value
	 * @return
	 */
	private View getItemView(String value) {
		View view = mLayoutInflater.inflate(R.layout.custom_tab_item_layout, null);
		TextView textView = (TextView) view.findViewById(R.id.custom_tab_item_textview);
		ImageView imageView = (ImageView) view.findViewById(R.id.custom_tab_item_imageview);
		textView.setTextColor(mItemColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemSize);
		textView.setText(value);
		// A non-filling icon wraps its content at the bottom centre; a filling icon keeps the
		// layout's params.
		if (!mItemSelectIconFill) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			imageView.setLayoutParams(layoutParams);
		}
		// Hidden until setSelectedItem shows it for the chosen tab.
		imageView.setVisibility(View.GONE);
		setItemClick(view);
		return view;
	}

	/**
	 * 设置Tab点击事件
	 * 
	 * @param view
	 */
	private void setItemClick(View view) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setItemOnClick(v);
			}
		});
	}

	/**
	 * Tab点击
	 * 
	 * @param view
	 */
	private void setItemOnClick(View view) {
		int num = getItemIndex(view);
		if (num >= 0 && num < getChildCount()) {
			setSelectedItem(view);
			if (null != mItemListener) {
				mItemListener.onItemClick(view, num);
			}
		}
	}

	/**
	 * 获取Tab对应的索引
	 * 
	 * @param view
	 * @return
	 */
	private int getItemIndex(View view) {
		// Yields -1 for a missing, blank or non-numeric tag, which setItemOnClick then rejects.
		int num = -1;
		if (null != view && null != view.getTag()) {
			String tagString = view.getTag().toString();
			if (null != tagString && !"".equals(tagString.trim())) {
				try {
					num = Integer.parseInt(tagString);
				} catch (Exception e) {
				}
			}
		}
		return num;
	}

	/**
	 * 设置选中状态
	 * 
	 * @param view
	 */
	private void setSelectedItem(View view) {
		if (null != view) {
			// The old text colour and icon are cleared first so that only one tab appears
			// selected.
			if (null != mSelectedTextView) {
				mSelectedTextView.setTextColor(mItemColor);
				mSelectedTextView = null;
			}
			if (null != mSelectedImageView) {
				mSelectedImageView.setVisibility(View.GONE);
				mSelectedImageView = null;
			}
			TextView textView = (TextView) view.findViewById(R.id.custom_tab_item_textview);
			ImageView imageView = (ImageView) view.findViewById(R.id.custom_tab_item_imageview);
			mSelectedItemViewIndex = getItemIndex(view);
			textView.setTextColor(mItemSelectColor);
			mSelectedTextView = textView;
			// With no icon configured, only the text colour changes.
			if (null != mItemSelectIcon) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageDrawable(mItemSelectIcon);
				mSelectedImageView = imageView;
			}
		}
	}
}
