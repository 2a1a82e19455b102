/*
 * Shows a store section with a horizontal list of flash-sale products and one countdown. The
 * constructor inflates the layout and then runs findView and setView in that order. setView uses
 * the largest remaining time among the products to start a one-second countdown that updates the
 * day, hour, minute and second labels. It also binds the products into a horizontal RecyclerView
 * whose item taps open the product page. The section hides itself when the list is empty or null,
 * when no time is left, or when the countdown finishes. Detaching the view cancels the timer, and
 * the "more" link switches the store pager and posts an EventBus event.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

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
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.EventBusEntity;
import com.pelmebex.app.entity.myaccount.store.FlashSaleProductInfo;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyNewStoreFlashSaleTemplate extends LinearLayout implements View.OnClickListener{

    private Context context;
    private HomeFlashSaleAdapter adapter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView maoHaoAfterDay,dayTextView,hourTextView,minuteTextView,secondTextView,moreTextView;
    private RecyclerView rv;
    /**
     * The item-click handler indexes into this field, while the adapter keeps its own reference to
     * the list passed to it.
     */
    private List<FlashSaleProductInfo> mFlashSaleProductInfo;
    /**
     * Created only when some product has time left; onDetachedFromWindow cancels and clears it.
     */
    private CountDownTimerUtil countDownTimer;

    /**
     * The layout must be inflated into this view before init, because findView looks up children
     * by id; if the inflater service is null, no child views exist and no timer starts.
     */
    public MyNewStoreFlashSaleTemplate(Context context,List<FlashSaleProductInfo> mFlashSaleProductInfo) {
        super(context);
        this.context = context;
        this.mFlashSaleProductInfo = mFlashSaleProductInfo;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.new_store_flash_sale_layout,this);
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
        moreTextView = (TextView) findViewById(R.id.store_flashsale_more);
        moreTextView.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.store_haohuo_rl);
        // Wrap-content height plus disabled nested scrolling lets the horizontal list take only
        // the height of its cards and keeps it from consuming nested scroll events from a
        // scrolling parent.
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rv.setLayoutParams(params);
        rv.setNestedScrollingEnabled(false);
    }

    private void setView() {
        // The countdown runs until the last sale ends because it uses the largest leftSeconds; 0
        // comes from a null or empty list or from no time left, and it hides the section, but the
        // list below is still bound since there is no early return.
        long maxLeftSecond = getLeftTime();
        if (maxLeftSecond == 0){
            setVisibility(View.GONE);
        }else{
            // Seconds become milliseconds, ticking once per second; e.g. 3600 left seconds gives a
            // 3,600,000 ms timer.
            countDownTimer = new CountDownTimerUtil(maxLeftSecond * 1000, 1000, new CountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 93,784,000 ms gives 93784 s, 1563 min, 26 h and 1 day, and the
                    // remainders make that 1 day, 02:03:04.
                    long second = millisUntilFinished / 1000;
                    long minute = second / 60;
                    long hour = minute / 60;
                    long day = hour / 24;
                    second = second % 60;
                    minute = minute % 60;
                    hour = hour % 24;
                    // fromTime(day) returns "00" only when day is 0, so the day label and its
                    // separator are hidden under one day and shown again otherwise.
                    if ("00".equals(fromTime(day))) {
                        maoHaoAfterDay.setVisibility(GONE);
                        dayTextView.setVisibility(GONE);
                    } else {
                        maoHaoAfterDay.setVisibility(VISIBLE);
                        dayTextView.setVisibility(VISIBLE);
                        dayTextView.setText(day + "天");
                    }
                    hourTextView.setText(fromTime(hour));
                    minuteTextView.setText(fromTime(minute));
                    secondTextView.setText(fromTime(second));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, every field is zeroed and the whole section is
                    // hidden.
                    dayTextView.setText("00");
                    hourTextView.setText("00");
                    minuteTextView.setText("00");
                    secondTextView.setText("00");
                    setVisibility(View.GONE);
                }
            });
            countDownTimer.start();
        }
        // A null or empty product list hides the section and leaves the RecyclerView without an
        // adapter.
        if (mFlashSaleProductInfo != null && mFlashSaleProductInfo.size() > 0){
            adapter = new HomeFlashSaleAdapter(mFlashSaleProductInfo);
            mLinearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            rv.setLayoutManager(mLinearLayoutManager);
            rv.setAdapter(adapter);
            adapter.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle=new Bundle();
                    // The position indexes the same list the adapter shows, so it maps to the
                    // tapped product, whose sysNo goes to the product page under key
                    // PRODUCT_SYSNO.
                    bundle.putInt("PRODUCT_SYSNO",mFlashSaleProductInfo.get(position).getProductSysNo());
                    IntentUtil.redirectToNextActivity(context,NewProductActivity.class, bundle);
                }
            });
        }else{
            setVisibility(View.GONE);
        }
    }

    /**
     * Pads single-digit values with a leading zero: 5 becomes "05" and 12 stays "12".
     */
    private String fromTime(long time) {
        return String.valueOf(time).length() < 2 ? "0" + String.valueOf(time) : String.valueOf(time);
    }

    /**
     * Returns the largest leftSeconds in the list, e.g. 120, 3600 and 45 give 3600; a single
     * product returns its own value, and a null or empty list returns 0.
     */
    private long getLeftTime(){
        long maxLeftSecond = 0;
        if (mFlashSaleProductInfo != null && mFlashSaleProductInfo.size() > 1){
            maxLeftSecond = mFlashSaleProductInfo.get(0).getLeftSeconds();
            for(int i = 1;i < mFlashSaleProductInfo.size();i++){
                long leftTime = mFlashSaleProductInfo.get(i).getLeftSeconds();
                if (leftTime > maxLeftSecond){
                    maxLeftSecond = leftTime;
                }
            }
        }else if(mFlashSaleProductInfo != null && mFlashSaleProductInfo.size() == 1){
            maxLeftSecond = mFlashSaleProductInfo.get(0).getLeftSeconds();
        }
        return maxLeftSecond;
    }


    /**
     * The adapter calls this back with the position of the tapped card.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Binds each product into a square card; it holds the list given at construction and uses the
     * enclosing view's context.
     */
    class HomeFlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<FlashSaleProductInfo> list;
        private OnItemClickLitener mOnItemClickLitener;

        public HomeFlashSaleAdapter(List<FlashSaleProductInfo> list2) {
            this.list = list2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.new_store_flash_sale_item, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

            // Casting context to Activity requires this view to be built with an Activity context,
            // or every bind throws ClassCastException.
            int screenW = DisplayUtil.getScreenWidth((Activity) context);
            ViewGroup.LayoutParams params = baseViewHolder.flashSaleImage.getLayoutParams();
            // Card width is two sevenths of the screen minus 14 px, e.g. a 1080 px screen gives
            // 2160 / 7 = 308, minus 14 = 294; the height matches for a square image, and the card
            // container gets the same width.
            params.width = screenW * 2 / 7 - 14;
            params.height = params.width;
            baseViewHolder.flashSaleImage.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = baseViewHolder.linearLayout.getLayoutParams();
            params2.width = params.width;
            baseViewHolder.linearLayout.setLayoutParams(params2);

            final FlashSaleProductInfo info = list.get(position);
            // Products with an empty default image skip loading; otherwise the URL is built with
            // size parameter 200 and a placeholder shows while it loads.
            if (!StringUtil.isEmpty(info.getDefaultImage())) {
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(info.getDefaultImage(), 200),
                        baseViewHolder.flashSaleImage, R.drawable.loadingimg_s);
            }
            baseViewHolder.flashSaleName.setText(info.getProductName());
            // The displayed price is the sum of the countdown price and the cash rebate, e.g. 89.0
            // + 10.0 shows 99.0 formatted by StringUtil.formatPrice.
            double price = info.getCountDownPrice() + info.getProductCashRebate();
            baseViewHolder.flashSaleNewPrice.setText(StringUtil.formatPrice(context, price));

            if (info.isIsSellOut()){//true 售罄，false 没售罄
                // The gray price color is applied only in this branch; the other branch changes
                // only the sold-out badge.
                baseViewHolder.flashSaleNewPrice.setTextColor(context.getResources().getColor(R.color.home_light_gray));
                baseViewHolder.soldOutImageView.setVisibility(VISIBLE);
            }else{
                baseViewHolder.soldOutImageView.setVisibility(GONE);
            }
            // A click listener is attached only if one was registered before this bind, and it
            // reports the position captured here.
            if (mOnItemClickLitener != null) {
                baseViewHolder.linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(baseViewHolder.linearLayout, position);
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // Caps the list at 20 cards: 35 products show 20, and 7 show 7.
            int size = list.size();
            return size > 20 ? 20 : list.size();
        }

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public class BaseViewHolder extends RecyclerView.ViewHolder {

            public ImageView flashSaleImage;
            public TextView flashSaleName, flashSaleNewPrice;
            public ImageView soldOutImageView;
            public RelativeLayout linearLayout;

            public BaseViewHolder(View arg0) {
                super(arg0);
                linearLayout = (RelativeLayout) arg0.findViewById(R.id.home_flash_sale_item_ll);
                flashSaleImage = (ImageView) arg0.findViewById(R.id.home_img_iv);
                flashSaleName = (TextView) arg0.findViewById(R.id.home_name_tv);
                flashSaleNewPrice = (TextView) arg0.findViewById(R.id.home_new_price_tv);
                soldOutImageView = (ImageView) arg0.findViewById(R.id.home_is_sold_out_iv);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks from updating views of a removed section; clearing the
        // field makes a later detach skip the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.store_flashsale_more:
                // The "more" link switches MyNewStoreActivity's pager to index 2, then posts an
                // EventBusEntity with code 1920 on the default EventBus.
                MyNewStoreActivity.setViewPager(2);
                EventBusEntity eventBusEntity = new EventBusEntity();
                eventBusEntity.code = 1920;
                EventBus.getDefault().post(eventBusEntity);
                break;
        }
    }

    /**
     * Sorts the list in place by leftSeconds, shortest first, and returns the same list instance.
     */
    private List<FlashSaleProductInfo> sort(List<FlashSaleProductInfo> list) {
        Collections.sort(list, new Comparator<FlashSaleProductInfo>() {
            @Override
            public int compare(FlashSaleProductInfo o1,
                               FlashSaleProductInfo o2) {
                long hits1 = o1.getLeftSeconds();
                long hits2 = o2.getLeftSeconds();
                if (hits2 < hits1) {
                    return 1;
                } else if (hits2 == hits1) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }
}
