/*
 * Shows an optional title bar above a grid of square banner images, where each tap hands its
 * banner to BannerUtil.bannerLink. Everything is built from the constructor through init and
 * findView, and only when at least four banners are given; otherwise the view hides itself. The
 * adapter shows only a multiple of four banners and sizes each image to a quarter of the screen
 * width, less a margin. The grid does not scroll vertically.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.home.template.HomeGridLayoutManager;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;

import java.util.List;

public class MyNewStoreFourImageTemplate extends LinearLayout implements View.OnClickListener{

    private Context context;
    private LayoutInflater mLayoutInflater;
    private RecyclerView mRecyclerView;
    private FourImagesAdapter adapter;
    private List<BannerInfo> info;
    private LinearLayout titleLayout;
    private TextView titleNameTextView;
    private String titleName = "";
    /**
     * A value of 1 shows the title bar; any other value hides it.
     */
    private int isShowTitle;

    /**
     * The constructor must inflate the layout before init, because findView looks up children by
     * id.
     */
    public MyNewStoreFourImageTemplate(Context context, List<BannerInfo> info,String titleName,int isShowTitle) {
        super(context);
        this.context = context;
        this.info = info;
        this.titleName = titleName;
        this.isShowTitle = isShowTitle;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.new_store_four_image_layout,this);
            init();
        }

    }

    public void init() {
        findView();
    }

    public void findView() {
        // With three or fewer banners (or a null list), the whole view is hidden and the title and
        // grid are never set up.
        if (info != null && info.size() > 3){
            titleNameTextView = (TextView) findViewById(R.id.store_title_name);
            titleNameTextView.setText(titleName);
            titleLayout = (LinearLayout) findViewById(R.id.new_store_floor_title_layout);
            if (isShowTitle == 1){
                titleLayout.setVisibility(VISIBLE);
            }else{
                titleLayout.setVisibility(GONE);
            }
            mRecyclerView = (RecyclerView) findViewById(R.id.four_images_recycler);
            adapter = new FourImagesAdapter(context,info);
            // The layout manager gets span count 4 and horizontal orientation, and this anonymous
            // subclass turns vertical scrolling off.
            HomeGridLayoutManager layoutManager = new HomeGridLayoutManager(context,4, GridLayoutManager.HORIZONTAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setNestedScrollingEnabled(false);
            adapter.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the same info list the adapter shows, so the tapped
                    // banner is the one passed on.
                    BannerUtil.bannerLink(context,info.get(position));
                }
            });
        }else{
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Binds each banner's resource URL into a square image, showing only complete groups of four.
     */
    class FourImagesAdapter extends RecyclerView.Adapter<FourImagesAdapter.BaseViewHolder> {

        private OnItemClickLitener mOnItemClickLitener;
        private final Context mContext;
        private List<BannerInfo> datas;

        public FourImagesAdapter(Context context, List<BannerInfo> list) {
            mContext = context;
            this.datas = list;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_banner_item, parent, false);
            BaseViewHolder holder = new BaseViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, final int position) {
            // Casting mContext to Activity requires an Activity context, or every bind throws
            // ClassCastException.
            int screenW = DisplayUtil.getScreenWidth((Activity) mContext);
            ViewGroup.LayoutParams params = holder.flashSaleImage.getLayoutParams();
            //减去边距后四等分屏幕宽
            params.width = (screenW - 40) / 4;
            // Height equals width, e.g. on a 1080 px screen (1080 - 40) / 4 = 260 px square.
            params.height = (screenW - 40) / 4;
            holder.flashSaleImage.setLayoutParams(params);

            // A click listener is attached only if one was registered before this bind, and it
            // reports the position captured here.
            if (mOnItemClickLitener != null) {
                holder.flashSaleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.flashSaleImage, position);
                    }
                });
            }

            BannerInfo bannerInfo = datas.get(position);
            // A placeholder shows while the banner image loads.
            ImageLoaderUtil.displayImage(bannerInfo.getBannerResourceUrl(), holder.flashSaleImage, R.drawable.loadingimg_banner);
        }

        @Override
        public int getItemCount() {
            int size = datas.size();
            // Rounds the count down to a multiple of four so only full groups appear: 10 banners
            // show 8, and 8 show 8.
            if (size % 4 != 0) {
                size = size - (size % 4);
            }
            return size;
        }

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public class BaseViewHolder extends RecyclerView.ViewHolder {

            public ImageView flashSaleImage;

            public BaseViewHolder(View arg0) {
                super(arg0);
                flashSaleImage = (ImageView) arg0.findViewById(R.id.home_banner_item_iv);
            }
        }


    }
}
