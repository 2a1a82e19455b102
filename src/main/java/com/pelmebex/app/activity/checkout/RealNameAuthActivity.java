/*
 * Collects a buyer's real-name details, prefilled from a CustomerAuthenticationInfo passed in the
 * intent, validates them and saves them through CheckOutService. On success the saved info is put
 * into a Bundle and handed to IntentUtil.redirectToMainActivity for CheckOutActivity with result
 * code 101. The birthday is picked in a DatePickerDialog whose start date comes from the birthday
 * text, or today when that text does not parse. mYear, mMonth and mDay carry that date between
 * setDate, the dialog and its listener. Page type 10 hides the save button, so the form cannot be
 * submitted.
 */
package com.pelmebex.app.activity.checkout;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.CustomerAuthenticationInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.CheckOutService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 实名认证
 * 
 * 
 */
public class RealNameAuthActivity extends BaseActivity {

	/**
	 * 启动页面类型的Key
	 */
	public static final String REAL_NAME_PAGE_TYPE_KEY = "REAL_NAME_PAGE_TYPE";
	/**
	 * 传入的实名认证数据的key
	 */
	public static final String REAL_NAME_AUTH_DATE_KEY = "REAL_NAME_AUTH_DATE";
	/**
	 * 实名认证返回结果的key
	 */
	public static final String REAL_NAME_RETURN_RESULT_KEY = "REAL_NAME_RETURN_RESULT";
	/**
	 * 实名认证返回的resultcode
	 */
	public static final int REAL_NAME_AUTH_RESULT_KEY = 101;

	/**
	 * 性别
	 */
	private static String[] SEX = { "女", "男" };

	/**
	 * 证件类型
	 */
	private static String[] IDCARTTYPE = { "身份证" };

	/**
	 * 姓名输入框
	 */
	private EditText mNameEditText;

	/**
	 * 证件类型spinner
	 */
	private Spinner mIdCardTypeSpinner;

	/**
	 * 证件号输入框
	 */
	private EditText mIdCardTypeEditText;

	/**
	 * 性别spinner
	 */
	private Spinner mSexSpinner;

	/**
	 * 出生日期
	 */
	private TextView mBirthdayTextView;

	/**
	 * 联系电话
	 */
	private EditText mPhonEditText;

	/**
	 * 电子邮件
	 */
	private EditText mEmailEditText;

	/**
	 * 联系地址
	 */
	private EditText mAddressEditText;

	/**
	 * 实名认证
	 */
	private CustomerAuthenticationInfo mInfo;
	
	/**
	 * 启动页面的类型
	 */
	private int mPageType = 0;

	/**
	 * 日期选择控件
	 */
	private DatePickerDialog mDialog;
	/**
	 * Picker date; the month is 0-based when set by setDate or getCalendar and 1-based after
	 * onDateSet.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置layout
		putContentView(R.layout.real_name_auth_layout, R.string.real_name_auth_title);
		init();
	}

	private void init() {
		// A missing page type reads as 0, which shows the save button.
		mPageType = getIntent().getIntExtra(REAL_NAME_PAGE_TYPE_KEY, 0);
		mInfo = (CustomerAuthenticationInfo) getIntent().getSerializableExtra(REAL_NAME_AUTH_DATE_KEY);
		initRealNameTip();
		findView();
		// Without passed-in info the fields stay empty, and save creates a new info object.
		if (mInfo != null) {
			mNameEditText.setText(mInfo.getName());
			// 设置证件类型
			mIdCardTypeSpinner.setSelection(mInfo.getIDCardType() == 1 ? 0 : mInfo.getIDCardType());
			mIdCardTypeEditText.setText(mInfo.getIDCardNumber());
			// Gender is used as an index into SEX: 0 selects 女 and 1 selects 男.
			mSexSpinner.setSelection(mInfo.getGender());
			mBirthdayTextView.setText(mInfo.getBirthdayStr());
			mPhonEditText.setText(mInfo.getPhoneNumber());
			mEmailEditText.setText(mInfo.getEmail());
			mAddressEditText.setText(mInfo.getAddress());
		}

		// Runs after the birthday text is filled, so the picker starts at the stored birthday
		// rather than today.
		setDate();
		
		// 页面类型为10时不显示保存按钮
		if (mPageType != 10) {
			showRightIconButton(R.drawable.btn_yes, new OnClickListener() {

				@Override
				public void onClick(View v) {
					save();
				}
			});
		}
	}
	
	
	/**
	 * 初始化实名认证的提示语
	 */
	private void initRealNameTip() {
		TextView realNameTip = (TextView) findViewById(R.id.my_real_tip_textview);
		realNameTip.setText("因涉及国家监管部门规定，需要对购买人信息实名备案，KJT网站不会保留相关个人隐私信息，请放心填写。");
	}

