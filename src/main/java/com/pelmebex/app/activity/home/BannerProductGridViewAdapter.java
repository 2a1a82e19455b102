/*
 * Shows a list of recommended products as cells, each with an image, a title and a bold price.
 * Clicking a cell opens that product's detail, and clicking its add-to-cart label adds one unit to
 * the cart. getView reuses recycled cells through a ViewHolder stored in the view's tag, and
 * fillControllerData rebinds every field and listener on each call.
 */
package com.pelmebex.app.activity.home;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.product.PriceInfo;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

class BannerProductGridViewAdapter extends BaseAdapter {
    /**
     * Never null after construction, because a null list is swapped for an empty one, so getCount
     * returns 0 instead of throwing.
     */
    private List<RecommendItemInfo> mList;
    private final Context currentContext;
    private final LayoutInflater inflater;

    BannerProductGridViewAdapter(Context inflaterContext,
                                 List<RecommendItemInfo> list) {
        mList = (list == null) ? new ArrayList<RecommendItemInfo>() : list;
        currentContext = inflaterContext;
        // The inflater is fetched once here and reused for every cell that getView creates.
        inflater = (LayoutInflater) currentContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is reused only if it carries a holder tag; an untagged or missing view
        // falls through to a fresh inflation.
        if (convertView != null) {
            if (convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        if (holder == null) {
            // Inflating with a null parent builds the cell without attaching it, and getView
            // returns the cell to the list.
            convertView = inflater.inflate(
                    R.layout.home_banner_product_cell_item_product, null);
            holder = new ViewHolder();
            holder.productLayoutImageView = (ImageView) convertView
                    .findViewById(R.id.home_banner_product_image_imageview);
            holder.productLayoutTitleTextView = (TextView) convertView
                    .findViewById(R.id.home_banner_product_title_textview);
            holder.productLayoutPriceTextView = (TextView) convertView
                    .findViewById(R.id.home_banner_product_price_textview);
            holder.addToCart = (TextView) convertView
                    .findViewById(R.id.product_add_cart_textview);

            // Storing the holder as the tag lets later getView calls skip the findViewById lookups
            // for this cell.
            convertView.setTag(holder);
        }
        // Binding runs for both new and recycled cells, so each visible field is overwritten with
        // the item at this position.
        fillControllerData(convertView, holder, position);
        return convertView;
    }

    private void fillControllerData(View convertView, ViewHolder holder,
                                    int position) {
        // Declared final so the two click listeners below capture the item for this position.
        final RecommendItemInfo item = mList.get(position);
        setImageView(holder.productLayoutImageView, item.getImageUrl());
        holder.productLayoutTitleTextView.setText(item.getProductTitle());
        PriceInfo priceInfo = item.getPrice();
        if (priceInfo != null) {
            double totalPrice = priceInfo.getCurrentPrice();
            // Wrapping the formatted price in a b tag makes Html.fromHtml return bold styled text.
            Spanned totalPriceString = Html.fromHtml("<b>"
                    + StringUtil.priceToString(totalPrice) + "</b>");
            holder.productLayoutPriceTextView.setText(totalPriceString);
        } else {
            // A missing price clears the text, so a recycled cell does not keep the previous
            // item's price.
            holder.productLayoutPriceTextView.setText("");
        }

        // Listeners are replaced on every bind, so a recycled cell always targets its current item
        // rather than an older one.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProductUtil.goProductDetail(currentContext, item.getID());
            }

        });
        holder.addToCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Adds a quantity of one each time the label is clicked.
                CartUtil.AddCart(currentContext, item.getID(), 1);
            }

        });
    }

    private void setImageView(ImageView imageView, String url) {
        String imageUrl = ImageUrlUtil.getImageUrl(url, 120);
        // When the helper returns null, nothing is loaded and the image view keeps whatever it
        // showed before.
        if (imageUrl != null) {
            ImageLoaderUtil.displayImage(imageUrl, imageView,
                    R.drawable.loadingimg_m);
        }

    }

    /**
     * Holds the cell's subviews so they are looked up once per inflated cell.
     */
    private final class ViewHolder {
        private ImageView productLayoutImageView;
        private TextView productLayoutTitleTextView, productLayoutPriceTextView, productLayoutBasePriceTextView, taxTextView;
        private TextView addToCart;
    }

}
