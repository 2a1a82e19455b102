/*
 * Shows the user's saved shops as a paged list, with a recommended-products section below it and
 * an empty-state panel when nothing is saved. onActivityCreated binds the views, builds a Handler,
 * then starts the paged shop query and the recommendation fetch. Each query fetches one page,
 * advances the page counter only if that page had items, and posts the result to the Handler. The
 * Handler picks between the empty panel and the recommendation section by comparing the page
 * length with PAGE_SIZE. Deleting a shop asks for confirmation, calls the service, removes the
 * matching row, and re-applies the same visibility rules.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.MyWish;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreGuessYouLikeTemplate;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.home.HomeTemplateInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.myaccount.wishlist.ShopCollectInfo;
import com.pelmebex.app.entity.myaccount.wishlist.ShopCollectInfoList;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.framework.widget.MyListView;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.DelDialogUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Fragment created through newInstance; all view fields are bound only after onActivityCreated
 * runs init, so nothing here may touch them earlier.
 */
public class MyWishStoreFragment extends Fragment {

    private MyListView mMyWishListListView;
    private LinearLayout mMyWishListEmptyViewLayout;

    /**
     * Zero-based page index passed to getShopstInfoList; it advances only after a non-empty page,
     * so an empty result makes the next query ask for the same page again.
     */
    private int mCurrentShopPageNumber = 0;
    /**
     * Both the requested page length and the end-of-list threshold: a page with fewer than 10
     * items is treated as the last one, so the recommendation section is revealed.
     */
    private final int PAGE_SIZE = 10;
    /**
     * The same resolver is handed to the adapter for the first load and to the scroll listener for
     * later pages, so both share one page counter.
     */
    private CBCollectionResolver<ShopCollectInfo> mShopResolver;
    private MyShopListAdapter myShopListAdapter;
    /**
     * Holds the most recent page and is overwritten by every query; the Handler reads its own copy
     * from msg.obj instead.
     */
    private ShopCollectInfoList shopCollectInfo;


    private View layoutView;

    private LinearLayout contentLayout;//推荐商品内容
    private ScrollView scrollView;

    private Handler mHandler;
    private static final int MSG_SHOP_GET = 2;//收藏店铺


