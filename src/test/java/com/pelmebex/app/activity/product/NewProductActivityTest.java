/*
 * Covers the main product page, loaded from Product/GetProductDetails for the PRODUCT_SYSNO extra.
 * Each test builds a reply from product(status, qty), sometimes splicing extra sections in front
 * of StoreBasicInfo with String.replace. It then checks the rendering and what reaches
 * ShoppingCart/AddCart for a single item, a combo package, quantities bounded by the property
 * panel's per-order limits, and a sold-out item. Further tests cover a missing product, a missing
 * store and a failed request.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewProductActivityTest extends ScreenTest {

	/**
	 * A PromoInfo fragment with one combo, SysNo 77, spliced into a product reply just before
	 * StoreBasicInfo.
	 */
	static final String COMBO = "\"PromoInfo\":{\"ComboInfo\":[{\"SysNo\":77,\"SaleRuleName\":\"早餐套餐\",\"TotalPrice\":45,\"OriginalPrice\":50,"
			+ "\"DiscountPrice\":5,\"ComboHaveQty\":true,\"Items\":[{\"ID\":123,\"ProductTitle\":\"牛奶面包套餐\",\"Quantity\":1,\"CurrentPrice\":45}]}]}";

	/**
	 * status fills ProductStatus and qty fills OnlineQty; the minimum per order is 1 and the
	 * maximum is 5.
	 */
	private static String product(int status, int qty) {
		return "{\"Success\":true,\"Data\":{\"BasicInfo\":{\"ID\":123,\"ProductTitle\":\"澳洲牛奶\",\"ProductStatus\":" + status
				+ ",\"ProductTradeType\":0,\"ProductTradeTypeStr\":\"保税\"},"
				+ "\"SalesInfo\":{\"BasicPrice\":59,\"CurrentPrice\":39.9,\"MinCountPerOrder\":1,\"MaxCountPerOrder\":5,\"OnlineQty\":" + qty + "},"
				+ "\"StoreBasicInfo\":{\"SysNo\":8,\"StoreName\":\"牛奶铺\"}}}";
	}

	private NewProductActivity open(String json) {
		server.reply("Product/GetProductDetails", json);
		return start(NewProductActivity.class, new Intent().putExtra("PRODUCT_SYSNO", 123));
	}

	@Test
	public void showsTheProductAndAddsItToTheCart() {
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":3}");
		NewProductActivity page = open(product(1, 10));
		assertEquals("id=123", server.lastRequest("Product/GetProductDetails").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("39.9"));

		page.findViewById(R.id.product_addcart_textview).performClick();
		settle();
		// qty=1 equals the reply's MinCountPerOrder; isPackage=false marks a single product.
		assertEquals("sysNo=123&qty=1&isPackage=false", server.lastRequest("ShoppingCart/AddCart").query);
	}

	@Test
	public void comboIsShownAndBuyingItAddsThePackage() {
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":2}");
		NewProductActivity page = open(product(1, 10).replace("\"StoreBasicInfo\"", COMBO + ",\"StoreBasicInfo\""));
		String shown = texts(page);
		assertTrue(shown, shown.contains("牛奶面包套餐"));
		page.findViewById(R.id.combo_buy_textview).performClick();
		settle();
		// The package is added by the combo SysNo 77, not the product ID 123, and with
		// isPackage=true.
		assertEquals("sysNo=77&qty=1&isPackage=true", server.lastRequest("ShoppingCart/AddCart").query);
	}

	@Test
	public void propertyPanelKeepsTheQuantityWithinTheLimitsAndSwitchesProduct() {
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Message\":\"加入成功\",\"Data\":3}");
		// MaxCountPerOrder drops to 3, and a property group with two values is added: 1升 for
		// product 123 and 2升 for product 124.
		NewProductActivity page = open(product(1, 10).replace("\"MaxCountPerOrder\":5", "\"MaxCountPerOrder\":3,\"IncrementQty\":1")
				.replace("\"StoreBasicInfo\"", "\"GroupPropertyInfo\":{\"PropertyDescription1\":\"容量\",\"Property1List\":["
						+ "{\"ProductSysNo\":123,\"PropertyValue\":\"1升\"},{\"ProductSysNo\":124,\"PropertyValue\":\"2升\"}]},\"StoreBasicInfo\""));
		page.findViewById(R.id.product_property_layout).performClick();
		String shown = texts(page);
		assertTrue(shown, shown.contains("容量"));
		assertTrue(shown, shown.contains("2升"));

		// At the starting quantity of 1, minus is refused with this toast text.
		page.findViewById(R.id.property_minus_imageview).performClick();
		assertEquals("购买数量超过每单限购数量", ShadowToast.getTextOfLatestToast());
		// Two plus taps take the quantity from 1 to 2 to 3, the limit.
		page.findViewById(R.id.property_plus_imageview).performClick();
		page.findViewById(R.id.property_plus_imageview).performClick();
		EditText num = (EditText) page.findViewById(R.id.property_buy_num_edittext);
		assertEquals("3", num.getText().toString());
		// Clearing the toast record means the next assertion can pass only on a new toast.
		ShadowToast.reset();
		page.findViewById(R.id.property_plus_imageview).performClick();
		assertEquals("购买数量超过每单限购数量", ShadowToast.getTextOfLatestToast());
		assertEquals("3", num.getText().toString());

		page.findViewById(R.id.property_addcart_textview).performClick();
		settle();
		assertEquals("sysNo=123&qty=3&isPackage=false", server.lastRequest("ShoppingCart/AddCart").query);

		View value2 = ((ViewGroup) page.findViewById(R.id.property_value_item_layout)).getChildAt(1);
		value2.performClick();
		// Picking the 2升 value reloads details for product 124; settle runs up to 50 times until
		// that request shows up, since one pass may not reach it.
		for (int i = 0; i < 50 && !"id=124".equals(server.lastRequest("Product/GetProductDetails").query); i++) {
			settle();
		}
		assertEquals("id=124", server.lastRequest("Product/GetProductDetails").query);
	}

	@Test
	public void soldOutAsksToSignInForTheNotice() {
		NewProductActivity page = open(product(1, 0));
		page.findViewById(R.id.product_addcart_textview).performClick();
		settle();
		// With OnlineQty 0 the cart tap sends no AddCart request and, with no customer cached by
		// this test, goes to sign-in.
		assertEquals(null, server.lastRequest("ShoppingCart/AddCart"));
		assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}

	@Test
	public void aProductThatDoesNotExistSaysSoAndItsShareAndCollectButtonsDoNotCrash() {
		NewProductActivity page = open("{\"Success\":false,\"Message\":\"商品不存在\"}");
		// The page shows 该商品不存在, not the server's Message text.
		assertTrue(texts(page), texts(page).contains("该商品不存在"));
		tap(page.findViewById(R.id.product_share_layout));
		tap(page.findViewById(R.id.product_collectprouct_layout));
		settle();
		// The share and collect taps must neither throw nor start a screen.
		assertEquals(null, nextStarted(page));
	}

	@Test
	public void theStoreButtonOfAProductWithoutStoreInfoOpensNothing() {
		NewProductActivity page = open(product(1, 10).replace(",\"StoreBasicInfo\":{\"SysNo\":8,\"StoreName\":\"牛奶铺\"}", ""));
		assertTrue(texts(page), texts(page).contains("澳洲牛奶"));
		tap(page.findViewById(R.id.product_collectstore_layout));
		// Without StoreBasicInfo, the store button starts nothing.
		assertEquals(null, nextStarted(page));
	}

	@Test
	public void serverFailureSaysSo() {
		server.reply("Product/GetProductDetails", 500, "");
		start(NewProductActivity.class, new Intent().putExtra("PRODUCT_SYSNO", 123));
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
