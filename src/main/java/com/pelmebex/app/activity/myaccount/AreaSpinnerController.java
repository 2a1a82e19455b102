/*
 * Drives a cascade of province, city and optional town spinners that share one selection listener.
 * init stores ids to preselect and loads provinces. Each province selection fetches that
 * province's cities, and each city selection fetches towns if a town spinner exists. Every
 * selection updates the id and name fields the getters return. Each spinner is tagged with its
 * level, and triggerType records which level started the current chain, which decides when the
 * loading indicator is shown and closed. Every adapter keeps its name array and info list in the
 * same order, so a position maps to both a name and an id.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.common.AddressAreaInfo;
import com.pelmebex.app.entity.common.AddressCityInfo;
import com.pelmebex.app.entity.common.AddressProvinceInfo;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.CommonService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

public class AreaSpinnerController implements AdapterView.OnItemSelectedListener {

	private int mProvinceId;
	private String mProvinceName;
	private BaseActivity mContext;
	private int mTownId;
	private String mTownName;
	private int mCityId;
	private String mCityName;
	private Spinner mProvinceSpinner;
	private Spinner mCitySpinner;
	private Spinner mTownSpinner;
	private TownSpinnerAdapter mTownAdapter;
	private CitySpinnerAdapter mCityAdapter;
	private ProvinceSpinnerAdapter mProvinceAdapter;
	/**
	 * Empty means no chain is running. The first selection of a chain stores its level tag here,
	 * and the town load resets it to empty.
	 */
	private String triggerType = "";

	public AreaSpinnerController(BaseActivity context, Spinner proviceSpinner, Spinner citySpinner, Spinner townSpinner) {
		mContext = context;
		mProvinceSpinner = proviceSpinner;
		// onItemSelected reads these tags to tell the three spinners apart.
		mProvinceSpinner.setTag("province");
		mProvinceSpinner.setOnItemSelectedListener(this);

		mCitySpinner = citySpinner;
		mCitySpinner.setTag("city");
		mCitySpinner.setOnItemSelectedListener(this);

		// The town spinner is optional. Without it, no towns are fetched and the loading indicator
		// closes once cities load.
		if (townSpinner != null) {
			mTownSpinner = townSpinner;
			mTownSpinner.setTag("town");
			mTownSpinner.setOnItemSelectedListener(this);
		}
	}

	/**
	 * An id of -1 means no preselection at that level. Setting triggerType to "province" marks
	 * this as an init chain, so the indicator shown here is not shown again for towns.
	 */
	public void init(int provinceId, int cityId, int townId) {
		mProvinceId = provinceId;
		mCityId = cityId;
		mTownId = townId;
		triggerType = "province";
		getProvinceData();
	}

	/**
	 * Names are stored first, then the int overload loads provinces. These names stay until the
	 * spinners report their own selections.
	 */
	public void init(int provinceId,int cityId, int townId, String provinceName, String cityName, String townName) {
		mProvinceName = provinceName;
		mCityName = cityName;
		mTownName = townName;
		this.init(provinceId, cityId, townId);
	}

	public int getTownId() {
		return mTownId;
	}

	public int getCityId() {
		return mCityId;
	}

	public int getProvinceId() {
		return mProvinceId;
	}

	public String getTownName() {
		return mTownName;
	}

	public String getCityName() {
		return mCityName;
	}

	public String getProvinceName() {
		return mProvinceName;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The tag was set in the constructor, so it is "province", "city" or "town". Any other
		// value falls to the town branch.
		String viewType = parent.getTag().toString();
		if ("".equals(triggerType))
			triggerType = viewType;
		if ("province".equals(viewType)) {
			// The adapters' getItemId returns the entity id rather than the position, which is why
			// it is cast back to int here.
			mProvinceId = (int) mProvinceAdapter.getItemId(position);
			mProvinceName = mProvinceAdapter.getItem(position);
			// Requesting cities here continues the cascade. When the new city adapter is set and a
			// row selected, this listener fires again for the city level.
			getCityData(mProvinceId);
		} else if ("city".equals(viewType)) {
			mCityId = (int) mCityAdapter.getItemId(position);
			mCityName = mCityAdapter.getItem(position);
			// Town lookups happen only when a town spinner exists; otherwise the city is the last
			// level.
			if (mTownSpinner != null)
				getTownData(mCityId);
		} else {
			mTownId = (int) mTownAdapter.getItemId(position);
			mTownName = mTownAdapter.getItem(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	private void getProvinceData() {
		mContext.showLoading(R.string.loading_message_tip);
		MyAsyncTask<List<AddressProvinceInfo>> mTask = new MyAsyncTask<List<AddressProvinceInfo>>(mContext) {
			@Override
			public List<AddressProvinceInfo> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new CommonService().getProvinceList();
			}

			@Override
			public void onLoaded(List<AddressProvinceInfo> result) throws Exception {
				initProviceSpinner(result);
			}
		};
		// The loading indicator shown above stays open across the whole chain until cities or
		// towns finish loading.
		mTask.execute();
	}

	private void getCityData(final int provinceId) {
		MyAsyncTask<List<AddressCityInfo>> mTask = new MyAsyncTask<List<AddressCityInfo>>(mContext) {
			@Override
			public List<AddressCityInfo> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new CommonService().getCityList(provinceId);
			}

			@Override
			public void onLoaded(List<AddressCityInfo> result) throws Exception {
				initCitySpinner(result);
				// With no town spinner, the city load ends the chain, so the indicator is closed
				// here.
				if (mTownSpinner == null)
					mContext.closeLoading();
			}
		};
		mTask.execute();
	}

	private void getTownData(final int cityId) {
		// Only a chain the user starts by picking a city shows the indicator here. In an init
		// chain triggerType is "province" and the indicator is already showing.
		if ("city".equals(triggerType))
			mContext.showLoading(R.string.loading_message_tip);
		MyAsyncTask<List<AddressAreaInfo>> mTask = new MyAsyncTask<List<AddressAreaInfo>>(
				mContext) {
			@Override
			public List<AddressAreaInfo> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new CommonService().getAreaList(cityId);
			}

			@Override
			public void onLoaded(List<AddressAreaInfo> result) throws Exception {
				// Resetting before closing lets the next user selection start a new chain with its
				// own trigger level.
				triggerType = "";
				mContext.closeLoading();
				initAreaSpinner(result);
			}
		};
		mTask.execute();
	}

	private void initProviceSpinner(List<AddressProvinceInfo> provinceList) {
		String[] provinceNames = new String[provinceList.size()];
		for (int i = 0; i < provinceList.size(); i++) {
			provinceNames[i] = provinceList.get(i).getProvinceName();
		}
		mProvinceAdapter = new ProvinceSpinnerAdapter(mContext, provinceNames, provinceList);
		mProvinceSpinner.setAdapter(mProvinceAdapter);
		// Position 0 is used when no id was preselected (-1) or the id is not in the new list. For
		// example, with ids [11, 12, 13], id 12 selects position 1 and id 99 falls back to 0.
		int selection = 0;
		if (mProvinceId != -1) {
			selection = mProvinceAdapter.getPositionById(mProvinceId);
			selection = selection == -1 ? 0 : selection;
		}
		// Selecting a row on the new adapter produces the selection callback that fetches the next
		// level.
		mProvinceSpinner.setSelection(selection);
	}

	private void initCitySpinner(List<AddressCityInfo> dataList) {
		String[] names = new String[dataList.size()];
		for (int i = 0; i < dataList.size(); i++) {
			names[i] = dataList.get(i).getCityName();
		}
		// The city adapter is given the province id current at creation, recording which province
		// its cities belong to.
		mCityAdapter = new CitySpinnerAdapter(mContext, names, dataList,mProvinceId);

		mCitySpinner.setAdapter(mCityAdapter);
		int selection = 0;
		if (mCityId != -1) {
			selection = mCityAdapter.getPositionById(this.mCityId);
			selection = selection == -1 ? 0 : selection;
		}
		mCitySpinner.setSelection(selection);
	}

	private void initAreaSpinner(List<AddressAreaInfo> dataList) {
		String[] names = new String[dataList.size()];
		for (int i = 0; i < dataList.size(); i++) {
			names[i] = dataList.get(i).getTownName();
		}
		mTownAdapter = new TownSpinnerAdapter(mContext, names, dataList);
		mTownSpinner.setAdapter(mTownAdapter);
		int selection = 0;
		if (mTownId != -1) {
			selection = mTownAdapter.getPositionById(mTownId);
			selection = selection == -1 ? 0 : selection;
		}
		mTownSpinner.setSelection(selection);
	}
	
	/**
	 * Shows town names while keeping the matching town infos, so positions resolve to town ids.
	 * getCount and getItem read the same array that was passed to the superclass.
	 */
	private class TownSpinnerAdapter extends ArrayAdapter<String> implements SpinnerAdapter {
		private Context mContext;
		private String[] mTownNames;
		private List<AddressAreaInfo> mTownInfo;
		private Drawable unCheckedIcon;
		private Drawable checkedIcon;
		
		private TownSpinnerAdapter(Context context, String[] townNames, List<AddressAreaInfo> infos) {
			super(context, R.layout.myaccount_shippingaddress_edit_spinner_item, townNames);
			mContext = context;
			mTownInfo = infos;
			mTownNames = townNames;
			checkedIcon = context.getResources().getDrawable(R.drawable.check_box);
			checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
			unCheckedIcon = context.getResources().getDrawable(R.drawable.box);
			// The unchecked icon is given the checked icon's bounds, so both icons take the same
			// space and the row text does not shift.
			unCheckedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
			// Drop-down rows use a separate cell layout from the closed-spinner item layout passed
			// to super.
			this.setDropDownViewResource(R.layout.myaccount_shippingaddress_edit_spinner_cell);
		}
		
		@Override
		public int getCount() {
			return mTownNames.length;
		}

		@Override
		public String getItem(int position) {
			return mTownNames[position];
		}

		/**
		 * Linear scan returning the first position whose town id matches, or -1 when none does.
		 * With duplicate ids, the earliest position wins.
		 */
		private int getPositionById(int id) {
			int pos = -1;
			for (int i = 0; i < mTownInfo.size(); i++) {
				if (mTownInfo.get(i).getTownId() == id) {
					pos = i;
					break;
				}
			}
			return pos;
		}
		
		@Override
		public long getItemId(int position) {
			return mTownInfo.get(position).getTownId();
		}
		
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			TextView view =  (TextView) super.getDropDownView(position, convertView, parent);
			// The row at the spinner's current selection gets the checked icon on its right, and
			// every other row gets the empty box. For example, with position 2 selected, only row
			// 2 shows the check.
			int selectedPos = mTownSpinner.getSelectedItemPosition();
			if(selectedPos == position){
				view.setCompoundDrawables(null, null, checkedIcon, null);
			} else{
				view.setCompoundDrawables(null, null, unCheckedIcon,null);
			}
			return view;
		}
	}
	
	/**
	 * Same structure as the town adapter, over city infos, plus the province id the list was
	 * fetched for.
	 */
	private class CitySpinnerAdapter extends ArrayAdapter<String> implements
			SpinnerAdapter {
		private Context mContext;
		private String[] mCityNames;
		private List<AddressCityInfo> mCityInfos;
		private int mProvinceId;
		private Drawable unCheckedIcon;
		private Drawable checkedIcon;
		private CitySpinnerAdapter(Context context, String[] cityNames,List<AddressCityInfo> cityInfos,int provinceId) {
			super(context, R.layout.myaccount_shippingaddress_edit_spinner_item,cityNames);
			mContext = context;
			this.mCityInfos = cityInfos;
			mProvinceId = provinceId;
			this.mCityNames = cityNames;
			checkedIcon = context.getResources().getDrawable(R.drawable.check_box);
			checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
			unCheckedIcon = context.getResources().getDrawable(R.drawable.box);
			unCheckedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
			this.setDropDownViewResource(R.layout.myaccount_shippingaddress_edit_spinner_cell);
		}

		@Override
		public int getCount() {
			return mCityNames.length;
		}

		@Override
		public String getItem(int position) {
			return mCityNames[position];
		}

		/**
		 * Returns the first matching city position, or -1, which initCitySpinner turns into 0.
		 */
		private int getPositionById(int id) {
			int pos = -1;
			for (int i = 0; i < mCityInfos.size(); i++) {
				if (mCityInfos.get(i).getCityId() == id) {
					pos = i;
					break;
				}
			}
			return pos;
		}
		
		private int getCitysProvinceId(){
			return mProvinceId;
		}
		
		@Override
		public long getItemId(int position) {
			return mCityInfos.get(position).getCityId();
		}
		
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			TextView view = (TextView) super.getDropDownView(position, convertView, parent);
			int selectedPos = mCitySpinner.getSelectedItemPosition();
			if(selectedPos == position){
				view.setCompoundDrawables(null, null, checkedIcon, null);
			} else{
				view.setCompoundDrawables(null, null, unCheckedIcon,null);
			}
			return view;
		}
	}
	
	/**
	 * Same structure as the town adapter, over province infos. Positions map to province ids
	 * through mInfo.
	 */
	private class ProvinceSpinnerAdapter extends ArrayAdapter<String> implements SpinnerAdapter {
		private String[] mProvinceNames;
		private Context mContext;
		private List<AddressProvinceInfo> mInfo;
		private Drawable unCheckedIcon;
		private Drawable checkedIcon;
		private ProvinceSpinnerAdapter(Context context, String[] provinceNames,List<AddressProvinceInfo> infos) {
			super(context, R.layout.myaccount_shippingaddress_edit_spinner_item,provinceNames);
			mContext = context;
			mInfo = infos;
			mProvinceNames = provinceNames;
			checkedIcon = context.getResources().getDrawable(R.drawable.check_box);
			checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
			unCheckedIcon = context.getResources().getDrawable(R.drawable.box);
			unCheckedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
			this.setDropDownViewResource(R.layout.myaccount_shippingaddress_edit_spinner_cell);
		}

		@Override
		public int getCount() {
			return mProvinceNames.length;
		}

		@Override
		public String getItem(int position) {
			return mProvinceNames[position];
		}

		/**
		 * Returns the first matching province position, or -1, which initProviceSpinner turns into
		 * 0.
		 */
		private int getPositionById(int id) {
			int pos = -1;
			for (int i = 0; i < mInfo.size(); i++) {
				if (mInfo.get(i).getProvinceId() == id) {
					pos = i;
					break;
				}
			}
			return pos;
		}

		@Override
		public long getItemId(int position) {
			return mInfo.get(position).getProvinceId();
		}
		
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			TextView view = (TextView) super.getDropDownView(position, convertView, parent);
			int selectedPos = mProvinceSpinner.getSelectedItemPosition();
			if(selectedPos == position){
				view.setCompoundDrawables(null, null, checkedIcon, null);
			} else{
				view.setCompoundDrawables(null, null, unCheckedIcon, null);
			}
			return view;
		}
	}

}
