/*
 * Builds the "guess you like" floor: a white panel whose RecyclerView shows recommended products
 * two per row. Each product has a square image, title, promotion line, origin country, current
 * price and original price. The grid does not scroll vertically, and only whole rows are counted.
 * A tap opens the product screen and records a Piwik event for the floor. The display flags are
 * read when a row is bound, so setting them after construction affects rows bound afterwards.
 */
package com.pelmebex.app.activity.home.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

/**
 * 猜你喜欢：每行两个商品
 */
public class HomeGuessYouLinkProductTemplate extends LinearLayout {
    /**
     * Number of columns; it also divides the image width and drops a trailing odd product.
     */
    public static final int LINE_TWO_PRODUCT = 2;
    private static final String FLOOR_NAME = "猜你喜欢";
    private List<RecommendItemInfo> guessYouLikeProducts;
    private Context context;
    private Tracker foorTracker;
    private boolean showOriginalPrice = true;
    private boolean showPromotion = true;
    private ImageView.ScaleType imgScaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * Inflates the floor layout into this view and builds the grid right away from the list given
     * here.
     */
    public HomeGuessYouLinkProductTemplate(Context context, List<RecommendItemInfo> guessYouLikeProducts, Tracker tracker) {
        super(context);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        this.context = context;
        this.guessYouLikeProducts = guessYouLikeProducts;
        this.foorTracker = tracker;
        LayoutInflater.from(context).inflate(R.layout.home_guess_you_like_layout, this);
        init();
    }

    /**
     * 是否显示原价
     */
    public void isShowOriginalPrice(boolean show) {
        showOriginalPrice = show;
    }

    /**
     * 是否显示促销语
     */
    public void isShowPromotion(boolean show) {
        showPromotion = show;
    }

    public void setImgScaleType(ImageView.ScaleType scaleType) {
        imgScaleType = scaleType;
    }

    private void init() {
        // A null or empty list hides the whole template instead of building the grid.
        if (guessYouLikeProducts != null && guessYouLikeProducts.size() > 0) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.home_line_two_product_recyclerview);
            recyclerView.addItemDecoration(new DividerGridItemDecoration(context));
            // Rows are passed as size / 2, which is 2 for 5 products. Vertical scrolling is
            // disabled, so the grid never scrolls on its own.
            HomeGridLayoutManager layoutManager = new HomeGridLayoutManager(context, LINE_TWO_PRODUCT, guessYouLikeProducts.size() / LINE_TWO_PRODUCT) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new MyRecyclerAdapter(guessYouLikeProducts));
        } else {
            setVisibility(GONE);
        }
    }

    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {

        private List<RecommendItemInfo> datas;

        public MyRecyclerAdapter(List<RecommendItemInfo> datas) {
            this.datas = datas;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new MyHolder(LayoutInflater.from(context).inflate(R.layout.home_line_two_three_product_template_item_layout, null));
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, int position) {
            ImageView img = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_img);
            TextView title = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_title);
            TextView desc = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_desc);
            TextView priceTv = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_price);
            StrikethroughTextView oldPrice = (StrikethroughTextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_old_price);
            ImageView countrySign = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country_sign);
            TextView countryName = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country);

            // The context must be an Activity, since it is cast to one for the screen width.
            int mScreenWdith = DisplayUtil.getScreenWidth((Activity) context);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // The image is square, sized as (DisplayUtil's screen width minus its px for 60 dp) /
            // 2. If that is 180 px on a 1080 px screen, each side is 450 px.
            layoutParams.width = (mScreenWdith - DisplayUtil.getPxByDp(context, 60)) / LINE_TWO_PRODUCT;
            layoutParams.height = layoutParams.width;
            img.setLayoutParams(layoutParams);
            // Scale type comes from setImgScaleType, CENTER_CROP by default.
            img.setScaleType(imgScaleType);

            final RecommendItemInfo recommendItemInfo = datas.get(position);
            title.setText(recommendItemInfo.getProductTitle());
            desc.setText(recommendItemInfo.getPromotionTitle());
            desc.setVisibility(showPromotion ? VISIBLE : GONE);
            if (!TextUtils.isEmpty(recommendItemInfo.getCountryName())) {
                // Names containing 中国, 香港, 台湾 or 澳门 hide the flag; other countries load the flag
                // image from the origin country value.
                if (recommendItemInfo.getCountryName().contains("中国") || recommendItemInfo.getCountryName().contains("香港")
                        || recommendItemInfo.getCountryName().contains("台湾") || recommendItemInfo.getCountryName().contains("澳门")) {
                    countrySign.setVisibility(GONE);
                } else {
                    countrySign.setVisibility(VISIBLE);
                    ImageLoaderUtil.displayImage(recommendItemInfo.getOriginCountry(), countrySign, R.drawable.loadingimg_country);
                }
                // Trade type 3 appends 进口 to the country name, and any other type appends 原装进口.
                if (recommendItemInfo.getProductTradeType() == 3) {
                    countryName.setText(recommendItemInfo.getCountryName() + "进口");
                } else {
                    countryName.setText(recommendItemInfo.getCountryName() + "原装进口");
                }
            } else {
                // Without a country name the flag is INVISIBLE, keeping its space.
                countrySign.setVisibility(INVISIBLE);
            }
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(recommendItemInfo.getImageUrl(), 200), img, R.drawable.loadingimg_h);
            // Shown price is current price plus cash rebate, but a positive phone value replaces
            // the current price. For example, current 100, phone 90 and rebate 5 give 95.
            double price = recommendItemInfo.getPrice().getCurrentPrice() + recommendItemInfo.getPrice().getCashRebate();
            if (recommendItemInfo.getPrice().getPhoneValue() > 0) {
                price = recommendItemInfo.getPrice().getPhoneValue() + recommendItemInfo.getPrice().getCashRebate();
            }
            priceTv.setText(StringUtil.formatPrice(context, price));
            oldPrice.setText(StringUtil.priceToString(recommendItemInfo.getPrice().getBasicPrice()));
            // The original price shows only when enabled and higher than the shown price;
            // INVISIBLE keeps its space.
            oldPrice.setVisibility(showOriginalPrice && price < recommendItemInfo.getPrice().getBasicPrice() ? VISIBLE : INVISIBLE);
            myHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens NewProductActivity with the product's ID under PRODUCT_SYSNO, then
                    // records an event whose category and action are both the floor name.
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", recommendItemInfo.getID());
                    IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                    TrackHelper.track().event(FLOOR_NAME, FLOOR_NAME).with(foorTracker);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Rounds down to an even count so only full rows show: 5 products give 4, and the
            // fifth is not displayed.
            return datas.size() - datas.size() % LINE_TWO_PRODUCT;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            public MyHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
