/*
 * Builds one shop floor from a FloorEntityInfo: a banner picture with a heading, a description and
 * a like button on top, and a horizontal strip of products below. The constructor inflates the
 * layout, then initView looks up the child views and gives the strip its horizontal
 * LinearLayoutManager, then setData binds the floor, so initView has to run before setData.
 * setData hands the product list to the inner adapter, which sizes and fills each cell and reports
 * taps back through OnItemClickLitener so the template can open the product page. Like state lives
 * in the num and isLike fields, which the like button's callbacks read and change on each toggle.
 */
package com.pelmebex.app.activity.shops.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.ThaiUpVoteUtils;

import java.util.List;

/**
 * The view fills itself entirely in its constructor, because setData is private and only called
 * from there, so showing a different floor needs a new instance.
 */
public class ThaiActiveHorizontalGoodsListTemplate extends LinearLayout {
    protected ImageView imgGoodsPic;
    protected TextView tvGoodsTitle;
    protected ImageView ivZan;
    protected TextView tvZanNum;
    protected TextView tvGoodsContent;
    protected RecyclerView goodsRecycle;
    protected ImageView imgGoodsTab;
    protected LinearLayout linBtZan;
    protected LinearLayout linTextZan;
    protected LinearLayout linGoods;

    private Context context;
    /**
     * Like count shown beside the button, seeded from the first banner and moved by one after each
     * like or unlike reply.
     */
    private int num;
    /**
     * 1 means the first banner is liked; the toggle treats any other value as not liked.
     */
    private int isLike;
    private LayoutInflater mLayoutInflater;
    private HomeFlashSaleAdapter adapter;

