/*
 * Supplies the grid cells for a promotion's add-on items. Each cell shows an image, a name, a
 * reference price and the add-on price, and marks the item when it has no online stock. A tap on
 * the cell's button goes to the cart, and a tap on the cell itself opens the product page.
 * AddBuyHolder creates one adapter per bound promotion and passes it that promotion's plus-item
 * list. The adapter keeps the list by reference and reads it on every count and view request.
 * Cells reuse their views through the ViewHolder stored in each cell's tag.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.AddBuyEntity.ResultListBean.PlusItemListBean;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

public class AddBuyGridAdapter extends BaseAdapter {
    private List<PlusItemListBean> list;
    private Context context;

    public AddBuyGridAdapter(Context context, List<PlusItemListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so getView is never asked for a row in that case.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A reused view that has no tag is inflated afresh, so the cast in the else branch only
        // ever meets a ViewHolder set here.
        if (convertView == null || convertView.getTag() == null) {
            // Passing parent with attachToRoot false lets the grid apply the item layout's own
            // layout params without attaching the view yet.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_addbuy_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the two click listeners below capture this row's item; each binding
        // installs new listeners, so a reused cell acts on the item it now shows.
        final PlusItemListBean productEntity = list.get(position);
        ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getDefaultImage(), 200), viewHolder.imgProduct, R.drawable.loadingimg_h);
        viewHolder.tvTitle.setText(productEntity.getProductName());
        // The reference price is the phone value when positive, else the current price, plus the
        // cash rebate in both cases. With phoneValue 0, currentPrice 99 and cashRebate 10 it is
        // 109; with phoneValue 80 and the same rebate it is 90.
        double price = 0;
        if (productEntity.getPhoneValue() > 0) {
            price = productEntity.getPhoneValue() + productEntity.getCashRebate();
        } else {
            price = productEntity.getCurrentPrice() + productEntity.getCashRebate();
        }
        viewHolder.tvOldPrice.setText(StringUtil.priceToString(price));
        // The add-on price follows the literal "加购价：" label and is formatted with
        // StringUtil.formatPrice, unlike the reference price above, which uses priceToString.
        viewHolder.tvPrice.setText("加购价：" + StringUtil.formatPrice(context, productEntity.getPlusPrice()));

        //商品是不是缺货状态
        if (productEntity.getOnlineQty() <= 0) {
            // An online quantity of zero or less counts as sold out: the overlay shows and both
            // price texts take the dark common color.
            viewHolder.ivSellOut.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.commonDarkColor));
            viewHolder.tvOldPrice.setTextColor(context.getResources().getColor(R.color.commonDarkColor));
        } else {
            viewHolder.ivSellOut.setVisibility(View.GONE);
        }
        //加入购物车
        viewHolder.btAddShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds this item to the cart using the item's own count value; this listener is
                // set whatever the stock state.
                CartUtil.AddCart(context, productEntity.getProductSysNo(), productEntity.getCount());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The product page receives only the product system number, under the
                // "PRODUCT_SYSNO" key.
                bundle.putInt("PRODUCT_SYSNO", productEntity.getProductSysNo());
                IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * Caches the cell's subviews, looked up once at inflation, so that rebinding a reused cell
     * needs no further lookups.
     */
    class ViewHolder {
        protected ImageView imgProduct;
        protected TextView tvOldPrice;
        protected TextView tvPrice;
        protected TextView tvTitle;
        protected TextView btAddShop;
        protected LinearLayout linFrame;
        private ImageView ivSellOut;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            imgProduct = (ImageView) rootView.findViewById(R.id.img_product);
            tvOldPrice = (TextView) rootView.findViewById(R.id.tv_old_price);
            tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
            tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            btAddShop = (TextView) rootView.findViewById(R.id.bt_add_shop);
            linFrame = (LinearLayout) rootView.findViewById(R.id.lin_frame);
            ivSellOut = (ImageView) rootView.findViewById(R.id.iv_sell_out);
        }
    }

}
