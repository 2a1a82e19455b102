/*
 * Builds a home-page product floor with a large head banner, an optional small flag image and a
 * horizontal list of product cards. The list may end with a "more" card. The constructor reads the
 * floor's text links, products, banners and name, then inflates the layout. findView sizes the
 * head image and the list, and setView fills them. The floor is hidden unless it has products and
 * a position-0 banner with an image URL. Head and flag clicks go through onClick to
 * BannerUtil.bannerLink. Product cards open NewProductActivity, and the trailing card follows the
 * first text link.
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
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.TrackHelper;

public class HomeBannerTemplate1 extends LinearLayout implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private HomeBannerAdapter adapter;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private List<FloorItemProduct> products;
    private List<BannerInfo> banners;
    private List<BannerInfo> textLinks;
    private FloorEntityInfo item;
    private ImageView headImage;
    private ImageView iconFlagImageView;
    private String floorName;
    /**
     * Fallback used as floorName when the floor's own name is empty, so tracking events still
     * carry a label.
     */
    private String floorNameBg="楼层未命名";
    private Tracker foorTracker;
    public HomeBannerTemplate1(Context context, FloorEntityInfo item, Tracker tracker) {
        super(context);
        this.context = context;
        this.item = item;
        this.foorTracker=tracker;
        this.textLinks = item.getTextLinks();
        this.products = item.getProducts();
        this.banners = item.getBanners();
        if (!StringUtil.isEmpty(item.getFloorName())){
            floorName=item.getFloorName();
        }else{
            floorName=floorNameBg;
        }
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // init runs only after a successful inflate, because findView looks up views from the
        // inflated layout.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.home_banner_layout1, this);
            init();
        }

    }

    private void init() {
        findView();
        setView();
    }

    private void findView() {
        headImage = (ImageView) findViewById(R.id.home_banner1_head_iv);
        iconFlagImageView= (ImageView)findViewById(R.id.home_banner1_icon_flag_iv);
        // Both images route to this class's onClick, which tells them apart by view id.
        headImage.setOnClickListener(this);
        iconFlagImageView.setOnClickListener(this);

        //设置 ImageView 的高度
        ViewGroup.LayoutParams layoutParams_headImage = headImage.getLayoutParams();
        // context is cast to Activity, so this template must be created with an Activity context.
        int screenWidth = DisplayUtil.getScreenWidth((Activity) context);
        // Keeps the head image at a 710:376 shape over the screen width less 10 px: on 1080 px,
        // 1070 * 376 / 710 = 566 px (integer division).
        layoutParams_headImage.height = ((screenWidth - 10)*376) / 710;
        headImage.setLayoutParams(layoutParams_headImage);

        //设置 mRecyclerView 的高度
        mRecyclerView = (RecyclerView) findViewById(R.id.home_banner1_recyclerView);
        // List height is a fixed 172 dp converted to pixels, unlike the item widths, which scale
        // with the screen.
        int itemLayoutHeight = DisplayUtil.getPxByDp(context, 172);
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = itemLayoutHeight;
        mRecyclerView.setLayoutParams(layoutParams);
    }

    private void setView() {
        // The head banner lookup decides visibility: the floor shows only when products exist and
        // this banner has an image URL.
        final BannerInfo bannerInfo_HeadImage = getHeadView(banners);
        if (products != null&&products.size()>0&&bannerInfo_HeadImage!=null&&!StringUtil.isEmpty(bannerInfo_HeadImage.getBannerResourceUrl())) {
            adapter = new HomeBannerAdapter(products,textLinks);
            mLinearLayoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // When a footer exists, positions 0 to size-1 are products and position size
                    // is the footer; with 5 products, a tap at position 5 follows
                    // textLinks.get(0).
                    if (position== products.size()){
                        BannerUtil.bannerLink(context,textLinks.get(0));
                    }else{
                        Bundle bundle = new Bundle();
                        // Passes the product's system number to the detail screen under the key
                        // PRODUCT_SYSNO.
                        bundle.putInt("PRODUCT_SYSNO", products.get(position).getProductSysNo());
                        IntentUtil.redirectToNextActivity(context,NewProductActivity.class,bundle);

                    }
                }
            });
            // Uses the same lookup rule as bannerInfo_HeadImage, so it yields the same head banner
            // to load into headImage.
            BannerInfo bannerInfoHeadImage = getHeadView(banners);
            if (bannerInfoHeadImage!=null&&!StringUtil.isEmpty(bannerInfoHeadImage.getBannerResourceUrl())){
                ImageLoaderUtil.displayImage(bannerInfoHeadImage.getBannerResourceUrl(), headImage, R.drawable.loadingimg_banner);
            }

            // The flag banner is the one with item position 1; it is shown only when it has an
            // image URL and is otherwise removed from layout with GONE.
            BannerInfo bannerInfoFlagImage = getIconFlagBanner(banners);
            if (bannerInfoFlagImage!=null&&!StringUtil.isEmpty(bannerInfoFlagImage.getBannerResourceUrl())){
                iconFlagImageView.setVisibility(VISIBLE);
                ImageLoaderUtil.displayImage(bannerInfoFlagImage.getBannerResourceUrl(),iconFlagImageView,R.drawable.loadingimg_s);
            }else{
                iconFlagImageView.setVisibility(GONE);
            }
        } else {
           setVisibility(GONE);
        }
    }

    /**
     * Mixes product cards (ITEM) with at most one trailing "more" card (FOOTER), chosen by
     * getItemViewType.
     */
    class HomeBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<FloorItemProduct> listBanner1;
        private OnItemClickLitener mOnItemClickLitener;
        private List<BannerInfo> textLinks;
        private static final int ITEM = 1;
        private static final int FOOTER= 2;
        public HomeBannerAdapter(List<FloorItemProduct> listBanner, List<BannerInfo> textLinks) {
            this.listBanner1 = listBanner;
            this.textLinks = textLinks;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            if (viewType == FOOTER) {
                FooterViewHolder viewHolder = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.home_flash_sale_footer_item, parent, false));
                return viewHolder;
            } else {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_flash_sale_item, parent, false));
                return viewHolder;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == FOOTER) {
                final FooterViewHolder viewHolder = (FooterViewHolder) holder;
                // 设置 moreLinearLayout的宽和高
                int screenWidth = DisplayUtil.getScreenWidth((Activity)context);
                ViewGroup.LayoutParams layoutParams = viewHolder.moreLinearLayout.getLayoutParams();
                // Footer width on a 1080 px screen is 308 - 21 = 287 px, and its height is 287 *
                // 300 / 192 = 448 px, keeping a 192:300 shape.
                layoutParams.width = (screenWidth * 2) / 7 - 21;
                layoutParams.height = ((screenWidth * 2) / 7 - 21) * 300 / 192;
                viewHolder.moreLinearLayout.setLayoutParams(layoutParams);
                if (mOnItemClickLitener != null) {
                    viewHolder.moreLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The footer reports its own position, which equals the product count,
                            // so the floor's listener treats the tap as the text link.
                            mOnItemClickLitener.onItemClick(viewHolder.moreLinearLayout, position);
                        }
                    });
                }
            } else {
                final BaseViewHolder viewHolder = (BaseViewHolder) holder;
                //设置 ImageView 的宽和高
                int screenWidth = DisplayUtil.getScreenWidth((Activity)context);
                ViewGroup.LayoutParams layoutParams = viewHolder.flashSaleImage.getLayoutParams();
                // The product image is square: on 1080 px, 308 - 14 = 294 px. The card container
                // takes the same width so the text lines up under the image.
                layoutParams.width = (screenWidth * 2) / 7 - 14;
                layoutParams.height = layoutParams.width ;
                viewHolder.flashSaleImage.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams_linerLayout = viewHolder.linearLayout.getLayoutParams();
                layoutParams_linerLayout.width = layoutParams.width;
                viewHolder.linearLayout.setLayoutParams(layoutParams_linerLayout);

                if (listBanner1 != null && listBanner1.size() > 0) {
                    FloorItemProduct info = listBanner1.get(position);
                if (!StringUtil.isEmpty(info.getDefaultImage())){
                    ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(info.getDefaultImage(), 200), viewHolder.flashSaleImage, R.drawable.loadingimg_s);
                }

                    viewHolder.flashSaleName.setText(info.getProductTitle());
                    // Shows product price plus cash rebate, or phone price plus rebate when a
                    // phone price above zero is set: price 100, rebate 5 and phone price 90 show
                    // 95.
                    double newPrice = info.getProductPrice() + info.getCashRebate();
                    //设置了手机专享价
                    if (info.getPhoneValue()>0){
                        newPrice = info.getPhoneValue() + info.getCashRebate();
                    }
                    viewHolder.flashSaleNewPrice.setText(StringUtil.formatPrice (context, newPrice));
                    // Basic price is shown beside the computed price as the reference price.
                    viewHolder.flashSaleOldPrice.setText(StringUtil.priceToString(info.getBasicPrice()));

                }

                if (mOnItemClickLitener != null) {
                    viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickLitener.onItemClick(viewHolder.linearLayout, position);
                            // Only product-card clicks are tracked here; footer clicks record no
                            // event.
                            TrackHelper.track().event(floorName,floorName).with(foorTracker);
                        }
                    });
                }

            }
        }

        @Override
        public int getItemCount() {
            // Adds one slot for the footer only when the first text link has a non-empty link; 6
            // products plus such a link give 7 items.
            int count= (textLinks != null && textLinks.size() > 0&&!StringUtil.isEmpty(textLinks.get(0).getBannerLink())?listBanner1.size() + 1 : listBanner1.size());
            return count;
        }


        @Override
        public int getItemViewType(int position) {
            // Applies the same condition as getItemCount, so the last position is FOOTER exactly
            // when that extra slot was counted.
            return (textLinks != null && textLinks.size() > 0 && !StringUtil.isEmpty(textLinks.get(0).getBannerLink()) && position == getItemCount() - 1 ? FOOTER : ITEM);
        }

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }


        public class BaseViewHolder extends RecyclerView.ViewHolder {

            public ImageView  flashSaleImage,soldOutImageView;
            public TextView flashSaleName;
            public TextView flashSaleNewPrice;
            public TextView flashSaleOldPrice;
            public RelativeLayout linearLayout;
            public BaseViewHolder(View itemView) {
                super(itemView);
                linearLayout=(RelativeLayout) itemView.findViewById(R.id.home_flash_sale_item_ll);
                flashSaleImage = (ImageView) itemView.findViewById(R.id.home_img_iv);
                flashSaleName = (TextView) itemView.findViewById(R.id.home_name_tv);
                flashSaleNewPrice = (TextView) itemView.findViewById(R.id.home_new_price_tv);
                flashSaleOldPrice = (TextView)  itemView.findViewById(R.id.home_old_price_tv);
                soldOutImageView = (ImageView) itemView.findViewById(R.id.home_is_sold_out_iv);
            }

        }

        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout moreLinearLayout;
            public FooterViewHolder(View itemView) {
                super(itemView);
                moreLinearLayout=(LinearLayout)itemView.findViewById(R.id.home_more_ll);
            }

        }

    }

    /**
     * Scans banners in order and returns the first with item position 0 and a non-empty image URL,
     * or null if none matches.
     */
    private BannerInfo getHeadView(List<BannerInfo> banners){
        BannerInfo bannerInfo=null;
        for (int i=0;i<banners.size();i++){
            if (banners.get(i).getItemPosition()==0&&!StringUtil.isEmpty(banners.get(i).getBannerResourceUrl())){
                bannerInfo=banners.get(i);
                break;
            }
        }
        return bannerInfo;
    }

    /**
     * Same scan as getHeadView, but for item position 1, which supplies the flag image.
     */
    private BannerInfo getIconFlagBanner(List<BannerInfo> banners){
        BannerInfo bannerInfo=null;
        for (int i=0;i<banners.size();i++){
            if (banners.get(i).getItemPosition()==1&&!StringUtil.isEmpty(banners.get(i).getBannerResourceUrl())){
                bannerInfo=banners.get(i);
                break;
            }
        }
        return bannerInfo;
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View view) {
        // Only the head and flag images are registered with this listener in findView.
        switch (view.getId()) {
            case R.id.home_banner1_head_iv:
                // Each tap repeats the scan, and nothing happens when no matching banner exists.
                if (getHeadView(banners)!=null){
                    BannerUtil.bannerLink(context,getHeadView(banners));
                    TrackHelper.track().event(floorName,floorName).with(foorTracker);
                }
                break;
            case R.id.home_banner1_icon_flag_iv:
                if (getIconFlagBanner(banners)!=null){
                    BannerUtil.bannerLink(context,getIconFlagBanner(banners));
                    TrackHelper.track().event(floorName,floorName).with(foorTracker);
                }
                break;
            default:
                break;
        }
    }
}
