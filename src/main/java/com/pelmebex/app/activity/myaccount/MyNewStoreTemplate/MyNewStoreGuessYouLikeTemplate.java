/*
 * Shows a white, non-scrolling two-column grid of recommended products, or hides itself when the
 * list is null or empty. The constructor inflates the container layout and then calls init(),
 * which sets up a RecyclerView with a divider decoration, a HomeGridLayoutManager and the inner
 * adapter. The adapter binds each RecommendItemInfo to a square image, a title, an origin label, a
 * current price and a struck-through old price. Tapping an item opens NewProductActivity with that
 * item's ID. The adapter reports only an even number of items, so the last item of an odd-length
 * list is never shown.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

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
import com.pelmebex.app.activity.home.template.HomeGridLayoutManager;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

/**
 * 新店铺实现-猜你喜欢样式
 */
public class MyNewStoreGuessYouLikeTemplate extends LinearLayout {
    /**
     * Column count shared by the divider decoration and the grid layout manager, so both place two
     * items per row.
     */
    public static final int LINE_TWO_PRODUCT = 2;
    private List<RecommendItemInfo> guessYouLikeProducts;
    /**
     * Kept for the adapter, which casts it to Activity to read the screen width, so callers must
     * pass an Activity.
     */
    private Context context;
    private LayoutInflater mLayoutInflater;
    private RecyclerView recyclerView;

    public MyNewStoreGuessYouLikeTemplate(Context context, List<RecommendItemInfo> guessYouLikeProducts) {
        super(context);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        this.context = context;
        this.guessYouLikeProducts = guessYouLikeProducts;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // init() must run after inflation because it looks up the RecyclerView among the inflated
        // children; if the inflater service is null, nothing is inflated and the view stays empty
        // but visible.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.my_wish_guess_youlike_layout, this);
            init();
        }
    }

    private void init() {
        // A null or empty list hides the whole template with GONE so it takes up no space.
        if (guessYouLikeProducts != null && guessYouLikeProducts.size() > 0) {
            recyclerView = (RecyclerView) findViewById(R.id.home_line_two_product_recyclerview);

            setBackgroundColor(getResources().getColor(R.color.white));
            // Half the list size, rounded down, is passed to the layout manager; for example 7
            // items give 3, which matches the 6 items the adapter reports.
            int count = guessYouLikeProducts.size() / 2;
            recyclerView.addItemDecoration(new RecycleDividerGridItem(context, R.color.grid_item_divide, LINE_TWO_PRODUCT));
            // Vertical scrolling is switched off so the grid does not scroll on its own inside
            // whatever contains it.
            HomeGridLayoutManager layoutManager = new HomeGridLayoutManager(context, LINE_TWO_PRODUCT, count) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new MyRecyclerAdapter(context, guessYouLikeProducts));
        } else {
            setVisibility(GONE);
        }
    }

    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {

        private List<RecommendItemInfo> datas;
        private LayoutInflater inflater;

        public MyRecyclerAdapter(Context context, List<RecommendItemInfo> datas) {
            this.datas = datas;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Every item uses the same layout; inflating with a null parent means the item root's
            // XML layout params are not applied at inflation time.
            return new MyHolder(inflater.inflate(R.layout.new_store_guess_youlike_item_layout, null));
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, int position) {

            ImageView img = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_img);
            TextView title = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_title);
            TextView priceTv = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_price);
            StrikethroughTextView oldPrice = (StrikethroughTextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_old_price);
            ImageView countrySign = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country_sign);
            TextView countryName = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country);

            // Throws ClassCastException here if context is not an Activity.
            float mScreenWdith = DisplayUtil.getScreenWidth((Activity) context);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // Makes the image a square whose side is half the screen width less a 30-dp margin: if
            // the screen is 1080 px and getPxByDp returns 90, width and height become (1080 - 90)
            // / 2 = 495.
            layoutParams.width = (int) ((mScreenWdith - DisplayUtil.getPxByDp(context, 30)) / 2);
            layoutParams.height = layoutParams.width;
            img.setLayoutParams(layoutParams);

            final RecommendItemInfo recommendItemInfo = datas.get(position);

            title.setText(recommendItemInfo.getProductTitle());

            // With a non-empty country name, the flag is hidden if the name contains any of the
            // four listed region names and otherwise loaded from getOriginCountry(); the label
            // adds one of two suffixes, the shorter one when trade type is 3.
            if (!TextUtils.isEmpty(recommendItemInfo.getCountryName())) {
                if (recommendItemInfo.getCountryName().contains("中国") || recommendItemInfo.getCountryName().contains("香港")
                        || recommendItemInfo.getCountryName().contains("台湾") || recommendItemInfo.getCountryName().contains("澳门")) {
                    countrySign.setVisibility(GONE);
                } else {
                    countrySign.setVisibility(VISIBLE);
                    ImageLoaderUtil.displayImage(recommendItemInfo.getOriginCountry(), countrySign, R.drawable.loadingimg_country);
                }

                if(recommendItemInfo.getProductTradeType() == 3) {
                    countryName.setText(recommendItemInfo.getCountryName() + "进口");
                } else {
                    countryName.setText(recommendItemInfo.getCountryName() + "原装进口");
                }
            } else {
                countrySign.setVisibility(INVISIBLE);
                countrySign.setVisibility(INVISIBLE);
            }
            // The product image is requested through ImageUrlUtil with size argument 200 and shows
            // a placeholder until it loads.
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(recommendItemInfo.getImageUrl(), 200), img, R.drawable.loadingimg_h);
            // The shown price is current price plus cash rebate, replaced by phone value plus
            // rebate when phone value is positive: current 50, rebate 5 and phone 45 give 50,
            // while phone 0 gives 55.
            double price = recommendItemInfo.getPrice().getCurrentPrice() + recommendItemInfo.getPrice().getCashRebate();
            if (recommendItemInfo.getPrice().getPhoneValue() > 0) {
                price = recommendItemInfo.getPrice().getPhoneValue() + recommendItemInfo.getPrice().getCashRebate();
            }
            priceTv.setText(StringUtil.formatPrice(context, price));
            oldPrice.setText(StringUtil.priceToString(recommendItemInfo.getPrice().getBasicPrice()));
            // A new listener is set on every bind and captures this position's item, so a recycled
            // row always opens the product it currently shows.
            myHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", recommendItemInfo.getID());
                    IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Drops the remainder of division by two so every row is full: 7 items report 6, 8
            // report 8 and 0 report 0.
            int count = datas.size();
            if(datas.size()%2>0)
                count = datas.size() -datas.size()%2;
            return count;
        }

        /**
         * Empty holder; onBindViewHolder finds the child views by ID on each bind.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            public MyHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
