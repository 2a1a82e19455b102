/*
 * Builds a promotion floor as a vertical LinearLayout. The floor's products are grouped by section
 * number, and each section with products becomes a block with a colored title and two-column
 * product rows. The constructor inflates the floor layout into this view, then findView and
 * setView fill the content layout. Each product cell shows an image, a trade-type badge, the title
 * and a price with an optional phone-price marker. Tapping a cell opens the product page, and its
 * cart button adds the product to the cart. Title colors cycle by the block's position through
 * getTitleColor.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloorTemplate02 extends LinearLayout {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mContentLayout;
    /**
     * Maps a section sysNo to its products in the floor info's order. getTabProducts fills it
     * before the blocks are built.
     */
    private HashMap<Integer, List<FloorItemProduct>> mMapProduts;
    private FloorEntityInfo mInfo;

    public FloorTemplate02(Context context, FloorEntityInfo info) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContext = context;
        mInfo = info;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater nothing is inflated and the floor stays empty.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.floor_template02_layout, this);
            init();
        }
    }

    private void init() {
        findView();
        setView();
    }

    private void findView() {
        mContentLayout = (LinearLayout) findViewById(R.id.floor_content_layout);
    }

    /**
     * A null info leaves the inflated layout as it is.
     */
    private void setView() {
        if (mInfo != null) {
            setContentView();
        }
    }

    /**
     * 设置内容
     */
    private void setContentView() {

        // Both sections and products must be present; otherwise the content layout is hidden.
        if (mInfo.getFloorSections() != null && mInfo.getFloorSections().size() > 0) {
            if (mInfo.getProducts() != null && mInfo.getProducts().size() > 0) {
                // Fills mMapProduts, which the loop below reads.
                getTabProducts();
                // Position of the next block among the blocks actually built, starting at 1. It
                // picks the title colors.
                int index = 1;
                LinearLayout itemLayout = null;
                LinearLayout itemTitleLayout = null;
                LinearLayout itemContainerLayout = null;
                LinearLayout cellLayout = null;
                LinearLayout childLayout = null;
                LinearLayout imageLayout = null;
                ImageView image = null;
                TextView titleTextView = null;
                TextView tradeTypeTextView = null;
                TextView priceTextView = null;
                LinearLayout addCartLayout = null;

                TextView tabTitleTextView = null;
                ImageView phonePriceImg = null;
                View tagView = null;
                // The screen width less 25dp, halved, gives each image box height. For example,
                // 1080px at density 3 gives (1080 - 75) / 2 = 502px. mContext must be an Activity
                // for the cast.
                int imageHeight = (int) (DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.getPxByDp(mContext, 25)) / 2;
                // Counts every configured section, including ones with no products.
                int count = mInfo.getFloorSections().size();
                for (final FloorSectionEntity item : mInfo.getFloorSections()) {
                    // A section with no products in the map gets no block and does not advance
                    // index.
                    if (mMapProduts.containsKey(item.getSysNo())) {
                        List<FloorItemProduct> tabProductList = mMapProduts.get(item.getSysNo());
                        if (tabProductList != null && tabProductList.size() > 0) {
                            // The tag and title backgrounds come from the palette for this block's
                            // position.
                            TitleColor color = getTitleColor(index);
                            itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template02_item_layout, null);
                            itemTitleLayout = (LinearLayout) itemLayout.findViewById(R.id.floor_item_title_layout);
                            tagView = (View) itemLayout.findViewById(R.id.floor_item_titletag_textview);
                            tabTitleTextView = (TextView) itemLayout.findViewById(R.id.floor_item_title_textview);
                            itemContainerLayout = (LinearLayout) itemLayout.findViewById(R.id.floor_item_container_layout);
                            tagView.setBackgroundResource(color.tgColor);
                            tabTitleTextView.setBackgroundResource(color.bgColor);
                            tabTitleTextView.setText(item.getSectionName());
                            // Titles are shown only when the floor has more than one section
                            // configured. With a single section the block has no title bar.
                            if (count > 1) {
                                itemTitleLayout.setVisibility(VISIBLE);
                            } else {
                                itemTitleLayout.setVisibility(GONE);
                            }
                            int indexProduct = 0;
                            for (final FloorItemProduct product : tabProductList) {
                                childLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template01_cell_product_layout, null);
                                imageLayout = (LinearLayout) childLayout.findViewById(R.id.product_image_layout);
                                image = (ImageView) childLayout.findViewById(R.id.product_imageview);
                                tradeTypeTextView = (TextView) childLayout.findViewById(R.id.product_tradetype_textview);
                                titleTextView = (TextView) childLayout.findViewById(R.id.product_title_textview);
                                phonePriceImg = (ImageView) childLayout.findViewById(R.id.product_phoneprice_img);
                                priceTextView = (TextView) childLayout.findViewById(R.id.product_price_textview);
                                addCartLayout = (LinearLayout) childLayout.findViewById(R.id.product_addcart_layout);

                                // Overrides the image box height with the computed value so both
                                // columns match.
                                imageLayout.getLayoutParams().height = imageHeight;

                                // 商品图片
                                String imageUrl = ImageUrlUtil.getImageUrl(ImageUrlUtil.getImage(product.getDefaultImage()));

                                if (!StringUtil.isEmpty(imageUrl)) {
                                    ImageLoaderUtil.displayImage(imageUrl, image, R.drawable.loadingimg_m);
                                } else {
                                    image.setImageResource(R.drawable.loadingimg_m);
                                }
                                // 贸易类型
                                if (product.getProductTradeType() == 0) {
                                    tradeTypeTextView.setText(getResources().getString(R.string.product_directmail_label));
                                    tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_purple_box);
                                    tradeTypeTextView.setTextColor(mContext.getResources().getColor(R.color.product_purple));

                                } else if (product.getProductTradeType() == 1) {
                                    tradeTypeTextView.setText("自贸");
                                    tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_green_box);
                                    tradeTypeTextView.setTextColor(mContext.getResources().getColor(R.color.product_green));

                                } else if (product.getProductTradeType() == 3) {
                                    tradeTypeTextView.setVisibility(GONE);
                                } else {
                                    tradeTypeTextView.setText(getResources().getString(R.string.product_other_label));
                                    tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_green_box);
                                    tradeTypeTextView.setTextColor(mContext.getResources().getColor(R.color.product_green));
                                }

                                // For types other than 3, a run of spaces is put before the title
                                // and painted transparent, so the visible text starts past it. For
                                // type 3 the run is empty and the span covers nothing.
                                SpannableStringBuilder style = new SpannableStringBuilder();
                                String titleEmpty = "";
                                if (product.getProductTradeType() != 3) {
                                    titleEmpty = "           ";
                                }

                                style.append(titleEmpty);
                                style.append(Html.fromHtml(product.getProductTitle()));
                                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent)), 0, titleEmpty.length(),
                                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                titleTextView.setText(style);

                                // 商品价格
                                double price = product.getCashRebate() + product.getProductPrice();
                                if (product.getPhoneValue() > 0) {
                                    price = product.getCashRebate() + product.getPhoneValue();
                                    phonePriceImg.setVisibility(View.VISIBLE);
                                } else {
                                    phonePriceImg.setVisibility(View.GONE);
                                }

                                priceTextView.setText(StringUtil.getPriceByDouble(price));

                                // 商品列表点击进入商品详细
                                childLayout.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // 跳转至商品页面
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("PRODUCT_SYSNO", product.getProductSysNo());
                                        IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
                                    }
                                });
                                // Passes the product sysNo and its minimum count per order to the
                                // cart helper. This is a separate target from the cell's own
                                // click.
                                addCartLayout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        CartUtil.AddCart(mContext, product.getProductSysNo(), product.getMinCountPerOrder());
                                    }
                                });
                                // 左右子模块
                                if (indexProduct % 2 == 0) {
                                    cellLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template01_item_cell_layout, null);
                                    LinearLayout leftLayout = (LinearLayout) cellLayout.findViewById(R.id.floor_left_layout);
                                    leftLayout.addView(childLayout);
                                    itemContainerLayout.addView(cellLayout);
                                } else {
                                    LinearLayout rightLayout = (LinearLayout) cellLayout.findViewById(R.id.floor_right_layout);
                                    rightLayout.addView(childLayout);
                                }
                                indexProduct++;
                            }
                            mContentLayout.addView(itemLayout);
                            // index advances only for blocks that were built, so the colors follow
                            // the visible order.
                            index++;
                        }
                    }
                }
                // Shown even when no section matched, leaving it without blocks.
                mContentLayout.setVisibility(View.VISIBLE);
            } else {
                mContentLayout.setVisibility(View.GONE);
            }
        } else {
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Groups each product under its floor section sysNo in arrival order. The map is made on first
     * use, and because lists are appended, a repeat call would add each product again.
     */
    private void getTabProducts() {
        if (mMapProduts == null) {
            mMapProduts = new HashMap<Integer, List<FloorItemProduct>>();
        }

        for (FloorItemProduct product : mInfo.getProducts()) {

            if (!mMapProduts.containsKey(product.getFloorSectionSysNo())) {
                List<FloorItemProduct> list = new ArrayList<FloorItemProduct>();
                list.add(product);
                mMapProduts.put(product.getFloorSectionSysNo(), list);
            } else {
                mMapProduts.get(product.getFloorSectionSysNo()).add(product);
            }
        }
    }

    /**
     * Starts from palette 1, then picks by index % 8. For example, index 3 gives palette 3, index
     * 9 gives 9 % 8 = 1, and index 8 gives 0, which falls to default and keeps palette 1.
     */
    private TitleColor getTitleColor(int index) {
        TitleColor color = new TitleColor();
        color.tgColor = R.color.promotion_tgtitle1;
        color.bgColor = R.color.promotion_title1;
        color.tabColor = R.drawable.rounded_corners_promotion1_box;
        switch (index % 8) {
        case 1:
            color.tgColor = R.color.promotion_tgtitle1;
            color.bgColor = R.color.promotion_title1;
            color.tabColor = R.drawable.rounded_corners_promotion1_box;
            break;
        case 2:
            color.tgColor = R.color.promotion_tgtitle2;
            color.bgColor = R.color.promotion_title2;
            color.tabColor = R.drawable.rounded_corners_promotion2_box;
            break;
        case 3:
            color.tgColor = R.color.promotion_tgtitle3;
            color.bgColor = R.color.promotion_title3;
            color.tabColor = R.drawable.rounded_corners_promotion3_box;
            break;
        case 4:
            color.tgColor = R.color.promotion_tgtitle4;
            color.bgColor = R.color.promotion_title4;
            color.tabColor = R.drawable.rounded_corners_promotion4_box;
            break;
        case 5:
            color.tgColor = R.color.promotion_tgtitle5;
            color.bgColor = R.color.promotion_title5;
            color.tabColor = R.drawable.rounded_corners_promotion5_box;
            break;
        case 6:
            color.tgColor = R.color.promotion_tgtitle6;
            color.bgColor = R.color.promotion_title6;
            color.tabColor = R.drawable.rounded_corners_promotion6_box;
            break;
        case 7:
            color.tgColor = R.color.promotion_tgtitle7;
            color.bgColor = R.color.promotion_title7;
            color.tabColor = R.drawable.rounded_corners_promotion7_box;
            break;
        case 8:
            color.tgColor = R.color.promotion_tgtitle8;
            color.bgColor = R.color.promotion_title8;
            color.tabColor = R.drawable.rounded_corners_promotion8_box;
            break;

        default:
            break;
        }
        return color;
    }

    /**
     * Resource ids for one palette: the title tag color, the title background color and a rounded
     * box drawable.
     */
    private class TitleColor {
        int tgColor;
        int bgColor;
        int tabColor;
    }
}
