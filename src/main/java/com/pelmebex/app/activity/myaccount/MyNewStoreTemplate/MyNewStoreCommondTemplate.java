/*
 * Renders a list of products as a fixed, non-scrolling grid with `type` columns, capped at 20
 * items. Each cell shows a square image sized from the screen width, the title, an origin label
 * with an optional flag, and a price, and opens NewProductActivity with the product's sysNo on
 * tap. The constructor stores the list and column count, then inflates the layout and calls init.
 * init hides the whole view for a null or empty list; otherwise it sets up the RecyclerView with a
 * divider, a grid layout manager and the inner adapter. The adapter reads the outer view's
 * mScreenWdith and type to size its images.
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
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.CommonProductInfo;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

public class MyNewStoreCommondTemplate extends LinearLayout {
    private Context context;
    /**
     * Column counts meant to be passed as the type argument.
     */
    public static final int LINE_TWO_PRODUCT = 2;
    public static final int LINE_THREE_PRODUCT = 3;
    private List<CommonProductInfo> floorItemProduct;
    private int type;
    private LayoutInflater mLayoutInflater;
    /**
     * Screen width, set only in init when the list is non-empty; the adapter divides it among the
     * columns.
     */
    private int mScreenWdith;
    private RecyclerView recyclerView;

    public MyNewStoreCommondTemplate(Context context, List<CommonProductInfo> floorItemProduct, int type) {
        super(context);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        this.context = context;
        this.floorItemProduct = floorItemProduct;
        this.type = type;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and init run only when the inflater service is available; otherwise the view
        // stays empty.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.new_store_commond_layout, this);
            init();
        }
    }

    private void init() {

        if (floorItemProduct == null || floorItemProduct.size() <= 0) {
            this.setVisibility(GONE);
        } else {
            // This cast requires the context to be an Activity.
            mScreenWdith = DisplayUtil.getScreenWidth((Activity) context);
            recyclerView = (RecyclerView) this.findViewById(R.id.home_line_two_product_recyclerview);
            // Number of full rows by integer division: 7 products with type 2 gives 3, and this is
            // passed as the layout manager's third argument.
            int count = floorItemProduct.size() / type;
            setBackgroundColor(getResources().getColor(R.color.white));
            recyclerView.addItemDecoration(new RecycleDividerGridItem(context, R.color.grid_item_divide, 2));
            // Vertical scrolling is switched off here and nested scrolling below, so the grid does
            // not scroll itself.
            MyNewStoreGridLayoutManager layoutManager = new MyNewStoreGridLayoutManager(context, type, count) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.canScrollVertically(-1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new MyRecyclerAdapter(context, floorItemProduct));
            recyclerView.setNestedScrollingEnabled(false);
        }


    }

    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {
        private LayoutInflater inflater;
        private List<CommonProductInfo> datas;

        public MyRecyclerAdapter(Context context, List<CommonProductInfo> datas) {
            this.datas = datas;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final MyHolder myHolder = new MyHolder(inflater.inflate(R.layout.new_store_commond_item_layout, null));
            return myHolder;
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, int position) {
            ImageView img = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_img);
            TextView title = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_title);
            TextView price = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_price);
            ImageView countrySign = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country_sign);
            TextView country = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // Each column gets the screen width minus type × 30dp, split evenly, and the height
            // matches so the image is square. For example, with a 1080px screen, 3px per dp and
            // type 2, (1080 − 180) / 2 gives 450px.
            layoutParams.width = (mScreenWdith - DisplayUtil.getPxByDp(context, type * 30)) / type;
            layoutParams.height = (mScreenWdith - DisplayUtil.getPxByDp(context, type * 30)) / type;
            img.setLayoutParams(layoutParams);

            final CommonProductInfo floorItemProduct = datas.get(position);
            title.setText(floorItemProduct.getProductTitle());
            // The origin label and flag are set only when a country name exists; otherwise the
            // flag is made invisible but keeps its space.
            if (!TextUtils.isEmpty(floorItemProduct.getCountryName())) {
                // The flag is hidden for names containing any of these four strings; every other
                // name shows a flag image loaded from getOrigin.
                if (floorItemProduct.getCountryName().contains("中国") || floorItemProduct.getCountryName().contains("香港") || floorItemProduct.getCountryName().contains("台湾") || floorItemProduct.getCountryName().contains("澳门")) {
                    countrySign.setVisibility(View.GONE);
                } else {
                    countrySign.setVisibility(View.VISIBLE);
                    //国旗图标
                    ImageLoaderUtil.displayImage(floorItemProduct.getOrigin(), countrySign, R.drawable.loadingimg_country);
                }
                // Trade type 3 gets one suffix after the country name, and every other type gets
                // the longer one.
                if (floorItemProduct.getProductTradeType() == 3) {
                    country.setText(floorItemProduct.getCountryName() + "进口");
                } else {
                    country.setText(floorItemProduct.getCountryName() + "原装进口");
                }
            } else {
                countrySign.setVisibility(View.INVISIBLE);
                countrySign.setVisibility(View.INVISIBLE);
            }

            // The image URL is built by ImageUrlUtil with a size argument of 200.
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(floorItemProduct.getDefaultImage(), 200), img, R.drawable.loadingimg_h);
            double anInt;
            // The price adds the cash rebate to the phone value when that value is positive, else
            // to the current price. For example, phone value 0, current price 99.0 and rebate 5.0
            // gives 104.0.
            if (floorItemProduct.getPhoneValue() > 0) {
                anInt = floorItemProduct.getPhoneValue() + floorItemProduct.getCashRebate();
            } else {
                anInt = floorItemProduct.getCurrentPrice() + floorItemProduct.getCashRebate();
            }
            price.setText(StringUtil.formatPriceStore(context, anInt));

            myHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The product is passed to NewProductActivity under the "PRODUCT_SYSNO" key.
                    bundle.putInt("PRODUCT_SYSNO", floorItemProduct.getSysNo());
                    IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                }
            });

        }
        @Override
        public int getItemCount() {
            // Shows at most 20 items: 25 products display 20, while 12 display all 12.
            int count = datas.size();
            if (count >= 20) {
                count = 20;
            }
            return count;
        }
        class MyHolder extends RecyclerView.ViewHolder {
            public MyHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
