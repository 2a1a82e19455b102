/*
 * Lists the user's arrival notifications page by page and lets each one be opened or deleted.
 * getData builds a resolver whose query fetches one page of PAGE_SIZE items, advances the page
 * counter when that page has items, and posts the result to mHandler, which switches between the
 * list and the empty layout. The adapter and the scroll listener share that resolver, so scrolling
 * pulls further pages through the same query and counter. A tap opens the product's detail page. A
 * long press asks for confirmation, then deletes the notification on the server and removes it
 * from the adapter's list.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.productnotify.ProductNotifyInfo;
import com.pelmebex.app.entity.myaccount.productnotify.ProductNotifyItemInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * 到货通知
 */
public class MyArrivalNotifyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Message code the query posts after each fetch; the handler acts on this code alone.
	 */
	private static final int MSG_NOTIFY_GET = 1;
	private static final int PAGE_SIZE = 10;
	private ListView mMyArrivalNotifyListView;
	private LinearLayout mMyArrivalNotifyEmptyViewLayout;
	/**
	 * Zero-based page index sent with each query. The query advances it after a page with items,
	 * and the handler reads 0 as meaning that nothing has loaded yet.
	 */
	private int mCurrentPageNumber = 0;
	private Handler mHandler;
	private MyArrivalNotifyAdapter mAdapter;
	private CBCollectionResolver<ProductNotifyItemInfo> mResolver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.myaccount_myarrival,
				R.string.myaccount_myarrivalnotify_title);
		findview();
		getData();

		// Created in onCreate, so it is bound to the main looper, and the visibility changes below
		// run on the UI thread whichever thread query posts from.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == MSG_NOTIFY_GET) {
					ProductNotifyInfo info = (ProductNotifyInfo) msg.obj;
					// Example: an empty first page leaves mCurrentPageNumber at 0 and shows the
					// empty layout. An empty page after a loaded one finds the counter at 1 or
					// more and leaves the list as it is.
					if (info != null && info.getList() != null
							&& info.getList().size() != 0) {
						// 有数据,不显示空白页面
						setEmptyViewInvisible();
					} else if (mCurrentPageNumber == 0) {
						// 没有数据,显示空白页面
						setEmptyViewVisible();
					}
				}
				// Returning false lets the Handler's own handleMessage run as well, and the plain
				// Handler version of it does nothing.
				return false;
			}
		});
	}

	private void findview() {
		mMyArrivalNotifyListView = (ListView) findViewById(R.id.myaccount_myarrival_listview);
		mMyArrivalNotifyEmptyViewLayout = (LinearLayout) findViewById(R.id.myaccount_myarrival_listview_empty_layout);
	}

	private void setEmptyViewVisible() {
		mMyArrivalNotifyListView.setVisibility(View.GONE);
		mMyArrivalNotifyEmptyViewLayout.setVisibility(View.VISIBLE);
	}

	private void setEmptyViewInvisible() {
		mMyArrivalNotifyListView.setVisibility(View.VISIBLE);
		mMyArrivalNotifyEmptyViewLayout.setVisibility(View.GONE);
	}

	private void getData() {
		// query reads and writes mCurrentPageNumber, so each call asks for the page after the last
		// non-empty one. A fetch that throws or returns no items leaves the counter unchanged, and
		// the same page is requested again next time.
		mResolver = new CBCollectionResolver<ProductNotifyItemInfo>() {
			@Override
			public HasCollection<ProductNotifyItemInfo> query()
					throws IOException, ServiceException {
				MyAccountService myAccountService = new MyAccountService();
				ProductNotifyInfo info = myAccountService
						.getProductNotifyList(PAGE_SIZE, mCurrentPageNumber);
				// Example: pages 0 and 1 return items, so the counter reaches 2. Page 2 returns
				// none, and the counter stays at 2.
				if (info != null && info.getNotifyInfoList() != null
						&& info.getNotifyInfoList().size() > 0) {
					// 加载下一页
					mCurrentPageNumber++;
				}
				// The handler is notified after the counter has moved, so after a non-empty first
				// page it reads 1, not 0, and does not show the empty layout.
				Message msg = new Message();
				msg.what = MSG_NOTIFY_GET;
				msg.obj = info;
				mHandler.sendMessage(msg);
				return info;
			}
		};

		mAdapter = new MyArrivalNotifyAdapter(this);
		mMyArrivalNotifyListView.setAdapter(mAdapter);
		mMyArrivalNotifyListView.setOnItemClickListener(this);

		mMyArrivalNotifyListView.setOnItemLongClickListener(this);

		// The observer is attached to the activity and the adapter before startQuery, so it is in
		// place when the first load begins.
		CollectionStateObserver observer = new CollectionStateObserver();
		mAdapter.setVisible(true);
		observer.setActivity(this);
		observer.setAdapters(mAdapter);
		mAdapter.startQuery(mResolver);
		// The scroll listener gets the same adapter and resolver, so later pages use the same
		// query and page counter.
		mMyArrivalNotifyListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
				mAdapter, mResolver));
	}

	/**
	 * Sends the delete for the given number to the server, then mirrors the removal in the
	 * adapter's list on success.
	 */
	private void deleteNofity(final int productID) {
		MyAsyncTask<ResultData<String>> deleteNofityTask = new MyAsyncTask<ResultData<String>>(
				this) {
			@Override
			public ResultData<String> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new MyAccountService().deleteProductNotify(productID);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if (result.isSuccess()) {
					Collection<ProductNotifyItemInfo> itemInfoList = mAdapter
							.getList();
					// The loop returns right after remove, because iterating on after changing a
					// standard collection outside its iterator can throw
					// ConcurrentModificationException. If no item matches, the list stays
					// unchanged and no toast is shown.
					for (ProductNotifyItemInfo info : itemInfoList) {
						if (info.getSysNo() == productID) {
							itemInfoList.remove(info);
							// Removing the last row switches to the empty layout before the
							// adapter redraws.
							if (itemInfoList.size() <= 0)
								setEmptyViewVisible();
							mAdapter.notifyDataSetChanged();
							MyToast.show(
									MyArrivalNotifyActivity.this,
									getResources().getString(
											R.string.op_async_delete_success));
							return;
						}
					}
				} else {
					MyToast.show(
							MyArrivalNotifyActivity.this,
							getResources()
									.getString(
											R.string.myaccount_mywishlist_delete_failure_message));
				}
			}
		};
		deleteNofityTask.execute();
	}

	/**
	 * The delete request goes out from the dialog's confirm listener, so dismissing the dialog
	 * sends nothing.
	 */
	private void deleteSelectedItem(final int productID) {
		String message = "确认删除此商品?";
		DialogUtil.getConfirmAlertDialog(this, "提示",
				message, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteNofity(productID);
					}
				}).show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// getSysNo identifies the notification to delete, while a tap uses getProductSysNo to open
		// the product.
		final int productId = ((ProductNotifyItemInfo) mAdapter
				.getItem(position)).getSysNo();
		deleteSelectedItem(productId);

		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int productSysNo = mAdapter.getItem(position).getProductSysNo();
		ProductUtil.goProductDetail(this, productSysNo);
	}

	/**
	 * Supplies the three row kinds that MyDecoratedAdapter asks for: an error row with a retry
	 * button, a loading row, and a product row.
	 */
	private class MyArrivalNotifyAdapter extends
			MyDecoratedAdapter<ProductNotifyItemInfo> {
		private final LayoutInflater inflater;

		public MyArrivalNotifyAdapter(Context currentContext) {
			super(currentContext);
			inflater = (LayoutInflater) currentContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public MyArrivalNotifyAdapter(Context currentContext,
				List<ProductNotifyItemInfo> list) {
			super(currentContext, list);
			inflater = (LayoutInflater) currentContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			final View view = inflater.inflate(
					R.layout.frm_list_item_error, parent, false);
			// The retry button re-runs the failed load through the base adapter.
			view.findViewById(R.id.retry).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							retry();
						}
					});
			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			return inflater.inflate(
					R.layout.frm_list_item_loading, parent, false);
		}

		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows from newErrorView and newLoadingView carry no tag. A recycled row without a
			// holder is therefore replaced by a freshly inflated product cell.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(
						R.layout.myaccount_mywishlist_listview_cell, null);
				holder = new ViewHolder();
				holder.productPhotoImageView = (ImageView) convertView.findViewById(R.id.myaccount_mywishlist_photo_imageview);
				holder.productNameTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_name_textview);
				holder.currentPriceTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_current_price);
				holder.goAddtoCartButton = (Button) convertView.findViewById(R.id.myaccount_mywishlist_addtocart_button);
				holder.outOfStockTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_outofstock_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			fillControllerData(holder, position);
			return convertView;
		}

		@SuppressWarnings("deprecation")
		private void fillControllerData(ViewHolder holder, int position) {
			final ProductNotifyItemInfo data = (ProductNotifyItemInfo) getItem(position);

			// When no URL can be built, no image load is started for this row.
			String url = ImageUrlUtil.getImageUrl(data.getDefaultImage());
			if (url != null)
				ImageLoaderUtil.displayImage(url, holder.productPhotoImageView,
						R.drawable.loadingimg_m);
			// Stock above zero shows the add-to-cart button, which adds one unit of this product.
			// Zero or less shows the out-of-stock label instead. The listener is set again on
			// every bind, so a recycled button targets the current row's product.
			if (data.getQuantityForSale() > 0) {
				holder.goAddtoCartButton.setVisibility(View.VISIBLE);
				holder.outOfStockTextView.setVisibility(View.GONE);

				holder.goAddtoCartButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CartUtil.AddCart(mContext,
										data.getProductSysNo(), 1);
							}
						});
			} else {
				holder.goAddtoCartButton.setVisibility(View.GONE);
				holder.outOfStockTextView.setVisibility(View.VISIBLE);
				holder.outOfStockTextView.setText("缺货中");
			}
			holder.productNameTextView.setText(data.getProductTitle());
			// The price goes through StringUtil.priceToString before display.
			holder.currentPriceTextView.setText(StringUtil
					.priceToString(data.getRealPrice()));
		}

		private final class ViewHolder {
			ImageView productPhotoImageView;
			TextView productNameTextView;
			TextView currentPriceTextView;
			Button goAddtoCartButton;
			TextView outOfStockTextView;
		}
	}
}
