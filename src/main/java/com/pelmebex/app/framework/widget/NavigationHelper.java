/*
 * Manages a five-tab bottom bar and a cart badge; tabs are numbered 10 to 14 in the order of
 * TAB_IDS and TAB_ACTIVITIES. setNavigationActionEvent must run first, since it finds or inflates
 * the bar and wires the tab clicks. setSelectedNavigationTab then attaches an inflated bar below
 * the page, marks the chosen tab and refreshes the badge.
 */
package com.pelmebex.app.framework.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.cart.CartActivity;
import com.pelmebex.app.activity.category.CategoryActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.MyAccountActivity;
import com.pelmebex.app.activity.search.SearchActivity;
import com.pelmebex.app.util.CartUtil;

/**
 * 底部导航：10首页 11搜索 12分类 13购物车 14我的账户，购物车上显示商品数量
 */
public class NavigationHelper {
	/**
	 * Tab number minus FIRST_TAB indexes both arrays, so tab 13 maps to index 3, the cart.
	 */
	private static final int FIRST_TAB = 10;
	private static final int[] TAB_IDS = { R.id.navigation_home, R.id.navigation_search, R.id.navigation_category,
			R.id.navigation_cart, R.id.navigation_myaccount };
	private static final Class<?>[] TAB_ACTIVITIES = { HomeTemplateActivity.class, SearchActivity.class,
			CategoryActivity.class, CartActivity.class, MyAccountActivity.class };

	private Activity mActivity;
	private View mNavigationView;
	private int mSelectedTab;

	public NavigationHelper(Activity activity) {
		mActivity = activity;
	}

	public BroadcastReceiver getCartItemsCountChangedReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// When the broadcast carries no count extra, the current cart quantity is used
				// instead.
				setCartItemsCount(intent.getIntExtra(CartUtil.NUMBER, CartUtil.getQuantity()));
			}
		};
	}

	// 页面布局里没有底部导航时使用navigation_bar布局
	public void setNavigationActionEvent() {
		mNavigationView = mActivity.findViewById(R.id.navigation_bar);
		if (mNavigationView == null) {
			// The inflated bar has no parent yet; setSelectedNavigationTab attaches it later.
			mNavigationView = mActivity.getLayoutInflater().inflate(R.layout.navigation_bar, null);
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			final int tab = FIRST_TAB + i;
			mNavigationView.findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the current tab does nothing; another tab brings a running instance
					// of its activity to the front instead of stacking a new one.
					if (tab != mSelectedTab) {
						Intent intent = new Intent(mActivity, TAB_ACTIVITIES[tab - FIRST_TAB]);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						mActivity.startActivity(intent);
					}
				}
			});
		}
	}

	public void setSelectedNavigationTab(int tab) {
		mSelectedTab = tab;
		// The tab is stored even when the bar is missing or the number is out of range, so later
		// clicks still compare against it.
		if (mNavigationView == null || tab < FIRST_TAB || tab >= FIRST_TAB + TAB_IDS.length) {
			return;
		}
		if (mNavigationView.getParent() == null) {
			// 把页面内容和底部导航放进一个竖直的LinearLayout
			ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
			// Takes the content frame's first child as the page and gives it weight 1, so the bar
			// keeps its natural height at the bottom.
			View page = content.getChildAt(0);
			content.removeView(page);
			LinearLayout layout = new LinearLayout(mActivity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			layout.addView(mNavigationView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			content.addView(layout);
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			mNavigationView.findViewById(TAB_IDS[i]).setSelected(FIRST_TAB + i == tab);
		}
		setCartItemsCount(CartUtil.getQuantity());
	}

	public void setCartItemsCount(int count) {
		if (mNavigationView == null) {
			return;
		}
		TextView countView = (TextView) mNavigationView.findViewById(R.id.navigation_cart_count);
		countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		// A count of 0 or less hides the badge; 100 or more shows 99+, so 150 becomes 99+.
		countView.setText(count >= 100 ? "99+" : String.valueOf(count));
	}
}