    /**
     * 1 until the first shop result has been handled, then 2; only that first result may switch
     * the whole screen to the empty panel.
     */
    private int isFirstLoaded = 1;
    public static MyWishStoreFragment newInstance(){
        MyWishStoreFragment fragment =new MyWishStoreFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView=inflater.inflate(R.layout.fragment_my_wish_store_layout,container,false);
        return layoutView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Created before getShopData because the resolver's query posts to mHandler; created in
        // onActivityCreated, so handleMessage runs on the main thread and may change view
        // visibility.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what==MSG_SHOP_GET){
                    ShopCollectInfoList shopCollectInfo = (ShopCollectInfoList)msg.obj;
                    // Non-empty page: the empty panel is hidden. On the first load, 4 items gives
                    // 4 < 10 and shows recommendations, while 10 items hides them because more
                    // pages may follow.
                    if(shopCollectInfo != null &&  shopCollectInfo.getList()!=null && shopCollectInfo.getList().size() !=0 ){
                        setEmptyViewInvisible();

                        if(isFirstLoaded == 1){
                            if(shopCollectInfo.getList()!=null){
                                if(shopCollectInfo.getList().size() < PAGE_SIZE) {
                                    contentLayout.setVisibility(View.VISIBLE);
                                }else {
                                    contentLayout.setVisibility(View.GONE);
                                }
                            }
                            isFirstLoaded = 2;
                        } else if (shopCollectInfo.getList().size() < PAGE_SIZE) {
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // An empty list on the first load means no saved shops at all; on a later
                        // load, for example page 2 after 20 items, it only marks the end and
                        // reveals recommendations.
                        if(shopCollectInfo != null &&  shopCollectInfo.getList()!=null && shopCollectInfo.getList().size() ==0 ){
                            if(isFirstLoaded == 1) {
                                setEmptyViewVisible();
                                isFirstLoaded = 2;
                            } else {
                                contentLayout.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // A null result or a null list falls through to the empty panel,
                            // whatever the load count.
                            setEmptyViewVisible();
                        }
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
        // The two fetches run independently, so their results may arrive in either order.
        getShopData();
        getGuessYouLikeData();
    }
    /**
     * Looks up the list, empty panel, recommendation container and scroll view from the layout
     * inflated in onCreateView; must run before any other method here.
     */
    public void init(){
        // 店铺
        mMyWishListListView = (MyListView)layoutView.findViewById(R.id.myaccount_mywishlist_listview);

        mMyWishListEmptyViewLayout = (LinearLayout)layoutView.findViewById(R.id.myaccount_mywishlist_listview_empty_layout);

        contentLayout = (LinearLayout)layoutView.findViewById(R.id.content_layout);
        scrollView = (ScrollView)layoutView.findViewById(R.id.new_store_scroll);
    }
    /**
     * Full empty state: the list is removed from layout and both the empty panel and the
     * recommendations are shown.
     */
    private void setEmptyViewVisible(){
        mMyWishListListView.setVisibility(View.GONE);
        mMyWishListEmptyViewLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the empty panel; the list itself is made visible in getShopData.
     */
    private void setEmptyViewInvisible(){
        mMyWishListEmptyViewLayout.setVisibility(View.GONE);
    }
    /**
     * Builds the page resolver and the adapter, links the observer, starts the first query, then
     * attaches a scroll listener that reuses the same resolver for further pages.
     */
    private void getShopData(){
        mShopResolver = new CBCollectionResolver<ShopCollectInfo>() {
            @Override
            public HasCollection<ShopCollectInfo> query()throws IOException, ServiceException, BizException{
                MyAccountService service = new MyAccountService();
                shopCollectInfo = service.getShopstInfoList(PAGE_SIZE, mCurrentShopPageNumber);
                // The counter moves only on a non-empty page: with pages 0 and 1 full and page 2
                // empty, it stays at 2.
                if(shopCollectInfo != null && shopCollectInfo.getShopCollectInfosList() != null &&  shopCollectInfo.getShopCollectInfosList().size() >0 ){
                    mCurrentShopPageNumber = mCurrentShopPageNumber + 1;
                }

                // The result is posted even when null, so the Handler can still show the empty
                // panel.
                Message msg = new Message();
                msg.what = MSG_SHOP_GET;
                msg.obj = shopCollectInfo;
                mHandler.sendMessage(msg);
                return shopCollectInfo;
            }
        };

        myShopListAdapter = new MyShopListAdapter(getActivity());
        mMyWishListListView.setVisibility(View.VISIBLE);
        mMyWishListListView.setAdapter(myShopListAdapter);

        // The observer is linked to the activity and the adapter before the first query starts.
        CollectionStateObserver observer = new CollectionStateObserver();
        myShopListAdapter.setVisible(true);
        observer.setActivity(getActivity());
        observer.setAdapters(myShopListAdapter);

        myShopListAdapter.startQuery(mShopResolver);
        // The scroll listener gets the same adapter and resolver, so loads triggered by scrolling
        // continue from mCurrentShopPageNumber.
        mMyWishListListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(myShopListAdapter, mShopResolver));

    }
    /**
     * Fetches recommended products in a MyAsyncTask; onLoaded adds one full-width template view
     * into contentLayout, so each call adds another section.
     */
    public void getGuessYouLikeData(){
        new MyAsyncTask<ResultData<HomeTemplateInfo>>(getActivity()) {
            @Override
            public ResultData<HomeTemplateInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
                MyAccountService service = new MyAccountService();
                return service.getGuessYouLikeInfoList();
            }
            @Override
            public void onLoaded(ResultData<HomeTemplateInfo> homeTemplateInfoResultData) throws Exception {
               LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
               List<RecommendItemInfo> guessYouLikeProducts=homeTemplateInfoResultData.getData().getGuessYouLikeProductsList();
                // Nothing is added when the product list is null or empty, so contentLayout keeps
                // its earlier children.
                if(guessYouLikeProducts!=null&&guessYouLikeProducts.size()>0) {
                    MyNewStoreGuessYouLikeTemplate homeGuessYouLinkProductTemplate = new MyNewStoreGuessYouLikeTemplate(getActivity(),guessYouLikeProducts);
                    homeGuessYouLinkProductTemplate.setLayoutParams(params);
                    contentLayout.addView(homeGuessYouLinkProductTemplate);
                    //滚动回顶部
                    scrollView.scrollTo(0, 0);
                }

            }
        }.executeTask();
    }
    /**
     * Row adapter for saved shops; the base class asks it for error, loading and normal rows.
     */
    private class MyShopListAdapter extends MyDecoratedAdapter<ShopCollectInfo> {

        private LayoutInflater inflater;
        private List<ShopCollectInfo> list;
        private Context currentContext;

        /**
         * Constructor used by getShopData; the list field stays null, and rows are read through
         * getItem instead.
         */
        public MyShopListAdapter(Context context) {
            super(context);
            currentContext = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        public MyShopListAdapter(Context context,List<ShopCollectInfo> infoList) {
            super(context,infoList);
            list = infoList;
            currentContext = context;
             inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        /**
         * The error row's retry button calls the base class retry so a failed page can be loaded
         * again.
         */
        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            View v = inflater.inflate(R.layout.frm_list_item_error, parent, false);
            v.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retry();
                }
            });

            return v;
        }

        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            View v = inflater.inflate(R.layout.frm_list_item_loading, parent, false);
            return v;
        }

