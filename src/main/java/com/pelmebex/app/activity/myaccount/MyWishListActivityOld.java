/*
 * Shows two lists in one ListView, switched by two tab buttons: saved products and followed shops.
 * Each tab builds a new paging resolver that asks MyAccountService for PAGE_SIZE items of the
 * current page. The resolver moves its page counter on only when a page is non-empty, and posts
 * each result to a main-thread Handler that shows or hides the empty layout. A scroll listener
 * pulls further pages. Delete buttons in each row confirm through a dialog, call the service, then
 * drop the row locally. The tabs share the page counters, the adapters and the listViewIsItemClick
 * flag.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.pelmebex.app.entity.myaccount.wishlist.ShopCollectInfo;
import com.pelmebex.app.entity.myaccount.wishlist.ShopCollectInfoList;
import com.pelmebex.app.entity.myaccount.wishlist.WishListInfo;
import com.pelmebex.app.entity.myaccount.wishlist.WishListItemInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter.ListScrollListener;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DelDialogUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 我的收藏
 * 
 */
public class MyWishListActivityOld extends BaseActivity implements OnItemClickListener, OnClickListener {
	
	/**
	 * The what codes the two resolvers post to mHandler. They tell it which tab's result arrived,
	 * and so which empty-view text to use.
	 */
	private static final int MSG_WISHLIST_GET = 1;
	private static final int MSG_SHOP_GET = 2;

	/**
	 * Passed as the page size to both service calls, so each resolver query asks for at most ten
	 * items of the current page.
	 */
	private static final int PAGE_SIZE = 10;

	private ListView mMyWishListListView;
	private LinearLayout mMyWishListEmptyViewLayout;

	/**
	 * Zero-based index of the next page each tab will request. A resolver bumps its counter only
	 * after a non-empty page, and the tab buttons reset it to 0 before rebuilding the list.
	 */
	private int mCurrentCommodityPageNumber = 0;
	private int mCurrentShopPageNumber = 0;

	private CBCollectionResolver<WishListItemInfo> mCommodityResolver;
	private CBCollectionResolver<ShopCollectInfo> mShopResolver;
	private MyWishListAdapter mAdapter;
	private MyShopListAdapter myShopListAdapter;
	private Handler mHandler;
	private WishListInfo commodityInfo;
	private ShopCollectInfoList shopCollectInfo;
    private Button commodityWishBtn,shopWishBtn;
    
    /**
     * True while the product tab is active. The item-click listener stays on the ListView after
     * the shop adapter replaces the product one, but onItemClick reads from the product adapter,
     * so this flag keeps shop-row taps from being looked up there.
     */
    private boolean listViewIsItemClick = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		putContentView(R.layout.myaccount_mywishlist, R.string.myaccount_mywishlist_title);

		findview();
		// The product tab loads first and is the default view. getCommodityData sets its adapter,
		// its scroll listener and the item-click listener.
		getCommodityData();

