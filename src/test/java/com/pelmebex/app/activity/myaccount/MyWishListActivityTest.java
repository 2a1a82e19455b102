/*
 * Tests the two-tab wish list. The open helper stubs the product favourites, the followed stores
 * and an empty guess-you-like list, then starts the screen. The tests check both lists' texts,
 * that the store tab's go-to-shop button opens the new store screen for store 7, and that
 * unfollowing posts the follow record's number and shows the empty layout in the store fragment.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MyWishListActivityTest extends ScreenTest {

	private MyWishListActivity open() {
		server.reply("customer/FavoriteInfoList", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1},"
				+ "\"ResultList\":[{\"ProductSysNo\":3,\"ProductTitle\":\"泰国芒果干\"}]}}");
		server.reply("customer/QueryFavoriteSeller", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1},"
				+ "\"ResultList\":[{\"SysNo\":41,\"StoreSysNo\":7,\"StoreName\":\"曼谷优品店\",\"UIValidDate\":\"2016-05-01\"}]}}");
		server.reply("Customer/GetGuessYouLikeProducts", "{\"Success\":true,\"Data\":{\"GuessYouLikeProductsList\":[]}}");
		return start(MyWishListActivity.class, new Intent(RuntimeEnvironment.application, MyWishListActivity.class));
	}

	@Test
	public void wishListShowsTheProductsAndTheFollowedStoresWhichOpenTheStore() {
		MyWishListActivity wishes = open();
		String shown = texts(wishes);
		assertTrue(shown, shown.contains("泰国芒果干"));
		assertTrue(shown, shown.contains("曼谷优品店"));
		// The store row shows UIValidDate after its label.
		assertTrue(shown, shown.contains("入驻时间：2016-05-01"));
		((TabLayout) wishes.findViewById(R.id.tab_layout)).getTabAt(1).select();
		settle();
		wishes.findViewById(R.id.myaccount_mywishlist_shop_goto_shop).performClick();
		Intent store = nextStarted(wishes);
		assertEquals(MyNewStoreActivity.class.getName(), store.getComponent().getClassName());
		// The store number comes from StoreSysNo 7, not from the record's SysNo 41.
		assertEquals(7, store.getIntExtra("STROE_NO", 0));
	}

	@Test
	public void unfollowingAStoreSendsTheRequestAndEmptiesTheList() {
		server.reply("customer/DeleteMyFavoriteSeller", "{\"Success\":true}");
		MyWishListActivity wishes = open();
		wishes.findViewById(R.id.myaccount_mywishlist_shop_del).performClick();
		// The delete asks for confirmation in a dialog; clicking this button of it goes on to send
		// the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.del_dialog_negative).performClick();
		settle();
		// The body is form-encoded and carries the follow record's SysNo 41, not the store number.
		assertEquals("SysNo=41", server.lastRequest("customer/DeleteMyFavoriteSeller").body);
		// Fragment 1 is the store list; after its only row is removed its empty layout must be
		// visible.
		assertEquals(View.VISIBLE, wishes.getSupportFragmentManager().getFragments().get(1).getView()
				.findViewById(R.id.myaccount_mywishlist_listview_empty_layout).getVisibility());
	}
}
