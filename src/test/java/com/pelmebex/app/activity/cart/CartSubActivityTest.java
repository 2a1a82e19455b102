/*
 * Drives the cart's free-shipping top-up screen against the stub server. open first loads the cart
 * with a free-shipping entry spliced into CartActivityTest.CART. It then follows the store's
 * top-up link into CartSubActivity and waits for that page's product request. Both tests add the
 * single listed product from the grid and read the running total and free-shipping message off the
 * page. Replies are registered on the server before the screen that requests them is started.
 */
package com.pelmebex.app.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class CartSubActivityTest extends ScreenTest {

	private CartSubActivity open() {
		// The free-shipping entry is inserted right after HasSucceed. With PaySettingAmount 99 and
		// NeedAmount 20, the cart shows the 99.00 threshold and the 20.00 still missing.
		server.reply("ShoppingCart/GetCart", CartActivityTest.CART.replace("\"HasSucceed\":true",
				"\"HasSucceed\":true,\"FreeShippingList\":[{\"ActivitySysNo\":66,\"StoreSysNo\":5,\"NeedAmount\":20,\"PaySettingAmount\":99}]"));
		server.reply("ShoppingCart/GetActivityProducts", "{\"ResultList\":[{\"ProductSysNo\":3003,\"ProductName\":\"凑单饼干\","
				+ "\"SalesPrice\":12.5,\"IncrementQty\":2,\"ProductTradeType\":3}],\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,\"PageCount\":1,\"TotalCount\":1}}");
		CartActivity cart = start(CartActivity.class, new Intent());
		lastSent("ShoppingCart/GetCart");
		assertTrue(texts(cart), texts(cart).contains("实际支付满99.00元包邮，还差20.00元"));
		cart.findViewById(R.id.store_coupon_goto).performClick();
		Intent next = nextStarted(cart);
		assertEquals(CartSubActivity.class.getName(), next.getComponent().getClassName());
		// Starting the page from the captured intent carries whatever store and activity data the
		// cart put in it.
		CartSubActivity page = start(CartSubActivity.class, next);
		lastSent("ShoppingCart/GetActivityProducts");
		return page;
	}

	@Test
	public void listsTheStoresProductsAndAddingOneCountsTowardsFreeShipping() {
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":4}");
		CartSubActivity page = open();
		// activityId comes from ActivitySysNo 66 and storeSysNo from StoreSysNo 5 of the
		// free-shipping entry, and the first page asked for is 1.
		assertEquals("activityId=66&storeSysNo=5&pageIndex=1", server.lastRequest("ShoppingCart/GetActivityProducts").query);
		GridView grid = (GridView) page.findViewById(R.id.product_list_listviewup);
		// The cell is taken straight from the adapter so its add button can be clicked.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertTrue(texts(cell), texts(cell).contains("凑单饼干"));
		assertTrue(texts(page), texts(page).contains("还差20.00元免邮"));

		cell.findViewById(R.id.product_addcart_layout).performClick();
		// The product's IncrementQty of 2 is sent as qty, not 1.
		assertEquals("sysNo=3003&qty=2&isPackage=false", lastSent("ShoppingCart/AddCart").query);
		String shown = texts(page);
		// 2 × 12.5 = 25.00 is added, which covers the 20.00 still needed, so the page switches to
		// the met message.
		assertTrue(shown, shown.contains("¥25.00"));
		assertTrue(shown, shown.contains("已满足包邮条件"));
	}

	@Test
	public void addingTwiceShowsTheRunningTotal() {
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":4}");
		CartSubActivity page = open();
		GridView grid = (GridView) page.findViewById(R.id.product_list_listviewup);
		View cell = grid.getAdapter().getView(0, null, grid);
		cell.findViewById(R.id.product_addcart_layout).performClick();
		lastSent("ShoppingCart/AddCart");
		// Clicking the same cell again sends a second qty of 2, so the total becomes 4 × 12.5 =
		// 50.00.
		cell.findViewById(R.id.product_addcart_layout).performClick();
		lastSent("ShoppingCart/AddCart");
		String shown = texts(page);
		assertTrue(shown, shown.contains("¥50.00"));
	}

}
