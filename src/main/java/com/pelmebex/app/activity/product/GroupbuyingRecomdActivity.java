/*
 * Shows a group-buy screen with a bottom bar for buying alone or as a group and a two-row sideways
 * grid of recommended group buys, all built from the launching Intent's extras. init reads the
 * extras, and only when recommendations exist does findview bind the views, wire the clicks
 * through event and fill the screen through setMainView. Both buy buttons require
 * activityEndSeconds > 0 and a login. The single-buy path goes straight to checkout with flag 0.
 * The group path first calls the server in checkData and routes on the returned status. The share
 * button is set up whether or not there is data.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.GroupCheckOutActivity;
import com.pelmebex.app.activity.myaccount.MyAccountGroupByActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreGridLayoutManager;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerGridItem;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.group.CheckOutBean;
import com.pelmebex.app.entity.group.GroupDetailsInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.BaseService;
import com.pelmebex.app.webservice.GroupBuyingListService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class GroupbuyingRecomdActivity extends BaseActivity {

    private RecyclerView pinTuanRecommondRecyclerView;

    private TextView my_pintuan_recomd;
    private LinearLayout back_home;
    private LinearLayout go_single_buy;
    private LinearLayout go_other_buy;
    private TextView go_single_price;
    private TextView go_other_price;
    private TextView go_other_num;

    /**
     * Recommended group buys; a non-empty list is what makes findview run and fills the grid.
     */
    private List<GroupDetailsInfo.RecommendGroupBuyBean> mRecommendGroupBuyBean;
    /**
     * Products in this deal; their sysnos are serialized to a JSON array for checkout on both buy
     * paths.
     */
    private List<GroupDetailsInfo.ProductInfoListBean> mProductInfoListBean;
    /**
     * Remaining time from the "seconds" extra, 0 when absent; zero or less greys both buttons and
     * makes their clicks show the ended toast.
     */
    private long activityEndSeconds;
    /**
     * Price and group size for the bottom bar; setMainView reads it without a null check, so the
     * "items" extra must be present whenever recommendations exist.
     */
    private GroupDetailsInfo.TemBean mTems;
    /**
     * Group-buy number from the "sysno" extra, 0 when absent; sent to the pre-open check and
     * passed to checkout as the group number.
     */
    private int sysno;
    private GroupDetailsInfo.MainInfoBean mainInfo;

    private CommonShareUtil mWXShareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.groupbuying_recomd_layout,"拼团");
        init();
        TrackHelper.track().screen("/groupbuying_recomd_layout").title("拼团详情页").with(getTracker());
    }

    private void init() {

        // The "lists" extra must hold the recommendation list at index 0 and the product list at
        // index 1; a missing extra or a shorter list throws here.
        ArrayList arrayList = getIntent().getParcelableArrayListExtra("lists");
        mRecommendGroupBuyBean = (List<GroupDetailsInfo.RecommendGroupBuyBean>) arrayList.get(0);
        mProductInfoListBean = (List<GroupDetailsInfo.ProductInfoListBean>) arrayList.get(1);
        activityEndSeconds = getIntent().getLongExtra("seconds", 0);
        mTems = (GroupDetailsInfo.TemBean) getIntent().getSerializableExtra("items");
        sysno = getIntent().getIntExtra("sysno", 0);

        // With no recommendations the views are never looked up, no click listeners are set and
        // the price bar stays unfilled, so only sharing works.
        if (mRecommendGroupBuyBean != null && mRecommendGroupBuyBean.size() > 0) {
            findview();
        }
        // findview and init both create the share helper if it is absent, so only one instance
        // exists whichever runs first.
        if(mWXShareUtil==null){
            mWXShareUtil = new CommonShareUtil(this);
        }
        setShare();
    }

    private void findview() {
        if(mWXShareUtil==null){
            mWXShareUtil = new CommonShareUtil(this);
        }
        pinTuanRecommondRecyclerView = (RecyclerView) findViewById(R.id.pintuan_recommond_recyclerview);
        my_pintuan_recomd = (TextView) findViewById(R.id.my_pintuan_recomd);
        go_single_price = (TextView) findViewById(R.id.go_single_price);
        go_other_price = (TextView) findViewById(R.id.go_other_price);
        go_other_num = (TextView) findViewById(R.id.go_other_num);
        back_home = (LinearLayout) findViewById(R.id.back_home);
        go_single_buy = (LinearLayout) findViewById(R.id.go_single_buy);
        go_other_buy = (LinearLayout) findViewById(R.id.go_other_buy);

        event();
        setMainView();
    }

    /**
     * Wires the four bottom controls; back_home opens the group-buy list and my_pintuan_recomd
     * just closes this screen.
     */
    private void event() {
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.redirectToNextActivity(GroupbuyingRecomdActivity.this, GroupbuyingListActivity.class);
            }
        });
        my_pintuan_recomd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        go_single_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time check comes first, so an ended deal never reaches login or checkout
                // even though the button stays clickable.
                if (activityEndSeconds > 0) {
                    // The outer login callback runs a second checkLogin; only the inner callback
                    // builds the checkout bundle.
                    CustomerUtil.checkLogin(GroupbuyingRecomdActivity.this, LoginActivity.class, new OnLoginListener(new LoginCallback() {
                        @Override
                        public void OnLogined(CustomerInfo customer, Bundle args) {
                            CustomerUtil.checkLogin(GroupbuyingRecomdActivity.this, LoginActivity.class, new OnLoginListener(new LoginCallback() {
                                @Override
                                public void OnLogined(CustomerInfo customer, Bundle args) {
                                    // Collects every product sysno and serializes it with an
                                    // explicit List<Integer> type, e.g. products 101 and 205
                                    // become "[101,205]".
                                    List<Integer> list = new ArrayList<>();
                                    for (GroupDetailsInfo.ProductInfoListBean productInfoListBeanW : mProductInfoListBean) {
                                        list.add(productInfoListBeanW.getProductSysNo());
                                    }
                                    Type type = new TypeToken<List<Integer>>() {
                                    }.getType();
                                    String products = new Gson().toJson(list, type);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("GROUP_CHECKOUT_GROUP_BUY_NUMBER", String.valueOf(sysno));
                                    bundle.putString("GROUP_CHECKOUT_PRODUCT_LIST", products);
                                    // Flag 0 marks a single purchase at origin price, against 1
                                    // for the group path in checkData.
                                    bundle.putInt("GROUP_CHECKOUT_IS_TUANGOU_BUY", 0);
                                    IntentUtil.redirectToNextActivity(GroupbuyingRecomdActivity.this, GroupCheckOutActivity.class, bundle);
                                }
                            }));
                        }
                    }));
                } else {
                    MyToast.show(GroupbuyingRecomdActivity.this, "活动已结束");
                }
            }
        });
        go_other_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike single buy, a logged-in user does not go to checkout directly; checkData
                // asks the server first.
                if (activityEndSeconds > 0) {
                    CustomerUtil.checkLogin(GroupbuyingRecomdActivity.this, LoginActivity.class, new OnLoginListener(new LoginCallback() {
                        @Override
                        public void OnLogined(CustomerInfo customer, Bundle args) {
                            checkData();
                        }
                    }));
                } else {
                    MyToast.show(GroupbuyingRecomdActivity.this, "活动已结束");
                }


            }
        });
    }

    /**
     * Puts a share icon in the title bar whose click shares the group-buy link with a fixed title
     * and description, a local bitmap, and an image URL built on BaseService's www host.
     */
    private void setShare() {
        showRightIconAndTv(R.drawable.share_icon, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = "跨境通魔性团购来啦！";
                String des = "120万海购达人都在团团团";

                //分享连接
                mWXShareUtil.shareLink(ShareUtil.getGroupBuyUrl(),title,des,ShareUtil.getGroupBuyBitmap(GroupbuyingRecomdActivity.this),BaseService.RESTFUL_SERVICE_HOST_WWW + "Resources/Images/share/groupby_share.png");

            }
        });
    }

    /**
     * Runs CheckBeforeOpenGroupBuy for sysno through MyAsyncTask and routes on the result's
     * status. Status 0 shows the server message, 1 opens the user's group buys, and 2 goes to
     * checkout with flag 1. Any other status does nothing.
     */
    private void checkData() {
        new MyAsyncTask<CheckOutBean>(GroupbuyingRecomdActivity.this) {
            @Override
            public CheckOutBean callService() throws IOException, JsonParseException, BizException, ServiceException {
                CheckOutBean result = new GroupBuyingListService().CheckBeforeOpenGroupBuy(sysno);
                return result;
            }

            @Override
            public void onLoaded(CheckOutBean result) throws Exception {
                int status = result.getStatus();
                if (status == 0) {
                    MyToast.show(GroupbuyingRecomdActivity.this, result.getMsg());
                } else if (status == 1) {//去我的拼团
                    IntentUtil.redirectToNextActivity(GroupbuyingRecomdActivity.this, MyAccountGroupByActivity.class);
                } else if (status == 2) {//去订单
                    // Same product-list serialization as the single-buy path, so checkout gets an
                    // identical list for either flag.
                    List<Integer> list = new ArrayList<>();
                    for (GroupDetailsInfo.ProductInfoListBean productInfoListBeanW : mProductInfoListBean) {
                        list.add(productInfoListBeanW.getProductSysNo());
                    }
                    Type type = new TypeToken<List<Integer>>() {
                    }.getType();
                    String products = new Gson().toJson(list, type);
                    Bundle bundle = new Bundle();
                    bundle.putString("GROUP_CHECKOUT_GROUP_BUY_NUMBER", String.valueOf(sysno));
                    bundle.putString("GROUP_CHECKOUT_PRODUCT_LIST", products);
                    bundle.putInt("GROUP_CHECKOUT_IS_TUANGOU_BUY", 1);
                    IntentUtil.redirectToNextActivity(GroupbuyingRecomdActivity.this, GroupCheckOutActivity.class, bundle);
                }
            }
        }.executeTask();
    }

    /**
     * Fills the bottom bar from mTems, e.g. a buy count of 3 shows "3人成团", then builds the
     * recommendation grid.
     */
    private void setMainView() {
        go_single_price.setText(StringUtil.priceToString(mTems.getOriginPrice()));
        go_other_price.setText(StringUtil.priceToString(mTems.getGroupbuyingPrice()));
        go_other_num.setText(mTems.getBuyCount() + "人成团");
        // Only the backgrounds change for an ended deal; the listeners stay attached, and each
        // click repeats the time check.
        if (activityEndSeconds <= 0) {
            go_single_buy.setBackgroundResource(R.color.color_ffaaa);
            go_other_buy.setBackgroundResource(R.color.color_ff999);
        }

        if (mRecommendGroupBuyBean != null && mRecommendGroupBuyBean.size() > 0) {
            // Divider lines of commonLineColor with width argument 2 between grid cells.
            pinTuanRecommondRecyclerView.addItemDecoration(new RecycleDividerGridItem(getApplicationContext(), R.color.commonLineColor, 2));
            // A span count of 2 with horizontal orientation lays the items out in two rows that
            // scroll sideways. Vertical scrolling is disabled so vertical gestures are not taken
            // by the grid.
            final MyNewStoreGridLayoutManager layoutManager2 = new MyNewStoreGridLayoutManager(getApplicationContext(), 2, OrientationHelper.HORIZONTAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            pinTuanRecommondRecyclerView.canScrollVertically(-1);
            pinTuanRecommondRecyclerView.setLayoutManager(layoutManager2);

            RecommendRecyclerAdapter recommendRecyclerAdapter = new RecommendRecyclerAdapter(this, mRecommendGroupBuyBean);
            pinTuanRecommondRecyclerView.setAdapter(recommendRecyclerAdapter);
        }
    }

    /**
     * Binds recommended group buys into grid cells; each cell opens that group buy's detail
     * screen.
     */
    class RecommendRecyclerAdapter extends RecyclerView.Adapter<RecommendRecyclerAdapter.MyHolder> {

        private List<GroupDetailsInfo.RecommendGroupBuyBean> datas;
        private LayoutInflater inflater;

        public RecommendRecyclerAdapter(Context context) {

            inflater = LayoutInflater.from(context);

        }

        /**
         * The constructor this screen uses; the list is kept by reference, not copied.
         */
        public RecommendRecyclerAdapter(Context context, List<GroupDetailsInfo.RecommendGroupBuyBean> datas) {
            this.datas = datas;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            MyHolder vh = new MyHolder(inflater.inflate(R.layout.item_pin_tuan_recommend_layout, null));

            return vh;
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, final int i) {
            LinearLayout itemLayout = (LinearLayout) myHolder.itemView.findViewById(R.id.item_layout);
            ImageView headImage = (ImageView) myHolder.itemView.findViewById(R.id.item_image_iv);
            TextView titleTextView = (TextView) myHolder.itemView.findViewById(R.id.item_title_tv);
            TextView newPriceTextView = (TextView) myHolder.itemView.findViewById(R.id.item_new_price_tv);
            StrikethroughTextView oldPriceTextView = (StrikethroughTextView) myHolder.itemView.findViewById(R.id.item_old_price_tv);

            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(datas.get(i).getGroupbuyingSquarePicUrl(), 200), headImage, R.drawable.loadingimg_s);
            titleTextView.setText(datas.get(i).getGroupbuyingTitle());
            newPriceTextView.setText("" + StringUtil.formatPriceStore(GroupbuyingRecomdActivity.this, datas.get(i).getGroupbuyingPrice()));
            oldPriceTextView.setText("单买价" + StringUtil.formatPriceStore(GroupbuyingRecomdActivity.this, datas.get(i).getOriginPrice()));

            // i is final so the listener opens details for the position bound here, passing that
            // item's sysNo as GROUP_PRODUCT_SYSNO.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putInt("GROUP_PRODUCT_SYSNO", datas.get(i).getSysNo());
                    IntentUtil.redirectToNextActivity(GroupbuyingRecomdActivity.this, GroupbuyingDetailsActivity.class, b);

                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }


        class MyHolder extends RecyclerView.ViewHolder {
            public MyHolder(View itemView) {
                super(itemView);
            }

        }
    }
}
