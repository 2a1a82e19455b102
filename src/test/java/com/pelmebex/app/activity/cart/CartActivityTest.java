package com.pelmebex.app.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.checkout.CheckOutActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;

public class CartActivityTest extends ScreenTest {

	/**
	 * One store with one product: 2 × 39.9 = 79.8. Tests make variants with replace, so each
	 * replaced substring must stay in this text exactly as written.
	 */
	public static final String CART = "{\"Success\":true,\"Data\":{\"HasSucceed\":true,\"ReturnData\":{\"TotalProductCount\":2,"
			+ "\"AllTotalProductCount\":2,\"TotalProductAmount\":79.8,\"OrderItemGroupList\":[{\"PackageType\":0,"
			+ "\"IsSelected\":true,\"Quantity\":2,\"StoreSysNo\":5,\"StoreName\":\"澳洲馆\",\"TotalQuantity\":2,"
			+ "\"TotalSalePrice\":79.8,\"MaxCountPerSO\":10,\"MinCountPerSO\":1,\"ProductItemList\":[{\"ProductSysNo\":1001,"
			+ "\"ProductName\":\"澳洲牛奶\",\"UnitPrice\":39.9,\"TotalSalePrice\":79.8,\"Quantity\":2,\"IncrementQty\":1}]}]}}}";

	private CartActivity open(String json) {
		server.reply("ShoppingCart/GetCart", json);
		CartActivity cart = start(CartActivity.class, new Intent());
		// Waits for the cart load, so the screen has its data before any assert.
		lastSent("ShoppingCart/GetCart");
		return cart;
	}

	@Test
	public void showsTheItemsAndAQuantityChangeUpdatesTheCart() {
		// Only the item's Quantity is followed by IncrementQty; the group's Quantity is followed
		// by StoreSysNo. So only the item changes, to 3.
		server.reply("ShoppingCart/UpdateCart", CART.replace("\"Quantity\":2,\"IncrementQty\"", "\"Quantity\":3,\"IncrementQty\""));
		CartActivity cart = open(CART);
		String shown = texts(cart);
		assertTrue(shown, shown.contains("澳洲馆"));
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("去结算(2)"));
		assertEquals(2, CartUtil.getQuantity());

		ViewGroup stepper = (ViewGroup) cart.findViewById(R.id.cart_product_edit_buttonnum);
		// The stepper child at index 2 raises the quantity: 2 becomes qty=3 in the request.
		stepper.getChildAt(2).performClick();
		assertEquals("sysNo=1001&qty=3&isPackage=false", lastSent("ShoppingCart/UpdateCart").query);
	}

	@Test
	public void checkoutAsksToSignInFirstThenOpensCheckout() {
		CartActivity cart = open(CART);
		cart.findViewById(R.id.cart_goto_checkout_button).performClick();
		// With no customer cached, checkout sends the buyer to sign in.
		assertEquals(LoginActivity.class.getName(), nextStarted(cart).getComponent().getClassName());

		// A cached customer, even an empty one, lets the next click go on to checkout.
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		cart.findViewById(R.id.cart_goto_checkout_button).performClick();
		assertEquals(CheckOutActivity.class.getName(), nextStarted(cart).getComponent().getClassName());
	}

	@Test
	public void cartErrorsBlockCheckout() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		// The reply carries an error message and no HasSucceed, so checkout starts nothing.
		CartActivity cart = open(CART.replace("\"HasSucceed\":true", "\"ErrorMessages\":[\"澳洲牛奶库存不足\"]"));
		cart.findViewById(R.id.cart_goto_checkout_button).performClick();
		assertNull(nextStarted(cart));
	}

	@Test
	public void emptyCartShowsTheEmptyViewAndClearsTheCount() {
		// Starts at 4, so the assert proves the empty reply sets the count to 0 and does not just
		// leave it alone.
		CartUtil.cacheQuantity(4);
		CartActivity cart = open("{\"Success\":true,\"Data\":{\"ReturnData\":{\"OrderItemGroupList\":[]}}}");
		assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.cart_linearlayout).getVisibility());
		assertEquals(0, CartUtil.getQuantity());
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		// HTTP 500 with an empty body.
		server.reply("ShoppingCart/GetCart", 500, "");
		CartActivity cart = start(CartActivity.class, new Intent());
		lastSent("ShoppingCart/GetCart");
		assertEquals(View.VISIBLE, cart.findViewById(R.id.error).getVisibility());
	}

	@Test
	public void cartWithoutItemGroupsShowsTheEmptyView() {
		CartActivity cart = open("{\"Success\":true,\"Data\":{\"ReturnData\":{}}}");
		assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.cart_linearlayout).getVisibility());
	}

	@Test
	public void cartReplyWithoutDataShowsTheEmptyView() {
		CartActivity cart = open("{\"Success\":true}");
		assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.cart_linearlayout).getVisibility());
	}

}