    /**
     * Inflates with this as the root, so the layout's children are attached directly to the
     * template; if the inflater service is null, nothing is inflated or bound and the view stays
     * empty.
     */
    public ThaiActiveHorizontalGoodsListTemplate(Context context, final FloorEntityInfo item) {
        super(context);
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.thai_active_goodslist_template_layout, this);
            initView();
            setData(item);
        }
    }

    private void initView() {
        imgGoodsPic = (ImageView) findViewById(R.id.img_goods_pic);
        tvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        ivZan = (ImageView) findViewById(R.id.iv_zan);
        tvZanNum = (TextView) findViewById(R.id.tv_zan_num);
        linBtZan = (LinearLayout) findViewById(R.id.lin_bt_zan);
        linTextZan = (LinearLayout) findViewById(R.id.lin_text_zan);
        tvGoodsContent = (TextView) findViewById(R.id.tv_goods_content);
        goodsRecycle = (RecyclerView) findViewById(R.id.goods_recycle);
        // A horizontal, non-reversed layout manager turns the RecyclerView into a side-scrolling
        // strip, and nested scrolling is switched off for it.
        goodsRecycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        goodsRecycle.setNestedScrollingEnabled(false);
        imgGoodsTab = (ImageView) findViewById(R.id.img_goods_tab);
        linGoods = (LinearLayout) findViewById(R.id.lin_goods);
    }

    /**
     * Binding happens only when both the product list and the banner list are non-null; if either
     * is null, the whole template is hidden. The first banner drives the picture, text and likes,
     * and a second banner, if present, only supplies the tab image.
     */
    private void setData(final FloorEntityInfo item) {
        if (item != null) {
            if (item.getProducts() != null && item.getBanners() != null) {
                // An empty product list hides the template, but binding still goes on into the
                // banner section below.
                if (item.getProducts() != null && item.getProducts().size() > 0) {
                    adapter = new HomeFlashSaleAdapter(item.getProducts());
                    goodsRecycle.setAdapter(adapter);
                    adapter.setOnItemClickLitener(new ThaiActiveHorizontalGoodsListTemplate.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Bundle bundle = new Bundle();
                            // The click position indexes the same product list that was given to
                            // the adapter, so the product number sent to the detail page is that
                            // of the tapped cell.
                            bundle.putInt("PRODUCT_SYSNO", item.getProducts().get(position).getProductSysNo());
                            IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                        }
                    });
                } else {
                    this.setVisibility(View.GONE);
                }
                if (item.getBanners() != null && item.getBanners().size() > 0) {
                    // The check is case-sensitive. A url ending in .gif is loaded by Glide as an
                    // animated GIF with the source cached on disk; any other url, including one
                    // ending in .GIF, goes through ImageLoaderUtil with a size argument of 200 and
                    // a placeholder.
                    if (item.getBanners().get(0).getBannerResourceUrl().endsWith(".gif")) {
                        Glide.with(context).load(item.getBanners().get(0).getBannerResourceUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgGoodsPic);
                    } else {
                        ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(item.getBanners().get(0).getBannerResourceUrl(), 200), imgGoodsPic, R.drawable.loadingimg_s);
                    }
                    // A second banner only fills the tab image; with a single banner the tab keeps
                    // whatever the layout gives it.
                    if (item.getBanners().size() > 1) {
                        ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(item.getBanners().get(1).getBannerResourceUrl(), 200), imgGoodsTab, R.drawable.loadingimg_s);
                    }

                    // A title such as "Sale|Fresh fruit" becomes the heading "Sale" and the
                    // description "Fresh fruit". A title without a pipe becomes the whole heading
                    // and hides the description. An empty title hides the description and leaves
                    // the heading as the layout set it.
                    if (!TextUtils.isEmpty(item.getBanners().get(0).getBannerTitle())) {
                        if (item.getBanners().get(0).getBannerTitle().contains("|")) {
                            String[] titleName = item.getBanners().get(0).getBannerTitle().split("\\|");

                            // A title of just "|" splits to an empty array, because split drops
                            // trailing empty strings, so this branch hides the description and
                            // leaves the heading unset.
                            if (titleName != null && titleName.length > 0) {
                                tvGoodsTitle.setText(titleName[0]);
                                // The description is cut after the first pipe rather than taken
                                // from the split array, so later pipes stay in it: "A|B|C" gives
                                // heading "A" and description "B|C", while "Sale|" gives an empty
                                // description that gets hidden.
                                String content = item.getBanners().get(0).getBannerTitle().substring(item.getBanners().get(0).getBannerTitle().indexOf("|") + 1, item.getBanners().get(0).getBannerTitle().length());
                                if (!TextUtils.isEmpty(content)) {
                                    // A description over 50 characters keeps its first 49 and gets
                                    // "..." appended, so a 60-character one shows 49 characters
                                    // plus the ellipsis; exactly 50 characters are shown whole.
                                    if (content.length() > 50) {
                                        tvGoodsContent.setText(content.substring(0, 49) + "...");
                                    } else {
                                        tvGoodsContent.setText(content);
                                    }
                                } else {
                                    tvGoodsContent.setVisibility(GONE);
                                }

                            } else {
                                tvGoodsContent.setVisibility(GONE);
                            }
                        } else {
                            tvGoodsTitle.setText(item.getBanners().get(0).getBannerTitle());
                            tvGoodsContent.setVisibility(GONE);
                        }
                    } else {
                        tvGoodsContent.setVisibility(GONE);
                    }
                    // The text block is hidden only for a self-page banner with no title;
                    // otherwise it stays, and tapping it opens the banner link just like tapping
                    // the picture.
                    if (item.getBanners().get(0).getIsSelfPage() == 1 && TextUtils.isEmpty(item.getBanners().get(0).getBannerTitle())) {
                        linTextZan.setVisibility(GONE);
                    }
                    linTextZan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BannerUtil.bannerLink(context, item.getBanners().get(0));
                        }
                    });
                    imgGoodsPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BannerUtil.bannerLink(context, item.getBanners().get(0));
                        }
                    });

                    // Counts above 9999 show as "9999+", for example 12000; a count of zero or
                    // below shows 0.
                    if (item.getBanners().get(0).getLikesCount() > 0) {
                        if (item.getBanners().get(0).getLikesCount() > 9999) {
                            tvZanNum.setText("9999+");
                        } else {
                            tvZanNum.setText(item.getBanners().get(0).getLikesCount() + "");
                        }
                    } else {
                        tvZanNum.setText("" + 0);
                    }
                    // A liked state (1) gets the red icon, text colour and outline, and anything
                    // else gets the grey set; the toggle callbacks below apply the same pairs.
                    if (item.getBanners().get(0).getIslike() == 1) {
                        ivZan.setImageResource(R.drawable.icn_zan_red);
                        tvZanNum.setTextColor(context.getResources().getColor(R.color.red_text));
                        linBtZan.setBackgroundResource(R.drawable.bg_red_hollo_round40_fame);

                    } else {
                        ivZan.setImageResource(R.drawable.icn_zan);
                        tvZanNum.setTextColor(context.getResources().getColor(R.color.commonHintColor));
                        linBtZan.setBackgroundResource(R.drawable.bg_gray_hollo_round40_fame);

                    }
                    // The like button shows only when isSelfPage is 0, and any other value hides
                    // it.
                    if (item.getBanners().get(0).getIsSelfPage() == 0) {
                        linBtZan.setVisibility(VISIBLE);
                    } else {
                        linBtZan.setVisibility(GONE);
                    }
                    // Count and state are copied into fields so that each toggle starts from the
                    // last reply rather than from the banner's original values.
                    num = item.getBanners().get(0).getLikesCount();
                    isLike = item.getBanners().get(0).getIslike();
                    linBtZan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap first goes through the login check, and the vote is sent from
                            // OnLogined with the first banner's id as a string.
                            CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
                                @Override
                                public void OnLogined(CustomerInfo customer, Bundle bundle) {
                                    if (isLike == 1) {
                                        // When already liked, "0" is sent, and on reply the count
                                        // drops by one and the button turns grey; otherwise "1" is
                                        // sent, the count rises by one and the button turns red.
                                        ThaiUpVoteUtils.upVote(context, item.getBanners().get(0).getBannerId() + "", "0", new ThaiUpVoteUtils.OnResult() {
                                            @Override
                                            public void onSuccess(boolean isSuccess, String msg) {
                                                num--;
                                                isLike = 0;
                                                ivZan.setImageResource(R.drawable.icn_zan);
                                                tvZanNum.setTextColor(context.getResources().getColor(R.color.commonHintColor));
                                                linBtZan.setBackgroundResource(R.drawable.bg_gray_hollo_round40_fame);
                                                // The count text is rewritten only while num is zero
                                                // or more, so below zero the previous text stays;
                                                // the 9999+ cap matches the first display.
                                                if (num >= 0) {

                                                    if (num > 9999) {
                                                        tvZanNum.setText("9999+");
                                                    } else {
                                                        tvZanNum.setText(num + "");
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        ThaiUpVoteUtils.upVote(context, item.getBanners().get(0).getBannerId() + "", "1", new ThaiUpVoteUtils.OnResult() {
                                            @Override
                                            public void onSuccess(boolean isSuccess, String msg) {

                                                num++;
                                                isLike = 1;
                                                ivZan.setImageResource(R.drawable.icn_zan_red);
                                                tvZanNum.setTextColor(context.getResources().getColor(R.color.red_text));
                                                linBtZan.setBackgroundResource(R.drawable.bg_red_hollo_round40_fame);
                                                if (num >= 0) {
                                                    if (num > 9999) {
                                                        tvZanNum.setText("9999+");
                                                    } else {
                                                        tvZanNum.setText(num + "");
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }));
                        }
                    });
                } else {
                    this.setVisibility(View.GONE);
                }
            } else {
                this.setVisibility(View.GONE);
            }

        }
    }

    /**
     * An inner, non-static adapter, so it can use the template's context to inflate cells and read
     * the screen width.
     */
    class HomeFlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<FloorItemProduct> list;

        private OnItemClickLitener mOnItemClickLitener;

        public HomeFlashSaleAdapter(List<FloorItemProduct> list) {

            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thai_horizon_goods_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            final FloorItemProduct info = list.get(position);
            // The context is cast to Activity to read the screen width, so the template has to be
            // built with an Activity context.
            int screenWidth = DisplayUtil.getScreenWidth(((Activity) context));
            ViewGroup.LayoutParams layoutParams = baseViewHolder.flashSaleImage.getLayoutParams();

            // Cells are square at two 7.5ths of the screen width minus 20 px: on a 1080 px screen,
            // 1080 * 2 / 7.5 = 288, minus 20 gives 268. The container gets the same width so the
            // text lines up under the image.
            layoutParams.width = (int) (screenWidth * 2 / 7.5 - 20);
            layoutParams.height = layoutParams.width;
            baseViewHolder.flashSaleImage.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = baseViewHolder.linearLayout.getLayoutParams();
            layoutParams1.width = layoutParams.width;
            baseViewHolder.linearLayout.setLayoutParams(layoutParams1);
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(info.getDefaultImage(), 200), baseViewHolder.flashSaleImage, R.drawable.loadingimg_s);
            baseViewHolder.flashSaleName.setText(info.getProductTitle());
            double price;
            // A positive phone value replaces the real price as the base, and the cash rebate is
            // added either way: a phone value of 90 with a rebate of 10 shows 100.
            if (info.getPhoneValue() > 0) {
                price = info.getPhoneValue() + info.getCashRebate();
            } else {
                price = info.getRealPrice() + info.getCashRebate();
            }
            baseViewHolder.flashSaleNewPrice.setText(StringUtil.formatPrice(context, price));

            // A cell gets a click listener only if one is set at bind time; setData sets it right
            // after attaching the adapter.
            if (mOnItemClickLitener != null) {
                baseViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(baseViewHolder.linearLayout, position);
                    }
                });


            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so nothing is drawn.
            return list == null ? 0 : list.size();
        }

        public class BaseViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout linearLayout;
            public ImageView flashSaleImage;
            public TextView flashSaleName;
            public TextView flashSaleNewPrice;

            public BaseViewHolder(View itemView) {
                super(itemView);
                linearLayout = (RelativeLayout) itemView.findViewById(R.id.home_flash_sale_item_ll);
                flashSaleImage = (ImageView) itemView.findViewById(R.id.home_img_iv);
                flashSaleName = (TextView) itemView.findViewById(R.id.home_name_tv);
                flashSaleNewPrice = (TextView) itemView.findViewById(R.id.home_new_price_tv);
            }
        }

        /**
         * Holds a single listener, and a later call replaces the earlier one.
         */
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

    }

    /**
     * Reports a tap on a product cell with the cell's container view and its adapter position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
