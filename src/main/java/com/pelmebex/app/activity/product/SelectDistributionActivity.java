/*
 * Lets the user pick a province and a city, starting from the values passed in the launching
 * Intent, and sends the choice back. init reads the extras, finds the two spinners and hands them
 * to an AreaSpinnerController seeded with the incoming numbers and names. The confirm button in
 * the title bar reads the controller's current selection and packs it into a Bundle under the same
 * keys used for input. It then passes that Bundle to ProductActivity through IntentUtil, together
 * with SELECT_RESULT_CODE_VALUE.
 */
package com.pelmebex.app.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.AreaSpinnerController;
import com.pelmebex.app.util.IntentUtil;

/**
 * 选择配送地址Activity
 * 
 */
public class SelectDistributionActivity extends BaseActivity {
	
	/**
	 * 获得商品编号key
	 */
	public static final String SELECT_PRODUCT_SYSNO_KEY = "SELECT_PRODUCT_SYSNO";
	
	/**
	 * 获得省编号key
	 */
	public static final String SELECT_PROVINCE_SYSNO_KEY = "SELECT_PROVINCE_SYSNO";
	
	/**
	 * 获得城市编号key
	 */
	public static final String SELECT_CITY_SYSNO_KEY = "SELECT_CITY_SYSNO";
	
	/**
	 * 获得省名称key
	 */
	public static final String SELECT_PROVINCE_NAME_KEY = "SELECT_PROVINCE_NAME";
	
	/**
	 * 获得城市名称key
	 */
	public static final String SELECT_CITY_NAME_KEY = "SELECT_CITY_NAME";
	
	/**
	 * 请求码
	 */
	public static final int SELECT_REQUEST_CODE_VALUE = 11;
	
	/**
	 * 返回状态码
	 */
	public static final int SELECT_RESULT_CODE_VALUE = 12;
	
	/**
	 * 产品编号
	 */
	private int mProductSysNo;
	
	/**
	 * 省编号
	 */
	private int mProvinceSysNo;
	
	/**
	 * 城市编号
	 */
	private int mCitySysNo;
	
	/**
	 * 省名称
	 */
	private String mProvinceName;
	
	/**
	 * 城市名称
	 */
	private String mCityName;
	
	/**
	 * 选择省控件
	 */
	private Spinner mProvinceSpinner;
	
	/**
	 * 选择市控件
	 */
	private Spinner mCitySpinner;
	
	/**
	 * 地址区域控制
	 */
	private AreaSpinnerController areaSpinnerControl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.select_distribution_layout, R.string.select_distribution_title);
		
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		// The order matters: the extras and spinners must be in their fields before the controller
		// is built from them.
		getIntentData();
		
		findView();
		
		areaSpinnerControl = new AreaSpinnerController(this, mProvinceSpinner, mCitySpinner, null);
		// Missing extras reach the controller as 0 for the numbers and null for the names.
		areaSpinnerControl.init(mProvinceSysNo, mCitySysNo, -1, mProvinceName, mCityName, null);
		
		showRightIconButton(R.drawable.btn_yes, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Values are read when the button is clicked, so they reflect the latest spinner
				// selection rather than the incoming extras.
				bundle.putInt(SELECT_PROVINCE_SYSNO_KEY, areaSpinnerControl.getProvinceId());
				bundle.putInt(SELECT_CITY_SYSNO_KEY, areaSpinnerControl.getCityId());
				
				bundle.putString(SELECT_PROVINCE_NAME_KEY, areaSpinnerControl.getProvinceName());
				bundle.putString(SELECT_CITY_NAME_KEY, areaSpinnerControl.getCityName());
				IntentUtil.redirectToMainActivity(SelectDistributionActivity.this, ProductActivity.class, bundle, SELECT_RESULT_CODE_VALUE);
			}
		});
	}
	
	/**
	 * 获得传递数据
	 */
	private void getIntentData(){
		// A missing int extra defaults to 0, and a missing string extra gives null.
		mProductSysNo = getIntent().getIntExtra(SELECT_PRODUCT_SYSNO_KEY, 0);
		mProvinceSysNo = getIntent().getIntExtra(SELECT_PROVINCE_SYSNO_KEY, 0);
		mCitySysNo = getIntent().getIntExtra(SELECT_CITY_SYSNO_KEY, 0);
		
		mProvinceName = getIntent().getStringExtra(SELECT_PROVINCE_NAME_KEY);
		mCityName = getIntent().getStringExtra(SELECT_CITY_NAME_KEY);
	}
	
	/**
	 * 查找控件
	 */
	private void findView(){
		mProvinceSpinner = (Spinner)findViewById(R.id.province_spinner);
		mCitySpinner = (Spinner)findViewById(R.id.city_spinner);
	}
}
