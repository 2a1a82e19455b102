/*
 * Drives CartUtil against replies queued on the server field, then checks the requests it sends,
 * the cart count it keeps and the screen it starts next. The promotion case runs one path from
 * start to finish: it adds a promotion's products, lands on the cart, reads the dialog shown there
 * and follows its link to another promotion. The two buy-now cases differ only in whether a
 * customer is cached, and that alone decides between the login screen and checkout.
 */
package com.pelmebex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.cart.CartActivity;
import com.pelmebex.app.activity.cart.CartActivityTest;
import com.pelmebex.app.activity.checkout.CheckOutActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartUtilTest extends ScreenTest {

	/**
	 * Builds and sets up a bare Activity through Robolectric, so CartUtil gets a Context and a
	 * screen to start Intents from without any app screen.
	 */
	private Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void scannedPromotionAddsItsProductsAndOpensTheCartWithTheDialog() {
		// Num 3 must appear in both the stored cart count and the dialog text, and the 2207 at the
		// end of BannerLink becomes the promotion the dialog opens later.
		server.reply("ShoppingCart/AddPromotionProductsToCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":{\"Num\":3,"
				+ "\"BannerLink\":\"http://m.shop.example/promotion/2207\"}}");
		// Queued up front because the cart screen started below is expected to send this request.
		server.reply("ShoppingCart/GetCart", CartActivityTest.CART);
		Activity activity = activity();
		CartUtil.AddCarts(activity, 2206);
		assertEquals("promotionId=2206", lastSent("ShoppingCart/AddPromotionProductsToCart").query);
		assertEquals(3, CartUtil.getQuantity());
		Intent cart = nextStarted(activity);
		assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());

		// Starts the cart with the exact Intent CartUtil built, so whatever it carries reaches the
		// screen that shows the dialog.
		CartActivity cartPage = start(CartActivity.class, cart);
		lastSent("ShoppingCart/GetCart");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(texts(dialog.findViewById(R.id.add_cart_dialog_num_textview)).contains("已成功加入3件商品"));

		// One tap must do two things: open PromotionNewActivity with 2207, taken from
		// .../promotion/2207, and dismiss the dialog.
		dialog.findViewById(R.id.add_cart_dialog_goto_textview).performClick();
		Intent promotion = nextStarted(cartPage);
		assertEquals(PromotionNewActivity.class.getName(), promotion.getComponent().getClassName());
		assertEquals(2207, promotion.getIntExtra("PROMOTION_SYSNO", 0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void anEmptyPromotionIsRefused() {
		// Success true with Num 0 is still refused, with a toast and no screen started, so a
		// success flag alone is not enough.
		server.reply("ShoppingCart/AddPromotionProductsToCart", "{\"Success\":true,\"Data\":{\"Num\":0}}");
		Activity activity = activity();
		CartUtil.AddCarts(activity, 2206);
		lastSent("ShoppingCart/AddPromotionProductsToCart");
		assertEquals("该活动无效", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(activity));
	}

	@Test
	public void buyNowAddsToTheCartAndAsksToSignIn() {
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":5}");
		Activity activity = activity();
		CartUtil.goCheckout(activity, 1001, 2, null);
		// Product 1001 and quantity 2 travel as sysNo and qty, with isPackage false.
		assertEquals("sysNo=1001&qty=2&isPackage=false", lastSent("ShoppingCart/AddCart").query);
		// The stored count is Data 5 from the reply, not the quantity of 2 that was asked for.
		assertEquals(5, CartUtil.getQuantity());
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void buyNowSignedInGoesToCheckout() {
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":5}");
		// An empty CustomerInfo in the cache is enough for the same add to skip login and go to
		// CheckOutActivity.
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		Activity activity = activity();
		CartUtil.goCheckout(activity, 1001, 2, null);
		lastSent("ShoppingCart/AddCart");
		assertEquals(CheckOutActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

}
