/*
 * A home-page floor that shows flash-sale products in a horizontal list under a shared countdown.
 * The constructor copies the floor's products, text links and name, inflates the layout, then
 * looks up the views before setView runs. setView keeps only status-1 products, puts unsold ones
 * before sold-out ones, and starts one countdown from the longest remaining time. The whole floor
 * hides itself when that time is zero, when no product is left, or when the countdown ends. Item
 * clicks either follow the first text link's banner or open the product page, and each click sends
 * a tracking event named after the floor.
 */
package com.pelmebex.app.activity.home.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.HomeTemplateCountdownModel;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

public class HomeFlashSaleTemplate extends LinearLayout implements View.OnClickListener {

    /**
     * Fallback floor name, used when the floor item has an empty name; the name becomes both parts
     * of the tracking event.
     */
    private String floorNameBg = "楼层未命名";


    private LayoutInflater mLayoutInflater;

    private TextView maoHaoAfterDay;
    private TextView dayTextView;
    private TextView hourTextView;
    private TextView minuteTextView;
    private TextView secondTextView;

    private RecyclerView haoHuoRecyclerView;


    private TextView miaoQiangTextView;

    private Context context;
    private List<HomeTemplateCountdownModel> products;


    private FloorEntityInfo item;
    private String floorName;

    /**
     * Filtered and ordered products, set by setView; getLeftTime, the adapter and the click
     * handler all read this list, so it must be filled first.
     */
    private List<HomeTemplateCountdownModel> countDownProductsByStatcusAndPaiXu;

    private List<BannerInfo> textLinks;


    private HomeFlashSaleAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    private CountDownTimerUtil countDownTimerUtil;


    /**
     * Tracker passed in by the caller and used for every floor click event.
     */
    private org.piwik.sdk.Tracker foorTracker;

    /**
     * When item is null, products and text links stay null, so setView finds no products and hides
     * the floor; floorName also stays null then.
     */
    public HomeFlashSaleTemplate(Context context, FloorEntityInfo item, Tracker tracker) {
        super(context);
        this.context = context;
        this.item = item;
        this.foorTracker = tracker;
        if (item != null) {
            this.textLinks = item.getTextLinks();
            this.products = item.getCountDownProducts();
            if (!StringUtil.isEmpty(item.getFloorName())) {
                this.floorName = item.getFloorName();
            } else {
                this.floorName = floorNameBg;
            }
        }

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);

