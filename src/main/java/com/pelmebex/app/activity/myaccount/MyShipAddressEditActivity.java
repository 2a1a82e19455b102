/*
 * Lets the user add a shipping address or edit an existing one. The mode depends on whether the
 * starting intent carries a ShippingAddressInfo under SHIPPING_ADDRESS_DETAIL. onCreate picks the
 * title, binds widgets in getView and wires the save button. It then fills the form and area
 * spinners from the passed address, or starts the spinners with -1 ids. Saving validates contact,
 * phone and detail address, then sends one ShippingAddressInfo to
 * MyAccountService.updateShippingAddress in a MyAsyncTask. Back press asks for confirmation before
 * redirecting to MyReceiveAddressActivity.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.address.ShippingAddressInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyShipAddressEditActivity extends BaseActivity {

	private LinearLayout mAddressLayout;
	private AreaSpinnerController areaSpinnerControl;
	/**
	 * Intent extra key; a ShippingAddressInfo under it means edit mode, and its absence means add
	 * mode.
	 */
	public static final String SHIPPING_ADDRESS_DETAIL="SHIPPING_ADDRESS_DETAIL";

	private EditText mShippingAddressDetailDddrEt;
	private EditText mShippingAddressReceivePersonEt;
	private EditText mShippingAddressPhoneEt;
	private Spinner mShippingAddressProvinceSpinner;
	private Spinner mShippingAddressCitySpinner;
	private Spinner mShippingAddressTownSpinner;
	private Button mShippingAddressDeleteButton;
	private CheckBox mShippingAddressIsDefaultCheckBox;
	/**
	 * sysNo of the address being edited, or 0 in add mode; saveShippingAddress puts it on the
	 * request only when it is positive.
	 */
	private int mAddressId;
	private Context mContext;
	private ShippingAddressInfo mShippingAddressInfo;
	private boolean mIsEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mShippingAddressInfo = (ShippingAddressInfo) getIntent().getSerializableExtra(MyShipAddressEditActivity.SHIPPING_ADDRESS_DETAIL);
		if (mShippingAddressInfo != null) {
			mIsEdit = true;
			mAddressId = mShippingAddressInfo.getSysNo();
		} else {
			mIsEdit = false;
			mAddressId = 0;
		}
	
		if (mIsEdit) {
			putContentView(R.layout.myaccount_shipping_address_edit,
					R.string.myaccount_shippingaddress_edit_title);
		} else {
			putContentView(R.layout.myaccount_shipping_address_edit,
					R.string.myaccount_shippingaddress_add_title);
		}

		mContext = this;

		// Must run before setButtons, setData and areaSpinnerControl.init, since they use the
		// fields it assigns and would otherwise meet nulls.
		getView();
		ScrollView scrollContainer = (ScrollView) getWindow()
				.findViewById(R.id.myaccount_shipping_address_edit_content_layout);
		scrollContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Clearing focus on a drag moves focus off the field being typed in; returning
				// false leaves the event unconsumed so the ScrollView still scrolls.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					getWindow().getDecorView().clearFocus();
				}
				return false;
			}
		});
		setButtons();
		if (mIsEdit == true) {
			mShippingAddressDeleteButton.setText("保存收货地址");
			setData(mShippingAddressInfo);

		} else {
			mShippingAddressDeleteButton.setText("保存收货地址");
			// Add mode has no stored ids, so -1 is passed for province, city and town.
			areaSpinnerControl.init(-1, -1, -1);

		}
	}

	private boolean isPhoneNotNull(String phone) {
		return (phone != null && !StringUtil.isEmpty(phone)) ? true : false;
	}

	private boolean isPhoneValid(String phone) {
		// The null/empty check runs first and short-circuits, so validatePhone, whose
		// Pattern.matcher throws on null, only sees non-empty text.
		return isPhoneNotNull(phone) && validatePhone(phone) ? true : false;
	}

	private boolean validatePhone(String phone) {
		// Exactly 11 digits beginning with 1: "1" followed by ten zeros matches, while ten digits,
		// or eleven starting with 2, fail.
		String regExString = "^1\\d{10}$";
		Pattern pattern = Pattern.compile(regExString);
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	@SuppressWarnings("unused")
	private boolean isZipCodeValid(String zipCode) {
		String regExString = "^[0-9]{6}$";
		Pattern pattern = Pattern.compile(regExString);
		Matcher matcher = pattern.matcher(zipCode);
		return matcher.matches();
	}

	private boolean validateInput() {

		// Every check runs even after a failure so each bad field gets the red box. Each failure
		// calls requestFocus, so focus ends on the last failing field in the order contact, phone,
		// address; a bad phone plus an empty address leaves focus on the address.
		boolean isValid = true;
		String contact = mShippingAddressReceivePersonEt.getText().toString()
				.trim();
		String cellPhone = mShippingAddressPhoneEt.getText().toString().trim();
		String address = mShippingAddressDetailDddrEt.getText().toString()
				.trim();

		if (isEmpty(contact)) {
			mShippingAddressReceivePersonEt
					.setBackground(getResources()
							.getDrawable(R.drawable.myaccount_whitesolid_red_box));
			mShippingAddressReceivePersonEt.requestFocus();
			isValid = false;
		}

		if (!isPhoneValid(cellPhone)) {
			mShippingAddressPhoneEt.setBackground(getResources()
					.getDrawable(R.drawable.myaccount_whitesolid_red_box));
			mShippingAddressPhoneEt.requestFocus();
			
			isValid = false;
		}

			

		if (isEmpty(address)) {
			mShippingAddressDetailDddrEt.setBackground(getResources()
					.getDrawable(R.drawable.myaccount_whitesolid_red_box));
			mShippingAddressDetailDddrEt.requestFocus();
			isValid = false;
		}

		return isValid;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		
		String pageTitle;
		if(mIsEdit)
		{
			pageTitle =getResources().getString(R.string.myaccount_shippingaddress_edit_title);
		}else
		{
			pageTitle =getResources().getString(R.string.myaccount_shippingaddress_add_title);
		}
		// Fills the exit template with the title matching the current mode.
		String alertMessage = StringUtil.format(
				getResources().getString(R.string.myaccount_shippingaddress_exit_alert_message),
				pageTitle);
		DialogUtil.getConfirmAlertDialog(this, null, alertMessage,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						IntentUtil.redirectToMainActivity(
								MyShipAddressEditActivity.this,MyReceiveAddressActivity.class,
								0);
						// Called through MyShipAddressEditActivity.super so the inherited handling
						// runs; a plain onBackPressed() would re-enter this override and show the
						// dialog again.
						MyShipAddressEditActivity.super.onBackPressed();
					}
				})
				.show();
	}

	private void setButtons() {
		mShippingAddressDeleteButton
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (validateInput()) {
							saveShippingAddress();
						}
					}
				});

	}

	private boolean isEmpty(String str) {
		return (str == null || StringUtil.isEmpty(str)) ? true : false;
	}

	private void saveShippingAddress() {

		showLoading(R.string.loading_message_tip);
		
		final String contact = mShippingAddressReceivePersonEt.getText()
				.toString();
		final String cellPhone = mShippingAddressPhoneEt.getText().toString();
		final String address = mShippingAddressDetailDddrEt.getText()
				.toString();
		// These values are captured as final locals so the anonymous task below can read them.
		final Boolean isDefault=mShippingAddressIsDefaultCheckBox.isChecked();
		// The town spinner's selected item id, narrowed from long to int, becomes the area id;
		// province and city are not sent separately.
		final int townId=(int)(mShippingAddressTownSpinner.getSelectedItemId());
		new MyAsyncTask<ResultData<Integer>>(this) {

			@Override
			public ResultData<Integer> callService() throws IOException,
					JsonParseException, BizException, ServiceException {

				ShippingAddressInfo info = new ShippingAddressInfo();
				// In add mode the id is 0, so sysNo stays unset on the request.
				if (mAddressId > 0) {
					info.setSysNo(mAddressId);
				}
				info.setReceiveName(contact);
				info.setCellPhone(cellPhone);
				info.setAreaID(townId);
				info.setAddress(address);
				info.setIsDefault(isDefault);

				return new MyAccountService().updateShippingAddress(info);
			}

			@Override
			public void onLoaded(ResultData<Integer> result) throws Exception {
				// Loading is closed whatever the result. On success a toast is shown and the user
				// is redirected with -1. On failure the server message is shown only when it is
				// non-null, and a null result just closes loading.
				getRightIconButton().setEnabled(true);
				
				closeLoading();
				if (result != null) {
					if (result.isSuccess()) {
						MyToast.show(mContext, "保存成功");
						IntentUtil.redirectToMainActivity(
								MyShipAddressEditActivity.this,MyReceiveAddressActivity.class,
								-1);
					} else if (result.getMessage() != null) {
						MyToast.show(mContext, result.getMessage());
					}
				}

			}

		}.execute();
	}

	private void getView() {
		mAddressLayout = (LinearLayout) findViewById(R.id.myaccount_shipping_address_addrLayout);
		mShippingAddressReceivePersonEt = (EditText) findViewById(R.id.myaccount_shipping_address_receive_person_et);
		mShippingAddressPhoneEt = (EditText) findViewById(R.id.myaccount_shipping_address_phone_et);
		mShippingAddressDetailDddrEt = (EditText) findViewById(R.id.myaccount_shipping_address_detail_addr_et);
		mShippingAddressProvinceSpinner = (Spinner) findViewById(R.id.myaccount_shipping_address_edit_province_spinner);
		mShippingAddressCitySpinner = (Spinner) findViewById(R.id.myaccount_shipping_address_edit_city_spinner);
		mShippingAddressTownSpinner = (Spinner) findViewById(R.id.myaccount_shipping_address_edit_town_spinner);
		mShippingAddressDeleteButton = (Button) findViewById(R.id.myaccount_shipping_address_edit_delete_button);
		mShippingAddressIsDefaultCheckBox = (CheckBox) findViewById(R.id.myaccount_shipping_address_edit_isdefault_checkbox);
		// setFlags replaces the paint's whole flag set with the underline flag, which clears
		// anti-aliasing, so the next line must come after it to turn that flag back on.
		mShippingAddressIsDefaultCheckBox.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mShippingAddressIsDefaultCheckBox.getPaint().setAntiAlias(true);//抗锯齿
		// The controller keeps the three spinners; its init is called later, with stored ids or
		// -1.
		areaSpinnerControl = new AreaSpinnerController(this,
				mShippingAddressProvinceSpinner, mShippingAddressCitySpinner,
				mShippingAddressTownSpinner);

	}

	private void setData(ShippingAddressInfo result) {

		// With a null address nothing is filled; otherwise the spinners are initialised with
		// province, city and area ids before the text fields are set.
		if (result != null) {
			areaSpinnerControl.init(result.getProvinceSysNo(),
					result.getCitySysNo(), result.getAreaID());
			mShippingAddressReceivePersonEt.setText(result.getReceiveName());
			mShippingAddressPhoneEt.setText(result.getCellPhone());
			mShippingAddressDetailDddrEt.setText(result.getAddress());
			mShippingAddressIsDefaultCheckBox.setChecked(result.getIsDefault());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
