/*
 * Shows one store's products as a paged, searchable list, with a category drop-down and a sort
 * drop-down above it. onCreate reads the store number, binds views, builds the handler, requests
 * the store's categories (whose arrival fills both drop-downs), then builds the query resolver and
 * loads the first page. Each resolver query builds its request from the shared fields
 * mCurrentPageNumber, mKeyWord, mFilter and mSortCriteria, and sends its result to the handler,
 * which re-enables the tabs and either advances the page counter or shows the empty view. Every
 * category, sort or keyword change resets the page to 1 and calls refresh, which installs a fresh
 * adapter.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.activity.search.ProductListViewHolder;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.product.StoreProductCategoryInfo;
import com.pelmebex.app.entity.product.StoreProductSearchInfo;
import com.pelmebex.app.entity.search.SearchResultInfo;
import com.pelmebex.app.entity.search.SearchResultItem;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoreAllProductActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Sent as the page size of every store search request; the page index sent with it is
	 * mCurrentPageNumber.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Set from the intent in getIntentData, 0 when the extra is absent; both the category request
	 * and every product query send it.
	 */
	private int storeSysNo;
	private boolean isFirstCreate = true;

	private RelativeLayout mSortTagLayout;
	private RelativeLayout mCategoryTagLayout;

	/**
	 * Tab codes passed to setTabPressed by the two tab click listeners.
	 */
	private final static int TAB_CATEGORY = 1;
	private final static int TAB_SORT = 2;

	private ImageView mCategoryTabIndicator;
	private TextView mCategoryTabTextView;

	private ImageView mSortTabIndicator;
	private TextView mSortTabTextView;
	private EditText mSearchEt;
	private LinearLayout mProductListContainerLayout;
	private LinearLayout mProductListEmptyView;

	private ListView mProductListView;
	/**
	 * 1-based index of the next page the resolver asks for. The handler increments it after each
	 * page that has items, and every filter change sets it back to 1 before refresh; after pages 1
	 * and 2 both return items it holds 3.
	 */
	private int mCurrentPageNumber = 1;
	private RadioGroup categorySelectorContainer;
	private RadioGroup sortSelectorContainer;
	/**
	 * Ids handed to RadioButtons in initSelector; reset to 0 after each call, so each selector's
	 * buttons are numbered 0, 1, 2… in insertion order.
	 */
	private int radioButtonID = 0;
	/**
	 * Sort code sent with each query; 0 until the user picks a sort option, then one of the three
	 * fixed codes set in the sort listener.
	 */
	private int mSortCriteria;
	/**
	 * Category sysNo sent as CSysno; 0 until a category is picked, then parsed from the checked
	 * button's tag.
	 */
	private int mFilter = 0;
	/**
	 * Trimmed search text, captured only when a search, category or sort action fires, so typing
	 * alone does not change what is queried.
	 */
	private String mKeyWord = "";
	/**
	 * Built once in getData and reused by every refresh; its query reads the current field values
	 * each time it runs.
	 */
	private CBCollectionResolver mResolver;
	private CollectionStateObserver mObserver;

	private static final int MSG_GET_DATA = 0;
	private TextView mProductListEmptyTitleTextView;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.store_all_product_search, "进入店铺");

		getIntentData();

		findView();

		setHandler();

		getCategoryData();

		getData();

		setTarClick();

	}

	/**
	 * The handler is created in onCreate, so it runs on the main thread. A result counts as a
	 * loaded page only when it has items and page info; then the page counter advances. When page
	 * 1 comes back empty, the list is hidden and the empty view is shown. Its recommendation block
	 * is shown only if guess-you-like items exist. An empty later page changes nothing but the tab
	 * state.
	 */
	private void setHandler() {
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == MSG_GET_DATA) {
					SearchResultInfo info = (SearchResultInfo) msg.obj;
					// refresh disables both tabs before querying, so they are re-enabled on every
					// result, empty or not.
					setTabsEnable();
					if (info != null
							&& info.getProductListItems() != null
							&& info.getProductListItems().size() > 0
							&& info.getPageInfo() != null) {
						mCurrentPageNumber++;
						if (isFirstCreate) {
							isFirstCreate = false;
						}
					} else if (mCurrentPageNumber == 1) {
						mProductListView.setVisibility(View.GONE);
						mProductListEmptyView.setVisibility(View.VISIBLE);
						// Looked up on each empty result rather than cached in findView.
						View recommendListView = findViewById(R.id.store_all_product_list_recommend);
						if (info != null
								&& info.getGuessYouLikeProducts() != null
								&& info.getGuessYouLikeProducts().size() > 0) {
							recommendListView.setVisibility(View.VISIBLE);
							mProductListEmptyTitleTextView
									.setVisibility(View.VISIBLE);
							setRecommendListView(info.getGuessYouLikeProducts());
						} else {
							recommendListView.setVisibility(View.GONE);
							mProductListEmptyTitleTextView
									.setVisibility(View.VISIBLE);
						}
					}
				}
				return true;
			}
		});

	}

	/**
	 * Fills the guess-you-like layout with at most four cells. The index keeps counting past 3, so
	 * later items are skipped, not added. Both selectors are hidden so the empty view is not
	 * covered. Old cells are removed first so that repeated empty results do not stack.
	 */
	private void setRecommendListView(List<RecommendItemInfo> list) {
		categorySelectorContainer.setVisibility(View.GONE);
		sortSelectorContainer.setVisibility(View.GONE);
		LinearLayout layout = (LinearLayout) findViewById(R.id.store_all_product_guessproduct_layout);
		layout.removeAllViews();
		if (list != null && list.size() > 0) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int index = 0;
			for (final RecommendItemInfo item : list) {
				// 只显示四个数据
				if (index <= 3) {
					View convertView = inflater.inflate(
							R.layout.guess_you_product_list_listview_cell,
							null);
					ImageView phonePriceImg = (ImageView) convertView
							.findViewById(R.id.guess_you_phoneprice_img);
					ImageView cellImageView = (ImageView) convertView
							.findViewById(R.id.guess_yout_product_list_listview_cell_imageview);
					TextView nameTextView = (TextView) convertView
							.findViewById(R.id.guess_yout_product_list_listview_cell_title);
					TextView priceTextView = (TextView) convertView
							.findViewById(R.id.guess_yout_product_list_listview_cell_price);
					ImageView addCart = (ImageView) convertView
							.findViewById(R.id.guess_yout_product_list_listview_cell_cart);
					String imageUrl = ImageUrlUtil.getImageUrl(
							item.getImageUrl(), 120);
					ImageLoaderUtil.displayImage(imageUrl, cellImageView,
							R.drawable.loadingimg_m);
					nameTextView.setText(item.getProductTitle());

					// Shown price is current price plus cash rebate. A positive phone value
					// replaces the current price and shows the phone badge. Example: current 99,
					// rebate 10, phone 89 gives 99 (89 + 10); with phone value 0 it gives 109.
					double price = item.getPrice().getCurrentPrice()
							+ item.getPrice().getCashRebate();
					if(item.getPrice().getPhoneValue()>0){
						price = item.getPrice().getPhoneValue()
								+ item.getPrice().getCashRebate();
						phonePriceImg.setVisibility(View.VISIBLE);
					}else {
						phonePriceImg.setVisibility(View.GONE);
					}
					
					priceTextView.setText(StringUtil.priceToString(price));
					addCart.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Adds the item using its minimum count per order as the quantity.
							CartUtil.AddCart(StoreAllProductActivity.this,
									item.getID(), item.getPrice()
											.getMinCountPerOrder());
						}
					});
					// Tapping anywhere else on the cell opens the product detail.
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ProductUtil.goProductDetail(
									StoreAllProductActivity.this, item.getID());

						}
					});
					layout.addView(convertView);
				}
				index++;
			}

		}

	}

	/**
	 * Connects both tab headers to setTabPressed. Clicks are ignored while refresh has them set
	 * unclickable.
	 */
	private void setTarClick() {

		mSortTagLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				setTabPressed(TAB_SORT);
			}
		});

		mCategoryTagLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				setTabPressed(TAB_CATEGORY);
			}
		});

	}

	/**
	 * First resets both tabs to grey text and a down arrow, and the category tab to its normal
	 * menu icon. Then it toggles the requested tab's drop-down. If it was open, it closes and the
	 * product list shows again. Otherwise it opens with the up arrow, red text and highlighted
	 * icon, and hides the list, the empty view and the other drop-down. At most one drop-down is
	 * visible after any call.
	 */
	private void setTabPressed(int tab) {
		mCategoryTabIndicator.setImageResource(R.drawable.ico_arrow_down);
		mSortTabIndicator.setImageResource(R.drawable.ico_arrow_down);

		int colorGray = getResources().getColor(R.color.search_grey);
		int colorRed = getResources().getColor(R.color.search_red);

		Drawable drawable = getResources().getDrawable(R.drawable.ico_menu);
		// setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mCategoryTabTextView.setCompoundDrawables(drawable, null, null, null);

		mCategoryTabTextView.setTextColor(colorGray);

		mSortTabTextView.setTextColor(colorGray);

		switch (tab) {
		case TAB_CATEGORY:
			if (categorySelectorContainer.getVisibility() == View.VISIBLE) {
				mCategoryTabIndicator.setImageResource(R.drawable.ico_arrow_down);
				mCategoryTabTextView.setTextColor(colorGray);

				drawable = getResources().getDrawable(R.drawable.ico_menu);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mCategoryTabTextView.setCompoundDrawables(drawable, null, null,
						null);

				sortSelectorContainer.setVisibility(View.GONE);
				mProductListView.setVisibility(View.VISIBLE);
				mProductListEmptyView.setVisibility(View.GONE);
				categorySelectorContainer.setVisibility(View.GONE);
			} else {
				mCategoryTabIndicator.setImageResource(R.drawable.ico_arrow_up);
				mCategoryTabTextView.setTextColor(colorRed);

				drawable = getResources().getDrawable(R.drawable.ico_menu_on);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mCategoryTabTextView.setCompoundDrawables(drawable, null, null,
						null);

				sortSelectorContainer.setVisibility(View.GONE);
				mProductListView.setVisibility(View.GONE);
				mProductListEmptyView.setVisibility(View.GONE);
				categorySelectorContainer.setVisibility(View.VISIBLE);
			}
			break;
		case TAB_SORT:
			if (sortSelectorContainer.getVisibility() == View.VISIBLE) {
				mSortTabIndicator.setImageResource(R.drawable.ico_arrow_down);
				mSortTabTextView.setTextColor(colorGray);

				sortSelectorContainer.setVisibility(View.GONE);
				mProductListView.setVisibility(View.VISIBLE);
				mProductListEmptyView.setVisibility(View.GONE);
				categorySelectorContainer.setVisibility(View.GONE);
			} else {
				mSortTabIndicator.setImageResource(R.drawable.ico_arrow_up);
				mSortTabTextView.setTextColor(colorRed);

				sortSelectorContainer.setVisibility(View.VISIBLE);
				mProductListView.setVisibility(View.GONE);
				mProductListEmptyView.setVisibility(View.GONE);
				categorySelectorContainer.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Loads the store's categories through MyAsyncTask. Only a non-null result reaches
	 * setDropMenu, so when none comes back, the sort selector stays empty as well.
	 */
	private void getCategoryData() {
		new MyAsyncTask<List<StoreProductCategoryInfo>>(this) {

			@Override
			public List<StoreProductCategoryInfo> callService()
					throws IOException, JsonParseException, BizException,
					ServiceException {
				return new ProductService()
						.getStoreCategoryData(storeSysNo);
			}

			@Override
			public void onLoaded(List<StoreProductCategoryInfo> result)
					throws Exception {
				if (result != null) {
					setDropMenu(result);
				}
			}

		}.executeTask();
	}

	/**
	 * The resolver's query builds a StoreProductSearchInfo from the current fields and calls the
	 * service. It sends the result to the handler and also returns it for the adapter's list. The
	 * observer is tied to this activity before refresh binds it to an adapter.
	 */
	private void getData() {
		mResolver = new CBCollectionResolver<SearchResultItem>() {

			@Override
			public HasCollection<SearchResultItem> query() throws IOException,
					ServiceException, BizException {

				StoreProductSearchInfo storeProductSearchInfo = new StoreProductSearchInfo();
				storeProductSearchInfo.setPageSize(PAGE_SIZE);
				storeProductSearchInfo.setPageIndex(mCurrentPageNumber);
				storeProductSearchInfo.setKeyWord(mKeyWord);
				storeProductSearchInfo.setCSysno(mFilter);
				storeProductSearchInfo.setStoreSysNo(storeSysNo);
				storeProductSearchInfo.setSort(mSortCriteria);

				SearchResultInfo info = new ProductService()
						.getStoreProductData(storeProductSearchInfo);

				// The message carries the same result object to the handler for page counting and
				// empty-view handling, separate from the value returned to the adapter.
				Message msg = new Message();
				msg.what = MSG_GET_DATA;
				msg.obj = info;
				mHandler.sendMessage(msg);
				return info;
			}
		};

		mObserver = new CollectionStateObserver();
		mObserver.setActivity(this);
		refresh();
	}

	/**
	 * Disables the tabs until the handler sees a result, then shows the list container and hides
	 * the empty view. A new adapter drops rows from any earlier query. It is registered with the
	 * observer and paired with the resolver in a scroll listener before the first query starts.
	 * Callers reset mCurrentPageNumber to 1 first; otherwise the new query would ask for the page
	 * after the last one loaded.
	 */
	private void refresh() {
		setTabsDisable();
		mProductListContainerLayout.setVisibility(View.VISIBLE);
		mProductListEmptyView.setVisibility(View.GONE);
		mProductListView.setVisibility(View.VISIBLE);
		MyProductListAdapter mAdapter = new MyProductListAdapter(this);
		mAdapter.setVisible(true);
		mProductListView.setAdapter(mAdapter);

		mObserver.setAdapters(mAdapter);

		mObserver.showContent();

		mProductListView
				.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(
						mAdapter, mResolver));

		mAdapter.startQuery(mResolver);

	}

	private void setTabsDisable() {
		this.mCategoryTagLayout.setClickable(false);
		this.mSortTagLayout.setClickable(false);
	}

	private void findView() {

		mSearchEt = (EditText) findViewById(R.id.store_all_product_tab_search_edittext);
		categorySelectorContainer = (RadioGroup) findViewById(R.id.store_all_product_list_title_category);
		sortSelectorContainer = (RadioGroup) findViewById(R.id.store_all_product_list_title_sort);

		mSortTagLayout = (RelativeLayout) findViewById(R.id.store_all_product_tab_sequence_layout);
		mCategoryTagLayout = (RelativeLayout) findViewById(R.id.store_all_product_tab_store_category_layout);

		mProductListContainerLayout = (LinearLayout) findViewById(R.id.store_all_product_layout);
		mProductListEmptyView = (LinearLayout) findViewById(R.id.store_all_product_list_empty_view);
		mProductListEmptyTitleTextView = (TextView) findViewById(R.id.store_all_product_list_empty_view_title);

		mCategoryTabIndicator = (ImageView) findViewById(R.id.store_all_product_tab_store_category_indicator);
		mSortTabIndicator = (ImageView) findViewById(R.id.store_all_product_tab_sequence_indicator);

		mCategoryTabTextView = (TextView) findViewById(R.id.store_all_product_tab_store_category_textview);
		mSortTabTextView = (TextView) findViewById(R.id.store_all_product_tab_sequence_textview);

		mProductListView = (ListView) findViewById(R.id.store_all_product_list_listview);
		mProductListView.setOnItemClickListener(this);

		// Clearing the box does not re-query; the list changes only on the next search, category
		// or sort action.
		findViewById(R.id.store_all_product_tab_search_del).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						mSearchEt.setText("");
					}
				});

		categorySelectorContainer
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						categorySelectorContainer.setVisibility(View.GONE);
						mProductListView.setVisibility(View.VISIBLE);
						// The checked button's tag is the category sysNo string stored by
						// initSelector, so parsing it gives the id to filter on.
						mFilter = Integer.parseInt(((RadioButton) findViewById(group
								.getCheckedRadioButtonId())).getTag()
								.toString());
						mKeyWord = mSearchEt.getText().toString().trim();
						mCurrentPageNumber = 1;
						refresh();

					}
				});

		sortSelectorContainer
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						sortSelectorContainer.setVisibility(View.GONE);
						mProductListView.setVisibility(View.VISIBLE);
						mKeyWord = mSearchEt.getText().toString().trim();
						// checkedId matches the insertion order in setDropMenu, because
						// initSelector numbers the sort buttons from 0: 0 is the first option, 1
						// the second, 2 the third.
						switch (checkedId) {
						case 0:
							mSortCriteria = 41;
							mCurrentPageNumber = 1;
							refresh();
							break;
						case 1:
							mSortCriteria = 51;
							mCurrentPageNumber = 1;
							refresh();
							break;
						case 2:
							mSortCriteria = 20;
							mCurrentPageNumber = 1;
							refresh();
							break;
						}
					}
				});

		// Any editor action, whatever its actionId, hides the keyboard and starts a fresh search
		// from page 1.
		mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				mKeyWord = mSearchEt.getText().toString().trim();

				InputMethodManager inputMethodManager = (InputMethodManager) StoreAllProductActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(mSearchEt
						.getWindowToken(), 0);
				mCurrentPageNumber = 1;
				refresh();
				return true;
			}
		});
	}

	private void getIntentData() {
		// Reads the "STROE_NO" extra; a missing extra leaves the store number at 0.
		storeSysNo = getIntent().getIntExtra("STROE_NO", 0);
	}

	/**
	 * Each selector is filled only while it has no children, so a second call adds no duplicates.
	 * Categories are keyed by sysNo string in server order, since LinkedHashMap keeps insertion
	 * order. A repeated sysNo keeps its first position but takes the later name. The sort selector
	 * always gets three fixed entries. Its tags "1" to "3" are not read by the sort listener,
	 * which switches on ids.
	 */
	private void setDropMenu(List<StoreProductCategoryInfo> mInitFilterList) {

		if (mInitFilterList != null) {
			if (categorySelectorContainer.getChildCount() == 0) {
				LinkedHashMap<String, String> hasMap = new LinkedHashMap<String, String>();
				for (StoreProductCategoryInfo filter : mInitFilterList) {
					hasMap.put(String.valueOf(filter.getSysNo()),
							filter.getCategoryName());
				}

				initSelector(categorySelectorContainer, hasMap);
			}

			if (sortSelectorContainer.getChildCount() == 0) {
				LinkedHashMap<String, String> hasMap = new LinkedHashMap<String, String>();
				hasMap.put("1", "价格 ↑");
				hasMap.put("2", "价格 ↓");
				hasMap.put("3", "销量 ↓");

				initSelector(sortSelectorContainer, hasMap);
			}
		}
	}

	private void setTabsEnable() {
		this.mCategoryTagLayout.setClickable(true);
		this.mSortTagLayout.setClickable(true);
	}

	/**
	 * For each map entry, adds a full-width RadioButton (sequential id, value as text, key as tag)
	 * followed by a divider view 2 pixels high. Example: three entries add six children with
	 * button ids 0, 1 and 2. Resetting the counter afterwards makes the next selector start again
	 * at 0.
	 */
	@SuppressWarnings("rawtypes")
	private void initSelector(LinearLayout container,
			LinkedHashMap<String, String> hashmap) {
		Iterator iter = hashmap.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			RadioButton rb = (RadioButton) getLayoutInflater().inflate(
					R.layout.item_productlist_filter, null);
			rb.setId(radioButtonID++);
			rb.setText(entry.getValue().toString());
			rb.setTag(entry.getKey());
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			container.addView(rb, p);
			View view = new View(this);
			view.setBackgroundColor(getResources().getColor(R.color.bg_color));
			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 2);
			container.addView(view, p1);
		}
		radioButtonID = 0;
	}

	/**
	 * Opens the detail page for the SearchResultItem at the tapped row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		SearchResultItem info = (SearchResultItem) parent
				.getItemAtPosition(position);

		ProductUtil.goProductDetail(this, info.getID());

	}

	/**
	 * Supplies the loading, error and product row views that MyDecoratedAdapter asks for.
	 */
	private class MyProductListAdapter extends
			MyDecoratedAdapter<SearchResultItem> {

		private LayoutInflater inflater;
		private Context mContext;

		private MyProductListAdapter(Context context) {
			super(context);
			mContext = context;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			// Inflated with the list as parent but not attached, so layout params come from the
			// list.
			View view = inflater.inflate(R.layout.frm_list_item_error, parent,
					false);
			view.findViewById(R.id.retry).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Calls the base adapter's retry() for the query that failed.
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

			SearchResultItem productDetailsInfo = (SearchResultItem) getItem(position);

			// A recycled view is reused only when it is non-null and carries a tag; otherwise
			// ProductListViewHolder generates a new one before fillData binds the item.
			if (convertView == null || convertView.getTag() == null) {

				convertView = ProductListViewHolder.generateView(inflater);
			}
			ProductListViewHolder.fillData(convertView, productDetailsInfo,
					StoreAllProductActivity.this);
			return convertView;
		}

	}

}