	private void findView() {
		mNameEditText = (EditText) findViewById(R.id.name_edittext);
		mIdCardTypeSpinner = (Spinner) findViewById(R.id.idcardtype_spinner);

		mIdCardTypeEditText = (EditText) findViewById(R.id.idcardtype_edittext);
		mSexSpinner = (Spinner) findViewById(R.id.sex_spinner);
		mBirthdayTextView = (TextView) findViewById(R.id.birthday_edittext);
		mPhonEditText = (EditText) findViewById(R.id.phone_edittext);
		mEmailEditText = (EditText) findViewById(R.id.email_edittext);
		mAddressEditText = (EditText) findViewById(R.id.address_edittext);
		
		// Both spinners use the same adapter class, which marks the current selection in the open
		// drop-down.
		mIdCardTypeSpinner.setAdapter(new RealSpinnerAdapter(this, IDCARTTYPE, mIdCardTypeSpinner));
		mSexSpinner.setAdapter(new RealSpinnerAdapter(this, SEX, mSexSpinner));
		
		mBirthdayTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog();
			}
		});

	}

	/**
	 * Runs only after check passes; the birthday text is stored both as birthday and birthdayStr,
	 * and ID type and gender are stored as spinner positions, e.g. 身份证 saves as 0.
	 */
	private void save() {

		if (check()) {
			if (mInfo == null) {
				mInfo = new CustomerAuthenticationInfo();
			}
			mInfo.setName(mNameEditText.getText().toString().trim());
			mInfo.setIDCardType(mIdCardTypeSpinner.getSelectedItemPosition());
			mInfo.setIDCardNumber(mIdCardTypeEditText.getText().toString().trim());
			mInfo.setGender(mSexSpinner.getSelectedItemPosition());
			mInfo.setBirthday(mBirthdayTextView.getText().toString().trim());
			mInfo.setBirthdayStr(mBirthdayTextView.getText().toString().trim());
			mInfo.setPhoneNumber(mPhonEditText.getText().toString().trim());
			mInfo.setEmail(mEmailEditText.getText().toString().trim());
			mInfo.setAddress(mAddressEditText.getText().toString().trim());

			showLoading(R.string.loading_message_tip);
			new MyAsyncTask<ResultData<CustomerAuthenticationInfo>>(this) {

				@Override
				public ResultData<CustomerAuthenticationInfo> callService() throws IOException, JsonParseException,
						BizException, ServiceException {
					CheckOutService services = new CheckOutService();
					return services.SaveAuthenticationInfo(mInfo);
				}

				@Override
				public void onLoaded(ResultData<CustomerAuthenticationInfo> result) throws Exception {
					closeLoading();

					if (result != null) {
						// On failure only a non-empty server message is toasted; on success
						// nothing is toasted and the redirect carries the server's returned info.
						if (result.isSuccess()) {

							Bundle bundle = new Bundle();
							bundle.putSerializable(REAL_NAME_RETURN_RESULT_KEY, result.getData());
							IntentUtil.redirectToMainActivity(RealNameAuthActivity.this, CheckOutActivity.class,
									bundle, REAL_NAME_AUTH_RESULT_KEY);

						} else if (!StringUtil.isEmpty(result.getMessage())) {
							MyToast.show(RealNameAuthActivity.this, result.getMessage());
						}

					}
				}

			}.executeTask();
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one field is flagged at a
	 * time; emptiness is tested on raw text while format checks use trimmed text, and the birthday
	 * is not checked.
	 */
	private boolean check() {
		boolean result = false;
		if (StringUtil.isEmpty(mNameEditText.getText().toString())) {
			setError(mNameEditText);

		} else if (StringUtil.isEmpty(mIdCardTypeEditText.getText().toString())) {
			setError(mIdCardTypeEditText);
		} else if (!StringUtil.isIdentityNo(mIdCardTypeEditText.getText().toString().trim())) {// 验证身份证号码合法性
			setError(mIdCardTypeEditText);
		} else if (StringUtil.isEmpty(mPhonEditText.getText().toString())) {
			setError(mPhonEditText);
		} else if (!StringUtil.isPhone(mPhonEditText.getText().toString().trim())) {// 如果输入的电话号码非法
			setError(mPhonEditText);
		} else if (StringUtil.isEmpty(mEmailEditText.getText().toString())) {
			setError(mEmailEditText);
		} else if (!StringUtil.isEmail(mEmailEditText.getText().toString().trim())) {// 如果电子邮件地址非法
			setError(mEmailEditText);
		} else if (StringUtil.isEmpty(mAddressEditText.getText().toString())) {
			setError(mAddressEditText);
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 为输入框设置错误提示
	 * 
	 * @param editText
	 */
	private void setError(EditText editText) {
		// The field's own hint is the error text, shown in gray through Html; focus moves to the
		// field so the error is visible.
		editText.setError(Html.fromHtml("<font color=#434343>" + editText.getHint().toString() + "</font>"));
		editText.requestFocus();
	}

	/**
	 * 由时间字符串获得一个时间
	 * 
	 */
	private Calendar parseCalendar(String date) {
		// Returns null for empty text or text that fails to parse as yyyy-MM-dd; the parse error
		// is swallowed so callers fall back to today.
		Calendar c = null;
		if (!StringUtil.isEmpty(date)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date day = null;
			try {
				day = df.parse(date);
			} catch (ParseException e) {

			}
			if (day != null) {
				c = Calendar.getInstance();
				c.setTime(day);
			}
		}
		return c;
	}

	/**
	 * 获取Calendar对象
	 * 
	 * @return Calendar
	 */
	private Calendar getCalendar() {
		// Sets the picker fields to today's date as a side effect of returning the calendar.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		return c;
	}

	/**
	 * 显示时间选择窗口
	 */
	private void showDateDialog() {
		// The dialog is built once and reused; updateDateDialog resyncs its date from the text
		// each time it opens.
		if (null == mDialog) {
			mDialog = new DatePickerDialog(this, getDateListener(), mYear, mMonth, mDay);
		}
		updateDateDialog();
		mDialog.show();
	}

	/**
	 * 获取时间变更监听类
	 * 
	 * @return OnDateSetListener
	 */
	private OnDateSetListener getDateListener() {
		OnDateSetListener listener = new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				// The picker's month is 0-based, so one is added for display, e.g. March 5 1990
				// appears as 1990-3-5 without zero padding.
				mMonth = monthOfYear + 1;
				mDay = dayOfMonth;
				mBirthdayTextView.setText(new StringBuilder().append(String.valueOf(mYear)).append("-")
						.append(String.valueOf(mMonth)).append("-").append(String.valueOf(mDay)));
			}
		};
		return listener;
	}

	/**
	 * 获得新的日期集合，并设置更新后到的新日期
	 */
	private void setDate() {
		// Reads the date from the birthday text rather than the fields, so the picker follows
		// whatever the text shows; the Calendar month stays 0-based, as DatePickerDialog expects.
		String date = mBirthdayTextView.getText().toString();
		Calendar c = parseCalendar(date);
		if (c != null) {
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
		} else {
			// Unparseable or empty text falls back to today's date.
			c = getCalendar();
		}
	}

	/**
	 * 更新日期dialog
	 */
	private void updateDateDialog() {
		setDate();
		mDialog.updateDate(mYear, mMonth, mDay);
	}

	/**
	 * 证件类型、性别 spinner adapter
	 */
	private class RealSpinnerAdapter extends ArrayAdapter<String> implements SpinnerAdapter {

		/**
		 * Adapter的上下文
		 */
		private Context mContext;
		/**
		 * Adapter中item的内容
		 */
		private String[] mNames;
		/**
		 * Adapter中的Spinner
		 */
		private Spinner mSpinner;
		/**
		 * 选取框打开时，选中的样式
		 */
		private Drawable checkedIcon;
		/**
		 * 选取框打开时，未中的样式
		 */
		private Drawable unCheckedIcon;

		/**
		 * 构造方法
		 * 
		 * @param context
		 * @param names
		 * @param spinner
		 */
		private RealSpinnerAdapter(Context context, String[] names, Spinner spinner) {
			// Rows use the spinner item layout and the drop-down uses the cell layout; both icons
			// are bounded by the checked icon's minimum size so they occupy the same space.
			super(context, R.layout.myaccount_shippingaddress_edit_spinner_item, names);
			mContext = context;
			mNames = names;
			mSpinner = spinner;
			checkedIcon = context.getResources().getDrawable(R.drawable.check_box);
			checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());

			unCheckedIcon = context.getResources().getDrawable(R.drawable.box);
			unCheckedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());

			// 设置下拉框布局
			setDropDownViewResource(R.layout.myaccount_shippingaddress_edit_spinner_cell);
		}

		@Override
		public int getCount() {
			// Count and items come from the array passed in, e.g. 2 for SEX.
			return mNames.length;

		}

		@Override
		public String getItem(int position) {
			return mNames[position];
		}

		/**
		 * 通过id得到下标，id即为下标
		 * 
		 * @param id
		 * @return 对应的下标
		 */
		@SuppressWarnings("unused")
		private int getPositionById(int id) {
			int position = id;
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Item IDs equal positions.
			return position;

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView view;
			view = (TextView) super.getDropDownView(position, convertView, parent);
			// The spinner's current selection is read each time a drop-down row is drawn, so the
			// check icon follows the latest choice.
			int selectedPos = mSpinner.getSelectedItemPosition();
			if (selectedPos == position) {
				view.setCompoundDrawables(null, null, checkedIcon, null);
			} else {
				view.setCompoundDrawables(null, null, unCheckedIcon, null);
			}
			return view;
		}
	}
}
