/*
 * Covers the checkout screen against Order/Checkout replies built by order. order assembles one
 * product in store 5 with pay type 112 preselected, address 7 and a real-name record whose SysNo
 * is the second argument, so tests vary only trade type and authentication. Submitting posts
 * Order/SubmitCheckout and, on success, starts ThankYouActivity and finishes. A refused real-name
 * check, an unticked agreement, a stale-cart code and a failed load each take their own path.
 * orderWithoutSubOrders is shared with the group checkout tests.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.cart.CartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CheckOutActivityTest extends ScreenTest {

	/**
	 * tradeType is set on the product, and authSysNo is the real-name record number. With
	 * tradeType 0 and authSysNo 0 submitting is refused, while tradeType 3 with authSysNo 0
	 * submits.
	 */
	static String order(int tradeType, int authSysNo) {
		String product = "{\"ProductSysNo\":1001,\"ProductName\":\"澳洲牛奶\",\"StoreName\":\"澳洲馆\",\"UnitPrice\":39.9,"
				+ "\"UnitQuantity\":1,\"Quantity\":2,\"ProductTradeType\":" + tradeType + "}";
		// The sub-order list holds this one sub-order, and the package count is taken from that
		// list, as orderWithoutSubOrders shows.
		String sub = "{\"ShipTypeDesc\":\"保税仓发货\",\"SOAmount\":79.8,\"TotalProductCount\":2,\"OrderItemGroupList\":"
				+ "[{\"StoreSysNo\":5,\"ProductItemList\":[" + product + "]}]}";
		// ShoppingItemParam, PayTypeID 112 and address SysNo 7 are the values the submit body is
		// checked for.
		return "{\"Success\":true,\"Data\":{\"HasSucceed\":true,\"ShoppingItemParam\":\"0:1001\","
				+ "\"SelPayType\":{\"PayTypeID\":112,\"PayTypeName\":\"支付宝\"},"
				+ "\"PayTypeList\":[{\"PayTypeID\":112,\"PayTypeName\":\"支付宝\"},{\"PayTypeID\":118,\"PayTypeName\":\"微信支付\"}],"
				+ "\"SelShippingAddress\":{\"SysNo\":7,\"ReceiveName\":\"张三\",\"ReceiveCellPhone\":\"13800000000\",\"ReceiveAddress\":\"人民路1号\"},"
				+ "\"CustomerAuthenticationInfo\":{\"SysNo\":" + authSysNo + ",\"IDCardType\":0},"
				+ "\"ReturnData\":{\"PayTypeID\":\"112\",\"PayTypeName\":\"支付宝\",\"CashPayAmount\":79.8,\"TotalItemCount\":2,"
				+ "\"OrderItemGroupList\":[{\"ProductItemList\":[" + product + "]}],"
				+ "\"SubOrderList\":[{\"Key\":\"1^5|0\",\"Value\":" + sub + "}]}}}";
	}

	private CheckOutActivity open(String json) {
		server.reply("Order/Checkout", json);
		CheckOutActivity checkout = start(CheckOutActivity.class, new Intent());
		lastSent("Order/Checkout");
		return checkout;
	}

	@Test
	public void showsTheOrderAndSubmittingSendsItThenThanks() {
		// Data 900123 is the new order number passed on to the thank-you page.
		server.reply("Order/SubmitCheckout", "{\"Success\":true,\"Data\":900123}");
		CheckOutActivity checkout = open(order(0, 3));
		String shown = texts(checkout);
		assertTrue(shown, shown.contains("张三"));
		assertTrue(shown, shown.contains("澳洲馆"));
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("支付宝"));
		assertTrue(checkout.findViewById(R.id.checkout_submit_textview).isClickable());

		checkout.findViewById(R.id.checkout_submit_textview).performClick();
		String body = lastSent("Order/SubmitCheckout").body;
		assertTrue(body, body.contains("\"ShoppingItemParam\":\"0:1001\""));
		assertTrue(body, body.contains("\"PayTypeID\":112"));
		assertTrue(body, body.contains("\"ShippingAddressID\":7"));
		Intent thanks = nextStarted(checkout);
		assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
		// The key keeps the spelling THANK_YOUT_DATA, and ThankYouActivityTest reads the same key.
		assertEquals(900123, thanks.getIntExtra("THANK_YOUT_DATA", 0));
		assertTrue(checkout.isFinishing());
	}

	@Test
	public void crossBorderOrderNeedsRealNameBeforeSubmit() {
		CheckOutActivity checkout = open(order(0, 0));
		checkout.findViewById(R.id.checkout_submit_textview).performClick();
		settle();
		assertEquals("请实名认证", ShadowToast.getTextOfLatestToast());
		// The absence of any SubmitCheckout request shows the check happens before sending.
		assertNull(server.lastRequest("Order/SubmitCheckout"));
	}

	@Test
	public void submitIsDisabledUntilTheAgreementIsAccepted() {
		CheckOutActivity checkout = open(order(3, 0));
		// The agreement starts ticked. One click unticks it and disables submit, and a second
		// click enables it again.
		checkout.findViewById(R.id.checkout_agreed_imageview).performClick();
		assertFalse(checkout.findViewById(R.id.checkout_submit_textview).isClickable());
		checkout.findViewById(R.id.checkout_agreed_imageview).performClick();
		assertTrue(checkout.findViewById(R.id.checkout_submit_textview).isClickable());
	}

	@Test
	public void staleCartSendsTheBuyerBackToTheCart() {
		// A failed reply with Code -3 is treated as an outdated cart.
		server.reply("Order/SubmitCheckout", "{\"Success\":false,\"Code\":-3}");
		CheckOutActivity checkout = open(order(3, 0));
		checkout.findViewById(R.id.checkout_submit_textview).performClick();
		lastSent("Order/SubmitCheckout");
		// It is the result intent, not a started one, that names CartActivity, and the checkout
		// closes.
		assertEquals(CartActivity.class.getName(), shadowOf(checkout).getResultIntent().getComponent().getClassName());
		assertTrue(checkout.isFinishing());
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Order/Checkout", 500, "");
		CheckOutActivity checkout = start(CheckOutActivity.class, new Intent());
		lastSent("Order/Checkout");
		assertEquals(android.view.View.VISIBLE, checkout.findViewById(R.id.error).getVisibility());
	}

	/** The order with its sub-order list left out. */
	static String orderWithoutSubOrders() {
		// Cutting at the comma before SubOrderList drops that field, and "}}}" then closes
		// ReturnData, Data and the outer object.
		String order = order(0, 3);
		return order.substring(0, order.indexOf(",\"SubOrderList\"")) + "}}}";
	}

	@Test
	public void orderWithoutSubOrdersShowsNoPackages() {
		CheckOutActivity checkout = open(orderWithoutSubOrders());
		// With no sub-orders the count reads 0 and the page still loads.
		assertEquals("0个", ((TextView) checkout.findViewById(R.id.checkout_package_num_textview)).getText().toString());
	}

}
