/*
 * Fills the vertical list of a promotion's main products. Each row shows an image, a name and a
 * reference price, and a tap on the row opens the product page. When online stock is zero or less,
 * the row hides its add-to-cart button. AddBuyHolder creates the adapter with the promotion's
 * main-item list, which the adapter keeps and reads for the count and for each row. Rows reuse
 * their views through a ViewHolder stored in the row's tag. The holder bound last is also kept in
 * a field.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.AddBuyEntity.ResultListBean.MainItemListBean;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

public class AddBuyListAdapter extends BaseAdapter {
    /**
     * Overwritten on every getView call, so it refers to the row being bound only for the duration
     * of that call.
     */
    private ViewHolder viewHolder = null;
    private List<MainItemListBean> list;
    private Context context;

    public AddBuyListAdapter(Context context, List<MainItemListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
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
        // Only a null convertView triggers inflation, so any reused view must carry the ViewHolder
        // tag set below.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_addbuy_top_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MainItemListBean mainItemListBean = list.get(position);
        ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(mainItemListBean.getDefaultImage(), 200), viewHolder.imgProduct, R.drawable.loadingimg_h);
        viewHolder.tvTitle.setText(mainItemListBean.getProductName());
        double price = 0;
        // Same price rule as the grid cells: the phone value when positive, otherwise the current
        // price, plus the cash rebate. With currentPrice 50, cashRebate 5 and phoneValue 0 it is
        // 55, then formatted through StringUtil.formatPriceTo.
        if (mainItemListBean.getPhoneValue() > 0) {
            price = mainItemListBean.getPhoneValue() + mainItemListBean.getCashRebate();
        } else {
            price = mainItemListBean.getCurrentPrice() + mainItemListBean.getCashRebate();
        }
        viewHolder.tvPrice.setText(StringUtil.formatPriceTo(context, price));
        //商品是不是缺货状态
        if (mainItemListBean.getOnlineQty() <= 0) {
            // When sold out, the overlay shows, the price turns dark and the cart button is
            // removed; when in stock, the button is shown and the overlay hidden.
            viewHolder.ivSellOut.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.commonDarkColor));
            viewHolder.btAddShop.setVisibility(View.GONE);
        } else {
            viewHolder.ivSellOut.setVisibility(View.GONE);
            viewHolder.btAddShop.setVisibility(View.VISIBLE);
        }

        //加入购物车
        viewHolder.btAddShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity added to the cart is the item's minimum count per order, not a
                // fixed amount.
                CartUtil.AddCart(context, mainItemListBean.getProductSysNo(), mainItemListBean.getMinCountPerOrder());
            }
        });
        // The divider view is hidden for the final row, so no separator appears below the last
        // item.
        if (position == list.size()-1) {
            viewHolder.mView.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Same "PRODUCT_SYSNO" key that the grid cells use to open the product page.
                bundle.putInt("PRODUCT_SYSNO", mainItemListBean.getProductSysNo());
                IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
            }
        });
        return convertView;
    }


    /**
     * Caches the row's subviews at inflation, including the divider mView that is hidden for the
     * last row.
     */
    class ViewHolder {
        protected ImageView imgProduct;
        protected StrikethroughTextView tvOldPrice;
        protected TextView tvPrice;
        protected TextView tvTitle;
        protected TextView btAddShop;
        private ImageView ivSellOut;
        private View mView;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            imgProduct = (ImageView) rootView.findViewById(R.id.img_product);
            tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
            tvOldPrice = (StrikethroughTextView) rootView.findViewById(R.id.tv_old_price);
            btAddShop = (TextView) rootView.findViewById(R.id.bt_add_shop);
            ivSellOut = (ImageView) rootView.findViewById(R.id.iv_sell_out);
            mView = (View) rootView.findViewById(R.id.mView);

        }
    }
}
