/*
 * Exercises the add-on purchase screen reached from the cart. open serves a cart with one add-on
 * product spliced in before TotalProductCount, clicks the cart's add-on link and starts
 * PlusBuyActivity from the captured intent. cart and request are kept in fields so a test can hand
 * the page's result back to the cart. Choosing the product and confirming sends
 * ShoppingCart/SltPlusBuyProduct and returns 110, after which the cart shows the cart from that
 * reply.
 */
package com.pelmebex.app.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlusBuyActivityTest extends ScreenTest {

	/**
	 * Holds one unselected add-on, product 2002 under activity 31 at unit price 1. The trailing
	 * comma lets it be placed in front of another field.
	 */
	private static final String PLUS = "\"PlusPriceItemList\":[{\"ProductSysNo\":2002,\"ProductName\":\"换购面包\",\"StoreSysNo\":5,"
			+ "\"ActivityNo\":31,\"SaleGiftType\":1,\"UnitSalePrice\":1,\"UnitQuantity\":1,\"IsSelect\":false}],";

	private CartActivity cart;
	private Intent request;

	private PlusBuyActivity open() {
		server.reply("ShoppingCart/GetCart", CartActivityTest.CART.replace("\"TotalProductCount\"", PLUS + "\"TotalProductCount\""));
		cart = start(CartActivity.class, new Intent());
		lastSent("ShoppingCart/GetCart");
		cart.findViewById(R.id.cart_plus_buy_textview).performClick();
		request = nextStarted(cart);
		assertEquals(PlusBuyActivity.class.getName(), request.getComponent().getClassName());
		return start(PlusBuyActivity.class, request);
	}

	@Test
	public void choosingAPlusBuyProductAddsItAndTheCartShowsTheResult() {
		// The reply is the normal cart with one product name changed, so the cart's text proves it
		// was redrawn from this reply.
		server.reply("ShoppingCart/SltPlusBuyProduct", CartActivityTest.CART.replace("澳洲牛奶", "澳洲牛奶和换购面包"));
		PlusBuyActivity page = open();
		String shown = texts(page);
		assertTrue(shown, shown.contains("换购面包"));
		assertTrue(shown, shown.contains("同时购买"));
		ViewGroup products = (ViewGroup) page.findViewById(R.id.plus_product_layout);
		products.getChildAt(0).performClick();
		page.findViewById(R.id.plus_addcart_textview).performClick();
		// Only the product and activity numbers of the chosen row are sent, as a JSON array.
		assertEquals("[{\"ProductSysNo\":2002,\"ActivityNo\":31}]", lastSent("ShoppingCart/SltPlusBuyProduct").body);
		assertEquals(110, shadowOf(page).getResultCode());

		// The page's result is handed to the cart through its shadow, the way the cart would
		// receive it from the finished page.
		shadowOf(cart).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		settle();
		assertTrue(texts(cart).contains("澳洲牛奶和换购面包"));
	}

	@Test
	public void addingWithNothingChosenAsksToChoose() {
		PlusBuyActivity page = open();
		// With no row clicked first, the confirm button only shows a toast and leaves the page
		// open.
		page.findViewById(R.id.plus_addcart_textview).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		assertTrue(!page.isFinishing());
	}

}