		// Built with no Looper argument inside onCreate, so messages are handled on the main
		// thread, where the view visibility changes below are allowed.
		mHandler = new Handler(new Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				
				if(msg.what == MSG_WISHLIST_GET) {
					WishListInfo info = (WishListInfo)msg.obj;
					// Only an empty reply on page 0 shows the empty layout. If the counter is
					// still 0, the user has no saved products. If it is 2, an empty reply just
					// ends paging and the list stays.
					if(info == null || info.getList() == null || info.getList().size() == 0) {
						if(mCurrentCommodityPageNumber == 0)
							setEmptyViewVisible(false);
					} else {
						setEmptyViewInvisible(false);
					}
				}
				
				if(msg.what == MSG_SHOP_GET) {
					ShopCollectInfoList info = (ShopCollectInfoList)msg.obj;
					if(info == null || info.getList() == null || info.getList().size() == 0) {
						if(mCurrentShopPageNumber == 0)
							setEmptyViewVisible(true);
					} else {
						setEmptyViewInvisible(true);
					}
				}
				// Returning false lets the Handler's own handleMessage run as well, and a plain
				// Handler does nothing there.
				return false;
			}
		});

		// Reports a screen view for this page, with its path and title, to the tracker supplied by
		// the base activity.
		TrackHelper.track().screen("/myaccount_mywishlist").title("我的关注").with(getTracker());

	}

	/**
	 * Looks up the list, the empty layout and the two tab buttons, and routes both button clicks
	 * to this activity's onClick.
	 */
	private void findview() {
		mMyWishListListView = (ListView) findViewById(R.id.myaccount_mywishlist_listview);
		mMyWishListEmptyViewLayout = (LinearLayout)findViewById(R.id.myaccount_mywishlist_listview_empty_layout);
		commodityWishBtn = (Button)findViewById(R.id.myaccount_mywishlist_commodity_button);
		shopWishBtn = (Button)findViewById(R.id.myaccount_mywishlist_shop_button);
		
		commodityWishBtn.setOnClickListener(this);
		shopWishBtn.setOnClickListener(this);
	}



	/**
	 * Hides the list and shows the empty layout, whose first child is cast to a TextView. isShop
	 * picks the shop or the product empty message.
	 */
	private void setEmptyViewVisible(boolean isShop) {
		mMyWishListListView.setVisibility(View.GONE);
		mMyWishListEmptyViewLayout.setVisibility(View.VISIBLE);
		if(isShop) {
			((TextView)(mMyWishListEmptyViewLayout.getChildAt(0))).setText(getResources().getString(R.string.myaccount_mywishlist_empty_shop_tip));
		} else {
			((TextView)(mMyWishListEmptyViewLayout.getChildAt(0))).setText(getResources().getString(R.string.myaccount_mywishlist_empty_tip));
		}
	}

	/**
	 * Hides only the empty layout. The list's own visibility is set by getCommodityData and the
	 * tab switch.
	 */
	private void setEmptyViewInvisible(boolean isShop) {
		mMyWishListEmptyViewLayout.setVisibility(View.GONE);
	}


	
	/**
	 * Builds a new resolver and adapter for the shop tab on every call and wires them to the
	 * ListView. The query reads mCurrentShopPageNumber, so the tab switch sets it to 0 first.
	 */
	private void getShopData() {
		
		mShopResolver = new CBCollectionResolver<ShopCollectInfo>() {
			@Override
			public HasCollection<ShopCollectInfo> query() throws IOException, ServiceException, BizException {
				// The first query asks for page 0 with size 10. If shops come back, the counter
				// becomes 1, so the next scroll-triggered query asks for page 1.
				shopCollectInfo = new MyAccountService().getShopstInfoList(PAGE_SIZE, mCurrentShopPageNumber);
				
				if (shopCollectInfo != null && shopCollectInfo.getShopCollectInfosList() != null && shopCollectInfo.getShopCollectInfosList().size() > 0) {
					mCurrentShopPageNumber++;
				}
				
				// The result is posted to mHandler rather than handled here, so the empty-view
				// change runs on the main thread. A null result is posted too, and the handler
				// treats it as empty.
				Message msg = new Message();
				msg.what = MSG_SHOP_GET; 
				msg.obj = shopCollectInfo;
				mHandler.sendMessage(msg);
				
				// The same object is kept in shopCollectInfo and handed back to the adapter's
				// query.
				return shopCollectInfo;
			}
		};
		
		myShopListAdapter = new MyShopListAdapter(this);
		mMyWishListListView.setAdapter(myShopListAdapter);
		CollectionStateObserver observer = new CollectionStateObserver();
		myShopListAdapter.setVisible(true);
		observer.setActivity(this);
		observer.setAdapters(myShopListAdapter);
		myShopListAdapter.startQuery(mShopResolver);

		// Replaces the product tab's scroll listener, so scrolling now pages the shop resolver
		// instead.
		mMyWishListListView.setOnScrollListener(new ListScrollListener(myShopListAdapter, mShopResolver));
	}
	
	
	/**
	 * Product-tab counterpart of getShopData, called from onCreate and on each switch back to this
	 * tab. It also makes the list visible and registers the item-click listener.
	 */
	private void getCommodityData() {
		
		mCommodityResolver = new CBCollectionResolver<WishListItemInfo>() {
			@Override
			public HasCollection<WishListItemInfo> query() throws IOException, ServiceException {
				commodityInfo = new MyAccountService().getWishListInfoList(PAGE_SIZE, mCurrentCommodityPageNumber);

				if (commodityInfo != null && commodityInfo.getWishListInfoList() != null && commodityInfo.getWishListInfoList().size() > 0) {
					mCurrentCommodityPageNumber++;
				}
				
				Message msg = new Message();
				msg.what = MSG_WISHLIST_GET; 
				msg.obj = commodityInfo;
				mHandler.sendMessage(msg);
				
				return commodityInfo;
			}
		};
		
		mAdapter = new MyWishListAdapter(this);
		// The list may have been set to GONE by an empty shop tab, so it is shown again before the
		// new adapter fills it.
		mMyWishListListView.setVisibility(View.VISIBLE);
		mMyWishListListView.setAdapter(mAdapter);
		// Item clicks are registered only here. The listener stays in place on the shop tab, which
		// is why onItemClick checks listViewIsItemClick.
		mMyWishListListView.setOnItemClickListener(this);
		CollectionStateObserver observer = new CollectionStateObserver();
		mAdapter.setVisible(true);
		observer.setActivity(this);
		observer.setAdapters(mAdapter);
		mAdapter.startQuery(mCommodityResolver);

		mMyWishListListView.setOnScrollListener(new ListScrollListener(mAdapter, mCommodityResolver));
	}

	
	

	
	/**
	 * Asks the service to drop a followed shop by its SysNo. On success it removes the first row
	 * with that SysNo from the shop adapter's list.
	 */
	private void deleteShopFavorite(final int wishSysNo) {
		MyAsyncTask<ResultData<String>> deleteFavoriteTask = new MyAsyncTask<ResultData<String>>(this) {
			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new MyAccountService().deleteMyFavoriteSeller(wishSysNo);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if (result.isSuccess()) {					
					Collection<ShopCollectInfo> items = myShopListAdapter.getList();
					// The loop breaks right after removing, so the collection is not walked again
					// once it has changed. For example, removing the only shop leaves size 0,
					// which switches to the shop empty message.
					for (ShopCollectInfo info : items) {
						if (info.getSysNo() != wishSysNo) 
							continue;
						items.remove(info);
						if(items.size() <= 0)
							setEmptyViewVisible(true);
						myShopListAdapter.notifyDataSetChanged();
						break;
					}
					// The server's message is preferred for the toast; when it is empty, the local
					// success string is used instead.
					if (!StringUtil.isEmpty(result.getMessage())) {
						MyToast.show(MyWishListActivityOld.this, result.getMessage());
					} else {
						MyToast.show(MyWishListActivityOld.this, getResources().getString(R.string.op_async_delete_success));
					}
				} else {
					// A result that is not a success only shows a toast, and the list is left
					// unchanged.
					MyToast.show(MyWishListActivityOld.this, getResources().getString(R.string.myaccount_mywishlist_delete_failure_message));
				}
			}
		};
		deleteFavoriteTask.execute();
	}
	
	/**
	 * Same flow for a saved product, matching rows on getWishSysNo rather than on the product
	 * number. An empty list afterwards shows the product empty text.
	 */
	private void deleteFavorite(final int wishSysNo) {
		MyAsyncTask<ResultData<String>> deleteFavoriteTask = new MyAsyncTask<ResultData<String>>(this) {
			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
				return new MyAccountService().deleteProductWishList(wishSysNo);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if (result.isSuccess()) {					
					Collection<WishListItemInfo> items = mAdapter.getList();
					for (WishListItemInfo info : items) {
						if (info.getWishSysNo() != wishSysNo) 
							continue;
						items.remove(info);
						if(items.size() <= 0)
							setEmptyViewVisible(false);
						mAdapter.notifyDataSetChanged();
						break;
					}
					if (!StringUtil.isEmpty(result.getMessage())) {
						MyToast.show(MyWishListActivityOld.this, result.getMessage());
					} else {
						MyToast.show(MyWishListActivityOld.this, getResources().getString(R.string.op_async_delete_success));
					}
				} else {
					MyToast.show(MyWishListActivityOld.this, getResources().getString(R.string.myaccount_mywishlist_delete_failure_message));
				}
			}
		};
		deleteFavoriteTask.execute();
	}
	
	

    /**
     * The argument is compared with the two buttons' view ids. The matching tab gets a filled
     * background with white text and the other an outlined box with red text, then the matching
     * tab reloads from page 0.
     */
    private void setTimeTitleSelectorUI(int index) {
            if (index == commodityWishBtn.getId()) {
            	commodityWishBtn.setBackground(getResources().getDrawable(R.drawable.myaccount_order_titile_left_selected_red_box));
            	shopWishBtn.setBackground(getResources().getDrawable(R.drawable.myaccount_order_titile_right_red_stroke_box));
            	commodityWishBtn.setTextColor(getResources().getColor(R.color.white));
            	shopWishBtn.setTextColor(getResources().getColor(R.color.red));
            	
            	// Clears any empty state left by the previous tab and shows the list again, so the
            	// reload can decide visibility anew.
            	mMyWishListEmptyViewLayout.setVisibility(View.GONE);
            	// The shop title header is shown only on the shop tab.
            	findViewById(R.id.myaccount_mywishlist_shop_title_layout).setVisibility(View.GONE);
            	mMyWishListListView.setVisibility(View.VISIBLE);
            	// Reset before getCommodityData, because the new resolver reads this counter for
            	// its first query.
            	mCurrentCommodityPageNumber=0;
            	getCommodityData();
            }
            if (index == shopWishBtn.getId()) {
            	shopWishBtn.setBackground(getResources().getDrawable(R.drawable.myaccount_order_titile_right_selected_red_box));
            	commodityWishBtn.setBackground(getResources().getDrawable(R.drawable.myaccount_order_titile_left_red_stroke_box));
            	shopWishBtn.setTextColor(getResources().getColor(R.color.white));
            	commodityWishBtn.setTextColor(getResources().getColor(R.color.red));
            	
            	mMyWishListEmptyViewLayout.setVisibility(View.GONE);
            	findViewById(R.id.myaccount_mywishlist_shop_title_layout).setVisibility(View.VISIBLE);
            	mMyWishListListView.setVisibility(View.VISIBLE);
            	mCurrentShopPageNumber=0;
            	getShopData();
            }
    }
    
    
	/**
	 * Opens product detail for the tapped row. position indexes the product adapter, so this runs
	 * only while listViewIsItemClick is true.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(listViewIsItemClick){	
			int productSysNo = mAdapter.getItem(position).getProductSysNo();
			ProductUtil.goProductDetail(this, productSysNo);
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab button reloads its list first, then sets listViewIsItemClick to match the tab.
		switch (v.getId()) {
		case R.id.myaccount_mywishlist_commodity_button:
			 setTimeTitleSelectorUI(commodityWishBtn.getId());
			listViewIsItemClick = true;
			break;
		case R.id.myaccount_mywishlist_shop_button:
			 setTimeTitleSelectorUI(shopWishBtn.getId());
			listViewIsItemClick = false;
			break;
		}
	}
	
	/**
	 * Adapter for product rows. The decorated base adapter asks for error, loading and normal row
	 * views, and this class builds each one.
	 */
	private class MyWishListAdapter extends MyDecoratedAdapter<WishListItemInfo> {
		private final LayoutInflater inflater;

		public MyWishListAdapter(Context currentContext) {
			super(currentContext);
			inflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public MyWishListAdapter(Context currentContext, List<WishListItemInfo> list) {
			super(currentContext, list);
			inflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The error row's retry button hands back to the base adapter's retry.
		 */
		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			View view = inflater.inflate(R.layout.frm_list_item_error, parent, false);
			view.findViewById(R.id.retry).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					retry();
				}
			});
			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			return inflater.inflate(R.layout.frm_list_item_loading, parent, false);
		}

		/**
		 * A recycled view that carries a tag reuses its holder. Otherwise the cell is inflated and
		 * its child views are found once and cached in a holder stored as the tag.
		 */
		@Override
		protected View newNormalView(final int position, View convertView, ViewGroup parent) {
			ViewHolderWishListInfoCell holder;
			if (null != convertView && convertView.getTag() != null) {
				holder = (ViewHolderWishListInfoCell) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.myaccount_mywishlist_listview_cell, null);
				holder = new ViewHolderWishListInfoCell();

				holder.productPhotoImageView = (ImageView) convertView.findViewById(R.id.myaccount_mywishlist_photo_imageview);
				holder.itemType = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_type);
				holder.productNameTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_name_textview);
				holder.preferentialTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_preferential);
				holder.phonePriceTextView = (TextView) convertView.findViewById(R.id.myaccount_phoneprice_textview);
				holder.phonePriceImg= (ImageView) convertView.findViewById(R.id.myaccount_mywishlist_phoneprice_img);
				holder.currentPriceTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_current_price);
				holder.markPriceTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_mark_price);
				holder.delCollect = (ImageButton) convertView.findViewById(R.id.myaccount_mywishlist_del);
				holder.addShoppingCart = (ImageButton) convertView.findViewById(R.id.myaccount_mywishlist_shopping_cart);

				convertView.setTag(holder);
			}

			fillControllerData(holder, position);

			return convertView;
		}

		/**
		 * Rebinds every part of the cell for this position, because a recycled holder may still
		 * show another item.
		 */
		private void fillControllerData(ViewHolderWishListInfoCell holder, final int position) {
			final WishListItemInfo data  = (WishListItemInfo) getItem(position);

			if (StringUtil.isEmpty(data.getDefaultImage())) {
				holder.productPhotoImageView.setImageResource(R.drawable.loadingimg_m);
			} else {
				ImageLoaderUtil.displayImage(data.getDefaultImage(), holder.productPhotoImageView, R.drawable.loadingimg_m);
			}

			// The cart button is active only when stock for sale is above 0. A tap adds the
			// product with its minimum per-order count through CartUtil.
			if (data.getQuantityForSale() > 0) {
				holder.addShoppingCart.setImageDrawable(getResources().getDrawable(
						R.drawable.ico_cart3));
				holder.addShoppingCart.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						CartUtil.AddCart(mContext, data.getProductSysNo(), data.getMinCountPerOrder());
					}
				});
			} else {
				holder.addShoppingCart.setImageDrawable(getResources().getDrawable(
						R.drawable.ico_cart3_gray));
				// recycled cells may still carry the add-to-cart listener of an in-stock item
				holder.addShoppingCart.setOnClickListener(null);
			}

			holder.productNameTextView.setText(data.getProductTitle());
			
            // The phone-price icon is shown only when the phone value is positive.
            if(data.getPhoneValue() > 0) {
            	holder.phonePriceImg.setVisibility(View.VISIBLE);
            } else {
            	holder.phonePriceImg.setVisibility(View.GONE);
            }
			holder.currentPriceTextView.setText(StringUtil.priceToString(data.getRealPrice()));

			// 给TextView加中划线，
			holder.markPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.markPriceTextView.setText(StringUtil.priceToString(data.getMarkPrice()));
			
			// Trade type 1 and trade type 0 each get their own label text, frame and colour, and
			// type 3 hides the label.
			if (data.getProductTradeType() == 1) {
				holder.itemType.setVisibility(View.VISIBLE);
				holder.itemType.setText("自贸");
				holder.itemType.setBackground(mContext.getResources().getDrawable(R.drawable.myaccount_collect_green_box));
				holder.itemType.setTextColor(mContext.getResources().getColor(R.color.myaccount_wishlist_FTA));
			} else if (data.getProductTradeType() == 0) {
				holder.itemType.setVisibility(View.VISIBLE);
				holder.itemType.setText("直邮");
				holder.itemType.setBackground(mContext.getResources().getDrawable(R.drawable.myaccount_collect_blue_box));
				holder.itemType.setTextColor(mContext.getResources().getColor(R.color.myaccount_wishlist_direct_mail));
			} else if (data.getProductTradeType() == 3) {
				holder.itemType.setVisibility(View.GONE);
			}
			
			// Confirm dialog: the negative button deletes and the positive one only dismisses. The
			// wish number is read again from mAdapter at this position when the delete is
			// confirmed.
			holder.delCollect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
						DelDialogUtil.Builder builder = new DelDialogUtil.Builder(MyWishListActivityOld.this);
						builder.setNegativeButton("丢掉",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										deleteFavorite(((WishListItemInfo) mAdapter.getItem(position)).getWishSysNo());
										dialog.dismiss();
									}
								}).setPositiveButton("保留",
								new android.content.DialogInterface.OnClickListener() {
						
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
				}
			});
			
			
			// A rebate of exactly 0 hides the label. Otherwise "#.00" keeps two decimals but drops
			// a leading zero: 5 gives "5.00" and 0.5 gives ".50".
			if(data.getCashRebate()==0){
				holder.preferentialTextView.setVisibility(View.GONE);
			}
			else{
				holder.preferentialTextView.setVisibility(View.VISIBLE);
				holder.preferentialTextView.setText("立减"+new DecimalFormat("#.00").format(data.getCashRebate())+"元");
			}
			// The phone price text is always hidden; only the icon above reflects the phone value.
			holder.phonePriceTextView.setVisibility(View.GONE);
		}

		/**
		 * Child views of one product cell, found once per inflated view and kept as its tag.
		 */
		private final class ViewHolderWishListInfoCell {
			ImageView productPhotoImageView;
			TextView productNameTextView;
			TextView preferentialTextView;
			TextView phonePriceTextView;
			TextView currentPriceTextView;
			TextView markPriceTextView;
			ImageButton delCollect;
			ImageButton addShoppingCart;
			TextView itemType;
			ImageView phonePriceImg;
		}
	}
	 


	/**
	 * Adapter for shop rows, with the same error, loading and normal view split as the product
	 * adapter.
	 */
	private class MyShopListAdapter extends MyDecoratedAdapter<ShopCollectInfo> {
		private final LayoutInflater inflater;

		public MyShopListAdapter(Context currentContext) {
			super(currentContext);
			inflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public MyShopListAdapter(Context currentContext, List<ShopCollectInfo> list) {
			super(currentContext, list);
			inflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			View view = inflater.inflate(R.layout.frm_list_item_error, parent, false);
			view.findViewById(R.id.retry).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					retry();
				}
			});
			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			return inflater.inflate(R.layout.frm_list_item_loading, parent, false);
		}

		/**
		 * Same holder reuse as the product rows, using the shop cell layout.
		 */
		@Override
		protected View newNormalView(final int position, View convertView, ViewGroup parent) {
			ViewHolderShopListInfoCell holder;
			if (null != convertView && convertView.getTag() != null) {
				holder = (ViewHolderShopListInfoCell) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.myaccount_mywishlist_shop_listview_cell, null);
				holder = new ViewHolderShopListInfoCell();

				holder.productShopPhotoImageView = (ImageView) convertView.findViewById(R.id.myaccount_mywishlist_shop_photo_imageview);
				holder.productNameTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_shop_name_textview);
				holder.settledDate = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_shop_settled_date);
				holder.gotoShopTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_shop_goto_shop);
				holder.delCollect = (ImageButton) convertView.findViewById(R.id.myaccount_mywishlist_shop_del);
				
				convertView.setTag(holder);
			}

			fillShopListData(holder, position);

			return convertView;
		}

		private void fillShopListData(ViewHolderShopListInfoCell holder, final int position) {
			final ShopCollectInfo data  = (ShopCollectInfo) getItem(position);
			
			// The logo URL is first passed through ImageUrlUtil. It is loaded only when the result
			// is non-empty, with the store icon as placeholder.
			String imageUrl = ImageUrlUtil.getImageUrl(data.getLogoURL());
			if (!StringUtil.isEmpty(imageUrl)) {
				ImageLoaderUtil.displayImage(imageUrl, holder.productShopPhotoImageView, R.drawable.ico_store_logo);
			}
			holder.productNameTextView.setText(data.getStoreName());
			// The settled date is shown as the entity returns it, after a fixed prefix.
			holder.settledDate.setText("入驻时间："+data.getuIValidDate());
			// Opens MyNewStoreActivity with the store number in a Bundle under the key "STROE_NO",
			// spelled exactly as the receiver must read it.
			holder.gotoShopTextView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Bundle myBundle = new Bundle();
					myBundle.putInt("STROE_NO", data.getStoreSysNo());
					IntentUtil.redirectToNextActivity(MyWishListActivityOld.this, MyNewStoreActivity.class,myBundle);
				}
			});
			holder.delCollect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
						DelDialogUtil.Builder builder = new DelDialogUtil.Builder(MyWishListActivityOld.this);
						builder.setNegativeButton("丢掉",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Shop deletion uses the row's SysNo, read from
										// myShopListAdapter when the delete is confirmed.
										deleteShopFavorite(((ShopCollectInfo) myShopListAdapter.getItem(position)).getSysNo());
										dialog.dismiss();
									}
								}).setPositiveButton("保留",
								new android.content.DialogInterface.OnClickListener() {
						
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
				}
			});
		}

		/**
		 * Child views of one shop cell, found once per inflated view and kept as its tag.
		 */
		private final class ViewHolderShopListInfoCell {
			ImageView productShopPhotoImageView;
			TextView productNameTextView;
			TextView settledDate;
			TextView gotoShopTextView;
			ImageButton delCollect;
		}
	}
}
