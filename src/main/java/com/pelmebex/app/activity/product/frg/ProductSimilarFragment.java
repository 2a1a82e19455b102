/*
 * Shows products bought together with the current product as a two-column grid, built by hand
 * inside a LinearLayout. setData must supply the ProductDetail before the fragment resumes. On
 * resume, getData requests the list only while the container has no children, so a rendered grid
 * is not fetched again, but an empty or failed result is retried on the next resume.
 * setSimilarItemView inflates one cell per item, fills in its image, trade-type label, title and
 * price, and wires add-to-cart and open-product clicks. Cells are then paired into rows, left
 * first.
 */
package com.pelmebex.app.activity.product.frg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.product.ProductDetail;
import com.pelmebex.app.entity.product.ProductItemInfo;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.lzy.widget.vertical.VerticalScrollView;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

public class ProductSimilarFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private Activity activity;
    private ProductDetail mProductDetail;

    private LayoutInflater mLayoutInflater;
    private VerticalScrollView scrollView;
    /**
     * Holds the row layouts; its child count also serves as the "already loaded" check in getData.
     */
    private LinearLayout mSimilarProductLayout;//相似商品

    private int mScreenWdith;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
        mScreenWdith = DisplayUtil.getScreenWidth(activity);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.product_similar_frg_layout, null);
        findViews(v);
        return v;
    }

    private void findViews(View view) {
        // Relies on context, which onCreate sets before onCreateView calls this.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        scrollView = (VerticalScrollView) view.findViewById(R.id.product_comment_scroll_layout);
        mSimilarProductLayout = (LinearLayout) view.findViewById(R.id.similar_product_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume may start a load, but getData skips it once rows exist.
        getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void goTop() {
        // Scrolls the outer scroll view back to its top edge.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void setData(ProductDetail detail) {
        this.mProductDetail = detail;

    }

    @Override
    public void onClick(View view) {

    }

    private void getData() {
        // Requests data only while no rows have been added; a null or empty result adds none, so
        // the request repeats on the next resume.
        if (mSimilarProductLayout.getChildCount() <= 0) {
            new MyAsyncTask<List<ProductItemInfo>>(activity) {
                @Override
                public List<ProductItemInfo> callService() throws IOException, JsonParseException, BizException, ServiceException {
                    // Looks up related products by the basic info ID, so setData must have
                    // supplied a detail with basic info.
                    return new ProductService().getProductBuyAlsoBuy(mProductDetail.getBasicInfo().getID());
                }

                @Override
                public void onLoaded(List<ProductItemInfo> result) throws Exception {
                    setSimilarItemView(result);
                }
            }.executeTask();
        }
    }

    private void setSimilarItemView(List<ProductItemInfo> info) {
        // A null or empty list returns at once and leaves the container untouched.
        if (info != null && info.size() > 0) {
            // Clears any earlier rows so a rebuild never appends a duplicate grid.
            mSimilarProductLayout.removeAllViews();

            int index = 0;
            // Image area height is half the screen width minus 5 dp: on a 1080 px screen where 5
            // dp converts to 15 px, 540 - 15 = 525 px.
            int imageHeight = DisplayUtil.getScreenWidth(activity) / 2 - DisplayUtil.getPxByDp(activity, 5);
            LinearLayout layout = null;

            for (final ProductItemInfo item : info) {
                LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.product_similar_item_cell_layout, null);

                LinearLayout imageLayout = (LinearLayout) itemLayout.findViewById(R.id.similar_image_layout);
                ImageView img = (ImageView) itemLayout.findViewById(R.id.similar_imageview);
                TextView tradeType = (TextView) itemLayout.findViewById(R.id.similar_tradetype_textview);
                TextView productTitle = (TextView) itemLayout.findViewById(R.id.similar_title_textview);
                ImageView phoneTag = (ImageView) itemLayout.findViewById(R.id.similar_phoneprice_imageview);
                TextView priceTxt = (TextView) itemLayout.findViewById(R.id.similar_price_textview);
                LinearLayout addCart = (LinearLayout) itemLayout.findViewById(R.id.similar_addcart_layout);

                imageLayout.getLayoutParams().height = imageHeight;
                //商品图片
                String imagePath = ImageUrlUtil.getImageUrl(item.getDefaultImage(), 120);
                // When the image URL is empty, the placeholder drawable is shown directly instead
                // of calling the loader.
                if (!StringUtil.isEmpty(imagePath)) {
                    ImageLoaderUtil.displayImage(imagePath, img, R.drawable.loadingimg_m);
                } else {
                    img.setImageResource(R.drawable.loadingimg_m);
                }

                //商品标题
                String title = "";
                //商品类型
                if (item.getProductTradeType() == 0) {
                    tradeType.setText(getResources().getString(R.string.product_directmail_label));
                    tradeType.setBackgroundResource(R.drawable.rounded_corners_purple_box);
                    tradeType.setTextColor(getResources().getColor(R.color.product_purple));
                    title = "          ";
                } else if (item.getProductTradeType() == 1) {
                    tradeType.setText(getResources().getString(R.string.product_freetrade_label));
                    tradeType.setBackgroundResource(R.drawable.rounded_corners_green_box);
                    tradeType.setTextColor(getResources().getColor(R.color.product_green));
                    title = "          ";
                } else if (item.getProductTradeType() == 3) {
                    tradeType.setVisibility(View.GONE);
                    title = "";
                } else {
                    tradeType.setText(getResources().getString(R.string.product_other_label));
                    tradeType.setBackgroundResource(R.drawable.rounded_corners_green_box);
                    tradeType.setTextColor(getResources().getColor(R.color.product_green));
                    title = "          ";
                }

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(title);
                builder.append(item.getProductTitle());
                // The transparent span covers only the prefix; when the prefix is empty, the span
                // covers zero characters and the title shows as is.
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                productTitle.setText(builder);

                //商品价格
                double price = item.getCashRebate() + item.getCurrentPrice();
                if (item.getPhoneValue() > 0) {
                    price = item.getCashRebate() + item.getPhoneValue();
                    phoneTag.setVisibility(View.VISIBLE);
                } else {
                    phoneTag.setVisibility(View.GONE);
                }
                priceTxt.setText(StringUtil.getPriceByDouble(price));

                addCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adds the item with its minimum order count as the quantity.
                        CartUtil.AddCart(context, item.getID(), item.getMinCountPerOrder());//加入购物车
                    }
                });

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("PRODUCT_SYSNO", item.getID());
                        IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                    }
                });

                //排列layout
                if (index % 2 == 0) {
                    layout = (LinearLayout) mLayoutInflater.inflate(R.layout.product_similar_item_layout, null);
                    LinearLayout leftlayout = (LinearLayout) layout.findViewById(R.id.similar_left_layout);
                    leftlayout.addView(itemLayout);
                    mSimilarProductLayout.addView(layout);
                } else {
                    LinearLayout rightlayout = (LinearLayout) layout.findViewById(R.id.similar_lright_layout);
                    rightlayout.addView(itemLayout);
                }

                index++;
            }
        }


    }
}
