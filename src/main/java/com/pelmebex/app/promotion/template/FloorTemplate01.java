/*
 * Builds a promotion floor as a vertical LinearLayout. The floor's products are grouped by section
 * number, and each section that has products becomes a titled block of two-column product rows. A
 * single horizontal tab strip lists those sections and scrolls the host ScrollView to the chosen
 * block. The constructor measures the top layout, inflates the floor layout into this view, then
 * runs findView and setView, which build the blocks. entityList and listItem grow in step, so one
 * tab position indexes both the section and its block view, and tapping a product opens the
 * product page with its sysNo.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloorTemplate01 extends LinearLayout {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mTabLayout;
    private LinearLayout mContentLayout;
    /**
     * Maps a section sysNo to that section's products, in the order they appear in the floor info.
     * getTabProducts fills it.
     */
    private HashMap<Integer, List<FloorItemProduct>> mMapProduts;
    private FloorEntityInfo mInfo;
    private ScrollView mScrollView;// 滑动容器
    /**
     * Natural height of the layout above the floor list. It is added to a block's top when a tab
     * scrolls the ScrollView.
     */
    private int topLayoutHeight;
    /**
     * Block views in the order they were added to mContentLayout; index i belongs to tab i.
     */
    private List<View> listItem;
    /**
     * Sections that produced a block, parallel to listItem. The tab adapter holds this same list
     * as its data.
     */
    private List<FloorSectionEntity> entityList;

    public FloorTemplate01(Context context, FloorEntityInfo info, ScrollView scrollView, LinearLayout listtopLayout) {
        super(context);
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContext = context;
        mInfo = info;
        mScrollView = scrollView;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //测量顶部布局的高度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        try {
            // If measuring throws, the error is only printed, and the height read below is
            // whatever was last measured, possibly 0.
            listtopLayout.measure(w, h);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        topLayoutHeight = listtopLayout.getMeasuredHeight();

        // Without an inflater nothing is inflated, so the floor stays an empty view.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.floor_template01_layout, this);
            init();
        }
    }

    private void init() {
        findView();
        setView();
    }

    private void findView() {
        mTabLayout = (LinearLayout) findViewById(R.id.floor_tab_layout);
        mContentLayout = (LinearLayout) findViewById(R.id.floor_content_layout);
    }

    /**
     * A null info leaves the inflated layout untouched.
     */
    private void setView() {
        if (mInfo != null) {
            setContentView();
        }
    }

    /**
     * 设置内容
     */
    private void setContentView() {

        // Content is shown only when the floor has both sections and products; otherwise the
        // content layout is hidden.
        if (mInfo.getFloorSections() != null && mInfo.getFloorSections().size() > 0) {
            if (mInfo.getProducts() != null && mInfo.getProducts().size() > 0) {
                // Must run before the loop, which reads mMapProduts.
                getTabProducts();
                // Counts sections found in the map. At the second one the tab bar is made visible,
                // so a floor with only one matching section never has this call show it.
                int index = 1;
                LinearLayout itemLayout = null;
                LinearLayout itemContainerLayout = null;
                LinearLayout cellLayout = null;
                LinearLayout childLayout = null;
                LinearLayout imageLayout = null;
                ImageView image = null;
                TextView titleTextView = null;
                TextView priceTextView = null;
                TextView tabTitleTextView = null;
                LinearLayout homeScrollView = null;// 导航滚动容器
                // Half the screen width less 5dp is used as each product image height. For
                // example, a 1080px screen at density 3 gives 540 - 15 = 525px. mContext must be
                // an Activity for this cast.
                int imageHeight = (int) DisplayUtil.getScreenWidth((Activity) mContext) / 2 - DisplayUtil.getPxByDp(mContext, 5);
                // Makes sure the tab strip is inflated once, at the first section that yields a
                // block.
                boolean isNewRow = true;
                listItem = new ArrayList<View>();
                entityList = new ArrayList<FloorSectionEntity>();
                for (final FloorSectionEntity item : mInfo.getFloorSections()) {
                    // Sections with no products in the map are skipped and get no block and no
                    // tab.
                    if (mMapProduts.containsKey(item.getSysNo())) {
                        List<FloorItemProduct> tabProductList = mMapProduts.get(item.getSysNo());
                        if (tabProductList != null && tabProductList.size() > 0) {
                            entityList.add(item);
                            itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template01_item_layout, null);
                            tabTitleTextView = (TextView) itemLayout.findViewById(R.id.floor_item_title_textview);
                            itemContainerLayout = (LinearLayout) itemLayout.findViewById(R.id.floor_item_container_layout);
                            tabTitleTextView.setText(item.getSectionName());
                            int indexProduct = 0;
                            for (final FloorItemProduct product : tabProductList) {
                                childLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template001_cell_product_layout, null);
                                imageLayout = (LinearLayout) childLayout.findViewById(R.id.product_image_layout);
                                image = (ImageView) childLayout.findViewById(R.id.product_imageview);
                                titleTextView = (TextView) childLayout.findViewById(R.id.product_title_textview);
                                priceTextView = (TextView) childLayout.findViewById(R.id.product_price_textview);

                                // Overrides the image box height with the computed value before
                                // the cell is attached, so both columns get the same image height.
                                imageLayout.getLayoutParams().height = imageHeight;

                                // 商品图片
                                String imageUrl = ImageUrlUtil.getImageUrl(ImageUrlUtil.getImage(product.getDefaultImage()));

                                if (!StringUtil.isEmpty(imageUrl)) {
                                    ImageLoaderUtil.displayImage(imageUrl, image, R.drawable.loadingimg_m);
                                } else {
                                    image.setImageResource(R.drawable.loadingimg_m);
                                }

                                SpannableStringBuilder style = new SpannableStringBuilder();
                                style.append(Html.fromHtml(product.getProductTitle()));
                                titleTextView.setText(style);

                                // 商品价格
                                double price = product.getCashRebate() + product.getProductPrice();
                                if (product.getPhoneValue() > 0) {
                                    price = product.getCashRebate() + product.getPhoneValue();
                                }

                                priceTextView.setText(StringUtil.formatPrice(mContext, price));

                                // 商品列表点击进入商品详细
                                childLayout.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // 跳转至商品页面
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("PRODUCT_SYSNO", product.getProductSysNo());
                                        IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
                                    }
                                });

                                // 左右子模块
                                if (indexProduct % 2 == 0) {

                                    cellLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_template01_item_cell_layout, null);
                                    LinearLayout leftLayout = (LinearLayout) cellLayout.findViewById(R.id.floor_left_layout);
                                    leftLayout.addView(childLayout);
                                    itemContainerLayout.addView(cellLayout);
                                } else {
                                    LinearLayout rightLayout = (LinearLayout) cellLayout.findViewById(R.id.floor_right_layout);
                                    rightLayout.addView(childLayout);
                                }
                                indexProduct++;
                            }
                            // Added to listItem before the tab strip is built, so position 0
                            // already has a block to scroll to.
                            listItem.add(itemLayout);
                            mContentLayout.addView(itemLayout);
                            // The adapter gets the live entityList and listItem, which keep
                            // growing as later sections are processed, so the strip reads every
                            // added section when its size is queried.
                            if (isNewRow) {
                                homeScrollView = (LinearLayout) mLayoutInflater.inflate(R.layout.floor_tab_item_layout, null);
                                RecyclerView mGridView = (RecyclerView) homeScrollView.findViewById(R.id.mTabRecycle);
                                mGridView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                                getTabItemView(mGridView, entityList, listItem);
                                mTabLayout.addView(homeScrollView);
                                isNewRow = false;
                            }
                        }
                        // Because index counts matched sections, this runs on the second one.
                        if (index == 2) {
                            mTabLayout.setVisibility(View.VISIBLE);
                        }
                        index++;
                    }
                }
                // Shown even if no section matched, in which case it holds no blocks.
                mContentLayout.setVisibility(View.VISIBLE);
            } else {
                mContentLayout.setVisibility(View.GONE);
            }
        } else {
            mContentLayout.setVisibility(View.GONE);
        }
    }

    // tab 滑动容器
    private void getTabItemView(RecyclerView myGridView, List<FloorSectionEntity> floor, final List<View> listView) {
        // With a null list no adapter is set and the strip stays empty.
        if (floor != null && listView != null) {
            final TabAdapter floorAdapter = new TabAdapter(mContext, floor);
            myGridView.setAdapter(floorAdapter);
            // The first tab starts highlighted.
            floorAdapter.setSelect(0);
            floorAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // 滚动到相应的模块位置
                    int labelLayoutHeight = UnitConverter.dip2px(mContext, 40.0F);// 标签模块高度
                    // The target is the block's top within mContentLayout plus the top layout
                    // height and 40dp. For example, top 800, top layout 300 and 40dp = 120px at
                    // density 3 scroll to y 1220. The tapped tab is then highlighted.
                    mScrollView.scrollTo(0, listView.get(position).getTop() + topLayoutHeight + labelLayoutHeight);
                    floorAdapter.setSelect(position);
                }
            });
        }
    }

    /**
     * Groups every product under its floor section sysNo, keeping arrival order. The map is
     * created on first use, and because lists are appended to, each call adds every product again.
     */
    private void getTabProducts() {
        if (mMapProduts == null) {
            mMapProduts = new HashMap<Integer, List<FloorItemProduct>>();
        }

        for (FloorItemProduct product : mInfo.getProducts()) {

            if (!mMapProduts.containsKey(product.getFloorSectionSysNo())) {
                List<FloorItemProduct> list = new ArrayList<FloorItemProduct>();
                list.add(product);
                mMapProduts.put(product.getFloorSectionSysNo(), list);
            } else {
                mMapProduts.get(product.getFloorSectionSysNo()).add(product);
            }
        }
    }

    /**
     * RecyclerView 的 Adapter
     */
    class TabAdapter extends RecyclerView.Adapter<TabAdapter.BaseViewHolder> {
        private final Context mContext;
        private LayoutInflater inflater;
        private final List<FloorSectionEntity> data;
        /**
         * -1 means no tab is highlighted until setSelect is called.
         */
        private int mSelectedPos = -1; // 选中的位置
        private OnItemClickLitener mOnItemClickLitener;

        public TabAdapter(Context context, List<FloorSectionEntity> data) {
            mContext = context;
            this.data = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(inflater.inflate(R.layout.thai_tab_text_item, null));
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, final int position) {
            FloorSectionEntity floorSectionEntity = data.get(position);
            holder.tvTitle.setText(floorSectionEntity.getSectionName());
            // Only the selected tab gets the red text and icon. The others get the common color,
            // and resource 0 clears any icon left from a reused holder.
            if (mSelectedPos == position) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.red_text));
                holder.imgTab.setImageResource(R.drawable.icn);
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.commomTextColor));
                holder.imgTab.setImageResource(0);
            }

            // The listener is attached only if one was registered before this bind, and it reports
            // the position bound here.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // A null list gives no tabs.
            return data == null ? 0 : data.size();
        }

        // 更新选中position
        public void setSelect(int select) {
            mSelectedPos = select;
            // Rebinds all tabs so the old highlight is cleared and the new one drawn.
            notifyDataSetChanged();
        }

        // 添加条目点击监听
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        /**
         * Holds the tab icon and title views, looked up once per created row.
         */
        public class BaseViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imgTab;
            protected TextView tvTitle;

            public BaseViewHolder(View rootView) {
                super(rootView);
                imgTab = (ImageView) rootView.findViewById(R.id.iv_tab);
                tvTitle = (TextView) rootView.findViewById(R.id.tv_tab_title);
            }
        }
    }

    // 选项卡点击事件
    public interface OnItemClickLitener {
        /**
         * Receives the tapped tab's view and its adapter position.
         */
        void onItemClick(View view, int position);
    }
}
