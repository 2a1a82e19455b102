/*
 * Lets the user pick a store coupon at checkout, either from a JSON list in the intent or by
 * typing a code, or decline coupons altogether. The currently selected coupon must arrive in the
 * intent. It supplies the store and merchant numbers copied onto whatever coupon is chosen. Every
 * outcome is passed to IntentUtil.redirectToMainActivity with CheckOutActivity, the result extras
 * and result code 801 for declining or 802 for using a coupon.
 */
package com.pelmebex.app.activity.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.coupon.StoreCouponInfo;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.reflect.TypeToken;

import java.util.List;

/**
 * 结算页：选择店铺优惠券
 */
public class MerchantCouponListActivity extends BaseActivity {
	/**
	 * Result code for declining, sent with only the store number.
	 */
	public static final int STORE_COUPON_NOT_USE_RESULT_CODE_KEY = 801;
	public static final int STORE_COUPON_USE_RESULT_CODE_KEY = 802;
	public static final String STORE_COUPON_LIST_DATA_KEY = "STORE_COUPON_LIST_DATA";
	public static final String STORE_COUPON_LIST_SELECTED_DATA_KEY = "STORE_COUPON_LIST_SELECTED_DATA";
	public static final String STORE_COUPON_LIST_DATA_STORE_NAME_KEY = "STORE_COUPON_LIST_DATA_STORE_NAME";
	public static final String STORE_COUPON_LIST_RESULT_DATA_KEY = "STORE_COUPON_LIST_RESULT_DATA";
	private StoreCouponInfo mSelectedCoupon;
	private EditText mCouponEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.merchant_coupon_list_layout, getIntent().getStringExtra(STORE_COUPON_LIST_DATA_STORE_NAME_KEY));
		// Required: without a selected coupon the screen closes before any view is wired.
		mSelectedCoupon = (StoreCouponInfo) getIntent().getSerializableExtra(STORE_COUPON_LIST_SELECTED_DATA_KEY);
		if (mSelectedCoupon == null) {
			finish();
			return;
		}
		showRightNormalButton("不使用", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle extras = new Bundle();
				// Declining returns just the store number under the result key.
				extras.putInt(STORE_COUPON_LIST_RESULT_DATA_KEY, mSelectedCoupon.getStoreSysNo());
				IntentUtil.redirectToMainActivity(MerchantCouponListActivity.this, CheckOutActivity.class, extras,
						STORE_COUPON_NOT_USE_RESULT_CODE_KEY);
			}
		});
		mCouponEditText = (EditText) findViewById(R.id.coup_edittext);
		if (!StringUtil.isEmpty(mSelectedCoupon.getCouponCode())) {
			mCouponEditText.setText(mSelectedCoupon.getCouponCode());
		}
		findViewById(R.id.coup_use_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String code = mCouponEditText.getText().toString().trim();
				// An empty or whitespace-only code marks the field with the red box and sends
				// nothing. A non-empty one restores the normal box and is sent as a coupon holding
				// only the code.
				if (StringUtil.isEmpty(code)) {
					mCouponEditText.setBackgroundResource(R.drawable.myaccount_whitesolid_red_box);
				} else {
					mCouponEditText.setBackgroundResource(R.drawable.rounded_corners_white_d4d4d4_box);
					StoreCouponInfo coupon = new StoreCouponInfo();
					coupon.setCouponCode(code);
					useCoupon(coupon);
				}
			}
		});
		// Gson returns null when the extra is missing, which setView shows as the empty state.
		List<StoreCouponInfo> list = new Gson().fromJson(getIntent().getStringExtra(STORE_COUPON_LIST_DATA_KEY),
				new TypeToken<List<StoreCouponInfo>>() {
				}.getType());
		setView(list);
	}

	private void setView(List<StoreCouponInfo> list) {
		LinearLayout couponLayout = (LinearLayout) findViewById(R.id.coup_layout);
		LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.coup_empty_layout);
		// Null or empty lists hide the coupon list and show the empty layout.
		if (list == null || list.size() == 0) {
			couponLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			return;
		}
		couponLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (final StoreCouponInfo info : list) {
			View view = inflater.inflate(R.layout.merchant_coupon_list_item_layout, couponLayout, false);
			((TextView) view.findViewById(R.id.merchant_coupon_item_name_textview)).setText(info.getCouponName());
			((TextView) view.findViewById(R.id.merchant_coupon_item_desc_textview)).setText(info.getCouponDesc());
			((TextView) view.findViewById(R.id.merchant_coupon_item_time_textview)).setText(String.format("%s至%s有效",
					info.getBeginDateStr(), info.getEndDateStr()));
			// Marked selected when the item's code equals the incoming selected coupon's code; an
			// item without a code is never marked.
			view.findViewById(R.id.merchant_coupon_item_selected_imageview).setVisibility(
					info.getCouponCode() != null && info.getCouponCode().equals(mSelectedCoupon.getCouponCode())
							? View.VISIBLE : View.INVISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					useCoupon(info);
				}
			});
			couponLayout.addView(view);
		}
	}

	/**
	 * 使用店铺优惠券
	 */
	private void useCoupon(StoreCouponInfo coupon) {
		// The store and merchant numbers always come from the incoming selected coupon, for list
		// items and typed codes alike, and list items are changed in place.
		coupon.setStoreSysNo(mSelectedCoupon.getStoreSysNo());
		coupon.setMerchantSysNo(mSelectedCoupon.getMerchantSysNo());
		Bundle extras = new Bundle();
		extras.putSerializable(STORE_COUPON_LIST_RESULT_DATA_KEY, coupon);
		IntentUtil.redirectToMainActivity(this, CheckOutActivity.class, extras, STORE_COUPON_USE_RESULT_CODE_KEY);
	}
}
