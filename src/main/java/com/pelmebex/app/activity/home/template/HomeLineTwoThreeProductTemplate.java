/*
 * Builds a home-page floor that lays out products in a grid with two or three columns, chosen by
 * type. The constructor stores the entity and floor name and inflates the layout. init then hides
 * the floor when there are no products, or sets up a non-scrolling grid and an adapter. Each cell
 * gets a square image sized from the screen width, a country flag and label, the computed price,
 * and a struck-through base price. A tap opens the product page and logs a floor event. Only full
 * rows are shown.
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
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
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
 * 每行两个或三个商品的楼层布局
 */

public class HomeLineTwoThreeProductTemplate extends LinearLayout {
    /**
     * Values for type, which is the number of columns per row; type also divides the product count
     * for the row count and trims getItemCount.
     */
    public static final int LINE_TWO_PRODUCT = 2;
    public static final int LINE_THREE_PRODUCT = 3;

    /**
     * Screen width in pixels, read once in init and used to size every product image.
     */
    private int mScreenWdith;
    private RecyclerView recyclerView;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private FloorEntityInfo info;
    private int type;
    private String floorName;
    private Tracker foorTracker;
    private String floorNameBg = "楼层未命名";

    public HomeLineTwoThreeProductTemplate(Context context, FloorEntityInfo info, int type, Tracker tracker) {
        super(context);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));
        this.context = context;
        this.type = type;
        this.info = info;
        foorTracker = tracker;
        if (!StringUtil.isEmpty(info.getFloorName())) {
            floorName = info.getFloorName();
        } else {
            floorName = floorNameBg;
        }
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.home_line_two_three_product_template_layout, this);
            init();
        }
    }

    private void init() {
        // Hidden when there is no entity or no product list. The screen width lookup casts context
        // to Activity, so the context passed in must be an Activity on this path.
        if (info == null || info.getProducts() == null) {
            setVisibility(View.GONE);
        } else {
            mScreenWdith = DisplayUtil.getScreenWidth((Activity) context);
            recyclerView = (RecyclerView) findViewById(R.id.home_line_two_product_recyclerview);
            // Integer division drops a partial last row: 7 products with type 3 give 2 rows,
            // matching getItemCount's 6 cells.
            int count = info.getProducts().size() / type;
            this.setBackgroundColor(getResources().getColor(R.color.white));
            recyclerView.addItemDecoration(new DividerGridItemDecoration(context));
            // Vertical scrolling is turned off, so the grid does not scroll on its own inside the
            // home page.
            HomeGridLayoutManager layoutManager = new HomeGridLayoutManager(context, type, count) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new MyRecyclerAdapter(context, info.getProducts()));
        }
    }

    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {

        private LayoutInflater inflater;
        private List<FloorItemProduct> datas;

        public MyRecyclerAdapter(Context context, List<FloorItemProduct> datas) {
            this.datas = datas;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the layout_ attributes on the item's root in XML are
            // not applied.
            return new MyHolder(inflater.inflate(R.layout.home_line_two_three_product_template_item_layout, null));
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, int i) {
            ImageView img = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_img);
            TextView title = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_title);
            TextView desc = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_desc);
            TextView priceTv = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_price);
            final StrikethroughTextView basePriceTextView = (StrikethroughTextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_old_price);
            ImageView countrySign = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country_sign);
            TextView countryName = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country);
            //动态修改 img 宽高
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // The square image side is the screen width minus type*30 dp, split among the columns.
            // On a 1080 px screen with type 3, if 90 dp is 270 px, each side is (1080 - 270) / 3 =
            // 270 px.
            layoutParams.width = (mScreenWdith - DisplayUtil.getPxByDp(context, type * 30)) / type;
            layoutParams.height = (mScreenWdith - DisplayUtil.getPxByDp(context, type * 30)) / type;
            img.setLayoutParams(layoutParams);
            final FloorItemProduct floorItemProduct = datas.get(i);
            title.setText(floorItemProduct.getProductTitle());
            desc.setText(floorItemProduct.getPromotionTitle());
            //国家信息
            if (!TextUtils.isEmpty(floorItemProduct.getCountryName())) {
                // Names containing 中国, 香港, 台湾 or 澳门 get no flag; any other name loads the flag
                // image from getOriginCountry with a placeholder.
                if (floorItemProduct.getCountryName().contains("中国") || floorItemProduct.getCountryName().contains("香港") || floorItemProduct.getCountryName().contains("台湾") || floorItemProduct.getCountryName().contains("澳门")) {
                    countrySign.setVisibility(View.GONE);
                } else {
                    countrySign.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(floorItemProduct.getOriginCountry(), countrySign, R.drawable.loadingimg_country);
                }
                // Trade type 3 gets the shorter 进口 suffix, and every other type gets 原装进口.
                if (floorItemProduct.getProductTradeType() == 3) {
                    countryName.setText(floorItemProduct.getCountryName() + "进口");
                } else {
                    countryName.setText(floorItemProduct.getCountryName() + "原装进口");
                }
            } else {
                // With no country name the flag is made invisible, which keeps its space in the
                // layout.
                countrySign.setVisibility(View.INVISIBLE);
                countrySign.setVisibility(View.INVISIBLE);
            }
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(floorItemProduct.getDefaultImage(), 200), img, R.drawable.loadingimg_h);
            // The shown price is the cash rebate plus the product price, or the cash rebate plus
            // the phone value when that value is positive. With rebate 5, price 100 and phone
            // value 90, the result is 95.
            double price = floorItemProduct.getCashRebate() + floorItemProduct.getProductPrice();

            if (floorItemProduct.getPhoneValue() > 0) {
                price = floorItemProduct.getCashRebate() + floorItemProduct.getPhoneValue();
            }
            priceTv.setText(StringUtil.formatPrice(HomeLineTwoThreeProductTemplate.this.context, price));
            basePriceTextView.setText(StringUtil.priceToString(floorItemProduct.getBasicPrice()));

            // The struck-through base price only shows when it is above the shown price; INVISIBLE
            // keeps its space in the layout.
            if (price >= floorItemProduct.getBasicPrice()) {
                basePriceTextView.setVisibility(View.INVISIBLE);
            } else {
                basePriceTextView.setVisibility(View.VISIBLE);
            }
            //商品点击事件
            myHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product page with the product's sysno under PRODUCT_SYSNO, then
                    // logs the floor event.
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", floorItemProduct.getProductSysNo());
                    IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                    TrackHelper.track().event(floorName, floorName).with(foorTracker);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only full rows by cutting off size % type. For example, 8 products with type
            // 3 give 6 cells, and 2 products with type 3 give 0.
            int count = datas.size();
            if (datas.size() % type > 0) {
                count = datas.size() - datas.size() % type;
            }
            return count;
        }


        /**
         * Holds only itemView; onBindViewHolder looks up the child views again on each bind.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            public MyHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
