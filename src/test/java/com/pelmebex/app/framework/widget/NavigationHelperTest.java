/*
 * Starts the home screen with an empty floor list and checks the bottom tabs. The home tab starts
 * nothing. The category, cart and account tabs each start their own screen.
 */
package com.pelmebex.app.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.cart.CartActivity;
import com.pelmebex.app.activity.category.CategoryActivity;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.activity.myaccount.MyAccountActivity;

import org.junit.Test;

public class NavigationHelperTest extends ScreenTest {

	@Test
	public void tabsOpenCategoryCartAndMyAccount() {
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{\"FloorList\":[]}}");
		HomeTemplateActivity home = start(HomeTemplateActivity.class, new Intent());
		// Pulls started intents until none is left, so each later check sees only what the last
		// click started.
		while (nextStarted(home) != null) {
			// screens the home opened by itself (e.g. a pending update) are not the tabs' doing
		}
		home.findViewById(R.id.navigation_home).performClick();
		assertNull(nextStarted(home));

		// tabs[i] pairs with screens[i]. Adding a tab means adding its screen at the same index.
		int[] tabs = { R.id.navigation_category, R.id.navigation_cart, R.id.navigation_myaccount };
		Class<?>[] screens = { CategoryActivity.class, CartActivity.class, MyAccountActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
		}
	}
}
