/*
 * Builds one home-page floor as a horizontal strip of square banner images. The constructor reads
 * the floor's banners and name and inflates the layout. It then runs init, which sizes the
 * RecyclerView from the screen width and attaches HomeBannerAdapter with a horizontal
 * LinearLayoutManager. The constructor also records a screen view on the application's tracker.
 * Tapping an image passes that banner to BannerUtil.bannerLink and records an event on the
 * caller's tracker, labelled with the floor name. With no banners the whole view is hidden.
 */
package com.pelmebex.app.activity.home.template;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseApp;
import com.pelmebex.app.activity.base.PiwikApplication;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

public class HomeBannerTemplate extends LinearLayout {

    private RecyclerView mRecyclerView;
    private HomeBannerAdapter adapter;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private List<BannerInfo> banners;
    private String floorName;
    /**
     * Fallback used as floorName when the floor's own name is empty, so tracking events still
     * carry a label.
     */
    private String floorNameBg = "楼层未命名";
    /**
     * Tracker supplied by the caller; click events are sent here, while the constructor's screen
     * view goes to the application's tracker.
     */
    private Tracker foorTracker;
    public HomeBannerTemplate(Context context, FloorEntityInfo items, Tracker tracker) {
        super(context);
        this.context = context;
        this.foorTracker=tracker;
        this.banners = items.getBanners();
        if (!StringUtil.isEmpty(items.getFloorName())){
            floorName=items.getFloorName();
        }else{
            floorName=floorNameBg;
        }
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and setup run only when the inflater service is available; otherwise the view
        // stays empty.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.home_banner_layout, this);
            // init must run after inflate, because findView looks up the RecyclerView inside the
            // inflated layout.
            init();

            TrackHelper.track().screen("/home_template_layout").title("banner图类横向滚动的图片").with(((PiwikApplication) BaseApp.instance()
                    .getApplicationContext()).getTracker());

        }

    }

    private void init() {
        findView();
        setView();
    }

    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.home_banner_recyclerView);
        if (banners!=null&&banners.size()>0){
            // 设置 ImageView 的高度
            int screenWidth = DisplayUtil.getScreenWidth((Activity)context);
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            // Strip height follows screen width: on a 1080 px screen, 2160 / 7 = 308 (integer
            // division), minus 21 gives 287 px.
            layoutParams.height = (screenWidth * 2) / 7 - 21;
            mRecyclerView.setLayoutParams(layoutParams);
        }else{
            // A null or empty banner list hides the whole floor; setView still runs afterwards.
            setVisibility(View.GONE);
        }
    }

    private void setView() {
        adapter = new HomeBannerAdapter(context, banners);
        mLinearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the value captured when the row was bound, used to index the same
                // banners list the adapter displays.
                BannerUtil.bannerLink(context,banners.get(position));
            }
        });
    }

    class HomeBannerAdapter extends RecyclerView.Adapter<HomeBannerAdapter.BaseViewHolder> {
        private final Context mContext;
        private List<BannerInfo> datas;

        public HomeBannerAdapter(Context context, List<BannerInfo> datas) {
            mContext = context;
            this.datas=datas;

        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.home_banner_item, parent, false);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, final int position) {
            //设置 ImageView 的宽和高
            int screenWidth = DisplayUtil.getScreenWidth((Activity)mContext);
            ViewGroup.LayoutParams layoutParams = holder.flashSaleImage.getLayoutParams();
            // Each image is square and sized from screen width: on 1080 px, 308 - 18 = 290 px per
            // side.
            layoutParams.width = screenWidth * 2 / 7 - 18;
            layoutParams.height = layoutParams.width;
            holder.flashSaleImage.setLayoutParams(layoutParams);

            // The click handler is attached only if a listener was set before this row was bound.
            if (mOnItemClickLitener != null) {
                holder.flashSaleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(holder.flashSaleImage, position);
                        // Records the event after the link call, using the floor name as both
                        // event category and action.
                        TrackHelper.track().event(floorName,floorName).with(foorTracker);
                    }
                });
            }
            final BannerInfo bannerInfo = datas.get(position);
            // Asks ImageUrlUtil for the size-120 variant of the banner URL and shows the loading
            // drawable until it loads.
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(bannerInfo.getBannerResourceUrl(), 120), holder.flashSaleImage, R.drawable.loadingimg_m);

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }


        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public class BaseViewHolder extends RecyclerView.ViewHolder {
            public ImageView flashSaleImage;
            public BaseViewHolder(View itemView) {
                super(itemView);
                flashSaleImage = (ImageView) itemView.findViewById(R.id.home_banner_item_iv);
            }

        }

        /**
         * Set through setOnItemClickLitener; while it is null, bound images get no click handler.
         */
        private OnItemClickLitener mOnItemClickLitener;
    }

    /**
     * Callback receiving the tapped image view and its adapter position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
