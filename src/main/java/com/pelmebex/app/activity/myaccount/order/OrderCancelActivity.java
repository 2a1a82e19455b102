/*
 * Lets the user void an order by picking a reason from a server-supplied list or typing their own.
 * onCreate reads the order id, wires the confirm button and starts fetching reasons, and
 * setContentView turns them into selectable rows plus a trailing free-text row. Row clicks set
 * mSelectedSOVoidReasonInfo and mSelectedImageView, which the button handler validates before a
 * confirmation dialog leads to cancelSure. cancelSure sends the order id, reason id and
 * description to MyOrderService.voidSO.
 */
package com.pelmebex.app.activity.myaccount.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.order.SOVoidReasonInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyOrderService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class OrderCancelActivity extends BaseActivity {
	/**
	 * Intent extra key carrying the int order id to void; callers must put it before starting this
	 * activity.
	 */
	public static final String MY_ACCOUNT_ORDER_CANCEL_ID_KEY = "MY_ACCOUNT_ORDER_CANCEL_ID";
	private LayoutInflater mLayoutInflater = null;
	private CBContentResolver<List<SOVoidReasonInfo>> mResolver;
	private ImageView mSelectedImageView;
	/**
	 * Reason chosen by the most recent row click; null until the user taps a row, which the
	 * confirm button checks.
	 */
	private SOVoidReasonInfo mSelectedSOVoidReasonInfo;
	/**
	 * Input field of the last row, the "-1" other-reason row; stays null until the reason list has
	 * loaded.
	 */
	private EditText otherReasonEditText;
	private Button mOrderCancelSureButton; 
	private int mOrderID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.order_cancel_layout, R.string.order_cancel_title);
		// A missing key yields 0, which is then sent as the order id.
		mOrderID = getIntent().getExtras().getInt(MY_ACCOUNT_ORDER_CANCEL_ID_KEY,0);
		TrackHelper.track().screen("/order_cancel_layout/"+mOrderID).title("作废订单").with(getTracker());
		mLayoutInflater = getLayoutInflater();
		setActionView();
		getData();
	}
	
	private void setActionView(){
		mOrderCancelSureButton = (Button)findViewById(R.id.order_cancel_sure_button);
		mOrderCancelSureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mSelectedSOVoidReasonInfo != null) {
					// "-1" marks the synthetic other-reason row added in setContentView, so only
					// that choice requires typed text.
					if (otherReasonEditText != null && "-1".equals(mSelectedSOVoidReasonInfo.getReasonID())) {
						String otherReasonString = otherReasonEditText.getText().toString().trim();
						if (StringUtil.isEmpty(otherReasonString)) {
							MyToast.show(OrderCancelActivity.this, "请输入作废原因！");
							return;
						}
						// Rebuilds the description from the current text on every press, so
						// pressing again replaces it rather than stacking the prefix.
						mSelectedSOVoidReasonInfo.setReasonDescription("其它原因：" + otherReasonString);
					}
					showConfirmCancel();
				} else {
					MyToast.show(OrderCancelActivity.this,"请选择一个作废原因！" );
				}
			}
		});
	}
	private void showConfirmCancel(){
		DialogUtil.getConfirmAlertDialog(OrderCancelActivity.this
				, getResources().getString(R.string.myaccount_shippingaddress_alert_dialog_title)
				,"您确认要作废订单吗？"
				, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						cancelSure();
						
					}
				}).show();
	}
	private void cancelSure(){
		// Disabled for the whole request so repeated taps cannot send duplicate void calls; both
		// onLoaded and handleError re-enable it.
		mOrderCancelSureButton.setEnabled(false);
		showLoading(getResources().getString(R.string.loading_message_tip));
		final MyAsyncTask<ResultData<String>> myAsyncTask = new MyAsyncTask<ResultData<String>>(OrderCancelActivity.this) {
			
			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException,ServiceException {
				// Runs off the main thread via MyAsyncTask; it reads the selection at that moment,
				// so it must not be cleared while the task runs.
				return new MyOrderService().voidSO(mOrderID, mSelectedSOVoidReasonInfo.getReasonID(), mSelectedSOVoidReasonInfo.getReasonDescription());
			}
			
			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				mOrderCancelSureButton.setEnabled(true);
				closeLoading();
				// A null result counts as failure, just like an unsuccessful one.
				if(result != null && result.isSuccess()){
					MyToast.show(OrderCancelActivity.this, 
							getResources().getString(R.string.cancelorder_success));
					IntentUtil.redirectToMainActivity(OrderCancelActivity.this, OrderDetailActivity.class,1);
				}else{
					MyToast.show(OrderCancelActivity.this, 
							getResources().getString(R.string.cancelorder_fail));
				}
			}
		};
		myAsyncTask.setOnError(new MyAsyncTask.OnError() {
			
			public void handleError(java.lang.Exception e) {
				mOrderCancelSureButton.setEnabled(true);
				closeLoading();
				// The task's own error message is shown for exceptions such as IOException or
				// ServiceException thrown by callService.
				MyToast.show(OrderCancelActivity.this, myAsyncTask.getErrorMessage());
			};
		});
		myAsyncTask.executeTask();
		
	}

	private void getData() {
		mResolver = new CBContentResolver<List<SOVoidReasonInfo>>() {

			@Override
			public List<SOVoidReasonInfo> query() throws IOException,
					ServiceException, BizException {
				return new MyOrderService().getSOVoidReasonList();
			}

			@Override
			public void onLoaded(List<SOVoidReasonInfo> result) {
				if (result != null) {
					setContentView(result);
				}
			}
		};
		// The observer toggles the scroll view, loading view and error view inside the content
		// root as the resolver's query progresses.
		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView().findViewById(
				android.R.id.content), R.id.myaccount_orderdetail_scrollview,
				R.id.loading, R.id.error);
		observer.setResolver(mResolver);

		// Visibility is set before startQuery, so the observer already treats the content as shown
		// when the first state change arrives.
		mResolver.setVisible(true);
		mResolver.startQuery();

	}
	/**
	 * A private overload taking a reason list, separate from Activity.setContentView.
	 */
	private void setContentView(List<SOVoidReasonInfo> result) {
		LinearLayout linearLayout =(LinearLayout) findViewById(R.id.order_cancel_list_linearlayout);
		// Clearing first means a second load does not duplicate rows.
		linearLayout.removeAllViews();
		linearLayout.setVisibility(View.VISIBLE);
		if (result != null) {
			// Extra "other reason" entry (ID "-1") that lets the user type a custom reason
			SOVoidReasonInfo soVoidReasonInfo = new SOVoidReasonInfo();
			soVoidReasonInfo.setReasonID("-1");
			soVoidReasonInfo.setReasonDescription("其他原因");
			// This changes the list the resolver returned. For example, three server reasons give
			// four rows, and index 3 is the "-1" row.
			result.add(soVoidReasonInfo);
			
			int index = 0;
			for(final SOVoidReasonInfo item : result){
				LinearLayout linearLayoutitem = (LinearLayout)mLayoutInflater.inflate(R.layout.myaccount_cancelorder_item, null);
				View view = linearLayoutitem.findViewById(R.id.myaccount_cancelorder_item_line_view);
				TextView textView = (TextView)linearLayoutitem.findViewById(R.id.myaccount_cancelorder_item_textview);
				textView.setText(item.getReasonDescription()!=null?item.getReasonDescription().trim():"");
				final EditText inputEditText = (EditText) linearLayoutitem.findViewById(R.id.myaccount_cancelorder_input);
				// Only the last row, the appended "-1" entry, supplies otherReasonEditText and
				// hides its divider line.
				if(index == result.size()-1){
					otherReasonEditText = inputEditText;
					view.setVisibility(View.GONE);
				}else{
					view.setVisibility(View.VISIBLE);
				}
				index ++;
				linearLayoutitem.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						ImageView imageView = (ImageView)v.findViewById(R.id.myaccount_cancelorder_item_imageview);
						// Only one tick is shown at a time: the previous row's icon is reset
						// before the tapped row's icon is set.
						if(mSelectedImageView != null){
							mSelectedImageView.setImageResource(R.drawable.icon_item_select);
						}
						imageView.setImageResource(R.drawable.icon_item_selected);
						mSelectedImageView = imageView;
						mSelectedSOVoidReasonInfo = item;
						// The free-text field shows only while the "-1" row is selected, and hides
						// again when any other reason is picked.
						if (otherReasonEditText != null) {
							if ("-1".equals(item.getReasonID())) {
								otherReasonEditText.setVisibility(View.VISIBLE);
							} else {
								otherReasonEditText.setVisibility(View.GONE);
							}
						}
					}
				});
				
				linearLayout.addView(linearLayoutitem);
			}
		}

		
	}
	

}
