/*
 * Builds a white, full-width store row that shows three products side by side, each with an image,
 * a title and a price, and hides itself when fewer than three products are given. The constructor
 * stores its arguments, inflates the row layout into itself and calls init, which runs findView
 * and then setView. setView needs the views that findView looks up, so that order must hold. A tap
 * on any of the three cells reaches onClick, which maps the cell id to product index 0, 1 or 2 and
 * opens NewProductActivity with that product's PRODUCT_SYSNO.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

/**
 * 模板3
 *         三个图片
 */
public class MyNewStoreHandConfigTemplate3 extends LinearLayout implements View.OnClickListener {
    /**
     * Used for resources, for price formatting and as the start point when the product page is
     * launched.
     */
    private Context context;
    private LayoutInflater mLayoutInflater;

    private LinearLayout layout1, layout2, layout3;
    private ImageView imageView1, imageView2, imageView3;
    private TextView nameTextView1, priceTextView1;
    private TextView nameTextView2, priceTextView2;
    private TextView nameTextView3, priceTextView3;
    private List<FloorItemProduct> products;
    private String titleName = "";
    /**
     * A value of 1 shows the title bar, and any other value hides it.
     */
    private int isShowTitle;

    private TextView titleNameTextView;
    private LinearLayout titleLayout;

    public MyNewStoreHandConfigTemplate3(Context context, List<FloorItemProduct> products, String titleName, int isShowTitle) {
        super(context);
        this.context = context;
        this.products = products;
        this.titleName = titleName;
        this.isShowTitle = isShowTitle;
        // The row fills the parent's width and wraps its height. The background is white because
        // the layout is inflated onto this view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If no inflater is returned, nothing is inflated and init is skipped, so every view field
        // stays null and the row stays empty.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.new_store_handconfig3_layout, this);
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

        layout1 = (LinearLayout) findViewById(R.id.handconfig3_layout1);
        layout2 = (LinearLayout) findViewById(R.id.handconfig3_layout2);
        layout3 = (LinearLayout) findViewById(R.id.handconfig3_layout3);

        // All three cells share this listener, and onClick tells them apart by view id.
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);

        imageView1 = (ImageView) findViewById(R.id.handconfig3_iv1);
        imageView2 = (ImageView) findViewById(R.id.handconfig3_iv2);
        imageView3 = (ImageView) findViewById(R.id.handconfig3_iv3);

        nameTextView1 = (TextView) findViewById(R.id.handconfig3_name_tv1);
        nameTextView2 = (TextView) findViewById(R.id.handconfig3_name_tv2);
        nameTextView3 = (TextView) findViewById(R.id.handconfig3_name_tv3);
        priceTextView1 = (TextView) findViewById(R.id.handconfig3_price_tv1);
        priceTextView2 = (TextView) findViewById(R.id.handconfig3_price_tv2);
        priceTextView3 = (TextView) findViewById(R.id.handconfig3_price_tv3);
    }

    /**
     * 设置view的显示，监听等
     *
     */
    public void setView() {

        // At least three products are needed, because indexes 0 to 2 are read below, and any
        // further products are ignored. A null or shorter list hides the whole row instead.
        if (products != null && products.size() > 2) {

            titleNameTextView = (TextView) findViewById(R.id.store_title_name);
            titleNameTextView.setText(titleName);
            titleLayout = (LinearLayout) findViewById(R.id.new_store_floor_title_layout);
            if (isShowTitle == 1) {
                titleLayout.setVisibility(VISIBLE);
            } else {
                titleLayout.setVisibility(GONE);
            }

            // Each product's default image is loaded through ImageUrlUtil with size argument 200,
            // and the small loading drawable is shown until it arrives.
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(products.get(0).getDefaultImage(), 200), imageView1, R.drawable.loadingimg_s);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(products.get(1).getDefaultImage(), 200), imageView2, R.drawable.loadingimg_s);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(products.get(2).getDefaultImage(), 200), imageView3, R.drawable.loadingimg_s);

            // Joining an empty string to the title means a null title is shown as the text "null"
            // rather than passed to setText as null.
            nameTextView1.setText("" + products.get(0).getProductTitle());
            nameTextView2.setText("" + products.get(1).getProductTitle());
            nameTextView3.setText("" + products.get(2).getProductTitle());

            // The shown price is the real price plus the cash rebate, or the phone value plus the
            // rebate when the phone value is above zero. For example, real 90, rebate 10 and phone
            // 0 gives 100, while phone 80 gives 90.
            double priceTag = products.get(0).getRealPrice() + products.get(0).getCashRebate();
            if (products.get(0).getPhoneValue() > 0) {
                priceTag = products.get(0).getPhoneValue() + products.get(0).getCashRebate();
            }
            priceTextView1.setText(StringUtil.formatPriceStore(context, priceTag));

            priceTag = products.get(1).getRealPrice() + products.get(1).getCashRebate();
            if (products.get(1).getPhoneValue() > 0) {
                priceTag = products.get(1).getPhoneValue() + products.get(1).getCashRebate();
            }
            // The second and third prices are the raw double placed after a yuan sign, so 100
            // shows as "¥100.0". The first price goes through StringUtil.formatPriceStore.
            priceTextView2.setText("¥" + priceTag);

            priceTag = products.get(2).getRealPrice() + products.get(2).getCashRebate();
            if (products.get(2).getPhoneValue() > 0) {
                priceTag = products.get(2).getPhoneValue() + products.get(2).getCashRebate();
            }
            priceTextView3.setText("¥" + priceTag);

        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // The cell id picks the list index, with layout1 to 0, layout2 to 1 and layout3 to 2. Any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.handconfig3_layout1:
                bundle = new Bundle();
                bundle.putInt("PRODUCT_SYSNO", products.get(0).getProductSysNo());
                IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                break;
            case R.id.handconfig3_layout2:
                bundle = new Bundle();
                bundle.putInt("PRODUCT_SYSNO", products.get(1).getProductSysNo());
                IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                break;
            case R.id.handconfig3_layout3:
                bundle = new Bundle();
                bundle.putInt("PRODUCT_SYSNO", products.get(2).getProductSysNo());
                IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                break;

            default:
                break;
        }
    }
}
