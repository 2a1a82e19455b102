// Stand-in for donkingliang's LabelsView: a ViewGroup that lays its labels out as TextViews in wrapping rows and reports the one tapped.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class LabelsView extends ViewGroup implements View.OnClickListener {
	private OnLabelClickListener mLabelClickListener;
	private int mSpace;

	public LabelsView(Context context) {
		this(context, null);
	}

	public LabelsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Gaps are fixed at 8dp and no XML attributes are read, unlike the library's LabelsView,
		// which takes margins and label style from attributes.
		mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	}

	public void setLabels(ArrayList<String> labels) {
		removeAllViews();
		if (labels == null) {
			return;
		}
		for (int i = 0; i < labels.size(); i++) {
			TextView label = new TextView(getContext());
			label.setText(labels.get(i));
			label.setTag(i);
			label.setPadding(mSpace, mSpace / 2, mSpace, mSpace / 2);
			label.setOnClickListener(this);
			addView(label);
		}
	}

	public void setOnLabelClickListener(OnLabelClickListener l) {
		mLabelClickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (mLabelClickListener != null) {
			mLabelClickListener.onLabelClick(v, ((TextView) v).getText().toString(), (Integer) v.getTag());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (!unbounded && lineWidth > 0 && lineWidth + mSpace + w > maxWidth) {
				width = Math.max(width, lineWidth);
				height += lineHeight + mSpace;
				lineWidth = w;
				lineHeight = h;
			} else {
				lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
				lineHeight = Math.max(lineHeight, h);
			}
		}
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += lineHeight + mSpace;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mSpace;
			lineHeight = Math.max(lineHeight, h);
		}
	}

	public interface OnLabelClickListener {
		void onLabelClick(View label, String labelText, int position);
	}
}
