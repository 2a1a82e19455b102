/*
 * Hosts the wish list as two tabs, products and stores, each a fragment in a ViewPager linked to a
 * TabLayout. init creates both fragments once. MyAdapter serves them by position from fragmentList
 * and reads each tab's title from titles at the same index, so the two must keep the same order
 * and length.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.MyWish.MyWishProductFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.MyWish.MyWishStoreFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreTemplate.TabLayoutIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述  我的关注-心愿单(商品/店铺)
 */
public class MyWishListActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Tab titles by position; index 0 is the product fragment and index 1 is the store fragment in
     * fragmentList.
     */
    private String[] titles = {"商品","店铺"};
    private ImageView backImage;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList;
    private MyAdapter adapter;
    private MyWishProductFragment myWishProductFragment;
    private MyWishStoreFragment myWishStoreFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myaccount_mywishlist_new);
        init();
    }
    public void init(){
        backImage = (ImageView) findViewById(R.id.guanzhu_back);
        backImage.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.my_wish_viewpager);
        fragmentList = new ArrayList<>();
        myWishProductFragment = new MyWishProductFragment();
        myWishStoreFragment = new MyWishStoreFragment();
        fragmentList.add(myWishProductFragment);
        fragmentList.add(myWishStoreFragment);
        adapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Builds the tabs from the adapter's page count and titles, so the adapter must already be
        // set.
        tabLayout.setupWithViewPager(mViewPager);
        //设置TabLayout底部指示器的长度
        TabLayoutIndicator.setIndicator(tabLayout, 70, 70);
        // Keeps both pages' fragments alive while swiping between them.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.guanzhu_back:
                finish();
                break;
        }
    }

    class  MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The same two fragment instances built in init are returned for every request.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
