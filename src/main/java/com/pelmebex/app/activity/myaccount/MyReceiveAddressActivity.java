/*
 * Lists the customer's shipping addresses, either to manage them or to pick one for checkout.
 * onCreate reads the preselected address id and the "from myaccount page" flag, which sets the
 * title and decides whether tapping a row selects it. requestShippingAddressInfosList loads the
 * list from MyAccountService through a content resolver and observer, and builds a fresh
 * ShippingAddressAdapter on each load. Adding, editing and deleting all end by calling that method
 * again; adds and edits do so through onActivityResult. Picking a row sends its sysNo on to
 * CheckOutActivity.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.CheckOutActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.address.ShippingAddressInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class MyReceiveAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mReceiveAddr; 
	private ShippingAddressAdapter mAdapter;
	/**
	 * Request code passed along when a picked address is sent to checkout.
	 */
	public static final int SHIP_ADDRESS_RESULT_CODE_KEY = 100;
	public static final String SHIP_ADDRESS_RESULT_DATA_KEY = "SHIP_ADDRESS_RESULT_DATA";
	public static final String SHIP_ADDRESS_SYSNO_KEY = "SHIP_ADDRESS_SYSNO";
	private static int REQUEST_CODE_ADDRESS_ADD = 1;
	private static int REQUEST_CODE_ADDRESS_EDIT = 2;
	private CBContentResolver<List<ShippingAddressInfo>> mResolver;
	private List<ShippingAddressInfo> shippingAddressInfos;
	private boolean isFromMyAccount = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Id of the address chosen before; -1 when absent, which matches no row, so no label is
		// forced.
		mShippingAddressID =getIntent().getIntExtra(SHIP_ADDRESS_SYSNO_KEY, -1);
		isFromMyAccount =getIntent().getBooleanExtra("from myaccount page", false);
		// Manage mode passes an extra -1 to putContentView; select mode uses the two-argument
		// form.
		if(isFromMyAccount){
			putContentView(R.layout.myaccount_receive_addr_layout, "管理收货地址",-1);
		}else{
			putContentView(R.layout.myaccount_receive_addr_layout, "选择收货地址");
		}
		findView();
		requestShippingAddressInfosList();
		TrackHelper.track().screen("/myaccount_receive_addr_layout")
				.title("收货地址")
				.with(getTracker());
	}

	private void findView(){
		mReceiveAddr =(ListView)findViewById(R.id.myaccount_receive_addr_lv);
		// Tapping a row selects an address only in select mode; in manage mode rows respond only
		// through their edit and delete buttons.
		if (!isFromMyAccount) {
			mReceiveAddr.setOnItemClickListener(this);
		}
	}
	
	/**
	 * Opens the edit screen with no address, to create a new one; its result comes back under
	 * REQUEST_CODE_ADDRESS_ADD.
	 */
	public void addAddress(View v){
		IntentUtil.redirectToSubActivity(this, MyShipAddressEditActivity.class, REQUEST_CODE_ADDRESS_ADD);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any sub-screen that returns RESULT_OK reloads the whole list. The request code is not
		// checked, so add and edit are handled alike.
		if(resultCode==RESULT_OK)
		    requestShippingAddressInfosList();
	}

	private int mShippingAddressID=-1;
	private void requestShippingAddressInfosList(){
		
		// Each call builds a new resolver and observer; the loaded list is also kept in
		// shippingAddressInfos.
		mResolver= new CBContentResolver<List<ShippingAddressInfo>>() {
			@Override
			public List<ShippingAddressInfo> query() throws IOException,ServiceException, BizException {
				shippingAddressInfos = new MyAccountService().getShippingAddressList();
				return shippingAddressInfos;
			}
			
			@Override
			public void onLoaded(List<ShippingAddressInfo> result) {
				setAddressList(result);
			}
		};
		
		ContentStateObserver observer=new ContentStateObserver();
	    // The observer switches between the content, loading and error views inside the window's
	    // content area.
	    observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.myaccount_receive_addr_layout,R.id.loading, R.id.error);
	    observer.setResolver(mResolver);
	    mResolver.setVisible(true);
	    mResolver.startQuery();
	}
	
	private void setAddressList(List<ShippingAddressInfo> result) {
		// A new adapter replaces the old one on every load instead of updating it.
		mAdapter=new ShippingAddressAdapter(this, result);
		mReceiveAddr.setAdapter(mAdapter);
	}
	private void deleteShippingAddress(final int mAddressId,final Context mContext){
		new MyAsyncTask<ResultData<Integer>>(this) {
			@Override
			public ResultData<Integer> callService() throws IOException,JsonParseException, BizException, ServiceException {
				MyAccountService mMyAccountService = new MyAccountService();
				return mMyAccountService.removeShippingAddress(mAddressId);
			}
			@Override
			public void onLoaded(ResultData<Integer> result) throws Exception {
				// A null result is ignored. Success shows a toast and reloads the list; failure
				// shows the server message when there is one.
				if (result == null){
					return;
				}else if(result.isSuccess()){
					MyToast.show(mContext, "删除成功。");
			        requestShippingAddressInfosList();
				}else if(result.getMessage()!=null){
					MyToast.show(mContext, result.getMessage());
				}
			}
		}.execute();
	}
	
	private class ShippingAddressAdapter extends BaseAdapter{

		private List<ShippingAddressInfo> mShippingAddressInfoList;
		private LayoutInflater mLayoutInflater;
		private Context mContext;
		public ShippingAddressAdapter(Context context, List<ShippingAddressInfo> mShippingAddressInfoList) {
			this.mShippingAddressInfoList = mShippingAddressInfoList;
			mLayoutInflater = LayoutInflater.from(context);
			mContext=context;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows.
			return mShippingAddressInfoList ==null ? 0 : mShippingAddressInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return mShippingAddressInfoList ==null ? null : mShippingAddressInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReceiveAddressAdapterViewHolder viewHolder;
			// The holder is created once per inflated view and kept in its tag for reuse.
			if(convertView == null){
				viewHolder = new ReceiveAddressAdapterViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.myaccount_shippingaddress_list_item, null);
				// The dotted-line view is set to software rendering.
				convertView.findViewById(R.id.myaccaount_receiveaddress_dotted_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				viewHolder.mUserInfoTv = (TextView)convertView.
						findViewById(R.id.myaccount_receiveaddress_list_item_user_info);
				viewHolder.mReceiveAddrTv = (TextView)convertView.
						findViewById(R.id.myaccount_receiveaddress_list_item_addr_info);
				viewHolder.mDefaultTv =(TextView)convertView.findViewById(R.id.myaccount_receiveaddress_list_item_default);
				viewHolder.mDel =(ImageView)convertView.findViewById(R.id.myaccount_receiveaddress_list_item_addr_del);
				viewHolder.mEditor=(TextView)convertView.findViewById(R.id.myaccount_receiveaddress_list_item_addr_editor);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ReceiveAddressAdapterViewHolder)convertView.getTag();
			}
			final ShippingAddressInfo shippingAddressInfo=(ShippingAddressInfo) mShippingAddressInfoList.get(position);
			
			fillViewHolderData(viewHolder,shippingAddressInfo,mContext);
			return convertView;
		}
		
		private void fillViewHolderData(ReceiveAddressAdapterViewHolder viewHolder, 
				final ShippingAddressInfo shippingAddressInfo,Context mContext){
			// Name and phone form the first line, area and address the second. Each non-empty part
			// is followed by a tab and empty parts are left out, so a row with only a name and an
			// address shows just those two.
			StringBuffer userInfo = new StringBuffer();
			StringBuffer receiveAddrInfo = new StringBuffer();
			if(!StringUtil.isEmpty(shippingAddressInfo.getReceiveName()))
				userInfo.append(shippingAddressInfo.getReceiveName()+"\t");
			if(!StringUtil.isEmpty(shippingAddressInfo.getCellPhone()))
				userInfo.append(shippingAddressInfo.getCellPhone()+"\t");
			if(!StringUtil.isEmpty(shippingAddressInfo.getReceiveArea()))
				receiveAddrInfo.append(shippingAddressInfo.getReceiveArea()+"\t");
			if(!StringUtil.isEmpty(shippingAddressInfo.getAddress()))
				receiveAddrInfo.append(shippingAddressInfo.getAddress()+"\t");
			viewHolder.mUserInfoTv.setText(userInfo.toString());
			viewHolder.mReceiveAddrTv.setText(receiveAddrInfo.toString());
			// The label shows in manage mode for the default address, and in either mode for the
			// address whose sysNo equals the id passed in. In select mode with id 42, only the row
			// with sysNo 42 is marked, whatever its default flag.
			if( (isFromMyAccount&&shippingAddressInfo.getIsDefault())||shippingAddressInfo.getSysNo()==mShippingAddressID){
				viewHolder.mDefaultTv.setVisibility(View.VISIBLE);
				viewHolder.mDefaultTv.setVisibility(View.VISIBLE);
			}
			else{
				viewHolder.mDefaultTv .setVisibility(View.GONE);
			}
			// Listeners are set on every bind, so recycled rows act on the address they now show.
			viewHolder.mEditor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("SHIPPING_ADDRESS_DETAIL", shippingAddressInfo);
			        IntentUtil.redirectToSubActivity(MyReceiveAddressActivity.this, MyShipAddressEditActivity.class, bundle,REQUEST_CODE_ADDRESS_EDIT);
				}
			});
			viewHolder.mDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteShippingAddress(shippingAddressInfo.getSysNo(),mContext);
					
				}
			});
			
		}
		private class ReceiveAddressAdapterViewHolder {
			TextView mUserInfoTv;
			TextView mReceiveAddrTv;
			TextView mDefaultTv;
			ImageView mDel;
			TextView mEditor;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle=new Bundle();
	    // getItem returns null only when the list is null, which guards the cast below.
	    if(mAdapter.getItem(position)!=null){
	    	bundle.putInt(SHIP_ADDRESS_RESULT_DATA_KEY, ((ShippingAddressInfo) mAdapter.getItem(position)).getSysNo());
	    	// Passes the chosen sysNo under SHIP_ADDRESS_RESULT_DATA_KEY to
	    	// IntentUtil.redirectToMainActivity for CheckOutActivity, with code
	    	// SHIP_ADDRESS_RESULT_CODE_KEY.
	    	IntentUtil.redirectToMainActivity(this, CheckOutActivity.class, bundle,SHIP_ADDRESS_RESULT_CODE_KEY);
	    }
	}
}
