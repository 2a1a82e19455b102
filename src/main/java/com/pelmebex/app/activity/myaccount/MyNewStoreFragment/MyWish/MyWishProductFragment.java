/*
 * Shows a paged list of wish-list products with a "guess you like" recommendation block below it,
 * inside a scroll view. onActivityCreated looks up the views, starts the paged wish-list query
 * through a resolver driven by the adapter and a scroll listener, and separately loads
 * recommendations with an async task. Each resolver query posts its page to mHandler, which uses
 * isFirstLoaded and PAGE_SIZE to choose between the list, the empty view and the recommendation
 * block. Rows let the user add a product to the cart, open its detail page, or delete it after a
 * confirm dialog. A successful delete edits the adapter's list in place and reapplies the same
 * visibility rules.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.MyWish;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreGuessYouLikeTemplate;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.home.HomeTemplateInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.myaccount.wishlist.WishListInfo;
import com.pelmebex.app.entity.myaccount.wishlist.WishListItemInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyListView;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DelDialogUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class MyWishProductFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private LinearLayout contentLayout;
    private ScrollView scrollView;

    private MyWishListAdapter mAdapter;
    private MyListView mMyWishListListView;
    private LinearLayout mMyWishListEmptyViewLayout;
    /**
     * Builds each page query; created in getCommodityData and shared with the scroll listener, so
     * every page request uses the same page counter.
     */
    private CBCollectionResolver<WishListItemInfo> mCommodityResolver;
    /**
     * Holds the last page response and is overwritten by every query.
     */
    private WishListInfo commodityInfo;
    /**
     * Zero-based page index sent with the next query; it advances only when a query returns a
     * non-empty list, so a null or empty page is requested again with the same index.
     */
    private int mCurrentCommodityPageNumber = 0;
    /**
     * Sent to the service as the page size and also used as the end test: any page shorter than 10
     * items is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;
    private View layoutView;

    private static final int MSG_WISHLIST_GET = 1;//获取收藏列表的消息
    /**
     * Becomes 2 once the first page with a non-null list has been handled, so only that first page
     * can show the empty view because of an empty list.
     */
    private int isFirstLoaded = 1;//(1 - 首次加载；2 - 非首次加载)





    public static MyWishProductFragment newInstance() {
        MyWishProductFragment fragment = new MyWishProductFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_my_wish_product_layout, container, false);
        return layoutView;
    }

    /**
     * init must run first because both loads use the views it looks up; the two loads then run
     * independently, so recommendations may arrive before or after the first wish-list page.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        getCommodityData();
        getGuessYouLikeData();

    }

    /**
     * Reads from the view inflated in onCreateView, so it must be called after onCreateView.
     */
    public void init() {
        mMyWishListListView = (MyListView) layoutView.findViewById(R.id.myaccount_mywishlist_listview);
        mMyWishListEmptyViewLayout = (LinearLayout) layoutView.findViewById(R.id.myaccount_mywishlist_listview_empty_layout);
        contentLayout = (LinearLayout) layoutView.findViewById(R.id.content_layout);
        scrollView = (ScrollView) layoutView.findViewById(R.id.new_store_scroll);
    }

    /**
     * Shows the recommendation block together with the empty message, so an empty wish list still
     * shows recommendations.
     */
    private void setEmptyViewVisible() {
        mMyWishListListView.setVisibility(View.GONE);
        mMyWishListEmptyViewLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the empty message; list and recommendation visibility are left to the caller.
     */
    private void setEmptyViewInvisible() {
        mMyWishListEmptyViewLayout.setVisibility(View.GONE);
    }

    /**
     * Built with the Handler(Callback) constructor, so it binds to the Looper of the thread
     * constructing the fragment and the view changes below run there rather than inside the query.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WISHLIST_GET:
                    WishListInfo info = (WishListInfo) msg.obj;
                    // A non-empty page hides the empty view; recommendations are shown only once a
                    // short page shows there is nothing more to load.
                    if ((info != null && info.getList() != null && info.getList().size() != 0)) {
                        setEmptyViewInvisible();
                        if (isFirstLoaded == 1) {
                            // For example, a first page of 7 items is below 10, so recommendations
                            // appear at once; a full first page of 10 hides them until a later
                            // page comes back short.
                            if (info.getList().size() < PAGE_SIZE) {
                                //注意：如果第一次加载的结果就是小于PAGE_SIZE，即可以判定没有下一页的了，那么直接设置显示猜你喜欢
                                contentLayout.setVisibility(View.VISIBLE);
                            } else {
                                contentLayout.setVisibility(View.GONE);
                            }
                            isFirstLoaded = 2;
                        } else if (info.getList().size() < PAGE_SIZE) {
                            // On later pages, fewer than 10 items marks the last page, so
                            // recommendations are revealed below the list.
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    } else if ((info != null && info.getList() != null && info.getList().size() == 0)) {
                        // An empty first page means the wish list is empty; an empty later page
                        // only marks the end, e.g. with exactly 20 items the third request returns
                        // none and only the recommendation block is revealed.
                        if (isFirstLoaded == 1) {
                            setEmptyViewVisible();
                            isFirstLoaded = 2;
                        } else {
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null response or null list shows the empty view on any page, without
                        // changing isFirstLoaded.
                        setEmptyViewVisible();
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });


    /**
     * Each query fetches one page and reports it to mHandler before returning it to the adapter;
     * the adapter starts the first query and the scroll listener reuses the same resolver for
     * later pages.
     */
    private void getCommodityData() {
        mCommodityResolver = new CBCollectionResolver<WishListItemInfo>() {
            @Override
            public HasCollection<WishListItemInfo> query() throws IOException, ServiceException {
                // Uses the current page index, so consecutive calls walk the pages in order.
                commodityInfo = new MyAccountService().getWishListInfoList(PAGE_SIZE, mCurrentCommodityPageNumber);
                // The page counter is tested with getWishListInfoList, while the handler tests
                // getList on the same object.
                if (commodityInfo != null && commodityInfo.getWishListInfoList() != null && commodityInfo.getWishListInfoList().size() > 0) {
                    mCurrentCommodityPageNumber++;
                }
                // The page is sent to the handler before it is returned, so visibility is updated
                // separately from when the adapter shows the rows.
                Message msg = new Message();
                msg.what = MSG_WISHLIST_GET;
                msg.obj = commodityInfo;
                mHandler.sendMessage(msg);
                return commodityInfo;
            }
        };

        mAdapter = new MyWishListAdapter(getActivity());
        mMyWishListListView.setVisibility(View.VISIBLE);
        mMyWishListListView.setAdapter(mAdapter);
        mMyWishListListView.setOnItemClickListener(this);
        //列表加载状态的监听者
        final CollectionStateObserver observer = new CollectionStateObserver();
        // Observer and adapter are configured before startQuery issues the first page request.
        mAdapter.setVisible(true);
        observer.setActivity(getActivity());
        observer.setAdapters(mAdapter);
        mAdapter.startQuery(mCommodityResolver);
        // Later pages are requested through this listener with the same resolver and page counter.
        mMyWishListListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter, mCommodityResolver));
    }

    /* 猜你喜欢 */
    public void getGuessYouLikeData() {
        /* 获取猜你喜欢的数据 */
        new MyAsyncTask<ResultData<HomeTemplateInfo>>(getActivity()) {
            @Override
            public ResultData<HomeTemplateInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new MyAccountService().getGuessYouLikeInfoList();
            }

            @Override
            public void onLoaded(ResultData<HomeTemplateInfo> result) throws Exception {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                List<RecommendItemInfo> guessYouLikeProducts = result.getData().getGuessYouLikeProductsList();
                // The template is added only for a non-empty list; otherwise only the scroll reset
                // below happens.
                if (guessYouLikeProducts != null && guessYouLikeProducts.size() > 0) {
                    MyNewStoreGuessYouLikeTemplate homeGuessYouLinkProductTemplate = new MyNewStoreGuessYouLikeTemplate(getActivity(), guessYouLikeProducts);
                    homeGuessYouLinkProductTemplate.setLayoutParams(params);
                    contentLayout.addView(homeGuessYouLinkProductTemplate);
                }
                // Resets the scroll view to the top after the content inside it may have changed
                // height.
                scrollView.scrollTo(0, 0);
            }
        }.executeTask();
    }


    /* 我的收藏 - »～ｗｉｓｈ～« */
    private class MyWishListAdapter extends MyDecoratedAdapter<WishListItemInfo> {

        /**
         * Taken from the constructor's context and used for every normal, loading and error row.
         */
        private final LayoutInflater inflater;

        public MyWishListAdapter(final Context currentContext) {
            super(currentContext);
            inflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public MyWishListAdapter(final Context currentContext, final List<WishListItemInfo> list) {
            super(currentContext, list);
            inflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The error row's retry button calls retry on the adapter.
         */
        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            final View view = inflater.inflate(R.layout.frm_list_item_error, parent, false);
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

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected View newNormalView(final int position, View convertView, ViewGroup parent) {
            ViewHolderWishListInfoCell holder;
            // A recycled row is reused only if it carries a holder tag; otherwise a new row is
            // inflated and its child views are cached in a new holder stored as the tag.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolderWishListInfoCell) convertView.getTag();
            } else {
                // Inflated with a null parent, so the row's root layout params are not resolved
                // against the list.
                convertView = inflater.inflate(R.layout.myaccount_mywishlist_listview_cell_new, null);

                holder = new ViewHolderWishListInfoCell();

                holder.productPhotoImageView = (ImageView) convertView.findViewById(R.id.myaccount_mywishlist_photo_imageview);
                holder.productNameTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_name_textview);
                holder.preferentialTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_preferential);
                holder.currentPriceTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_current_price);
                holder.markPriceTextView = (TextView) convertView.findViewById(R.id.myaccount_mywishlist_mark_price);
                holder.delCollect = (ImageButton) convertView.findViewById(R.id.myaccount_mywishlist_del);
                holder.addShoppingCart = (ImageButton) convertView.findViewById(R.id.myaccount_mywishlist_shopping_cart);
                holder.showPhonePriceLayout = (LinearLayout) convertView.findViewById(R.id.myaccount_mywishlist_phoneprice_layout);
                convertView.setTag(holder);
            }
            // Data is rebound on every call because a recycled row still shows the previous item.
            fillControllerData(holder, position);
            return convertView;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        private void fillControllerData(ViewHolderWishListInfoCell holder, final int position) {
            // Fetches the item at this position from the adapter's list.
            final WishListItemInfo data = getItem(position);

            // An empty image URL shows the placeholder directly; otherwise the loader is given the
            // same placeholder to show while loading.
            if (StringUtil.isEmpty(data.getDefaultImage())) {
                holder.productPhotoImageView.setImageResource(R.drawable.loadingimg_m);
            } else {
                ImageLoaderUtil.displayImage(data.getDefaultImage(), holder.productPhotoImageView, R.drawable.loadingimg_m);
            }

            // Listeners and visibility are set on every bind because recycled rows keep those of
            // the previous item.
            holder.addShoppingCart.setImageDrawable(getResources().getDrawable(R.drawable.ico_cart2));
            holder.addShoppingCart.setOnClickListener(new View.OnClickListener() {//将此商品加入到购物车中

                @Override
                public void onClick(View v) {
                    // Passes the product number and its minimum per-order count to the cart
                    // helper.
                    CartUtil.AddCart(mContext, data.getProductSysNo(), data.getMinCountPerOrder());
                }
            });

            holder.productNameTextView.setText(data.getProductTitle());

            // The phone-price layout is shown only for a positive phone value; zero or negative
            // hides it.
            if (data.getPhoneValue() > 0) {
                holder.showPhonePriceLayout.setVisibility(View.VISIBLE);//显示特惠手机价的框框
            } else {
                holder.showPhonePriceLayout.setVisibility(View.GONE);
            }
            holder.currentPriceTextView.setText(StringUtil.priceToString(data.getRealPrice()));//当前价格

            // Strikes through the market price to set it apart from the current price.
            holder.markPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            holder.markPriceTextView.setText(StringUtil.priceToString(data.getMarkPrice()));


            //从收藏夹中删除此商品
            holder.delCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negative button deletes the entry and the positive button only dismisses
                    // the dialog.
                    DelDialogUtil.Builder builder = new DelDialogUtil.Builder(getActivity());
                    builder.setNegativeButton("丢掉", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item is looked up again by the captured position when the button
                            // is pressed, so the wish number sent belongs to whichever item holds
                            // that position at that time.
                            deleteFavorite(mAdapter.getItem(position).getWishSysNo());
                            dialog.dismiss();
                        }
                    }).setPositiveButton("保留", new DialogInterface.OnClickListener() {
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
         * Caches a row's child views so recycled rows skip the findViewById lookups.
         */
        private final class ViewHolderWishListInfoCell {
            ImageView productPhotoImageView;//商品图片
            TextView productNameTextView;//商品名称
            TextView preferentialTextView;//今日优惠
            TextView currentPriceTextView;//当前价格
            TextView markPriceTextView;//市场价
            ImageButton delCollect;//删除收藏商品
            ImageButton addShoppingCart;//加入到购物车中
            LinearLayout showPhonePriceLayout;//显示特惠手机的区域
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the clicked item by position and opens its product detail by product number.
        int productSysNo = mAdapter.getItem(position).getProductSysNo();
        ProductUtil.goProductDetail(getActivity(), productSysNo);
    }

    /**
     * Asks the service to delete one wish entry; on success it removes the matching loaded item,
     * updates visibility and shows a toast, and on failure it shows an error toast.
     */
    private void deleteFavorite(final int wishSysNo) {
        MyAsyncTask<ResultData<String>> deleteFavoriteTask =
                new MyAsyncTask<ResultData<String>>(getActivity()) {
                    @Override
                    public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                        return new MyAccountService().deleteProductWishList(wishSysNo);
                    }

                    @Override
                    public void onLoaded(ResultData<String> result) throws Exception {
                        if (result.isSuccess()) {

                            Collection<WishListItemInfo> favoriteItems = mAdapter.getList();
                            // Only the first entry with this wish number is removed, and the loop
                            // breaks right after, so the collection is not touched again while it
                            // is being iterated.
                            for (WishListItemInfo iteminfo : favoriteItems) {
                                if (iteminfo.getWishSysNo() == wishSysNo) {
                                    favoriteItems.remove(iteminfo);
                                    // Removing the last loaded item shows the empty view and the
                                    // recommendations.
                                    if (favoriteItems.size() <= 0) {
                                        setEmptyViewVisible();
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }


                            // A non-empty server message is shown instead of the success text, and
                            // the visibility rules below are then skipped.
                            if (!StringUtil.isEmpty(result.getMessage())) {
                                MyToast.show(getActivity(), result.getMessage());
                            } else {
                                //剩余的收藏商品不足一页时，直接显示猜你喜欢布局
                                if (favoriteItems.size() < PAGE_SIZE && favoriteItems.size() > 0) {
                                    // For example, 10 loaded items minus one leaves 9, which is
                                    // below PAGE_SIZE, so recommendations are revealed; 10 or more
                                    // remaining leaves visibility unchanged.
                                    mMyWishListEmptyViewLayout.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                } else if (favoriteItems.size() == 0) {
                                    //此处增加判断，若是第二页或者第三页的商品全部删干净后，直接显示猜你喜欢布局
                                    mMyWishListListView.setVisibility(View.GONE);
                                    // With no loaded items left, the list is hidden and both the
                                    // empty view and the recommendations are shown.
                                    mMyWishListEmptyViewLayout.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                }
                                MyToast.show(getActivity(), getResources().getString(R.string.op_async_delete_success));
                            }

                        } else {
                            // A failed result leaves the adapter's list unchanged.
                            MyToast.show(getActivity(), getResources().getString(R.string.myaccount_mywishlist_delete_failure_message));
                        }
                    }
                };
        deleteFavoriteTask.execute();
    }
}
