/*
 * Shows a titled grid of exactly four store products, each with a square image, a title and a
 * price, and hides itself when fewer than four are given. The constructor stores the list, the
 * column count type and the title flag, inflates the layout and runs findView and then setView.
 * setView records the screen width, sets up the title, a divider decoration and a non-scrolling
 * layout manager, and attaches MyRecyclerAdapter. The adapter reads the outer class's mScreenWdith
 * and type to size each image. A tap on an item opens NewProductActivity with that item's
 * PRODUCT_SYSNO.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

/**
 * 模板4
 *         四个图片
 */
public class MyNewStoreHandConfigTemplate4 extends LinearLayout {

    private RecyclerView recyclerView;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<FloorItemProduct> products;
    private TextView titleNameTextView;
    private LinearLayout titleLayout;
    private String titleName = "";

    /**
     * This is passed to the layout manager as its second argument, and onBindViewHolder divides
     * the width by it, so it must not be zero.
     */
    private int type;
    /**
     * This is set in setView before the adapter is attached. onBindViewHolder reads it to size
     * every image.
     */
    private int mScreenWdith;
    /**
     * A value of 1 shows the title bar, and any other value hides it.
     */
    private int isShowTitle;

    public MyNewStoreHandConfigTemplate4(Context context, List<FloorItemProduct> products, String titleName, int type, int isShowTitle) {
        super(context);
        this.context = context;
        this.products = products;
        this.titleName = titleName;
        this.type = type;
        this.isShowTitle = isShowTitle;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If no inflater is returned, nothing is inflated, init is skipped and the view fields
        // stay null.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.new_store_handconfig4_layout, this);
            init();
        }
    }

    /**
     * 初始化view等
     *
     */
    public void init() {

        findView();
        setView();
    }

    /**
     * 查找View控件
     *
     */
    public void findView() {

        recyclerView = (RecyclerView) findViewById(R.id.home_line_two_product_recyclerview);
        titleNameTextView = (TextView) findViewById(R.id.store_title_name);
    }

    /**
     * 设置view的显示，监听等
     *
     */
    public void setView() {

        // The adapter always reports four items and reads indexes 0 to 3, so at least four
        // products are needed, and any more are ignored. A null or shorter list hides the row.
        if (products != null && products.size() > 3) {

            // The context must be an Activity here, because it is cast to one to read the screen
            // width.
            mScreenWdith = DisplayUtil.getScreenWidth((Activity) context);

            titleNameTextView.setText(titleName);
            titleLayout = (LinearLayout) findViewById(R.id.new_store_floor_title_layout);
            if (isShowTitle == 1) {
                titleLayout.setVisibility(VISIBLE);
            } else {
                titleLayout.setVisibility(GONE);
            }

            RecycleDividerGridItem itemDecoration = new RecycleDividerGridItem(context, R.color.grid_item_divide, 2);//添加自定义的 分割线
            recyclerView.addItemDecoration(itemDecoration);

            // Vertical scrolling is turned off, as is nested scrolling below, so the grid lays out
            // all its items at full height inside the page instead of scrolling by itself.
            MyNewStoreGridLayoutManager layourmanager = new MyNewStoreGridLayoutManager(context, type, 0) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layourmanager);

            MyRecyclerAdapter adapter = new MyRecyclerAdapter(context, products);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);

        } else {
            setVisibility(GONE);
        }
    }

    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {

        private LayoutInflater inflater;
        private List<FloorItemProduct> datas;

        public MyRecyclerAdapter(Context mContext, List<FloorItemProduct> datas) {
            this.datas = datas;
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyHolder(inflater.inflate(R.layout.new_store_handconfig4_item, null));
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, int i) {
            ImageView img = myHolder.itemView.findViewById(R.id.home_line_two_product_item_img);
            TextView title = myHolder.itemView.findViewById(R.id.home_line_two_product_item_title);
            TextView priceTv = myHolder.itemView.findViewById(R.id.home_line_two_product_item_price);

            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // Each image is a square whose side is the screen width minus 30 dp per column, split
            // across type columns. For example, with a width of 1080 px, type 2 and 60 dp
            // converting to 180 px, each side is (1080 - 180) / 2 = 450 px.
            layoutParams.width = (mScreenWdith - DisplayUtil.getPxByDp(context, 30 * type)) / type;
            layoutParams.height = (mScreenWdith - DisplayUtil.getPxByDp(context, 30 * type)) / type;
            img.setLayoutParams(layoutParams);

            // The product is final so that the click listener below opens this exact product.
            final FloorItemProduct floorItemProduct = datas.get(i);
            title.setText(floorItemProduct.getProductTitle());
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(floorItemProduct.getDefaultImage(), 200), img, R.drawable.loadingimg_h);
            // The rule is the same as in the three-product row: the real price plus the rebate, or
            // the phone value plus the rebate when the phone value is positive.
            double price = floorItemProduct.getRealPrice() + floorItemProduct.getCashRebate();
            if (floorItemProduct.getPhoneValue() > 0) {
                price = floorItemProduct.getPhoneValue() + floorItemProduct.getCashRebate();
            }
            priceTv.setText(StringUtil.formatPriceStore(context, price));

            myHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", floorItemProduct.getProductSysNo());
                    IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is fixed at four whatever the list length. setView only attaches the
            // adapter when the list has more than three entries, so indexes 0 to 3 exist.
            return 4;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            public MyHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
