/*
 * Builds the home tab of a store page from a single store query and lets the user claim that
 * store's coupons. lazyLoad starts the query, and the result is handed through mHandler to
 * setActivityView and setFragmentView. setActivityView writes header fields and static values on
 * MyNewStoreActivity, and setFragmentView appends floor views to layoutContent in the order the
 * data lists them. Tapping a coupon runs receiveCoupon, which requires login and then claims the
 * coupon. It then calls getCouponCustomerLogCount, which refreshes that coupon's counts and
 * rebuilds the coupon strip through setYouHuiQuanLayout.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.found.BaseFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreMoreQuanActivity;
import com.pelmebex.app.activity.home.template.HomeGridLayoutManager;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreCommondTemplate;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreFlashSaleTemplate;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreFourImageTemplate;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreHandConfigTemplate1;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreHandConfigTemplate2;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreHandConfigTemplate3;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreHandConfigTemplate4;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreOneImageTemplate;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreThreeImageTemplate;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreTop10Template;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.MyNewStoreTwoImageTemplate;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerGridItem;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.store.StoreFloorInfo;
import com.pelmebex.app.entity.myaccount.store.StoreTemplateInfo;
import com.pelmebex.app.entity.myaccount.store.YouHuiQuanInfo;
import com.pelmebex.app.entity.myaccount.voucher.CouponCustomerDataInfo;
import com.pelmebex.app.entity.myaccount.wishlist.StoreInfo;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.BaseUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreHomeFragment extends BaseFragment implements View.OnClickListener {

    private View layoutView;
    public NestedScrollView mScroll;
    private LinearLayout layoutContent;
    private LinearLayout storeHomeYouHuiQuanLayout;

    private RecyclerView mRecyclerView;

    private ContentStateObserver mObserver;
    private CBContentResolver<ResultData<StoreInfo>> mResolver;

    private LinearLayout seeMoreLayout;

    public YouhuiQuanAdapter adapter;

    /**
     * Store number taken from the last loaded StoreInfo; onClick passes it as the "STROE_NO"
     * extra, so it stays 0 until a load has gone through setActivityView.
     */
    private int sysNo;

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates the
     * fragment, so onLoaded's message is handled there rather than on the thread that posted it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            StoreInfo storeInfo = (StoreInfo) msg.obj;
            // A null payload, or a fragment no longer attached to an activity, makes the load a
            // no-op, because both view setters dereference storeInfo and the activity context.
            if (storeInfo != null && getActivity() != null) {
                setActivityView(storeInfo);
                setFragmentView(storeInfo);
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_store_home_layout, container, false);
        return layoutView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up only after the activity exists, because init reads the layout
        // inflated in onCreateView and uses getContext for the divider.
        init();
    }

    @Override
    protected void lazyLoad() {
        // Data is fetched on the base class's lazy-load hook, not in init, so the views are
        // already bound when the result arrives.
        getData();
    }

    public void init() {
        layoutContent = (LinearLayout) layoutView.findViewById(R.id.layout_content);

        mScroll = (NestedScrollView) layoutView.findViewById(R.id.new_store_home_scroll);

        storeHomeYouHuiQuanLayout = (LinearLayout) layoutView.findViewById(R.id.store_home_youhuiquan_layout);

        mRecyclerView = (RecyclerView) layoutView.findViewById(R.id.youhuiquan_recycler);
        // Adds a white divider of 10 between coupon cells; the decoration is added once here
        // rather than in setYouHuiQuanLayout, which runs again after each claim.
        mRecyclerView.addItemDecoration(new RecycleDividerGridItem(getContext(), R.color.white, 10));

        seeMoreLayout = (LinearLayout) layoutView.findViewById(R.id.store_quan_more_layout);
        seeMoreLayout.setOnClickListener(this);
    }

    public void getData() {
        mResolver = new CBContentResolver<ResultData<StoreInfo>>() {
            @Override
            public ResultData<StoreInfo> query() throws IOException, ServiceException, BizException {
                // Reads the store number from a static field on MyNewStoreActivity, so that
                // activity must set stroeSysNo before this fragment loads.
                return new ProductService().getStoreDataNew(MyNewStoreActivity.stroeSysNo);
            }

            @Override
            public void onLoaded(ResultData<StoreInfo> result) {
                // getData may be null here; the message is still sent, and handleMessage drops a
                // null payload.
                StoreInfo storeInfo = result.getData();
                Message msg = new Message();
                msg.obj = storeInfo;
                mHandler.sendMessage(msg);

                // 使用Sticky传递
                if (result.getData() != null) {
                    // A sticky post keeps the recommended product list with EventBus, so a
                    // subscriber that registers after this load still receives it.
                    EventBus.getDefault().postSticky(result.getData().getStoreRecommendProductList());
                }
            }
        };

        mObserver = new ContentStateObserver();
        // Hands the observer the content, loading and error view ids, so it can switch among them
        // as the resolver's state changes.
        mObserver.setView(layoutView, R.id.layout_content, R.id.loading, R.id.error);
        mObserver.setResolver(mResolver);
        // Makes the resolver visible before starting the query, so the observer can show its state
        // views for this load.
        mResolver.setVisible(true);
        mResolver.startQuery();
    }

    /*
       store activity 公用的view
     */
    public void setActivityView(StoreInfo storeInfo) {

        // 店铺编号，查看更多优惠券时使用
        sysNo = storeInfo.getSysNo();

        // 全局值存储
        MyNewStoreActivity.sellerSysNo = storeInfo.getSysNo();
        // These static fields on MyNewStoreActivity are shared with the hosting activity, and
        // every load overwrites them.
        MyNewStoreActivity.phone = storeInfo.getPhone();
        MyNewStoreActivity.Mobile = storeInfo.getMobile();

        // 初始化设置是否关注
        MyNewStoreActivity.storeNameTextView.setText(storeInfo.getStoreName());
        // The follower count is kept in a static field and also shown with a "人" suffix, so 25
        // followers reads "25人".
        MyNewStoreActivity.followedCount = storeInfo.getFavoriteCount();
        MyNewStoreActivity.guanZhuTextView.setText(storeInfo.getFavoriteCount() + "人");
        // The follow icon and the static isFollowed flag are set together, so the activity starts
        // from the same follow state it displays.
        boolean isFollow = storeInfo.isIsWished();
        if (isFollow) {
            MyNewStoreActivity.isFollowImageView.setImageResource(R.drawable.icon_yes_follow);
            MyNewStoreActivity.isFollowed = true;
        } else {
            MyNewStoreActivity.isFollowImageView.setImageResource(R.drawable.icon_no_follow);
            MyNewStoreActivity.isFollowed = false;
        }

        // Each image call names a drawable to use as the placeholder or fallback for the header
        // and the logo.
        ImageLoaderUtil.displayImage(storeInfo.getAppHeader(), MyNewStoreActivity.headImageView, R.drawable.store_default_head_bg);
        ImageLoaderUtil.displayImage(storeInfo.getLogoURL(), MyNewStoreActivity.headFlagImageView, R.drawable.ico_shop_logo);


    }

    /*
     store fragment 私有的view
   */
    public void setFragmentView(StoreInfo storeInfo) {

        //优惠券信息
        if (storeInfo.getStoreCouponList() != null) {
            // A coupon list object that is present but empty still hides the strip, because
            // setYouHuiQuanLayout hides it when the list has no items.
            setYouHuiQuanLayout(storeInfo.getStoreCouponList().getResultList());
        } else {
            storeHomeYouHuiQuanLayout.setVisibility(View.GONE);
        }

        //闪购活动接口
        LinearLayout.LayoutParams params_falsh = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the flash-sale block a 10dp bottom margin; the floors below reuse the same
        // spacing.
        params_falsh.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getContext(), 10));
        if (storeInfo.getFlashProductList() != null) {
            MyNewStoreFlashSaleTemplate myNewStoreFlashSaleTemplate = new MyNewStoreFlashSaleTemplate(getContext(), storeInfo.getFlashProductList().getResultList());
            myNewStoreFlashSaleTemplate.setLayoutParams(params_falsh);
            layoutContent.addView(myNewStoreFlashSaleTemplate);
        }

        //中间模板view接口
        StoreTemplateInfo storeTemplateInfo = storeInfo.getAppPageTemplate();
        // Floors are appended in the order the server lists them, and each adds at most one view.
        if (storeTemplateInfo != null) {
            if (storeTemplateInfo.getAppPageFloor() != null && storeTemplateInfo.getAppPageFloor().size() > 0) {
                for (StoreFloorInfo item : storeTemplateInfo.getAppPageFloor()) {
                    // Floors with no partial-view name are skipped without adding anything.
                    if (!StringUtil.isEmpty(item.getPartiralView())) {
                        // Both sides are lowercased and the name is trimmed, so matching ignores
                        // case and surrounding spaces; for example, "
                        // _FLOORMSITESTROREADTEMPLATE01 " selects the one-image template. A name
                        // that matches no constant adds no view.
                        String partialView = item.getPartiralView().toLowerCase().trim();

                        LinearLayout.LayoutParams paramsFloor = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Each match builds one template view, adds it, and uses continue to skip
                        // the remaining comparisons. Templates 01 to 04 are built from the floor's
                        // banner list.
                        if ("_FloorMsiteStroreAdTemplate01".toLowerCase().equals(partialView)) {
                            paramsFloor.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getActivity(), 10));
                            MyNewStoreOneImageTemplate myNewStoreOneImageTemplate = new MyNewStoreOneImageTemplate(getActivity(), item.getBannerList(), item.getFloorName(), item.getIsShowTitle());
                            myNewStoreOneImageTemplate.setLayoutParams(paramsFloor);
                            layoutContent.addView(myNewStoreOneImageTemplate);
                            continue;
                        }
                        if ("_FloorMsiteStroreAdTemplate02".toLowerCase().equals(partialView)) {
                            paramsFloor.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getActivity(), 10));
                            MyNewStoreTwoImageTemplate myNewStoreTwoImageTemplate = new MyNewStoreTwoImageTemplate(getActivity(), item.getBannerList(), item.getFloorName(), item.getIsShowTitle());
                            myNewStoreTwoImageTemplate.setLayoutParams(paramsFloor);
                            layoutContent.addView(myNewStoreTwoImageTemplate);
                            continue;
                        }
                        if ("_FloorMsiteStroreAdTemplate03".toLowerCase().equals(partialView)) {
                            paramsFloor.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getActivity(), 10));
                            MyNewStoreThreeImageTemplate myNewStoreThreeImageTemplate = new MyNewStoreThreeImageTemplate(getActivity(), item.getBannerList(), item.getFloorName(), item.getIsShowTitle());
                            myNewStoreThreeImageTemplate.setLayoutParams(paramsFloor);
                            layoutContent.addView(myNewStoreThreeImageTemplate);
                            continue;
                        }
                        if ("_FloorMsiteStroreAdTemplate04".toLowerCase().equals(partialView)) {
                            paramsFloor.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getActivity(), 10));
                            MyNewStoreFourImageTemplate myNewStoreFourImageTemplate = new MyNewStoreFourImageTemplate(getActivity(), item.getBannerList(), item.getFloorName(), item.getIsShowTitle());
                            myNewStoreFourImageTemplate.setLayoutParams(paramsFloor);
                            layoutContent.addView(myNewStoreFourImageTemplate);
                            continue;
                        }
                        // Templates 05 to 08 are built from the floor's products. They map to the
                        // HandConfig classes in the order 3, 1, 4, 2, not in numeric order.
                        if ("_FloorMsiteStroreAdTemplate05".toLowerCase().equals(partialView)) {
                            paramsFloor.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getActivity(), 10));
                            MyNewStoreHandConfigTemplate3 myNewStoreHandConfigTemplate3 = new MyNewStoreHandConfigTemplate3(getActivity(), item.getProducts(), item.getFloorName(), item.getIsShowTitle());
                            myNewStoreHandConfigTemplate3.setLayoutParams(paramsFloor);
                            layoutContent.addView(myNewStoreHandConfigTemplate3);
                            continue;
                        }
                        if ("_FloorMsiteStroreAdTemplate06".toLowerCase().equals(partialView)) {
                            paramsFloor.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getActivity(), 10));
                            MyNewStoreHandConfigTemplate1 myNewStoreHandConfigTemplate1 = new MyNewStoreHandConfigTemplate1(getActivity(), item.getProducts(), item.getFloorName(), item.getIsShowTitle());
                            myNewStoreHandConfigTemplate1.setLayoutParams(paramsFloor);
                            layoutContent.addView(myNewStoreHandConfigTemplate1);
                            continue;
                        }
                        // Template 07 is the only floor that passes an extra argument of 2 to its
                        // view.
                        if ("_FloorMsiteStroreAdTemplate07".toLowerCase().equals(partialView)) {
                            paramsFloor.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getActivity(), 10));
                            MyNewStoreHandConfigTemplate4 myNewStoreHandConfigTemplate4 = new MyNewStoreHandConfigTemplate4(getActivity(), item.getProducts(), item.getFloorName(), 2, item.getIsShowTitle());
                            myNewStoreHandConfigTemplate4.setLayoutParams(paramsFloor);
                            layoutContent.addView(myNewStoreHandConfigTemplate4);
                            continue;
                        }
                        // As the last comparison, template 08 needs no continue.
                        if ("_FloorMsiteStroreAdTemplate08".toLowerCase().equals(partialView)) {
                            paramsFloor.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getActivity(), 10));
                            MyNewStoreHandConfigTemplate2 myNewStoreHandConfigTemplate2 = new MyNewStoreHandConfigTemplate2(getActivity(), item.getProducts(), item.getFloorName(), item.getIsShowTitle());
                            myNewStoreHandConfigTemplate2.setLayoutParams(paramsFloor);
                            layoutContent.addView(myNewStoreHandConfigTemplate2);

                        }


                    }


                }

            }

        }

        // The top-10 and recommended blocks are appended after all floors on every load, whether
        // or not their product lists are empty.
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params8.setMargins(0, 0, 0, DisplayUtil.getPxByDp(getActivity(), 10));
        MyNewStoreTop10Template myNewStoreTop10Template = new MyNewStoreTop10Template(getActivity(), storeInfo.getStoreTop10Product(), 2);
        myNewStoreTop10Template.setLayoutParams(params8);
        layoutContent.addView(myNewStoreTop10Template);

        // The recommended block is last in the column, so it gets no bottom margin.
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MyNewStoreCommondTemplate myNewStoreCommondTemplate = new MyNewStoreCommondTemplate(getActivity(), storeInfo.getStoreRecommendProductList(), 2);
        myNewStoreCommondTemplate.setLayoutParams(params9);
        layoutContent.addView(myNewStoreCommondTemplate);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Opens the full coupon list for this store with request code 2, which
            // onActivityResult listens for.
            case R.id.store_quan_more_layout:
                Intent i = new Intent(getActivity(), MyNewStoreMoreQuanActivity.class);
                i.putExtra("STROE_NO", sysNo);
                startActivityForResult(i, 2);
                break;

            default:
                break;
        }
    }

    /**
     * Accepts a result only when both the request code and the result code are 2. It reads the
     * coupon list from the "adapterData" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 2:
                if (resultCode == 2) {
                    List<YouHuiQuanInfo> infoList = (List<YouHuiQuanInfo>) data.getExtras().getSerializable("adapterData");
                    // The home strip is rebuilt only when more than three coupons come back; a
                    // shorter list leaves the current strip as it is.
                    if (infoList.size() > 3) {
                        setYouHuiQuanLayout(infoList);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows the coupon strip for a non-empty list and hides it otherwise. It builds a new adapter
     * and layout manager on each call, so the click handler always closes over the list passed in
     * here.
     */
    public void setYouHuiQuanLayout(final List<YouHuiQuanInfo> dataInfo) {
        if (dataInfo != null && dataInfo.size() > 0) {
            storeHomeYouHuiQuanLayout.setVisibility(View.VISIBLE);

            // The adapter shows at most three coupons, so "see more" is visible only when some are
            // hidden. For five coupons, three are shown and the link appears. INVISIBLE rather
            // than GONE keeps its space in the layout.
            if (dataInfo.size() > 3) {
                seeMoreLayout.setVisibility(View.VISIBLE);
            } else {
                seeMoreLayout.setVisibility(View.INVISIBLE);
            }

            adapter = new YouhuiQuanAdapter(getActivity(), dataInfo);
            // 设置适配器


            HomeGridLayoutManager layoutManager = new HomeGridLayoutManager(getActivity(), 3, RecyclerView.HORIZONTAL){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            mRecyclerView.setLayoutManager(layoutManager);

            mRecyclerView.setAdapter(adapter);

            // Turning off nested scrolling leaves scroll gestures to the enclosing
            // NestedScrollView.
            mRecyclerView.setNestedScrollingEnabled(false);


            adapter.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {

                    // position indexes dataInfo directly, which works because the adapter shows
                    // the first three items of this same list in order.
                    YouHuiQuanInfo mInfo = dataInfo.get(position);
                    ReceiveCouponModel model = new ReceiveCouponModel(mInfo.getMerchantSysNo(), mInfo.getStoreSysNo(), mInfo.getSysNo());
                    receiveCoupon(getActivity(), model, position, dataInfo);
                }
            });
        } else {
            storeHomeYouHuiQuanLayout.setVisibility(View.GONE);
        }
    }

    //领取优惠券
    public void receiveCoupon(final Context context, final ReceiveCouponModel model, final int position, final List<YouHuiQuanInfo> dataInfo) {
        if (model != null) {
            // Only two id shapes are sent to the server: a merchant above 1 with positive store
            // and coupon numbers, or merchant 1 with store 0 and a positive coupon. For example,
            // (1, 0, 7) passes and (1, 5, 7) does not. Any other shape returns without a message.
            if ((model.getMerchantSysNo() > 1 && model.getStoreSysNo() > 0 && model.getCouponSysNo() > 0)
                    || (model.getMerchantSysNo() == 1 && model.getStoreSysNo() == 0 && model.getCouponSysNo() > 0)) {

                // The claim runs inside the login callback, so it waits until the user is logged
                // in.
                CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
                    @Override
                    public void OnLogined(CustomerInfo customer, Bundle bundle) {

                        // The loading dialog opened here is closed first thing in onLoaded.
                        BaseUtil.showLoading(context, R.string.loading_message_tip);

                        new MyAsyncTask<ResultData<String>>(context) {

                            @Override
                            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {

                                return new HomeService().GetCouponCodeByCustomer(model);
                            }

                            @Override
                            public void onLoaded(ResultData<String> result) throws Exception {

                                BaseUtil.closeLoading();

                                // The server's message, if any, is shown as a toast; the counts
                                // are refreshed whether or not the claim succeeded.
                                if (result != null && !StringUtil.isEmpty(result.getMessage())) {

                                    MyToast.show(context, result.getMessage());
                                }

                                // 取优惠券数量等级
                                getCouponCustomerLogCount(context, model.getCouponSysNo(), position, dataInfo);
                            }

                        }.executeTask();

                    }
                }));
            }
        }

    }

    // 获取优惠券可领取数量等
    public void getCouponCustomerLogCount(final Context context, final int couponSysNo, final int position, final List<YouHuiQuanInfo> dataInfo) {

        // Fetches the claimed and limit counts for one coupon and writes them into the item at
        // position. The strip is then rebuilt so the cell background reflects the new counts.
        new MyAsyncTask<ResultData<CouponCustomerDataInfo>>(context) {

            @Override
            public ResultData<CouponCustomerDataInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {

                return new HomeService().getCouponCustomerLogCount(couponSysNo);
            }

            @Override
            public void onLoaded(ResultData<CouponCustomerDataInfo> result) throws Exception {

                // Copies all four count fields onto the existing list item, so the list that
                // onActivityResult and the adapter share sees the change.
                CouponCustomerDataInfo mInfo = result.getData();
                YouHuiQuanInfo info = dataInfo.get(position);

                info.setAllGetCount(mInfo.getAllGetCount());
                info.setTotalGetCountLimit(mInfo.getTotalGetCountLimit());
                info.setCustomerGetCount(mInfo.getCustomerGetCount());
                info.setCustomerGetCountLimit(mInfo.getCustomerGetCountLimit());

                dataInfo.set(position, info);
                // Rebuilding the strip here installs a fresh adapter and click handler over the
                // updated list.
                setYouHuiQuanLayout(dataInfo);
            }
        }.executeTask();

    }

    /**
     * Click callback used by YouhuiQuanAdapter; position is the adapter position of the tapped
     * coupon image.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Adapter for the coupon strip. It binds a price, a minimum-spend line and a background chosen
     * from the claim counts, and it limits the item count to three.
     */
    class YouhuiQuanAdapter extends RecyclerView.Adapter<YouhuiQuanAdapter.BaseViewHolder> {
        private final Context mContext;
        List<YouHuiQuanInfo> datas;
        private OnItemClickLitener mOnItemClickLitener;

        public YouhuiQuanAdapter(Context context, List<YouHuiQuanInfo> datas) {
            this.mContext = context;
            this.datas = datas;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.new_store_youhuiquan_layout_item, parent, false);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, final int position) {
            // Casts the adapter's context to Activity to read the screen width, so the adapter has
            // to be built with an Activity.
            int screenWidth = DisplayUtil.getScreenWidth((Activity) mContext);
            ViewGroup.LayoutParams layoutParams = holder.flashSaleImage.getLayoutParams();
            // Splits the screen width less 40 into three cells with a 150:108 aspect ratio, using
            // integer division. A width of 1080 gives (1080 - 40) / 3 = 346 wide and 346 * 108 /
            // 150 = 249 high.
            layoutParams.width = (screenWidth - 40) / 3;
            layoutParams.height = ((screenWidth - 40) / 3) * 108 / 150;
            holder.flashSaleImage.setLayoutParams(layoutParams);

            YouHuiQuanInfo voucherInfo = datas.get(position);

            //“D”类型显示金额，其余显示折扣
            if ("D".equals(voucherInfo.getCDRRulesType())) {
                // Type "D" shows the value as a yuan amount after "¥".
                holder.priceTextView.setText("¥" + StringUtil.quanPriceToString(voucherInfo.getValue()));
            } else {

                // Other types treat the value as the fraction taken off the price and show it on a
                // scale of ten; a value of 0.2 gives (1 - 0.2) * 10 = 8 before formatting, then
                // "折".
                holder.priceTextView.setText(StringUtil.quanPriceToString((1 - voucherInfo.getValue()) * 10) + "折");
            }
            // The amount is the minimum spend, shown between "满" and "元可用".
            holder.priceLimitTextView.setText("满" + StringUtil.quanPriceToString(voucherInfo.getAmount()) + "元可用");

            //优惠券背景设定
            if (voucherInfo.getAllGetCount() < voucherInfo.getTotalGetCountLimit()
                    && voucherInfo.getCustomerGetCount() >= voucherInfo.getCustomerGetCountLimit()) {//达到个人不能领取，总数没有达到

                // First branch: coupons are left overall but this customer has reached the
                // personal limit. For example, 50 of 100 claimed with 1 of 1 personal gives this
                // drawable.
                holder.flashSaleImage.setImageResource(R.drawable.ico_youhuiquan_gray_bg_yilingqu);
            } else if (voucherInfo.getAllGetCount() >= voucherInfo.getTotalGetCountLimit()
                    && voucherInfo.getCustomerGetCount() < voucherInfo.getCustomerGetCountLimit()) {//总数已全部领取,个人没有领取完
                // When the total limit is reached, the gray background is used whatever the
                // personal count is; the next branch covers the personal limit also being reached.
                holder.flashSaleImage.setImageResource(R.drawable.ico_youhuiquan_gray_bg);
            } else if (voucherInfo.getAllGetCount() >= voucherInfo.getTotalGetCountLimit()
                    && voucherInfo.getCustomerGetCount() >= voucherInfo.getCustomerGetCountLimit()) {//总数已全部领取,已达到个人不能领取
                holder.flashSaleImage.setImageResource(R.drawable.ico_youhuiquan_gray_bg);
            } else {//领取时没有达限额
                // Reached only when both counts are below their limits, so the coupon can still be
                // claimed.
                holder.flashSaleImage.setImageResource(R.drawable.ico_youhuiquan);
            }


            //设置item的监听
            if (mOnItemClickLitener != null) {
                // The click listener goes on the image, not on the whole item view. It is attached
                // only if a listener was set before binding, which setYouHuiQuanLayout does right
                // after setAdapter.
                holder.flashSaleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time, which is then used to index
                        // the list given to setYouHuiQuanLayout.
                        mOnItemClickLitener.onItemClick(holder.flashSaleImage, position);
                    }
                });

            }
        }


        /**
         * Caps the count at three, so a list of five shows only its first three coupons.
         */
        @Override
        public int getItemCount() {
            int size = datas.size();
            if (size > 3) {
                size = 3;
            }
            return size;
        }

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        /**
         * Holds the coupon image and the two price texts looked up from the item layout, so
         * binding does not search the view tree again.
         */
        public class BaseViewHolder extends RecyclerView.ViewHolder {

            public TextView priceTextView;
            public TextView priceLimitTextView;
            public ImageView flashSaleImage;

            public BaseViewHolder(View itemView) {
                super(itemView);
                flashSaleImage = (ImageView) itemView.findViewById(R.id.new_store_youhuiquan_img1);
                priceTextView = (TextView) itemView.findViewById(R.id.store_price_tv1);
                priceLimitTextView = (TextView) itemView.findViewById(R.id.store_price_limit1);

            }

        }

    }

}
