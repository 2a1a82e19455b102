/*
 * Shows one store's page. The store number arrives as an intent extra, and a CBContentResolver
 * loads the store through ProductService. On success the result fills the logo, name, join date,
 * phone, wish state and a grid of new products, while a ContentStateObserver switches between the
 * content, loading and error views as the query runs. Taps dial the phone, add or cancel the
 * store's wish through AddWishStoreUtil, open the store's full product list, or open a product
 * page. The wish state lives in the collect view's tag as "1" or "0", set on load and flipped in
 * each wish callback.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.wishlist.StoreInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.FriendlyScrollView;
import com.pelmebex.app.framework.widget.MyGridView;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

public class MyStoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ContentStateObserver mObserver;
    private CBContentResolver<ResultData<StoreInfo>> mResolver;

    /**
     * Created only after a successful load, so onItemClick and the grid depend on setStoreUI
     * having run.
     */
    private stroeListInfoAdapter storeListAdapter;
    private ImageView storeImg;
    private TextView storeTitle;
    private TextView storeValidDate;
    private MyGridView storeGv;
    private TextView searchProduct;
    private TextView storeCellPhone;
    private TextView storeCollect;
    /**
     * Set only when the load succeeds; wishStore reads the store's sysNo from it, so it is null
     * before that.
     */
    private StoreInfo storeInfo;
    /**
     * 店铺编号
     */
    private int stroeSysNo;

    /**
     * Key used both to read the store number from the launching intent and to pass it on to
     * StoreAllProductActivity.
     */
    public final static String STROE_NO = "STROE_NO";
    /**
     * Request code used when opening StoreAllProductActivity for a result.
     */
    public static final int STORE_RETURN_NO = 301;
    private FriendlyScrollView mFriendlyScrollView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    putContentView(R.layout.myaccount_store_main_layout, "进入店铺");
	    getIntentData();
	    findView();
	    getData();
	}

	private void getIntentData() {
		// Falls back to 0 when the extra is missing, and that 0 is sent unchanged to getStoreData.
		stroeSysNo = getIntent().getIntExtra(STROE_NO, 0);
	}

	private void findView() {
		storeImg = (ImageView) findViewById(R.id.myaccount_store_layout_stroe_pic);
		storeTitle = (TextView) findViewById(R.id.myaccount_store_layout_stroe_name);
		storeValidDate = (TextView) findViewById(R.id.myaccount_store_layout_stroe_valid_date);
		storeGv = (MyGridView) findViewById(R.id.myacount_store_list);
		searchProduct = (TextView) findViewById(R.id.myacount_store_lookall);
		storeCellPhone = (TextView) findViewById(R.id.myacount_store_cell_phone);
		storeCollect = (TextView) findViewById(R.id.myacount_store_collect_store);
		// A transparent selector stops the grid from drawing a highlight on pressed items.
		storeGv.setSelector(new ColorDrawable(0));
		mFriendlyScrollView = (FriendlyScrollView)findViewById(R.id.myaccount_store_layout_scrollview);

		storeCellPhone.setOnClickListener(this);
		storeCollect.setOnClickListener(this);
		storeGv.setOnItemClickListener(this);
		searchProduct.setOnClickListener(this);
	}

    private void getData() {
    	mResolver = new CBContentResolver<ResultData<StoreInfo>>() {
    		@Override
    		public ResultData<StoreInfo> query() throws IOException, ServiceException, BizException {
   	            return new ProductService().getStoreData(stroeSysNo);
    		}

    		@Override
    		public void onLoaded(ResultData<StoreInfo> result) {
    			// On failure only the scroll view is hidden, and storeInfo stays unset.
    			if (result.isSuccess()) {
    				storeInfo = result.getData();
    				setStoreUI(result);
    			}else{
    				mFriendlyScrollView.setVisibility(View.GONE);
    			}
                // The server message is toasted whenever it is non-null, on success as well as on
                // failure.
                if(result.getMessage() != null){
                	MyToast.show(MyStoreActivity.this, result.getMessage());
                }
    		}
    	};
    	mObserver = new ContentStateObserver();
    	// The observer gets the content root and the ids of the content, loading and error views,
    	// so it can show one of them for each resolver state.
    	mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.myaccount_store_layout_scrollview, R.id.loading, R.id.error);
    	mObserver.setResolver(mResolver);
    	mResolver.setVisible(true);
    	mResolver.startQuery();
    }

	private void setStoreUI(ResultData<StoreInfo> result) {
		StoreInfo info = result.getData();
		ImageLoaderUtil.displayImage(info.getLogoURL(), storeImg, R.drawable.ico_store_logo);
		storeTitle.setText(info.getStoreName());
		storeValidDate.setText(" 入驻时间：" + info.getValidDate());
		// An empty phone is shown as "00000000", and the phone click would then dial that text.
		storeCellPhone.setText(!StringUtil.isEmpty(info.getPhone()) ? info.getPhone() : "00000000");

		// A wished store gets red text and the filled collect icon; otherwise the layout's own
		// look is kept and only the tag is set.
		if (info.isIsWished()) {
			storeCollect.setTextColor(getResources().getColor(R.color.myaccount_wishlist_store_red));
			Drawable drawable= this.getResources().getDrawable(R.drawable.ico_cart_collect);
			// setCompoundDrawables draws with the drawable's bounds, so they are set to its
			// intrinsic size first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			storeCollect.setCompoundDrawables(drawable, null, null, null);
			storeCollect.setTag("1");
		}else{
			storeCollect.setTag("0");
		}

		storeListAdapter = new stroeListInfoAdapter(this);
		storeListAdapter.setList(info.getNewProductList());
		storeGv.setAdapter(storeListAdapter);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myacount_store_cell_phone:
			// Dials whatever the phone view currently shows, trimmed; ACTION_DIAL opens the dialer
			// without placing the call.
			Uri uri = Uri.parse("tel:" + storeCellPhone.getText().toString().trim());
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		case R.id.myacount_store_collect_store://收藏/取消收藏店铺
			wishStore();
			break;
		case R.id.myacount_store_lookall://查看全部商品
			Bundle mBundle = new Bundle();
 	        mBundle.putInt(STROE_NO, stroeSysNo);
 	        IntentUtil.redirectToSubActivity(this, StoreAllProductActivity.class, mBundle, STORE_RETURN_NO);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据店铺编号加入或取消愿望单
	 */
	private void wishStore() {
		// Tag "1" means the store is wished, so this branch cancels and the other adds; the view
		// changes only in the callback, after the util reports back.
		if(storeCollect.getTag().toString() == "1") {
			AddWishStoreUtil.cancelWish(this, storeInfo.getSysNo(), new OnAddWishListener() {

				@Override
				public void onAddWish() {
					storeCollect.setTextColor(getResources().getColor(R.color.myaccount_wishlist_store_black));
					Drawable drawable= getResources().getDrawable(R.drawable.ico_cart_collect_off);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					storeCollect.setCompoundDrawables(drawable, null, null, null);
					storeCollect.setTag("0");
				}
			});
		}else {
			AddWishStoreUtil.addWish(this, storeInfo.getSysNo(), new OnAddWishListener() {

				@Override
				public void onAddWish() {
					storeCollect.setTextColor(getResources().getColor(R.color.myaccount_wishlist_store_red));
					Drawable drawable= getResources().getDrawable(R.drawable.ico_cart_collect);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					storeCollect.setCompoundDrawables(drawable, null, null, null);
					storeCollect.setTag("1");
				}
			});
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle mBundle = new Bundle();
		// The tapped position indexes the adapter's new-product list, and that product's ID is
		// passed under "PRODUCT_SYSNO".
		mBundle.putInt("PRODUCT_SYSNO", storeListAdapter.getItem(position).getID());
		IntentUtil.redirectToNextActivity(MyStoreActivity.this, NewProductActivity.class, mBundle);
	}

    /**
     * Renders the store's new products in the grid: an error view whose retry button calls
     * retry(), a loading row, and normal cells built and filled by StoreGridViewHolder.
     */
    private class stroeListInfoAdapter extends MyDecoratedAdapter<StoreInfo.NewProductList> {

        private LayoutInflater inflater;
        private Context mContext;

        @SuppressWarnings("deprecation")
        public stroeListInfoAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_search_gridview, parent, false);
            view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {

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

        @Override
        protected View newNormalView(int position, View convertView, ViewGroup parent) {
        	StoreInfo.NewProductList info = getItem(position);
            // A recycled view without a tag is replaced by a fresh one from StoreGridViewHolder
            // before it is filled.
            if (convertView == null || convertView.getTag() == null) {
                convertView = StoreGridViewHolder.generateView(inflater);
            }
            StoreGridViewHolder.fillData(convertView, info, mContext);
            return convertView;
        }

    }
}
