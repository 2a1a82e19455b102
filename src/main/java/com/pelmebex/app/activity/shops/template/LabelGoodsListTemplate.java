/*
 * Shows floor sections as scrollable tabs above a two-column grid of products and banners, and
 * hides itself when no section qualifies. setData groups the floor's products and banners by
 * matching each item's floor section number to a section's SysNo. It keeps a section only when
 * exactly one of the two groups has two or more items. It then builds a tab and a TableMoreEntity
 * for each kept section that has a name. tabMoreTwoList therefore lines up with tab positions, and
 * the tab listener passes the selected entry's lists to ThaiGoodsListAdapter; the first entry is
 * shown at start.
 */
package com.pelmebex.app.activity.shops.template;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.RecycleDividerGridItem;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.TabLayoutIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签有商品
 */
public class LabelGoodsListTemplate extends LinearLayout {


    private Context mContext;
    protected TabLayout mTabLayout;
    protected RecyclerView mRecycleView;
    private ThaiGoodsListAdapter thaiGoodsListAdapter;
    private LayoutInflater mLayoutInflater;
    private List<FloorSectionEntity> listFloor;
    private List<FloorItemProduct> listProduct;
    private List<BannerInfo> listBan;
    private List<TableMoreEntity> tabMoreList;
    private List<TableMoreEntity> tabMoreTwoList;


