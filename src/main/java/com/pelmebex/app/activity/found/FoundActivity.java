/*
 * Shows three fragment pages under tabs: TodaySaleFragment, ThingsFragment and BrandsFragment. It
 * opens on the page given by the CURRENT_PAGER extra, default 0.
 */
package com.pelmebex.app.activity.found;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;

/**
 * 发现：今日特卖、好物节、品牌街
 */
public class FoundActivity extends BaseActivity {

	private static final String[] TITLES = { "今日特卖", "好物节", "品牌街" };
	public ViewPager viewPager;
	/** 进入时显示的页 */
	public int currentPagerID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.found_layout, "发现");
		currentPagerID = getIntent().getIntExtra("CURRENT_PAGER", 0);
		viewPager = (ViewPager) findViewById(R.id.found_viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Positions 0 and 1 map to their own fragments, and any other position, which with
				// three titles is only 2, gives BrandsFragment. The count comes from TITLES, so
				// adding a page means changing both.
				if (position == 0) {
					return new TodaySaleFragment();
				} else if (position == 1) {
					return new ThingsFragment();
				}
				return new BrandsFragment();
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
		((TabLayout) findViewById(R.id.found_tablayout)).setupWithViewPager(viewPager);
		// Selected after the tabs are attached, so the tab strip follows the chosen page.
		viewPager.setCurrentItem(currentPagerID);
	}
}
