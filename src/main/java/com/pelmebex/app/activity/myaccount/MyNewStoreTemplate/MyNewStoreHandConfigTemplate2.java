/*
 * Shows a fixed block of four hand-configured products with images, titles and prices, an origin
 * flag and label taken from the first product, and an optional title bar. The constructor sets
 * full width, wrap-content height and a white background, inflates the layout and calls init().
 * init() runs findView() to look up the views and register this class as the click listener of the
 * four blocks, then setView() to fill them. setView() hides the whole template unless at least
 * four products are given. onClick() opens the product page for the block tapped, using the
 * product at the matching index.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 新店铺手动配置四样式
 */
public class MyNewStoreHandConfigTemplate2 extends LinearLayout implements View.OnClickListener {


    private Context context;
    private LayoutInflater mLayoutInflater;
    private String titleName = "";
    private TextView titleNameTextView;


    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private TextView nameTextView1;
    private TextView nameTextView2;
    private TextView nameTextView3;
    private TextView nameTextView4;
    private TextView priceTextView1;
    private TextView priceTextView2;
    private TextView priceTextView3;
    private TextView priceTextView4;

    private List<FloorItemProduct> products;

    /**
     * The origin flag and label describe only the first product in the list.
     */
    private ImageView countryImageView;
    private TextView CountryName;

    private LinearLayout titleLayout;
    /**
     * The title bar is shown only when this equals 1; any other value hides it.
     */
    private int isShowTitle;


