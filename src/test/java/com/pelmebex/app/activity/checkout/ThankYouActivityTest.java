/*
 * Follows payment from the thank-you page. open serves one order, 900123, with the given PayTypeID
 * for shopping cart 55 and starts ThankYouActivity with that cart number. Pay type 1120001 checks
 * the group buy and fetches pay data from apponlinepay, and 207 ends in a web cashier, while 112
 * goes to PayActivity. Pay results reach the page as an AliPayUtil.PAY_STATUS_ACTION broadcast,
 * which hides the pay button. For group orders, the broadcast makes the page ask for the group
 * info of the paid order only.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.webkit.WebView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.util.AliPayUtil;
import com.pelmebex.app.vpalpay.VpalPayEntryActivity;
import com.pelmebex.stub.ShopServer;
import com.solratro.sdk.web.WebPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThankYouActivityTest extends ScreenTest {

	private ThankYouActivity open(int payTypeId) {
		// payTypeId decides which payment path the pay button takes.
		server.reply("Order/GetOrderListByShoppingCartID", "{\"Success\":true,\"Data\":[{\"SOSysNo\":900123,\"SOType\":0,"
				+ "\"OrderDate\":\"2026-12-10\",\"TotalProductNum\":2,\"PayTypeID\":" + payTypeId + ",\"PayTypeName\":\"支付宝\","
				+ "\"PayAmount\":79.8,\"SoItemList\":[]}]}");
		ThankYouActivity thanks = start(ThankYouActivity.class, new Intent().putExtra("THANK_YOUT_DATA", 55));
		lastSent("Order/GetOrderListByShoppingCartID");
		return thanks;
	}

	@Test
	public void showsTheSubmittedOrdersAndAlipayThroughTheStandInStaysUnpaid() throws Exception {
		server.reply("Groupbuying/CheckBeforePayGroupBuy", "{\"Success\":true}");
		server.reply("apponlinepay/900123", "{\"Success\":true,\"Data\":\"partner=2088&out_trade_no=900123\"}");
		ThankYouActivity thanks = open(1120001);
		// THANK_YOUT_DATA 55 is the shopping cart number the orders are fetched by.
		assertEquals("shoppingCartID=55", server.lastRequest("Order/GetOrderListByShoppingCartID").query);
		String shown = texts(thanks);
		assertTrue(shown, shown.contains("900123"));
		assertTrue(shown, shown.contains("支付宝"));
		assertTrue(shown, shown.contains("79.8"));

		thanks.findViewById(R.id.thank_yout_pay_button).performClick();
		assertEquals("SOSysNo=900123", lastSent("Groupbuying/CheckBeforePayGroupBuy").query);
		// The result arrives off the main thread, so the loop sleeps and drains the main looper up
		// to 100 times, about two seconds, until the failure toast appears.
		for (int i = 0; i < 100 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// A failed payment leaves the pay button visible for another try.
		assertEquals(View.VISIBLE, thanks.findViewById(R.id.thank_yout_pay_button).getVisibility());

		// The success broadcast alone hides the button.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AliPayUtil.PAY_STATUS_ACTION).putExtra(AliPayUtil.PAY_STATUS, true));
		settle();
		assertEquals(View.GONE, thanks.findViewById(R.id.thank_yout_pay_button).getVisibility());
	}

	@Test
	public void vpalPayCancelledInTheCashierShowsThatItFailed() throws Exception {
		server.reply("Groupbuying/CheckBeforePayGroupBuy", "{\"Success\":true}");
		// Data is itself a JSON string with escaped quotes, holding an acquiring id and a payment
		// token.
		server.reply("apponlinepay/900123", "{\"Success\":true,\"Data\":\"{\\\"AcquiringId\\\":\\\"A100\\\",\\\"PaymentToken\\\":\\\"T200\\\"}\"}");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET); // granted at install
		ThankYouActivity thanks = open(207);
		thanks.findViewById(R.id.thank_yout_pay_button).performClick();
		settle();
		Intent cashier = null;
		// The cashier is started from background work, so the started intent is polled for in the
		// same way.
		for (int i = 0; i < 100 && cashier == null; i++) {
			Thread.sleep(20);
			cashier = nextStarted(thanks);
		}
		assertEquals(WebPayActivity.class.getName(), cashier.getComponent().getClassName());
		ActivityController<WebPayActivity> pay = Robolectric.buildActivity(WebPayActivity.class, cashier).setup();
		// The WebView is the first child of the first child of the content view.
		WebView web = (WebView) ((ViewGroup) ((ViewGroup) pay.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Passing the cancel URL to the WebViewClient acts as if the cashier page had cancelled.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "vpalsdk://webPay/cancel");
		pay.pause().stop().destroy();

		// After the cashier closes it starts VpalPayEntryActivity, which reports the failure and
		// finishes.
		Intent result = nextStarted(pay.get());
		assertEquals(VpalPayEntryActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(start(VpalPayEntryActivity.class, result).isFinishing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherPaymentsGoToTheWebCashier() {
		ThankYouActivity thanks = open(112);
		thanks.findViewById(R.id.thank_yout_pay_button).performClick();
		Intent pay = nextStarted(thanks);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The order number, not the cart number, is passed as PAY_DATA.
		assertEquals(900123, pay.getIntExtra("PAY_DATA", 0));
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Order/GetOrderListByShoppingCartID", 500, "");
		ThankYouActivity thanks = start(ThankYouActivity.class, new Intent().putExtra("THANK_YOUT_DATA", 55));
		lastSent("Order/GetOrderListByShoppingCartID");
		assertEquals(View.VISIBLE, thanks.findViewById(R.id.error).getVisibility());
	}

	@Test
	public void paymentOfOneOfTwoGroupOrdersOpensOnlyItsGroup() {
		// Both orders use SOType 13 and differ only in their numbers, 900123 and 900124.
		String order = "{\"SOSysNo\":900123,\"SOType\":13,\"OrderDate\":\"2026-12-10\",\"TotalProductNum\":2,\"PayTypeID\":112,"
				+ "\"PayTypeName\":\"支付宝\",\"PayAmount\":79.8,\"SoItemList\":[]}";
		server.reply("Order/GetOrderListByShoppingCartID", "{\"Success\":true,\"Data\":[" + order + "," + order.replace("900123", "900124") + "]}");
		ThankYouActivity thanks = start(ThankYouActivity.class, new Intent().putExtra("THANK_YOUT_DATA", 55));
		lastSent("Order/GetOrderListByShoppingCartID");
		LinearLayout orders = (LinearLayout) thanks.findViewById(R.id.than_yout_order_layout);
		orders.getChildAt(0).findViewById(R.id.thank_yout_pay_button).performClick();
		assertEquals(PayActivity.class.getName(), nextStarted(thanks).getComponent().getClassName());

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AliPayUtil.PAY_STATUS_ACTION).putExtra(AliPayUtil.PAY_STATUS, true));
		settle();
		List<String> asked = new ArrayList<String>();
		// Requests are matched by full path, leading slash included, and their queries are
		// collected.
		for (ShopServer.Request r : server.requests()) {
			if (r.path.equals("/Groupbuying/GetCustomerGroupbuyingInfoWhenPayedOrder")) {
				asked.add(r.query);
			}
		}
		// Only the order that was paid, 900123, is asked about, and only once.
		assertEquals(Arrays.asList("sosysno=900123"), asked);
	}

}
