/*
 * Hosts three promotion sub-fragments in a tabbed pager and passes each of them the same store id
 * under "sId". initView builds the fragments and the adapter, and the TabLayout takes its labels
 * from getPageTitle. The fragment registers with the default EventBus in onCreate and unregisters
 * in onDestroy. An event with code 1920 sends the pager back to its first tab.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.cuxiao.AddBuyFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.cuxiao.KunBangFragment;
import com.pelmebex.app.activity.myaccount.MyNewStoreFragment.cuxiao.LimitTimeBuyFragment;
import com.pelmebex.app.entity.myaccount.store.EventBusEntity;
import com.pelmebex.app.framework.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 促销
 */

public class CuXiaoFragment extends Fragment {
    protected View rootView;
    protected TabLayout tabLayout;
    protected XViewPager mViewPager;
    private String productNo;
    /**
     * Tab labels, indexed by pager position in the same order as fragmentList.
     */
    private String[] titles = {"限时抢购", "捆绑促销", "加购促销"};
    private List<Fragment> fragmentList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productNo = getArguments().getString("sId");
        }
        // Registered in onCreate and unregistered in onDestroy, so events are delivered only
        // during that span.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cu_xiao_layout, null);
        initView();
        return rootView;
    }

    private void initView() {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.mViewPager);
        fragmentList = new ArrayList<>();
        LimitTimeBuyFragment limitTimeBuyFragment = new LimitTimeBuyFragment();
        Bundle bX = new Bundle();
        bX.putString("sId", productNo);
        limitTimeBuyFragment.setArguments(bX);

        KunBangFragment kunBangFragment = new KunBangFragment();
        Bundle kbX = new Bundle();
        kbX.putString("sId", productNo);
        kunBangFragment.setArguments(kbX);
        AddBuyFragment addBuyFragment = new AddBuyFragment();
        Bundle aX = new Bundle();
        aX.putString("sId", productNo);
        addBuyFragment.setArguments(aX);

        fragmentList.add(limitTimeBuyFragment);
        fragmentList.add(kunBangFragment);
        fragmentList.add(addBuyFragment);

        // Uses the child fragment manager because the pages live inside this fragment.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
        // Keeps one page on each side of the current one alive, so moving between neighbouring
        // tabs of the three does not recreate them.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setScrollble(true);
    }

    /**
     * Delivered on the main thread, so the pager can be changed directly inside the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity eventBusEntity) {
        if (eventBusEntity.code == 1920) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Pages come straight from fragmentList: getItem returns the instances built in initView
     * rather than creating new ones.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes titles directly, so titles needs at least as many entries as
            // fragmentList has pages.
            return titles[position];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