    public LabelGoodsListTemplate(Context context, FloorEntityInfo floorListBean) {
        super(context);
        mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.thai_lable_viewpage_layout, this);
            initView();
            setData(floorListBean);
        }
    }


    private void initView() {
        mTabLayout = findViewById(R.id.mTabLayout);
        mRecycleView = findViewById(R.id.mRecycleView);
        // Two grid columns, with RecycleDividerGridItem drawing grid_item_divide dividers for the
        // same column count of 2.
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecycleView.addItemDecoration(new RecycleDividerGridItem(mContext, R.color.grid_item_divide, 2));
        // One adapter instance is created here and kept; tab changes only swap its data through
        // setData.
        thaiGoodsListAdapter = new ThaiGoodsListAdapter(mContext);
        mRecycleView.setAdapter(thaiGoodsListAdapter);
        mRecycleView.setHasFixedSize(true);
        // With nested scrolling off, the grid moves with its scrolling parent.
        mRecycleView.setNestedScrollingEnabled(false);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


    }

    /**
     * Needs initView to have run first, since it adds tabs and feeds the adapter created there; a
     * null floor, or a floor with no sections, hides the template.
     */
    private void setData(FloorEntityInfo floorListBean) {

        if (floorListBean != null) {
            listFloor = new ArrayList<>();
            tabMoreList = new ArrayList<>();
            if (floorListBean.getFloorSections() != null && floorListBean.getFloorSections().size() > 0) {
                for (int i = 0; i < floorListBean.getFloorSections().size(); i++) {
                    // New lists are made for each section, and these same references are stored in
                    // the TableMoreEntity built below.
                    listProduct = new ArrayList<>(); //商品
                    listBan = new ArrayList<>();  //banner
                    FloorSectionEntity floorSectionsBean = floorListBean.getFloorSections().get(i);
                    if (floorListBean.getProducts() != null && floorListBean.getProducts().size() > 0) {
                        for (int j = 0; j < floorListBean.getProducts().size(); j++) {
                            // An item joins a section when its getFloorSectionSysNo equals the
                            // section's getSysNo; an item matching no section is never shown.
                            if (floorSectionsBean.getSysNo() == floorListBean.getProducts().get(j).getFloorSectionSysNo()) {
                                listProduct.add(floorListBean.getProducts().get(j));
                            }
                        }
                    }

                    if (floorListBean.getBanners() != null && floorListBean.getBanners().size() > 0) {
                        for (int k = 0; k < floorListBean.getBanners().size(); k++) {
                            if (floorSectionsBean.getSysNo() == floorListBean.getBanners().get(k).getFloorSectionSysNo()) {
                                listBan.add(floorListBean.getBanners().get(k));
                            }
                        }
                    }

                    // A section is kept only when exactly one group reaches two items: 1 banner
                    // and 3 products is kept, 2 banners and 3 products is dropped, and 1 and 1 is
                    // dropped.
                    if (listBan != null && listProduct != null) {
                        if (listBan.size() >= 2 && listProduct.size() < 2) {
                            listFloor.add(floorSectionsBean);
                        } else {
                            if (listProduct.size() >= 2 && listBan.size() < 2) {
                                listFloor.add(floorSectionsBean);
                            }
                        }

                    } else if (listBan != null && listProduct == null) {
                        if (listBan.size() >= 2) {
                            listFloor.add(floorSectionsBean);
                        }

                    } else {
                        if (listProduct != null && listBan == null) {
                            if (listProduct.size() >= 2) {
                                listFloor.add(floorSectionsBean);
                            }
                        }
                    }

                    TableMoreEntity tableMoreEntity = new TableMoreEntity();
                    tableMoreEntity.setSysNo(floorSectionsBean.getSysNo());
                    tableMoreEntity.setListBan(listBan);
                    tableMoreEntity.setListProduct(listProduct);
                    tabMoreList.add(tableMoreEntity);

                }
                //得到最新的list显示
                tabMoreTwoList = new ArrayList<>();
                // A second pass runs over the kept sections only and regroups their items, so each
                // entry in tabMoreTwoList matches one tab.
                for (int i = 0; i < listFloor.size(); i++) {
                    FloorSectionEntity floorSectionsBean = listFloor.get(i);
                    listProduct = new ArrayList<>(); //商品
                    listBan = new ArrayList<>();  //banner
                    // A kept section with an empty name gets neither a tab nor an entry, which
                    // keeps tab positions and list indexes equal.
                    if (!TextUtils.isEmpty(listFloor.get(i).getSectionName())) {
                        mTabLayout.addTab(mTabLayout.newTab().setText(listFloor.get(i).getSectionName()));
                    } else {
                        continue;
                    }
                    if (floorListBean.getProducts() != null && floorListBean.getProducts().size() > 0) {
                        for (int j = 0; j < floorListBean.getProducts().size(); j++) {
                            if (floorSectionsBean.getSysNo() == floorListBean.getProducts().get(j).getFloorSectionSysNo()) {
                                listProduct.add(floorListBean.getProducts().get(j));
                            }
                        }
                    }

                    if (floorListBean.getBanners() != null && floorListBean.getBanners().size() > 0) {
                        for (int k = 0; k < floorListBean.getBanners().size(); k++) {
                            if (floorSectionsBean.getSysNo() == floorListBean.getBanners().get(k).getFloorSectionSysNo()) {

                                listBan.add(floorListBean.getBanners().get(k));
                            }
                        }
                    }

                    TableMoreEntity tableMoreEntity = new TableMoreEntity();
                    tableMoreEntity.setSysNo(floorSectionsBean.getSysNo());
                    tableMoreEntity.setListBan(listBan);
                    tableMoreEntity.setListProduct(listProduct);
                    tabMoreTwoList.add(tableMoreEntity);
                }

                //设置tab选中的值
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The tab position indexes tabMoreTwoList directly, which relies on the
                        // one-to-one order built above.
                        thaiGoodsListAdapter.setData(tabMoreTwoList.get(tab.getPosition()).getListProduct(), tabMoreTwoList.get(tab.getPosition()).getListBan());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                // The list is empty when no section was kept or every kept section lacked a name,
                // and then the template is hidden.
                if (tabMoreTwoList != null && tabMoreTwoList.size() > 0) {
                    thaiGoodsListAdapter.setData(tabMoreTwoList.get(0).getListProduct(), tabMoreTwoList.get(0).getListBan());
                    //第一次默认显示
                    TabLayoutIndicator.setIndicator(mTabLayout, 3, 3);
                } else {
                    //有效数据小于两条隐藏
                    setVisibility(View.GONE);
                }

            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