        /** 设置默认背景色  白色 */
        setBackgroundColor(context.getResources().getColor(R.color.white));
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are looked up and bound only after the layout is inflated into this view, because
        // findView relies on its ids.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.home_flash_sale_layout, this);
            init();
        }

    }


    private void init() {
        findView();
        setView();
    }

    private void findView() {
        maoHaoAfterDay = (TextView) findViewById(R.id.maohao_after_day_tv);
        dayTextView = (TextView) findViewById(R.id.product_day_textview);
        hourTextView = (TextView) findViewById(R.id.product_hour_textview);
        minuteTextView = (TextView) findViewById(R.id.product_minute_textview);
        secondTextView = (TextView) findViewById(R.id.product_second_textview);
        miaoQiangTextView = (TextView) findViewById(R.id.home_miaoqiang_tv);
        miaoQiangTextView.setOnClickListener(this);
        haoHuoRecyclerView = (RecyclerView) findViewById(R.id.home_haohuo_rl);

        // 设置RecyclerView高度

        ViewGroup.LayoutParams layoutParams = haoHuoRecyclerView.getLayoutParams();
        // Wrap-content height lets the horizontal list take the height of its tallest cell.
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        haoHuoRecyclerView.setLayoutParams(layoutParams);


    }


    private void setView() {
        // The sorted list must exist before getLeftTime runs, because getLeftTime scans it and
        // returns 0 while it is null.
        countDownProductsByStatcusAndPaiXu = getCountDownProductsByStatusAndPaiXu(products);
        /** 倒计时*/
        long leftMaxSecond = getLeftTime();
        // Zero means no product is left or none has time remaining; the floor is hidden and no
        // timer is started.
        if (leftMaxSecond == 0) {
            HomeFlashSaleTemplate.this.setVisibility(GONE);
        } else {
            // The countdown runs for the longest remaining time in milliseconds and ticks once a
            // second, so it spans every shown product.
            countDownTimerUtil = new CountDownTimerUtil(leftMaxSecond * 1000,
                    1000, new CountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Breaks the remaining time into units, e.g. 90061000 ms gives 90061 s, 1501
                    // min, 25 h and 1 day, shown as 1天 01:01:01.
                    long second = millisUntilFinished / 1000;
                    long minute = second / 60;
                    long hour = minute / 60;
                    long day = hour / 24;
                    long countSecond = second % 60;
                    long countMinute = minute % 60;
                    long countHour = hour % 24;
                    // fromTime returns "00" only for zero, so the day label and the colon after it
                    // are hidden while less than a day remains.
                    if ("00".equals(fromTime(day))) {
                        maoHaoAfterDay.setVisibility(GONE);
                        dayTextView.setVisibility(GONE);
                    } else {
                        maoHaoAfterDay.setVisibility(VISIBLE);
                        dayTextView.setVisibility(VISIBLE);
                        dayTextView.setText(day + "天");
                    }
                    hourTextView.setText(fromTime(countHour));
                    minuteTextView.setText(fromTime(countMinute));
                    secondTextView.setText(fromTime(countSecond));
                }

                @Override
                public void onFinish() {
                    // Zeroes the labels, then hides the floor once the sale time is over.
                    dayTextView.setText("00");
                    hourTextView.setText("00");
                    minuteTextView.setText("00");
                    secondTextView.setText("00");
                    HomeFlashSaleTemplate.this.setVisibility(GONE);
                }
            });
            countDownTimerUtil.start();
        }


        // The list is set up only when a product passed the filter; otherwise the floor is hidden.
        if (countDownProductsByStatcusAndPaiXu != null && countDownProductsByStatcusAndPaiXu.size() > 0) {

            adapter = new HomeFlashSaleAdapter(countDownProductsByStatcusAndPaiXu, textLinks);
            mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            haoHuoRecyclerView.setLayoutManager(mLinearLayoutManager);
            haoHuoRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {

                    // When the first text link has a non-empty banner link, every cell, footer
                    // included, opens that banner instead of the product page.
                    if (textLinks != null && textLinks.size() > 0) {
                        String bannerLink = textLinks.get(0).getBannerLink();
                        if (!StringUtil.isEmpty(bannerLink)) {
                            BannerUtil.bannerLink(context, textLinks.get(0));
                        } else {
                            Bundle bundle = new Bundle();
                            // Opens the product page for the clicked cell, keyed by its product
                            // system number.
                            bundle.putInt("PRODUCT_SYSNO", countDownProductsByStatcusAndPaiXu.get(position).getProductSysNo());
                            IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                        }
                    } else {
                        // With no text links the footer is never added, so position always points
                        // into the product list here.
                        Bundle bundle = new Bundle();
                        bundle.putInt("PRODUCT_SYSNO", countDownProductsByStatcusAndPaiXu.get(position).getProductSysNo());
                        IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                    }

                    /** 楼层点击事件 */
                    TrackHelper.track().event(floorName, floorName)
                            .with(foorTracker);
                }
            });

        } else {
            HomeFlashSaleTemplate.this.setVisibility(GONE);
        }


    }


    /**
     * Pads one-digit values with a leading zero, e.g. 5 becomes "05" and 12 stays "12".
     */
    private String fromTime(long fromTime) {
        String string = String.valueOf(fromTime);
        if (string.length() < 2) {
            string = "0" + String.valueOf(fromTime);
        } else {
            string = String.valueOf(fromTime);
        }

        return string;
    }


    /**
     * Scans the filtered products for the largest remaining seconds, e.g. 30, 120 and 45 give 120;
     * returns 0 when the list is null or empty.
     */
    private long getLeftTime() {
        long leftMaxTime = 0;

        if (countDownProductsByStatcusAndPaiXu != null && countDownProductsByStatcusAndPaiXu.size() > 0) {
            leftMaxTime = countDownProductsByStatcusAndPaiXu.get(0).getLeftSeconds();
            for (int i = 1; i < countDownProductsByStatcusAndPaiXu.size(); i++) {
                long currentLeftTime = countDownProductsByStatcusAndPaiXu.get(i).getLeftSeconds();
                if (currentLeftTime > leftMaxTime) {
                    leftMaxTime = currentLeftTime;
                }
            }
        }

        return leftMaxTime;

    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the countdown started in setView and clears the reference, so a view reattached
        // later has no timer.
        super.onDetachedFromWindow();
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
            countDownTimerUtil = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }


    /**
     * 把秒杀商品排序 未售罄的在前 已售罄的在后
     */
    public List<HomeTemplateCountdownModel> getCountDownProductsByStatusAndPaiXu(List<HomeTemplateCountdownModel> products) {
        // Result list: unsold products first, then sold-out ones, each group ordered by remaining
        // time.
        List<HomeTemplateCountdownModel> productsPaiXu = new ArrayList<>();
        /** 状态等于1的进行筛选 */
        List<HomeTemplateCountdownModel> listTemp = new ArrayList<>();
        // The null check in the loop condition makes null input produce an empty result.
        for (int i = 0; products != null && i < products.size(); i++) {
            // Only products whose status is 1 are kept; all others are dropped before grouping.
            if (products.get(i).getStatus() == 1) {
                listTemp.add(products.get(i));
            }
        }

        List<HomeTemplateCountdownModel> productsNotSellOut = new ArrayList<>();
        List<HomeTemplateCountdownModel> productsSellOut = new ArrayList<>();

        for (int i = 0; i < listTemp.size(); i++) {
            if (listTemp.get(i).isSellOut() == true) {
                productsSellOut.add(listTemp.get(i));
            } else {
                productsNotSellOut.add(listTemp.get(i));
            }
        }

        /** 进行以剩余时间排序*/

        productsSellOut = sort(productsSellOut);
        productsNotSellOut = sort(productsNotSellOut);


        /** 进行排序*/

        for (int j = 0; j < productsNotSellOut.size(); j++) {
            // Appending unsold products before sold-out ones is what places sold-out items at the
            // end of the list.
            productsPaiXu.add(productsNotSellOut.get(j));
        }
        for (int k = 0; k < productsSellOut.size(); k++) {
            productsPaiXu.add(productsSellOut.get(k));
        }


        return productsPaiXu;
    }


    /**
     * 排序
     */
    private List<HomeTemplateCountdownModel> sort(List<HomeTemplateCountdownModel> textLinks) {

        // Sorts the given list in place by remaining seconds, shortest first, and returns the same
        // list.
        Collections.sort(textLinks, new Comparator<HomeTemplateCountdownModel>() {
            @Override
            public int compare(HomeTemplateCountdownModel lhs, HomeTemplateCountdownModel rhs) {
                long hit0 = lhs.getLeftSeconds();
                long hit1 = rhs.getLeftSeconds();
                // Returns 1 when lhs has more seconds left, 0 when both are equal, and -1
                // otherwise, giving ascending order.
                return hit1 < hit0 ? 1 : (hit1 == hit0 ? 0 : -1);
            }
        });
        return textLinks;
    }


    /**
     * 适配器
     */

    class HomeFlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the views of one product cell: image, name, sale price, market price, sold-out
         * badge and the clickable container.
         */
        public class BaseViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout linearLayout;
            public ImageView flashSaleImage;
            public TextView flashSaleName;
            public TextView flashSaleNewPrice;
            public TextView flashSaleOldPrice;
            public ImageView soldOutImageView;

            public BaseViewHolder(View itemView) {
                super(itemView);
                linearLayout = (RelativeLayout) itemView.findViewById(R.id.home_flash_sale_item_ll);
                flashSaleImage = (ImageView) itemView.findViewById(R.id.home_img_iv);
                flashSaleName = (TextView) itemView.findViewById(R.id.home_name_tv);
                flashSaleNewPrice = (TextView) itemView.findViewById(R.id.home_new_price_tv);
                flashSaleOldPrice = (TextView) itemView.findViewById(R.id.home_old_price_tv);
                soldOutImageView = (ImageView) itemView.findViewById(R.id.home_is_sold_out_iv);
            }
        }

        /**
         * Holds the "more" cell that is placed after the last product.
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout moreLinearLayout;

            public FooterViewHolder(View itemView) {
                super(itemView);
                moreLinearLayout = (LinearLayout) itemView.findViewById(R.id.home_more_ll);
            }
        }

        private List<HomeTemplateCountdownModel> list;
        private List<BannerInfo> textLinks;

        /**
         * View type codes returned by getItemViewType and checked in onCreateViewHolder.
         */
        private static final int ITEM = 1;
        private static final int FOOTER = 2;


        private OnItemClickLitener mOnItemClickLitener;

        /**
         * The link list is read from the floor item, so the item must be non-null whenever the
         * adapter is built.
         */
        public HomeFlashSaleAdapter(List<HomeTemplateCountdownModel> countDownProductsByStatcusAndPaiXu, List<BannerInfo> textLinks) {
            this.list = countDownProductsByStatcusAndPaiXu;
            this.textLinks = item.getTextLinks();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer type gets the footer layout; any other type gets a product cell.
            if (viewType == FOOTER) {
                return new FooterViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.home_flash_sale_footer_item, parent, false));
            } else {
                return new BaseViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.home_flash_sale_item, parent, false));
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (getItemViewType(position) == FOOTER) {
                final FooterViewHolder viewHolder = (FooterViewHolder) holder;
                /** 设置高度*/
                int screenWidth = DisplayUtil.getScreenWidth((Activity) context);
                ViewGroup.LayoutParams layoutParams = viewHolder.moreLinearLayout.getLayoutParams();
                // Integer math applies left to right: with a 1080 px screen, 2160 / 7 gives 308,
                // so the footer is 287 px wide and 287 * 300 / 192 = 448 px tall.
                layoutParams.width = screenWidth * (int) 2 / 7 - 21;
                layoutParams.height = (screenWidth * (int) 2 / 7 - 21) * 300 / 192;
                viewHolder.moreLinearLayout.setLayoutParams(layoutParams);
                if (mOnItemClickLitener != null) {
                    viewHolder.moreLinearLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The footer reports position list.size(); the click handler sends it
                            // to the banner branch and does not read a product there.
                            mOnItemClickLitener.onItemClick(viewHolder.moreLinearLayout, position);

                        }
                    });
                }

            } else {
                final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                /** 设置图片宽度*/
                int screenWidth = DisplayUtil.getScreenWidth((Activity) context);
                ViewGroup.LayoutParams layoutParams = baseViewHolder.flashSaleImage.getLayoutParams();
                // The same 2/7 screen share minus 14 px, e.g. 308 - 14 = 294 px on a 1080 px
                // screen; the image is made square.
                layoutParams.width = screenWidth * (int) 2 / 7 - 14;
                /** 设置图片高度*/
                layoutParams.height = layoutParams.width;
                baseViewHolder.flashSaleImage.setLayoutParams(layoutParams);


                ViewGroup.LayoutParams layoutParams1 = baseViewHolder.linearLayout.getLayoutParams();
                // The cell container takes the image width so that cells line up with their
                // pictures.
                layoutParams1.width = layoutParams.width;
                baseViewHolder.linearLayout.setLayoutParams(layoutParams1);


                /** 设置内容*/
                HomeTemplateCountdownModel info = list.get(position);
                // The image loads at size 200 with a placeholder only when a URL is present;
                // without one, the image view is left unchanged.
                if (!StringUtil.isEmpty(info.getProductUrl())) {
                    ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(info.getProductUrl(), 200), baseViewHolder.flashSaleImage, R.drawable.loadingimg_s);
                }

                baseViewHolder.flashSaleName.setText(info.getProductName());
                double basicPrice = info.getRealPrice();
                baseViewHolder.flashSaleNewPrice.setText(StringUtil.formatPrice(context, basicPrice));
                baseViewHolder.flashSaleOldPrice.setText(StringUtil.priceToString(info.getMarketPrice()));

                /** 商品已售罄*/
                if (info.isSellOut()) {
                    baseViewHolder.flashSaleNewPrice.setTextColor(context.getResources().getColor(R.color.home_light_gray));
                    baseViewHolder.soldOutImageView.setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.soldOutImageView.setVisibility(View.GONE);
                }


                if (mOnItemClickLitener != null) {
                    baseViewHolder.linearLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(baseViewHolder.linearLayout, position);

                        }
                    });
                }


            }

        }


        @Override
        public int getItemCount() {
            // One footer slot is added only when the first text link carries a non-empty banner
            // link, e.g. 5 products give 6 cells.
            if (textLinks != null && textLinks.size() > 0 && list != null && !StringUtil.isEmpty(textLinks.get(0).getBannerLink())) {
                return list.size() + 1;

            } else {
                return list.size();
            }
        }

        @Override
        public int getItemViewType(int position) {

            // The slot just past the last product is treated as the footer whenever text links
            // exist.
            if (textLinks != null && textLinks.size() > 0 && position == list.size()) {
                return FOOTER;
            } else {
                return ITEM;
            }
        }


        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }


    }


    /**
     * Callback through which the adapter reports a clicked cell and its adapter position to the
     * floor.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


}