        @Override
        protected View newNormalView(final int position, View convertView, ViewGroup parent) {
            ViewHolderShopListInfoCell holder;
            // A new row is inflated on each call and convertView is not used, so its tag is null
            // and the holder below is built every time.
            View v = inflater.inflate(R.layout.myaccount_mywishlist_shop_listview_cell_new, null);
            if(v!=null && v.getTag()!=null){
                holder=(ViewHolderShopListInfoCell) v.getTag();
            }else{
                holder=new ViewHolderShopListInfoCell();

                holder.productShopPhotoImageView = (ImageView)v.findViewById(R.id.myaccount_mywishlist_shop_photo_imageview);

                holder.productNameTextView = (TextView)v.findViewById(R.id.myaccount_mywishlist_shop_name_textview);
                holder.settledDate = (TextView)v.findViewById(R.id.myaccount_mywishlist_shop_settled_date);
                holder.gotoShopTextView = (TextView)v.findViewById(R.id.myaccount_mywishlist_shop_goto_shop);
                holder.delCollect = (ImageButton)v.findViewById(R.id.myaccount_mywishlist_shop_del);

                v.setTag(holder);
            }

            final ShopCollectInfo data = (ShopCollectInfo)getItem(position);

            ImageLoaderUtil.displayImage(data.getLogoURL(), holder.productShopPhotoImageView,R.drawable.loadingimg_m);
            holder.productShopPhotoImageView.setTag(data.getLogoURL());
            // An empty logo URL shows the placeholder drawable directly; otherwise the image is
            // loaded with that placeholder shown while it loads.
            if(StringUtil.isEmpty(data.getLogoURL())){
                holder.productShopPhotoImageView.setImageResource(R.drawable.loadingimg_m);
            }else{
                ImageLoaderUtil.displayImage(data.getLogoURL(), holder.productShopPhotoImageView,R.drawable.loadingimg_m);
            }
            holder.productNameTextView.setText(data.getStoreName());
            // The settled date is shown after a fixed label prefix.
            holder.settledDate.setText("入驻时间：" +data.getuIValidDate());

            holder.gotoShopTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle myBundle=new Bundle();
                    // The shop's store number is passed to MyNewStoreActivity in a Bundle under
                    // the key "STROE_NO".
                    myBundle.putInt("STROE_NO",data.getStoreSysNo());
                    IntentUtil.redirectToNextActivity(getActivity(), MyNewStoreActivity.class,myBundle);
                }
            });
            holder.delCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirmation dialog: the negative button deletes, the positive button only
                    // closes the dialog.
                    DelDialogUtil.Builder builder = new DelDialogUtil.Builder(getActivity());
                    builder.setNegativeButton("丢掉",new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog,
                                                    int which) {
                                    // The row is read again by position when the button is
                                    // pressed, and its sysNo is sent for deletion.
                                    int sysNo = ((ShopCollectInfo) myShopListAdapter.getItem(position)).getSysNo();
                                    deleteShopFavorite(sysNo);
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("保留",new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            });
            return v;
        }

        private final class ViewHolderShopListInfoCell {
            ImageView productShopPhotoImageView;
            TextView productNameTextView;
            TextView settledDate;
            TextView gotoShopTextView;
            ImageButton delCollect;
        }

    }
    /**
     * Deletes one saved shop on the server; only after a successful reply is the matching row
     * removed locally and the visibility rules applied again.
     */
    private void deleteShopFavorite(final int wishSysNo) {
        MyAsyncTask<ResultData<String>> deleteFavoriteTask = new MyAsyncTask<ResultData<String>>(getActivity()) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                MyAccountService service = new MyAccountService();
                return service.deleteMyFavoriteSeller(wishSysNo);
            }
            @Override
            public void onLoaded(ResultData<String> stringResultData) throws Exception {
                if (stringResultData.isSuccess()) {
                    Collection<ShopCollectInfo> currentRemoveItem = myShopListAdapter.getList();
                    // Removes the first item whose sysNo matches. The break right after remove
                    // ends the for-each loop before its iterator advances, which for standard Java
                    // collections avoids a ConcurrentModificationException.
                    for(ShopCollectInfo item: currentRemoveItem){
                        if(item.getSysNo() == wishSysNo){
                            currentRemoveItem.remove(item);
                            if(currentRemoveItem.size() <=0){
                                    setEmptyViewVisible();
                            }
                            myShopListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    // A non-empty server message is shown by itself and skips the visibility
                    // updates below; otherwise the remaining count decides the layout.
                    if(!StringUtil.isEmpty(stringResultData.getMessage())){
                        MyToast.show(getActivity(), stringResultData.getMessage());
                    }else{
                        // With 1 to 9 items left, for example 3, the empty panel stays hidden and
                        // recommendations show; with 0 the empty state appears; with 10 or more
                        // the layout is left unchanged.
                        if(currentRemoveItem.size()<PAGE_SIZE && currentRemoveItem.size()>0){
                            mMyWishListEmptyViewLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                        }else{
                            if(currentRemoveItem.size() == 0){
                                mMyWishListListView.setVisibility(View.GONE);
                                mMyWishListEmptyViewLayout.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        MyToast.show(getActivity(), getResources().getString(R.string.op_async_delete_success));
                    }
                } else {

                    // On failure only a toast is shown, and the list is left as it was.
                    MyToast.show(getActivity(), getResources().getString(R.string.myaccount_mywishlist_delete_failure_message));
                }
            }
        };
        deleteFavoriteTask.execute();
    }
}
