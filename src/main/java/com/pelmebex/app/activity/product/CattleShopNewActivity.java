/*
 * Shows one store's coupon page. It reads a store number from the launching intent, loads that
 * store's data in the background through a content resolver, and once loaded fills a header, a
 * column of coupon cards and a grid of recommended products. The loaded ProductCattleShop is kept
 * in mStoreShop and read by every click handler: share, follow, coupon, product and store link.
 * The follow button toggles through AddWishStoreUtil and is redrawn by wish(). A user who is not
 * logged in is sent through the login flow first, and its callback then carries on with the
 * toggle.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.coupon.StoreCouponInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.product.ProductCattleShop;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.entity.product.RecomendProduct;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyGridView;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.framework.widget.RoundImageView;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DateUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.ReceiveCouponUtil;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

import org.piwik.sdk.extra.TrackHelper;

public class CattleShopNewActivity extends BaseActivity {
    /**
     * Fetches the store data for stroeSysNo; it is built and started in getData().
     */
    private CBContentResolver<ResultData<ProductCattleShop>> mResolver1;
    private LayoutInflater mLayoutInflater;
    private RoundImageView cattleImageHead;
    private TextView cattleTextName;
    private TextView cattleTextContent;
    private TextView cattleTextGuanzhu;
    private LinearLayout cattleCoupons;
    /**
     * Bound to the content root with the frame, loading and error view ids and to mResolver1, so
     * it can switch those views as the query runs.
     */
    private ContentStateObserver mObserver;
    private LinearLayout otherProduct;
    private LinearLayout linControl, linMyStore, coountTime;
    /**
     * Overwritten by the adapter's getView for each row it draws, so it only holds the product of
     * the row drawn last.
     */
    private RecomendProduct recomdProduct;
    /**
     * Set only in onLoaded after a successful, non-null result. It stays null until then, which
     * the share handler checks for.
     */
    private ProductCattleShop mProductCattleShop;
    /**
     * Extra key used both to read this page's store number and to pass a store number on to
     * MyNewStoreActivity.
     */
    public static final String STROE_NO = "STROE_NO";
    private MyGridView mGridView;
    /**
     * Taken from the intent, or 0 when the extra is missing. It is used for the query and for the
     * tracking path.
     */
    private int stroeSysNo;
    /**
     * True while the store is followed. It is set from the server in SetView and flipped only
     * inside the AddWishStoreUtil callbacks.
     */
    private boolean guanzhuFlag;

    /**
     * Cached in findView and used to size the coupon price badges.
     */
    private int mScreenWdith = 0;
    private CommonShareUtil mWXShareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.cattle_shop_new_layout, "牛店派劵");
        stroeSysNo = getIntent().getIntExtra(STROE_NO, 0);
        showRightIconButton(R.drawable.messge_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing does nothing until data has loaded, and also when the store name is
                // empty.
                if (mProductCattleShop == null || StringUtil.isEmpty(mProductCattleShop.getStoreInfo().getName())){
                    return;
                }
                String title = "牛店派劵";
                String des = "上海自贸区官方购物平台，超过万件进口商品开抢，汇聚全球知名品牌，100%原装进口，海外直销，自贸发货，国内售后，网购海外商品首选平台。";
                // The link is built from the loaded store's number, not from stroeSysNo.
                mWXShareUtil.shareLink(ShareUtil.getCattleUrl(mProductCattleShop.getStoreInfo().getSysNo()), title, des, ShareUtil.getPromotionBitmap(CattleShopNewActivity.this), null);
            }
        });
        // Views and the screen width must be set before getData, because a load result leads to
        // SetView, which uses them.
        findView();

        getData();
        // Records a screen view whose path ends with the store number, for example
        // "/use_point_layout/42".
        TrackHelper.track().screen("/use_point_layout/" + stroeSysNo).title("牛店派劵").with(getTracker());
    }

    private void findView() {
        // The share helper is created only once, even if findView runs again.
        if (mWXShareUtil == null)
            mWXShareUtil = new CommonShareUtil(this);

        mScreenWdith = DisplayUtil.getScreenWidth(this);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cattleImageHead = (RoundImageView) findViewById(R.id.cattle_image_head);
        cattleTextName = (TextView) findViewById(R.id.cattle_text_name);
        cattleTextContent = (TextView) findViewById(R.id.cattle_text_content);
        cattleTextGuanzhu = (TextView) findViewById(R.id.cattle_text_guanzhu);
        cattleCoupons = (LinearLayout) findViewById(R.id.cattle_scrols_layout1);
        linMyStore = (LinearLayout) findViewById(R.id.lin_my_store);
        coountTime = (LinearLayout) findViewById(R.id.coount_time);
        linControl = (LinearLayout) findViewById(R.id.lin_control);
        otherProduct = (LinearLayout) findViewById(R.id.other_product);
        mGridView = ((MyGridView) findViewById(R.id.product_recomand_listview));
    }

    private void getData() {
        mResolver1 = new CBContentResolver<ResultData<ProductCattleShop>>() {

            @Override
            public ResultData<ProductCattleShop> query() throws IOException, ServiceException, BizException {

                // Runs off the result callback; IOException, ServiceException and BizException
                // propagate to the resolver instead of being caught here.
                return new ProductService().getCattleData(stroeSysNo);
            }

            @Override
            public void onLoaded(ResultData<ProductCattleShop> result) {
                // A null result, a failed result or missing data leaves the page unfilled and
                // mStoreShop null.
                if (result == null)
                    return;
                if (result.isSuccess() && result.getData() != null) {
                    mProductCattleShop = result.getData();
                    SetView();
                }
            }
        };
        mObserver = new ContentStateObserver();
        mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.product_frameLayout, R.id.loading, R.id.error);
        mObserver.setResolver(mResolver1);
        // The resolver is marked visible before startQuery so that the observer attached above
        // reacts to this query.
        mResolver1.setVisible(true);
        mResolver1.startQuery();
    }

    private void wishStore() {
        // A followed store is unfollowed, otherwise followed. The flag and the button change only
        // when the util reports success through onAddWish.
        if (guanzhuFlag) {
            AddWishStoreUtil.cancelWishGuanZhu(this, mProductCattleShop.getStoreInfo().getSysNo(), new OnAddWishListener() {

                @Override
                public void onAddWish() {
                    guanzhuFlag = false;
                    wish(guanzhuFlag);
                }
            });
        } else
            AddWishStoreUtil.addWishGuanZhu(this, mProductCattleShop.getStoreInfo().getSysNo(), new OnAddWishListener() {

                @Override
                public void onAddWish() {
                    guanzhuFlag = true;
                    wish(guanzhuFlag);
                }
            });
    }

    /**
     * true draws the red followed style and false the gray one; the label text is the same in both
     * cases.
     */
    private void wish(boolean pre) {
        if (pre) {
            cattleTextGuanzhu.setText("  + 关 注   ");
            cattleTextGuanzhu.setBackground(getResources().getDrawable(R.drawable.myaccount_collect_red_box));
            cattleTextGuanzhu.setTextColor(getResources().getColor(R.color.red));
        } else {
            cattleTextGuanzhu.setText("  + 关 注   ");
            cattleTextGuanzhu.setBackground(getResources().getDrawable(R.drawable.myaccount_collect_gray_box));
            cattleTextGuanzhu.setTextColor(getResources().getColor(R.color.cart_black_999999));
        }
    }
    /**
     * Runs after each successful load. It rebuilds the coupon cards, sets a new grid adapter, then
     * fills the header and attaches the click handlers.
     */
    private void SetView() {
        linControl.setVisibility(View.VISIBLE);
        cattleTextGuanzhu.setVisibility(View.VISIBLE);
        coountTime.setVisibility(View.VISIBLE);
        setSecondBannerView(cattleCoupons);
        MyAdapter adapter = new MyAdapter(this, mProductCattleShop);
        mGridView.setAdapter(adapter);
        ImageLoaderUtil.displayImage(mProductCattleShop.getStoreInfo().getLogoURL(), cattleImageHead, R.drawable.loadingimg_s);
        cattleTextName.setText(mProductCattleShop.getStoreInfo().getStoreName());
        cattleTextGuanzhu.setVisibility(View.VISIBLE);
        coountTime.setVisibility(View.VISIBLE);
        // The starting follow state comes from the server data, and wish() below draws it.
        guanzhuFlag = mProductCattleShop.getStoreInfo().isIsWished();
        // The recommendations section is only made visible when the list is non-empty; otherwise
        // it keeps its layout visibility.
        if (mProductCattleShop.getRecommendProduct() != null && mProductCattleShop.getRecommendProduct().size() > 0) {
            otherProduct.setVisibility(View.VISIBLE);
        }
        wish(guanzhuFlag);
        cattleTextGuanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logged-out users see a toast and go through checkLogin; the LoginCallback runs
                // wishStore once login succeeds.
                if (!CustomerUtil.isLogin()) {
                    MyToast.show(CattleShopNewActivity.this, "请先登录");
                    // 未登录
                    CustomerUtil.checkLogin(CattleShopNewActivity.this, LoginActivity.class, new OnLoginListener(new LoginCallback() {

                        @Override
                        public void OnLogined(CustomerInfo customer, Bundle bundle) {
                            wishStore();
                        }
                    }));
                } else {
                    wishStore();
                }

            }
        });
        // 推荐商品
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes the same recommendation list the adapter counts, so grid cells
                // and products line up.
                bundle.putInt("PRODUCT_SYSNO", mProductCattleShop.getRecommendProduct().get(position).getSysNo());
                IntentUtil.redirectToNextActivity(CattleShopNewActivity.this, NewProductActivity.class, bundle);
            }
        });
        // 跳转我的店铺
        linMyStore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle storeBundle = new Bundle();
                // The store number is forwarded under the same STROE_NO key for the next screen to
                // read.
                storeBundle.putInt(STROE_NO, mProductCattleShop.getStoreInfo().getSysNo());
                IntentUtil.redirectToNextActivity(CattleShopNewActivity.this, MyNewStoreActivity.class, storeBundle);
            }
        });

    }

    /**
     * 设置优惠券的view
     *
     * @param secondContainerLayout
     */
    private void setSecondBannerView(LinearLayout secondContainerLayout) {
        // Existing cards are removed first, so a repeated load does not stack duplicate coupons.
        secondContainerLayout.removeAllViews();
        LinearLayout mLayoutContent = null;
        TextView mCouponPriceImageView = null;
        TextView mCouponStoreName = null;
        TextView mCouponContent = null;
        TextView mCouponUseTime = null;
        // Badge size: for example, with a 1080 screen width and getPxByDp returning 300, each
        // badge is (1080 - 300) / 6 = 130 square.
        int wdith = (mScreenWdith - DisplayUtil.getPxByDp(CattleShopNewActivity.this, 100)) / 6;
        // One card is inflated per coupon. An empty list leaves the container empty.
        for (final StoreCouponInfo item : mProductCattleShop.getStoreCouponInfoList()) {
            /**
             * 代金券
             */
            mLayoutContent = (LinearLayout) mLayoutInflater.inflate(R.layout.item_cattle_content_new_layout, null);
            mCouponPriceImageView = (TextView) mLayoutContent.findViewById(R.id.thank_you_pay_type_textview);
            mCouponStoreName = (TextView) mLayoutContent.findViewById(R.id.name);
            mCouponContent = (TextView) mLayoutContent.findViewById(R.id.content);
            mCouponUseTime = (TextView) mLayoutContent.findViewById(R.id.time);
            ViewGroup.LayoutParams params = mCouponPriceImageView.getLayoutParams();
            // -1 is MATCH_PARENT for both width and height. The margins are raw pixel values, not
            // dp.
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(-1, -1);
            pm.setMargins(10, 10, 10, 20);
            mLayoutContent.setLayoutParams(pm);
            // These change the price view's existing layout params object in place, making the
            // badge a wdith by wdith square.
            params.height = wdith;
            params.width = wdith;
            mCouponStoreName.setText("店铺专享:" + item.getCouponName());

            // 优惠券说明
            mCouponContent.setText(item.getCouponDesc());

            // 优惠有效时长
            String start = DateUtil.getStringShortFormatData(item.getBeginDateStr());
            String end = DateUtil.getStringShortFormatData(item.getEndDateStr());
            // The card shows the short-format begin and end dates joined into one validity line.
            mCouponUseTime.setText(start + "至" + end + "有效");
            // item is final, so each badge's listener keeps its own coupon rather than the last
            // one in the loop.
            mCouponPriceImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Claims the coupon, passing the store's seller number, the store number and
                    // this coupon's number.
                    ReceiveCouponUtil.receiveCoupon(
                            CattleShopNewActivity.this,
                            new ReceiveCouponModel(mProductCattleShop.getStoreInfo().getSellerSysNo(), mProductCattleShop.getStoreInfo().getSysNo(), item
                                    .getCouponSysNo()));
                }
            });
            secondContainerLayout.addView(mLayoutContent);
        }
    }

    /**
     * Grid adapter over the recommended products of the ProductCattleShop given at construction.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private ProductCattleShop mProduct;

        private MyAdapter(Context context, ProductCattleShop product) {
            // 根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
            this.mProduct = product;
        }

        @Override
        public int getCount() {
            // A null recommendation list gives zero rows instead of an exception.
            if (mProduct.getRecommendProduct() == null) {
                return 0;
            }
            return mProduct.getRecommendProduct().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the product; the grid's click listener looks the
            // product up in the list itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid
            // unneccessary calls
            // to findViewById() on each row.

            recomdProduct = (RecomendProduct) mProduct.getRecommendProduct().get(position);
            ProductListViewHolder holder = null;
            // A recycled view is reused only when it carries a holder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {

                convertView = mInflater.inflate(R.layout.item_floor_content_new_layout, null);
                holder = new ProductListViewHolder();
                holder.floorProductIcon1 = (ImageView) convertView.findViewById(R.id.floor_content_imageview);
                holder.floorProductTitle1 = (TextView) convertView.findViewById(R.id.floor_content_name);

                holder.floorProductPriceRel = (TextView) convertView.findViewById(R.id.floor_content_price);
                holder.floorProductPriceLost = (TextView) convertView.findViewById(R.id.floor_content_lost_price);
                holder.floorProductPriceLost.setVisibility(View.VISIBLE);

                convertView.setTag(holder);
            } else {
                holder = (ProductListViewHolder) convertView.getTag();
            }
            ImageLoaderUtil.displayImage(recomdProduct.getDefaultImage(), holder.floorProductIcon1, R.drawable.loadingimg_h);
            holder.floorProductTitle1.setText((recomdProduct.getProductTitle()));
            // Shown price is the current price plus cash rebate, or the phone price plus rebate
            // when that is above zero. For example, 99 + 10 gives 109, but with a phone value of
            // 89 the result is 89 + 10 = 99.
            double price = recomdProduct.getmCurrentPrice() + recomdProduct.getmCashRebate();
            if (recomdProduct.getPhoneValue() > 0) {
                price = recomdProduct.getPhoneValue() + recomdProduct.getmCashRebate();
            }
            holder.floorProductPriceRel.setText((StringUtil.priceToString(price)));
            holder.floorProductPriceLost.setText(StringUtil.priceToString(recomdProduct.getBasicPrice()));
            // setFlags replaces the paint's whole flag set with strike-through alone.
            holder.floorProductPriceLost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加中划线
            // The basic-price view is filled in but left hidden on every row, even though a new
            // row first made it visible.
            holder.floorProductPriceLost.setVisibility(View.GONE);

            return convertView;
        }

        /**
         * Caches a row's child views in the row's tag so getView can skip findViewById on reused
         * rows.
         */
        public class ProductListViewHolder {
            private ImageView floorProductIcon1;
            private TextView floorProductTitle1;
            private TextView floorProductPriceRel;
            private TextView floorProductPriceLost;
            private LinearLayout linControl;
        }
    }
}
