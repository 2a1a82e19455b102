/*
 * Shows the companion items of a bundle in a horizontal RecyclerView, leaving out the master item.
 * The constructor and setList both pass their input through withoutMasterItem, so the adapter only
 * ever holds a fresh, filtered list. onBindViewHolder sizes each cell from the screen width and
 * fills in the image, name, price, sold-out marker and unit count. Tapping a cell opens the
 * product page.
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
import com.pelmebex.app.entity.myaccount.store.KungBangProductEntity;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalGoodsAdapter extends RecyclerView.Adapter<HorizontalGoodsAdapter.BaseViewHolder> {
    /**
     * This must be an Activity, because onBindViewHolder casts it to Activity to read the screen
     * width.
     */
    private Context mContext;
    /**
     * This is never null, since both assignments take the new list that withoutMasterItem returns.
     */
    private List<KungBangProductEntity.ResultListBean.ItemsBean> list;

    public HorizontalGoodsAdapter(Context context, List<KungBangProductEntity.ResultListBean.ItemsBean> itemsBeanList) {
        this.mContext = context;
        this.list = withoutMasterItem(itemsBeanList);
    }

    /** 主商品已在上方单独显示，横向列表只放搭配商品 */
    private static List<KungBangProductEntity.ResultListBean.ItemsBean> withoutMasterItem(List<KungBangProductEntity.ResultListBean.ItemsBean> items) {
        // The result is a new list, so the caller's list is never changed, and later changes to it
        // are not seen here. A null input gives an empty list and null entries are dropped. For
        // example, [master A, B, null, C] becomes [B, C].
        List<KungBangProductEntity.ResultListBean.ItemsBean> result = new ArrayList<>();
        if (items != null) {
            for (KungBangProductEntity.ResultListBean.ItemsBean item : items) {
                if (item != null && !item.isIsMasterItem()) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kunbang_child, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final KungBangProductEntity.ResultListBean.ItemsBean itemsBean;
        itemsBean = list.get(position);
        // The filtered list holds no master items, so this branch runs for every position bound
        // from it.
        if (!itemsBean.isIsMasterItem()) {
            //设置图片的大小约为总宽度的1/3
            ViewGroup.LayoutParams layoutParams = holder.imgProduct.getLayoutParams();
            //计算得到图片的宽度
            int imgWidth = DisplayUtil.getScreenWidth((Activity) mContext) / 3 - DisplayUtil.getDpByPx(mContext, 100);
            //RECYCLERVIEW的背景图的大小跟图片大小一致
            layoutParams.width = imgWidth;
            // The cell is narrower than in the add-on adapter, because it subtracts
            // getDpByPx(mContext, 100) rather than 70. On a 1080 px screen that is 360 minus that
            // amount.
            layoutParams.height = imgWidth;
            holder.imgProduct.setLayoutParams(layoutParams);


            // Only the width is copied to the frame so that it lines up with the square image.
            ViewGroup.LayoutParams layoutParams1 = holder.linFrame.getLayoutParams();
            layoutParams1.width = imgWidth;
            holder.linFrame.setLayoutParams(layoutParams1);


            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(itemsBean.getDefaultImage(), 200), holder.imgProduct, R.drawable.loadingimg_h);
            holder.tvTitle.setText(itemsBean.getProductName());

            double price;
            // The price rule is the same as in the other adapters: phoneValue if positive,
            // otherwise currentPrice, plus cashRebate in both cases.
            if (itemsBean.getPhoneValue() > 0) {
                price = itemsBean.getPhoneValue() + itemsBean.getCashRebate();
            } else {
                price = itemsBean.getCurrentPrice() + itemsBean.getCashRebate();
            }
            holder.tvPrice.setText(StringUtil.formatPrice(mContext, price));
            // Sold out means an onlineQty of zero or below. Only tvPrice is darkened, and the else
            // branch just hides the marker.
            if (itemsBean.getOnlineQty() <= 0) {
                holder.ivSellOut.setVisibility(View.VISIBLE);
                holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.commonDarkColor));
            } else {
                holder.ivSellOut.setVisibility(View.GONE);
            }
            // This shows the item's quantity within the bundle followed by "件商品", so a quantity of
            // 2 reads "2件商品".
            holder.tVShulaing.setText(itemsBean.getQuantity() + "件商品");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", itemsBean.getProductSysNo());
                    IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The incoming list is filtered like the constructor's, then notifyDataSetChanged redraws
     * every cell.
     */
    public void setList(List<KungBangProductEntity.ResultListBean.ItemsBean> list) {
        this.list = withoutMasterItem(list);
        notifyDataSetChanged();
    }

    /**
     * The views are looked up in item_kunbang_child, using that layout's own ids such as
     * img_product1 and lin_frame1.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imgProduct;
        protected TextView tvTitle;
        protected TextView tvPrice;
        protected TextView tvOldPrice;
        private LinearLayout linFrame;
        private TextView tVShulaing;
        protected ImageView ivSellOut;

        public BaseViewHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.img_product1);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            linFrame = (LinearLayout) itemView.findViewById(R.id.lin_frame1);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tVShulaing = (TextView) itemView.findViewById(R.id.tv_shulaing);
            this.ivSellOut = (ImageView) itemView.findViewById(R.id.iv_sell_out);

        }
    }
}
