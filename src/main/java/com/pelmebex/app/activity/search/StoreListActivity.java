/*
 * Shows a paged list of stores that match a search keyword, with a search box that either reruns
 * the store search here or, when switched to product mode, opens the product list. getData builds
 * a CBCollectionResolver whose query() asks SearchService for the page held in
 * mCurrentShopPageNumber. When that resolver is still current, query() moves the page forward
 * after a non-empty page and posts the result to mHandler, which shows the empty layout when the
 * first page has no stores. The inner adapter binds each store row and sends taps to the store
 * page or to wishStore.
 */
package com.pelmebex.app.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.myaccount.wishlist.StoreNewInfo;
import com.pelmebex.app.entity.search.SearchCriteria;
import com.pelmebex.app.entity.search.StoreSearchInfoList;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.SearchService;
import com.pelmebex.app.webservice.ServiceException;
import com.pelmebex.app.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class StoreListActivity extends BaseActivity {
	private PopupWindow mPopupWindow;

	private LayoutInflater mLayoutInflater;

	private EditText mSearchEt;

	/**
	 * query() compares its resolver against this field to tell whether a newer search replaced it.
	 * A replaced resolver returns its result without moving the page or posting a message.
	 */
	private volatile CBCollectionResolver<StoreNewInfo> mShopResolver;

	/**
	 * Zero-based page sent as pageNumber. It goes back to 0 on each new store search and rises
	 * only after the current resolver gets a non-empty page, so the first query asks for page 0
	 * and the next for page 1.
	 */
	private int mCurrentShopPageNumber = 0;

	private static final int PAGE_SIZE = 10;

	private ListView mStoreListView;

	private LinearLayout mEmptyViewLayout;

	private MyShopListAdapter myShopListAdapter;
	/**
	 * Holds the last result fetched by any resolver, including one that has since been replaced.
	 */
	private StoreSearchInfoList shoreInfoList;

	private TextView mSearchTypeNameTextView;

	private LinearLayout mSearchTypeLayout;

	/**
	 * Intent extra key that getIntentData reads for the starting keyword.
	 */
	public static final String STORE_LIST_KEYWORDS_KEY = "STORE_LIST_KEYWORDS";

	private String mKeywords;

	private TextView btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.store_list_layout, "");
		// The keyword must be read first because findView shows it as the hint and getData sends
		// it as the search keyword.
		getIntentData();
		findView();
		getData();
		// 传递当前店铺搜索信息
		if (!StringUtil.isEmpty(mKeywords)) {
			TrackHelper.track().screen("/store_list_layout/" + mKeywords).title("店铺搜索列表页").with(getTracker());
		}
		// Reacts only to MSG_SHOP_GET and returns false, so the message is not consumed.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == MSG_SHOP_GET) {
					StoreSearchInfoList info = (StoreSearchInfoList) msg.obj;
					// An empty first page leaves the page number at 0, so the empty layout
					// replaces the list. An empty later page (for example after pages 0 and 1
					// loaded, number 2) keeps the list visible.
					if (((info == null)
							|| (info.getList() == null)
							|| (info.getList().size() <= 0))
							&& mCurrentShopPageNumber == 0) {
						mEmptyViewLayout.setVisibility(View.VISIBLE);
						mStoreListView.setVisibility(View.GONE);
					}
				}
				return false;
			}
		});
	}

	private Handler mHandler;

	private static final int MSG_SHOP_GET = 1;

	public StoreListActivity() {
	}

	private void findView() {
		mStoreListView = (ListView) findViewById(R.id.store_list_listview);
		mEmptyViewLayout = (LinearLayout) findViewById(R.id.store_list_listview_empty_layout);

		btn_back = (TextView) findViewById(R.id.btn_back);
		mSearchTypeNameTextView = (TextView) findViewById(R.id.store_list_type_name_textview);
		mSearchTypeLayout = (LinearLayout) findViewById(R.id.store_list_type_layout);
		mSearchTypeNameTextView
				.setText(getResources().getString(R.string.search_store_label));
		mSearchEt = (EditText) findViewById(R.id.store_list_title_keyword_edit);// 关键字搜索
																				// EditText
		if (!StringUtil.isEmpty(mKeywords)) {
			mSearchEt.setHint(mKeywords);
		}
		// Switches between store and product search. Tag "0" marks product mode and "1" store
		// mode. The tag starts unset, which the editor listener treats as store search because
		// only "0" redirects.
		mSearchTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSearchTypeNameTextView.getText().equals(
						getResources().getString(R.string.search_store_label))) {
					mSearchTypeNameTextView.setTag("0");
					mSearchTypeNameTextView.setText(getResources().getString(
							R.string.search_product_label));
				} else if (mSearchTypeNameTextView
						.getText()
						.equals(getResources().getString(
								R.string.search_product_label))) {
					mSearchTypeNameTextView.setTag("1");
					mSearchTypeNameTextView.setText(getResources().getString(
							R.string.search_store_label));
				}
			}

		});

		// Blank input shows the hint as a toast and returns false. Any other input searches, logs
		// the screen to tracking, hides the keyboard and returns true.
		mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean result = false;
				String keywords = mSearchEt.getText().toString().trim();
				if (!StringUtil.isEmpty(keywords)) {
					// 开始搜索
					if ("0".equals(mSearchTypeNameTextView.getTag())) {// 跳转到商品列表页面
						IntentUtil
								.redirectToNextActivity(
										StoreListActivity.this,
										ProductListActivity.class,
										"PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY",
										keywords);
					} else {
						// Store mode reruns the search in place: the list is shown again and the
						// page is reset to 0 before getData, so the new resolver starts at the
						// first page and the empty-state check applies again.
						mKeywords = keywords;
						mEmptyViewLayout.setVisibility(View.GONE);
						mStoreListView.setVisibility(View.VISIBLE);
						mCurrentShopPageNumber = 0;
						getData();
					}
					// 统计代码
					TrackHelper.track()
							.screen("/store_list_layout/" + keywords)
							.title("店铺搜索列表页").with(getTracker());
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden only while an input method is active.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								mSearchEt.getApplicationWindowToken(), 0);
					}
					result = true;
				} else {
					String tipString = getResources().getString(
							R.string.search_edittext_hint);
					MyToast.show(StoreListActivity.this, tipString);
				}
				return result;
			}
		});

		// Opens the scanner screen.
		findViewById(R.id.store_list_capture_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentUtil.redirectToNextActivity(
								StoreListActivity.this, CaptureActivity.class);
					}
				});

		// Both back controls just close this screen.
		findViewById(R.id.store_list_btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each call replaces the resolver, the adapter and the scroll listener, so rows from an
	 * earlier search are dropped. Setting mShopResolver first lets any older resolver see that it
	 * has been replaced.
	 */
	private void getData() {

		mShopResolver = new CBCollectionResolver<StoreNewInfo>() {
			@Override
			public HasCollection<StoreNewInfo> query() throws IOException,
					ServiceException, BizException {
				SearchCriteria searchCriteria = new SearchCriteria();
				searchCriteria.setKeyword(mKeywords);
				searchCriteria.setPageNumber(mCurrentShopPageNumber);
				searchCriteria.setPageSize(PAGE_SIZE);
				SearchService mSearchService = new SearchService();
				shoreInfoList = mSearchService
						.searchStoreInfoListV1(searchCriteria);
				// Results from a replaced resolver are still returned but do not touch the page
				// number or the empty-state handler.
				if (this != mShopResolver) {// 已重新搜索，丢弃旧的结果
					return shoreInfoList;
				}
				// The page moves forward only when the response has at least one store; a null
				// response or an empty list keeps the same page.
				if (shoreInfoList != null
						&& shoreInfoList.getStoreInfoList() != null
						&& shoreInfoList.getStoreInfoList().size() > 0) {
					mCurrentShopPageNumber++;
				}
				Message msg = new Message();
				msg.what = MSG_SHOP_GET;
				msg.obj = shoreInfoList;
				mHandler.sendMessage(msg);
				return shoreInfoList;
			}
		};
		myShopListAdapter = new MyShopListAdapter(this);
		mStoreListView.setAdapter(myShopListAdapter);

		CollectionStateObserver observer = new CollectionStateObserver();
		// The adapter is made visible and linked to the observer before startQuery runs the first
		// query.
		myShopListAdapter.setVisible(true);
		observer.setActivity(this);
		observer.setAdapters(myShopListAdapter);

		myShopListAdapter.startQuery(mShopResolver);
		mStoreListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
				myShopListAdapter, mShopResolver));
	}

	private void getIntentData() {
		mKeywords = getIntent().getStringExtra(STORE_LIST_KEYWORDS_KEY);
	}

	/**
	 * Supplies three row types: an error row with a retry button, a loading row, and a normal
	 * store row.
	 */
	private class MyShopListAdapter extends MyDecoratedAdapter<StoreNewInfo> {
		private final LayoutInflater inflater;

		public MyShopListAdapter(Context currentContext) {
			super(currentContext);
			inflater = (LayoutInflater) currentContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public MyShopListAdapter(Context currentContext,
				List<StoreNewInfo> list) {
			super(currentContext, list);
			inflater = (LayoutInflater) currentContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			View view = inflater.inflate(R.layout.frm_list_item_error, parent,
					false);
			// The retry button hands control back to the base adapter's retry().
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
			return inflater.inflate(R.layout.frm_list_item_loading, parent,
					false);
		}

		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {
			ViewHolderShopListInfoCell viewHolderInfoCell;
			// A recycled view is reused only if it carries a holder tag. Otherwise a fresh cell is
			// inflated and its child views are stored in the tag, so later binds skip the lookups.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.store_list_new_item_cell,
						null);
				viewHolderInfoCell = new ViewHolderShopListInfoCell();
				viewHolderInfoCell.productShopPhotoImageView = (ImageView) convertView
						.findViewById(R.id.store_list_item_cell_shop_photo_imageview);
				viewHolderInfoCell.productNameTextView = (TextView) convertView
						.findViewById(R.id.store_list_item_cell_shop_name_textview);
				viewHolderInfoCell.settledDate = (TextView) convertView
						.findViewById(R.id.store_list_item_cell_shop_settled_date);
				viewHolderInfoCell.gotoShopLayout = (LinearLayout) convertView
						.findViewById(R.id.store_list_item_cell_shop_goto_store);
				viewHolderInfoCell.selectStoreLayout = (LinearLayout) convertView
						.findViewById(R.id.store_list_item_cell_shop_select_layout);
				viewHolderInfoCell.selectStoreTextView = (ImageView) convertView
						.findViewById(R.id.store_list_item_cell_shop_select_tv);

				convertView.setTag(viewHolderInfoCell);
			} else {
				viewHolderInfoCell = (ViewHolderShopListInfoCell) convertView
						.getTag();
			}
			fillShopListData(viewHolderInfoCell, position);
			return convertView;
		}

		private final class ViewHolderShopListInfoCell {
			ImageView productShopPhotoImageView;
			TextView productNameTextView;
			TextView settledDate;
			LinearLayout gotoShopLayout;
			LinearLayout selectStoreLayout;
			ImageView selectStoreTextView;
		}

		private void fillShopListData(
				final ViewHolderShopListInfoCell viewHolderInfoCell,
				final int position) {
			final StoreNewInfo data = (StoreNewInfo) getItem(position);
			// When no image URL can be built, the default store logo is shown directly. Otherwise
			// the loader shows the same logo as its placeholder.
			String imageUrl = ImageUrlUtil.getImageUrl(data.getLogoUrl());
			if (imageUrl != null) {
				ImageLoaderUtil.displayImage(imageUrl,
						viewHolderInfoCell.productShopPhotoImageView,
						R.drawable.ico_store_logo);
			} else {
				viewHolderInfoCell.productShopPhotoImageView.setImageResource(R.drawable.ico_store_logo);
			}
			viewHolderInfoCell.productNameTextView.setText(data.getStoreName());
			viewHolderInfoCell.settledDate.setText("入驻时间：" + data.getValidDateStr());
			// The icon follows the item's wished flag, so a recycled row shows the state of its
			// current store.
			viewHolderInfoCell.selectStoreTextView.setImageResource(data.isWished()
					? R.drawable.ico_cart_collect : R.drawable.ico_cart_collect_off);
			// Listeners are set again on every bind because rows are recycled, so each click acts
			// on the store now at this position.
			viewHolderInfoCell.gotoShopLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle myBundle = new Bundle();
							// Passes the store's system number to the store page under the key
							// STROE_NO.
							myBundle.putInt("STROE_NO",
									data.getStoreSysNo());
							IntentUtil.redirectToNextActivity(StoreListActivity.this,
									MyNewStoreActivity.class, myBundle);
						}
					});
			viewHolderInfoCell.selectStoreLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							wishStore(viewHolderInfoCell.selectStoreLayout,
									viewHolderInfoCell.selectStoreTextView, data);
						}
					});
		}
	}

	/**
	 * Adds the store to the wish list through AddWishStoreUtil. When it succeeds, the callback
	 * sets the item's wished flag, so later binds keep the filled icon, then updates the shown
	 * icon and shows a toast.
	 */
	private void wishStore(final LinearLayout selectStoreLayout,
			final ImageView selectStoreTextView, final StoreNewInfo data) {
		AddWishStoreUtil.addWish(this, data.getStoreSysNo(),
				new OnAddWishListener() {
					@Override
					public void onAddWish() {
						data.setWished(true);
						selectStoreTextView
								.setImageResource(R.drawable.ico_cart_collect);
						MyToast.show(StoreListActivity.this, "店铺关注成功");
					}
				});
	}
}