    public MyNewStoreHandConfigTemplate2(Context context, List<FloorItemProduct> products, String titleName, int isShowTitle) {
        super(context);
        this.context = context;
        this.products = products;
        this.titleName = titleName;
        this.isShowTitle = isShowTitle;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before init() because findView() looks up children of the inflated
        // layout; without an inflater, init() is skipped and the view stays empty.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.new_store_handconfig2_layout, this);
            init();
        }
    }

    /**
     * findView() must run before setView(), which uses every field findView() assigns.
     */
    public void init() {
        findView();
        setView();
    }

    public void findView() {
        layout1 = (LinearLayout) findViewById(R.id.handconfig2_layout1);
        layout2 = (LinearLayout) findViewById(R.id.handconfig2_layout2);
        layout3 = (LinearLayout) findViewById(R.id.handconfig2_layout3);
        layout4 = (LinearLayout) findViewById(R.id.handconfig2_layout4);

        // Listeners are attached before the product count is checked, so they exist even when
        // setView() later hides the template.
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);

        imageView1 = (ImageView) findViewById(R.id.handconfig2_iv1);
        imageView2 = (ImageView) findViewById(R.id.handconfig2_iv2);
        imageView3 = (ImageView) findViewById(R.id.handconfig2_iv3);
        imageView4 = (ImageView) findViewById(R.id.handconfig2_iv4);
        nameTextView1 = (TextView) findViewById(R.id.handconfig2_name_tv1);
        nameTextView2 = (TextView) findViewById(R.id.handconfig2_name_tv2);
        nameTextView3 = (TextView) findViewById(R.id.handconfig2_name_tv3);
        nameTextView4 = (TextView) findViewById(R.id.handconfig2_name_tv4);
        priceTextView1 = (TextView) findViewById(R.id.handconfig2_price_tv1);
        priceTextView2 = (TextView) findViewById(R.id.handconfig2_price_tv2);
        priceTextView3 = (TextView) findViewById(R.id.handconfig2_price_tv3);
        priceTextView4 = (TextView) findViewById(R.id.handconfig2_price_tv4);

        countryImageView = (ImageView) findViewById(R.id.new_store_count_img1);
        CountryName = (TextView) findViewById(R.id.new_store_country_tv1);
    }

    public void setView() {
        // Needs at least four products and uses only indices 0 to 3, ignoring the rest; a null
        // list or fewer than four hides the whole template with GONE.
        if (products != null && products.size() > 3) {
            titleNameTextView = (TextView) findViewById(R.id.store_title_name);
            titleNameTextView.setText(titleName);
            titleLayout = (LinearLayout) findViewById(R.id.new_store_floor_title_layout);
            if (isShowTitle == 1) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            // Each image loads the product's default image through ImageUrlUtil with size argument
            // 200 and shows a placeholder until it arrives.
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(products.get(0).getDefaultImage(), 200), imageView1, R.drawable.loadingimg_s);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(products.get(1).getDefaultImage(), 200), imageView2, R.drawable.loadingimg_s);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(products.get(2).getDefaultImage(), 200), imageView3, R.drawable.loadingimg_s);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(products.get(3).getDefaultImage(), 200), imageView4, R.drawable.loadingimg_s);

            // Concatenating with an empty string turns a null title into the text "null" instead
            // of passing null to setText.
            nameTextView1.setText("" + products.get(0).getProductTitle());
            nameTextView2.setText("" + products.get(1).getProductTitle());
            nameTextView3.setText("" + products.get(2).getProductTitle());
            nameTextView4.setText("" + products.get(3).getProductTitle());

            // Each price is real price plus cash rebate, replaced by phone value plus rebate when
            // phone value is positive: real 40, rebate 3 and phone 38 give 41, while phone 0 gives
            // 43.
            double phoneValue0 = products.get(0).getRealPrice() + products.get(0).getCashRebate();
            if (products.get(0).getPhoneValue() > 0) {
                phoneValue0 = products.get(0).getPhoneValue() + products.get(0).getCashRebate();
            }
            // The first price is formatted by StringUtil.formatPriceStore with the context.
            priceTextView1.setText(StringUtil.formatPriceStore(context, phoneValue0));

            double phoneValue1 = products.get(1).getRealPrice() + products.get(1).getCashRebate();
            if (products.get(1).getPhoneValue() > 0) {
                phoneValue1 = products.get(1).getPhoneValue() + products.get(1).getCashRebate();
            }
            // This price is shown by concatenating a currency sign with the double's default
            // string form, so 41 appears as ¥41.0.
            priceTextView2.setText("¥" + phoneValue1);

            double phoneValue2 = products.get(2).getRealPrice() + products.get(2).getCashRebate();
            if (products.get(2).getPhoneValue() > 0) {
                phoneValue2 = products.get(2).getPhoneValue() + products.get(2).getCashRebate();
            }
            priceTextView3.setText("¥" + phoneValue2);

            double phoneValue3 = products.get(3).getRealPrice() + products.get(3).getCashRebate();
            if (products.get(3).getPhoneValue() > 0) {
                phoneValue3 = products.get(3).getPhoneValue() + products.get(3).getCashRebate();
            }
            priceTextView4.setText("¥" + phoneValue3);


            // With a non-empty country name, the flag is hidden if the name contains any of the
            // four listed region names and otherwise loaded from getOriginCountry(); the label
            // adds one of two suffixes, the shorter one when trade type is 3.
            if (!TextUtils.isEmpty(products.get(0).getCountryName())) {
                if (products.get(0).getCountryName().contains("中国") || products.get(0).getCountryName().contains("香港")
                        || products.get(0).getCountryName().contains("台湾")|| products.get(0).getCountryName().contains("澳门")) {
                    countryImageView.setVisibility(View.GONE);
                } else {
                    countryImageView.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(products.get(0).getOriginCountry(), countryImageView, R.drawable.loadingimg_country);
                }

                if(products.get(0).getProductTradeType() == 3){
                    CountryName.setText(products.get(0).getCountryName() + "进口");
                }else{
                    CountryName.setText(products.get(0).getCountryName() + "原装进口");
                }
            } else {
                // With an empty or null country name, the label becomes INVISIBLE, which keeps its
                // space in the layout.
                CountryName.setVisibility(View.INVISIBLE);
                CountryName.setVisibility(View.INVISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each block opens NewProductActivity with its product's getProductSysNo() under the key
        // PRODUCT_SYSNO; block n maps to index n - 1, matching setView().
        switch (v.getId()) {
            case R.id.handconfig2_layout1: {
                Bundle bundle = new Bundle();
                bundle.putInt("PRODUCT_SYSNO", products.get(0).getProductSysNo());
                IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                break;
            }
            case R.id.handconfig2_layout2: {
                Bundle bundle = new Bundle();
                bundle.putInt("PRODUCT_SYSNO", products.get(1).getProductSysNo());
                IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                break;
            }
            case R.id.handconfig2_layout3: {
                Bundle bundle = new Bundle();
                bundle.putInt("PRODUCT_SYSNO", products.get(2).getProductSysNo());
                IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                break;
            }
            case R.id.handconfig2_layout4: {
                Bundle bundle = new Bundle();
                bundle.putInt("PRODUCT_SYSNO", products.get(3).getProductSysNo());
                IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                break;
            }
            default:
                break;
        }
    }
}
