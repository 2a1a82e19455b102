/*
 * Builds a shop floor from one FloorEntityInfo: a picture-and-text header taken from the first
 * banner, above a two-column product grid. The constructor inflates the layout, looks up the views
 * and then fills them through setData. A floor without products is hidden entirely, while a floor
 * without banners keeps only the grid.
 */
package com.pelmebex.app.activity.shops.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerGridItem;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;

/**
 * 图文说明加两列商品列表模板：标题和内容用 | 分开
 */
public class ThaiGoodsListExplainTemplate extends LinearLayout {
    /**
     * Kept for the banner click handler and the adapter, both created after the constructor's
     * super call.
     */
    private Context context;
    protected ImageView imgGoodsPic;
    protected TextView tvGoodsTitle;
    protected TextView tvGoodsContent;
    protected RecyclerView mRecyclerView;

    /**
     * Inflation must come before the findViewById calls, and setData must come last, because it
     * writes into those views.
     */
    public ThaiGoodsListExplainTemplate(Context context, FloorEntityInfo item) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.thai_goods_list_explain_layout, this);
        imgGoodsPic = (ImageView) findViewById(R.id.img_goods_pic);
        tvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        tvGoodsContent = (TextView) findViewById(R.id.tv_goods_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        setData(item);
    }

    private void setData(FloorEntityInfo item) {
        // Products decide visibility: a floor with banners but an empty or null product list is
        // still hidden.
        if (item == null || item.getProducts() == null || item.getProducts().size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        if (item.getBanners() != null && item.getBanners().size() > 0) {
            // Only the first banner feeds the header; any later banners are ignored.
            final BannerInfo banner = item.getBanners().get(0);
            ImageLoaderUtil.displayImage(banner.getBannerResourceUrl(), imgGoodsPic, R.drawable.loadingimg_h);
            imgGoodsPic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerUtil.bannerLink(context, banner);
                }
            });
            String title = banner.getBannerTitle();
            // The split is at the first '|' only: "A|B|C" gives title "A" and content "B|C".
            if (!TextUtils.isEmpty(title) && title.contains("|")) {
                tvGoodsTitle.setText(title.substring(0, title.indexOf("|")));
                tvGoodsContent.setText(title.substring(title.indexOf("|") + 1));
            } else {
                // A null, empty or '|'-free title is shown whole, and the content line is hidden.
                tvGoodsTitle.setText(title);
                tvGoodsContent.setVisibility(View.GONE);
            }
        } else {
            // With no banner, the whole header goes but the product grid below still renders.
            imgGoodsPic.setVisibility(View.GONE);
            tvGoodsTitle.setVisibility(View.GONE);
            tvGoodsContent.setVisibility(View.GONE);
        }
        ThaiBottomGoodsListLAdapter adapter = new ThaiBottomGoodsListLAdapter(context);
        // Two equal columns; the divider decoration is also told 2, so both must change together.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.addItemDecoration(new RecycleDividerGridItem(context, R.color.grid_item_divide, 2));
        // Nested scrolling is off so the grid scrolls with its parent container instead of on its
        // own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(item.getProducts());
    }
}
