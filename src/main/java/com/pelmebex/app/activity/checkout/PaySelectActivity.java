/*
 * Lists the payment types from a PaySelectedData in the intent and marks the one already chosen.
 * On a tap, it reports the chosen type to a Parcelable listener passed in the same intent, then
 * closes. Without the data the screen closes at once; without a type list only the total amount is
 * shown.
 */
package com.pelmebex.app.activity.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.checkout.PaySelectedData;
import com.pelmebex.app.entity.checkout.PayTypeInfo;
import com.pelmebex.app.listener.PaymentSelectListener;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.StringUtil;

/**
 * 选择支付方式
 */
public class PaySelectActivity extends BaseActivity {
	public static final String PAY_SELECT_DATA_SELECTED_KEY = "PAY_SELECT_DATA_SELECTED";
	public static final String PAY_SELECT_LISTENER_KEY = "PAY_SELECT_LISTENER";
	private PaySelectedData mData;
	private PaymentSelectListener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.pay_select_layout, "选择支付方式");
		mData = (PaySelectedData) getIntent().getSerializableExtra(PAY_SELECT_DATA_SELECTED_KEY);
		// May be null, in which case a tap only closes the screen.
		mListener = getIntent().getParcelableExtra(PAY_SELECT_LISTENER_KEY);
		if (mData == null) {
			finish();
			return;
		}
		setView();
	}

	private void setView() {
		TextView amountTextView = (TextView) findViewById(R.id.pay_select_amount_textview);
		LinearLayout container = (LinearLayout) findViewById(R.id.pay_select_container_layout);
		amountTextView.setText(StringUtil.priceToString(mData.getPayTotalAmount()));
		if (mData.getPayTypeInfoList() == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		// With nothing selected the id is 0, so only a pay type whose id is 0 would show the check
		// mark. For example, selected id 3 marks just the row with id 3.
		int selectedId = mData.getSelectedPayTypeInfo() != null ? mData.getSelectedPayTypeInfo().getPayTypeID() : 0;
		for (final PayTypeInfo info : mData.getPayTypeInfoList()) {
			View view = inflater.inflate(R.layout.pay_select_item_layout, container, false);
			ImageLoaderUtil.displayImage(info.getPayImgSrc(), (ImageView) view.findViewById(R.id.pay_select_item_imageview),
					R.drawable.loadingimg_s);
			((TextView) view.findViewById(R.id.pay_select_item_name_textview)).setText(info.getPayTypeName());
			// INVISIBLE keeps the mark's space, so rows line up whether or not they are marked.
			view.findViewById(R.id.pay_select_item_selected_imageview).setVisibility(
					info.getPayTypeID() == selectedId ? View.VISIBLE : View.INVISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.selectedPayment(info);
					}
					finish();
				}
			});
			container.addView(view);
		}
	}
}
