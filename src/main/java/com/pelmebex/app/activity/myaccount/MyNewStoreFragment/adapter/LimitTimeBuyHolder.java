/*
 * Binds one flash-sale product row with an image, title, price, origin-country label and a live
 * countdown, and a tap opens the product page. LimitTimeBuyHolder only supplies the item layout
 * and wraps each root view in the inner ViewHolder. That holder looks up its views once in
 * initView and refills them for every item in onBindData. Each holder keeps at most one countdown
 * timer, which is cancelled and replaced on every bind so that a reused row counts down only for
 * the item it now shows.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.StoreAllProductEntity;
import com.pelmebex.app.framework.widget.StrikethroughTextView;
import com.pelmebex.app.framework.widget.recycleview.IViewHolder;
import com.pelmebex.app.framework.widget.recycleview.XViewHolder;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

public class LimitTimeBuyHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View root, RecyclerView.Adapter adapter) {
        return new ViewHolder(root, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_limit_time_buy;
    }

    private class ViewHolder extends XViewHolder<StoreAllProductEntity.ResultListBean> {
        /**
         * Countdown for the item currently bound; null until the first bind, and replaced on each
         * later bind.
         */
        private CountDownTimerUtil timerUtil;

        public ViewHolder(View root, RecyclerView.Adapter adapter) {
            super(root, adapter);
        }

        protected ImageView imgProduct;
        protected TextView productDayTextview;
        protected TextView maohaoAfterDayTv;
        protected TextView productHourTextview;
        protected TextView productMinuteTextview;
        protected TextView productSecondTextview;
        protected TextView tvTitle;
        protected TextView tvPrice;
        protected StrikethroughTextView tvOldPrice;
        protected ImageView ivCountrySign;
        protected TextView tvCountry;
        private ImageView ivSellOut;

        /**
         * onBindData reads the fields cached here, so it relies on this having run for the same
         * root view.
         */
        @Override
        protected void initView(View v) {
            imgProduct = (ImageView) v.findViewById(R.id.img_product);
            productDayTextview = (TextView) v.findViewById(R.id.product_day_textview);
            maohaoAfterDayTv = (TextView) v.findViewById(R.id.maohao_after_day_tv);
            productHourTextview = (TextView) v.findViewById(R.id.product_hour_textview);
            productMinuteTextview = (TextView) v.findViewById(R.id.product_minute_textview);
            productSecondTextview = (TextView) v.findViewById(R.id.product_second_textview);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            tvOldPrice = (StrikethroughTextView) v.findViewById(R.id.tv_old_price);
            ivCountrySign = (ImageView) v.findViewById(R.id.home_line_two_product_item_country_sign);
            tvCountry = (TextView) v.findViewById(R.id.home_line_two_product_item_country);
            ivSellOut = (ImageView) v.findViewById(R.id.iv_sell_out);
        }

        @Override
        protected void onBindData(final StoreAllProductEntity.ResultListBean productEntity) {
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productEntity.getDefaultImage(), 200), imgProduct, R.drawable.loadingimg_h);
            tvTitle.setText(productEntity.getProductTitle());
            // A sold-out item shows the sold-out badge and gets the hint colour on its price;
            // otherwise the badge is hidden with GONE.
            if (productEntity.isIsSellOut()) {
                ivSellOut.setVisibility(View.VISIBLE);
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.commonHintColor));
            } else {
                ivSellOut.setVisibility(View.GONE);
            }
            // The shown price is the current price plus the cash rebate, e.g. 89.0 + 10.0 is
            // formatted as 99.0.
            double price = productEntity.getCurrentPrice() + productEntity.getCashRebate();
            tvPrice.setText(StringUtil.formatPriceTo(mContext, price));
            //原产国
            if (!TextUtils.isEmpty(productEntity.getCountryName())) {
                // TextUtils.isEmpty treats null and "" alike, and both blank the label below.
                // Names containing 中国, 香港, 台湾 or 澳门 get no flag (GONE); any other name shows the
                // flag loaded from getOriginCountry.
                if (productEntity.getCountryName().contains("中国") || productEntity.getCountryName().contains("香港") ||
                        productEntity.getCountryName().contains("台湾") || productEntity.getCountryName().contains("澳门")) {
                    ivCountrySign.setVisibility(View.GONE);
                } else {
                    ivCountrySign.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(productEntity.getOriginCountry(), ivCountrySign, R.drawable.loadingimg_country);// 原产国家旗帜
                }
                // Trade type "3" gets the suffix 进口 and every other type gets 原装进口, e.g. 日本 with
                // type "3" reads 日本进口.
                if (productEntity.getProductTradeType().equals("3")) {
                    tvCountry.setText(productEntity.getCountryName() + "进口");
                } else{
                    tvCountry.setText(productEntity.getCountryName() + "原装进口");
                }
            } else {
                // INVISIBLE rather than GONE keeps the flag's space in the row while the label is
                // cleared.
                ivCountrySign.setVisibility(View.INVISIBLE);
                tvCountry.setText("");
            }
            //秒杀倒计时
            if (timerUtil != null) {
                // The holder is reused for other items, so the previous item's timer must stop
                // first; otherwise two timers would write into the same text views.
                timerUtil.cancel();
                timerUtil = null;
            }
            // Left time is in seconds. Multiplying by 1000L turns it into milliseconds in long
            // arithmetic, and ticks come every 1000 ms.
            timerUtil = new CountDownTimerUtil(productEntity.getLeftTime() * 1000L, 1000L, new CountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time: 93,784,000 ms gives 93784 s, 1563 min, 26 h and 1
                    // day, then the remainders 4 s, 3 min and 2 h.
                    long second = millisUntilFinished / 1000;
                    long minute = second / 60;
                    long hour = minute / 60;
                    long day = hour / 24;
                    second = second % 60;
                    minute = minute % 60;
                    hour = hour % 24;
                    // fromTime(0) returns "00", so a countdown under one day hides the day field
                    // and its separator. One day shows as "1天", without padding.
                    if ("00".equals(fromTime(day))) {
                        maohaoAfterDayTv.setVisibility(View.GONE);
                        productDayTextview.setVisibility(View.GONE);
                    } else {
                        maohaoAfterDayTv.setVisibility(View.VISIBLE);
                        productDayTextview.setVisibility(View.VISIBLE);
                        productDayTextview.setText(day + "天");
                    }
                    // Hours, minutes and seconds are padded to two digits, so the example above
                    // reads 02:03:04.
                    productHourTextview.setText(fromTime(hour));
                    productMinuteTextview.setText(fromTime(minute));
                    productSecondTextview.setText(fromTime(second));
                }
                @Override
                public void onFinish() {
                    // At the end every field shows "00"; the day views keep the visibility the
                    // last tick gave them.
                    productDayTextview.setText("00");
                    productHourTextview.setText("00");
                    productMinuteTextview.setText("00");
                    productSecondTextview.setText("00");
                }
            });
            timerUtil.start();

            // Set on every bind so that a tap opens the detail page of the item bound last,
            // passing its id under PRODUCT_SYSNO.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_SYSNO", productEntity.getProductSysNo());
                    IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
                }
            });
        }

        /**
         * Taps are handled by the item listener set in onBindData; this override does nothing.
         */
        @Override
        public void onClick(View v) {

        }

        //时间转换
        private String fromTime(long date) {
            // Adds a leading zero to a one-character number: 7 becomes "07", and 12 or 120 are
            // returned unchanged.
            if (String.valueOf(date).length() < 2) {
                return "0" + String.valueOf(date);
            } else {
                return String.valueOf(date);
            }
        }

    }

}
