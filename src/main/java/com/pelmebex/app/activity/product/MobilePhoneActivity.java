/*
 * Shows a paged list of mobile-exclusive prices, loading further pages from ProductService as the
 * list scrolls and opening product detail on tap. init binds the list, then creates the handler,
 * then calls getData. The handler must exist before the first query because query posts to it.
 * getData builds a resolver whose query fetches page mPageNum and posts the result to the handler,
 * then refresh attaches a fresh adapter, the observer and the scroll listener and starts the first
 * query. The handler advances mPageNum after a usable page, so the next query asks for the
 * following page.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.found.PhonePriceInfo;
import com.pelmebex.app.entity.product.MobileResultInfo;
import com.pelmebex.app.entity.product.PhonePriceFilter;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class MobilePhoneActivity extends BaseActivity {
	private static final int MSG_GET_DATA = 0;
	private ListView mProductListView;
	private CBCollectionResolver<PhonePriceInfo> mResolver;
	private MyProductListAdapter1 mAdapter;
	private CollectionStateObserver mObserver;
	/**
	 * 1-based page index read by each query and advanced only by the handler.
	 */
	private int mPageNum = 1;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.mobile_phone_layout, "手机专享");
		init();
		TrackHelper.track().screen("/mobile_phone_layout").title("手机专享").with(getTracker());
	}

	private void init() {
		FindView();
		setHandler();
		getData();

	}

	private void FindView() {
		mProductListView = (ListView) findViewById(R.id.product_mobile_listview);
		mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's item is the PhonePriceInfo the adapter holds at that position;
				// its product sysno opens the detail page.
				PhonePriceInfo info = (PhonePriceInfo) parent.getItemAtPosition(position);
				ProductUtil.goProductDetail(MobilePhoneActivity.this, info.getProductSysNo());
			}
		});
	}

	private void getData() {

		mResolver = new CBCollectionResolver<PhonePriceInfo>() {
			@Override
			public HasCollection<PhonePriceInfo> query() throws IOException, ServiceException, BizException {
				PhonePriceFilter mPhonePriceFilter = new PhonePriceFilter();
				mPhonePriceFilter.setPageIndex(mPageNum);
				MobileResultInfo datas = new ProductService().getMobileData(mPhonePriceFilter);
				Message msg = new Message();
				msg.what = MSG_GET_DATA;
				msg.obj = datas;
				mHandler.sendMessage(msg);
				return datas;
			}

		};
		mObserver = new CollectionStateObserver();
		mObserver.setActivity(this);
		refresh();

	}

	private void setHandler() {
		// Handler(Callback) binds to the looper of the thread that creates it, here onCreate's
		// main thread, so page advances happen there.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// The page advances only when the result is non-null, its list is non-empty and it
				// has page info. An empty page leaves mPageNum unchanged, so a later query
				// requests the same page again.
				if (msg.what == MSG_GET_DATA) {
					MobileResultInfo datas = (MobileResultInfo) msg.obj;
					if (datas != null) {
						List<PhonePriceInfo> list = datas.getResultList();
						if (list != null) {
							if (list.size() > 0) {
								if (datas.getPageInfo() != null) {
									mPageNum++;
								}
							}
						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * Each call makes a new adapter, hands it to the observer and the scroll listener together
	 * with the resolver, then starts the query for the current page.
	 */
	private void refresh() {
		mAdapter = new MyProductListAdapter1(this);
		mAdapter.setVisible(true);

		mProductListView.setVisibility(View.VISIBLE);
		mProductListView.setAdapter(mAdapter);
		mObserver.setAdapters(mAdapter);
		mObserver.showContent();

		mProductListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
		mAdapter.startQuery(mResolver);
	}

	/**
	 * Supplies error, loading and item rows to MyDecoratedAdapter; the error row's retry button
	 * calls the adapter's retry.
	 */
	private class MyProductListAdapter1 extends MyDecoratedAdapter<PhonePriceInfo> {
		private Context mContext;
		private LayoutInflater inflater;

		private MyProductListAdapter1(Context context) {
			super(context);
			mContext = context;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			View view = inflater.inflate(R.layout.frm_list_item_error, parent, false);
			view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retry();
				}
			});
			return view;
		}

		@Override
		protected View newLoadingView(Context paramContext, ViewGroup paramViewGroup) {
			return inflater.inflate(R.layout.frm_list_item_loading, paramViewGroup, false);
		}

		@Override
		protected View newNormalView(int position, View view, ViewGroup paramViewGroup) {
			ProductListViewHolder mProductListViewHolder;
			PhonePriceInfo productDetailsInfo = (PhonePriceInfo) getItem(position);
			// A recycled row is reused only when it carries a holder tag; otherwise a new cell is
			// inflated and its views are cached in a tagged holder.
			if (view != null && view.getTag() != null) {
				mProductListViewHolder = (ProductListViewHolder) view.getTag();

			} else {
				view = inflater.inflate(R.layout.found_mobile_exclusive_price_cell, null);
				mProductListViewHolder = new ProductListViewHolder();
				mProductListViewHolder.productImg = (ImageView) view.findViewById(R.id.found_mobile_exclusive_product_img);
				mProductListViewHolder.flagImg = (ImageView) view.findViewById(R.id.found_mobile_exclusive_flag_img);
				mProductListViewHolder.productSourceTv = (TextView) view.findViewById(R.id.found_mobile_exclusive_source_tv);
				mProductListViewHolder.procutctNameTv = (TextView) view.findViewById(R.id.found_mobile_exclusive_name_tv);
				mProductListViewHolder.promationTv = (TextView) view.findViewById(R.id.found_mobile_exclusive_promation_tv);
				mProductListViewHolder.thriftyTv = (TextView) view.findViewById(R.id.found_mobile_exclusive_thrifty_tv);
				mProductListViewHolder.marketpriceTv = (TextView) view.findViewById(R.id.found_mobile_exclusive_marketprice_tv);
				mProductListViewHolder.mobilepriceTv = (TextView) view.findViewById(R.id.found_mobile_exclusive_mobileprice_tv);
				view.setTag(mProductListViewHolder);
			}

			String imageUrl = ImageUrlUtil.getImage(productDetailsInfo.getDefaultImage());
			imageUrl = ImageUrlUtil.getImageUrl(imageUrl);
			ImageLoaderUtil.displayImage(imageUrl, mProductListViewHolder.productImg, R.drawable.loadingimg_m);
			ImageLoaderUtil.displayImage(productDetailsInfo.getCountryImage(), mProductListViewHolder.flagImg, R.drawable.loadingimg_country);
			mProductListViewHolder.productSourceTv.setText(productDetailsInfo.getCountryName());
			mProductListViewHolder.procutctNameTv.setText(Html.fromHtml(productDetailsInfo.getProductName()));
			mProductListViewHolder.promationTv.setText(productDetailsInfo.getPromotionTitle());
			// Savings shown are current price minus phone price, e.g. 120 − 99 gives 21, formatted
			// by getPriceByFloat with "元" appended.
			mProductListViewHolder.thriftyTv.setText(StringUtil.getPriceByFloat(productDetailsInfo.getCurrentPrice() - productDetailsInfo.getPhoneValue()) + "元");
			mProductListViewHolder.marketpriceTv.setText("市价"+StringUtil.priceToString(productDetailsInfo.getBasicPrice()));
			// The mobile price is current price plus cash rebate unless a phone price is set. When
			// it is, phone price plus rebate is used instead, e.g. phone 99 with rebate 5 gives
			// 104.
			double price = productDetailsInfo.getCurrentPrice() + productDetailsInfo.getCashRebate();
			if (productDetailsInfo.getPhoneValue() > 0) {
				price = productDetailsInfo.getPhoneValue() + productDetailsInfo.getCashRebate();
			}
			// Drops the first character of priceToString's output before display.
			mProductListViewHolder.mobilepriceTv.setText(StringUtil.priceToString(price).substring(1, StringUtil.priceToString(price).length()));
			return view;
		}

		public class ProductListViewHolder {
			private ImageView productImg;
			private ImageView flagImg;
			private TextView productSourceTv;
			private TextView procutctNameTv;
			private TextView promationTv;
			private TextView thriftyTv;
			private TextView marketpriceTv;
			private TextView mobilepriceTv;
		}

	}

}
