/*
 * Shows add-on purchase items in a horizontal RecyclerView. onCreateViewHolder inflates
 * item_addbuy, and BaseViewHolder looks up its views once. onBindViewHolder sizes each cell from
 * the screen width, fills in the name, a reference price, the add-on price and a sold-out marker,
 * and wires two taps. The button adds the item to the cart, and the rest of the cell opens the
 * product page. The list is kept exactly as passed in.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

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
import com.pelmebex.app.entity.myaccount.store.AddBuyEntity;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

public class HorizontalAddBuyAdapter extends RecyclerView.Adapter<HorizontalAddBuyAdapter.BaseViewHolder> {


    /**
     * This must be an Activity, because onBindViewHolder casts it to Activity to read the screen
     * width; any other Context fails with ClassCastException on the first bind.
     */
    private final Context mContext;
    /**
     * This may be null, in which case getItemCount reports 0 and nothing is bound.
     */
    private List<AddBuyEntity.ResultListBean.PlusItemListBean> list;

    public HorizontalAddBuyAdapter(Context context, List<AddBuyEntity.ResultListBean.PlusItemListBean> plusItemList) {
        this.mContext = context;
        this.list = plusItemList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_addbuy, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final AddBuyEntity.ResultListBean.PlusItemListBean itemsBean = list.get(position);


        //设置图片的大小约为总宽度的1/3
        ViewGroup.LayoutParams layoutParams = holder.imgProduct.getLayoutParams();
        //计算得到图片的宽度
        int imgWidth = DisplayUtil.getScreenWidth((Activity) mContext) / 3 - DisplayUtil.getDpByPx(mContext, 70);
        //RECYCLERVIEW的背景图的大小跟图片大小一致
        layoutParams.width = imgWidth;
        // Width and height are both set, so the image is square. For example, on a 1080 px wide
        // screen the side is 360 (integer division) minus DisplayUtil.getDpByPx(mContext, 70).
        layoutParams.height = imgWidth;
        holder.imgProduct.setLayoutParams(layoutParams);
        // Only the frame's width is matched to the image, so its height stays as the layout
        // defines it.
        ViewGroup.LayoutParams layoutParams1 = holder.linFrame.getLayoutParams();
        layoutParams1.width = imgWidth;
        holder.linFrame.setLayoutParams(layoutParams1);

        ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(itemsBean.getDefaultImage(), 200), holder.imgProduct, R.drawable.loadingimg_h);
        holder.tvTitle.setText(itemsBean.getProductName());

        double price;
        // A positive phoneValue takes precedence over currentPrice, and cashRebate is added in
        // both cases. For example, with phoneValue 0, currentPrice 99 and cashRebate 1, the price
        // is 100.
        if (itemsBean.getPhoneValue() > 0) {
            price = itemsBean.getPhoneValue() + itemsBean.getCashRebate();
        } else {
            price = itemsBean.getCurrentPrice() + itemsBean.getCashRebate();
        }

        // This reference price goes through priceToString, while the add-on price below uses
        // formatPrice with the context.
        holder.tvOldPrice.setText(StringUtil.priceToString(price));

        holder.tvPrice.setText("加购价：" + StringUtil.formatPrice(mContext, itemsBean.getPlusPrice()));
        // An onlineQty of zero or below counts as sold out. The marker is shown and both price
        // texts turn commonDarkColor; the other branch only hides the marker.
        if (itemsBean.getOnlineQty() <= 0) {
            holder.ivSellOut.setVisibility(View.VISIBLE);
            holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.commonDarkColor));
            holder.tvOldPrice.setTextColor(mContext.getResources().getColor(R.color.commonDarkColor));
        } else {
            holder.ivSellOut.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a recycled holder always acts on the item it
        // currently shows (the captured final itemsBean).
        holder.btAddShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's own count is sent to the cart, not a fixed 1.
                CartUtil.AddCart(mContext, itemsBean.getProductSysNo(), itemsBean.getCount());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The product id travels under the key "PRODUCT_SYSNO", the same key the other
                // adapters use to open NewProductActivity.
                bundle.putInt("PRODUCT_SYSNO", itemsBean.getProductSysNo());
                IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);

            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imgProduct;
        protected TextView tvTitle;
        protected TextView tvPrice;
        protected TextView tvOldPrice;
        protected TextView btAddShop;
        private LinearLayout linFrame;
        private ImageView ivSellOut;

        public BaseViewHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.img_product);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            btAddShop = (TextView) itemView.findViewById(R.id.bt_add_shop);
            linFrame = (LinearLayout) itemView.findViewById(R.id.lin_frame_add);
            ivSellOut = (ImageView) itemView.findViewById(R.id.iv_sell_out);


        }
    }
}
