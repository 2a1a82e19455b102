/*
 * Shows an order's header fields from intent extras and loads its tracking log into a list. A
 * CBContentResolver fetches the log through MyOrderService using the order number. A
 * ContentStateObserver is bound to the content root with the list, loading and error view ids
 * before the query starts. When the log arrives, onLoaded sets a fresh adapter that shows each
 * entry's note and time.
 */
package com.pelmebex.app.activity.myaccount.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.order.OrderTraceLog;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.webservice.MyOrderService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单跟踪
 */
public class OrderTraceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_order_trace_layout, "订单跟踪");
		Bundle bundle = getIntent().getExtras();
		// The order number is read as an int despite the key name, and the same value is both
		// shown and sent to the service; a missing key gives 0.
		final int soNumber = bundle.getInt("ORDER_TRACE_SO_NUMBER_STRING");
		((TextView) findViewById(R.id.order_trace_sonumber_tv)).setText(String.valueOf(soNumber));
		((TextView) findViewById(R.id.order_trace_date_tv)).setText(bundle.getString("OrderDate"));
		((TextView) findViewById(R.id.order_trace_seller_tv)).setText(bundle.getString("SELLER_NAME"));
		((TextView) findViewById(R.id.order_trace_shiptype_tv)).setText(bundle.getString("SHIP_TYPE_NAME"));
		((TextView) findViewById(R.id.order_trace_tracking_number_tv)).setText(bundle.getString("SHIP_TRACKING_NUMBER"));

		// query fetches the log, and onLoaded replaces the list adapter with the result.
		CBContentResolver<List<OrderTraceLog>> resolver = new CBContentResolver<List<OrderTraceLog>>() {

			@Override
			public List<OrderTraceLog> query() throws IOException, ServiceException, BizException {
				return new MyOrderService().getTrackOrderResult(soNumber);
			}

			@Override
			public void onLoaded(List<OrderTraceLog> result) {
				((ListView) findViewById(R.id.order_trace_listview)).setAdapter(new OrderTraceAdapter(result));
			}

		};
		ContentStateObserver observer = new ContentStateObserver();
		// The content root is the area the activity's layout was placed into, and the three ids
		// name views inside it.
		observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.order_trace_listview, R.id.loading, R.id.error);
		observer.setResolver(resolver);
		// Visibility is set and the observer attached before startQuery, so the query starts with
		// its observer in place.
		resolver.setVisible(true);
		resolver.startQuery();
	}

	private class OrderTraceAdapter extends BaseAdapter {
		private List<OrderTraceLog> mList;

		public OrderTraceAdapter(List<OrderTraceLog> list) {
			// A null result becomes an empty list, so the list shows no rows instead of failing in
			// getCount.
			mList = list == null ? new ArrayList<OrderTraceLog>() : list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public OrderTraceLog getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated against the parent without attaching, so the cell keeps the layout
				// params from its XML.
				convertView = getLayoutInflater().inflate(R.layout.myaccount_order_trace_cell, parent, false);
			}
			OrderTraceLog log = getItem(position);
			((TextView) convertView.findViewById(R.id.order_trace_cell_note_tv)).setText(log.getNote());
			((TextView) convertView.findViewById(R.id.order_trace_cell_time_tv)).setText(log.getOptTimeString());
			return convertView;
		}
	}
}
