/*
 * Runs the group-buy checkout, which loads from Order/CheckoutCustomerGroupbuying using the group
 * number, product list and buy type passed as extras. It reuses CheckOutActivityTest's order JSON
 * for the reply. Submitting goes to Order/SubmitCheckoutCustomerGroupbuying and starts
 * ThankYouActivity with the new order number. The real-name check and the empty package count
 * behave as in the plain checkout.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupCheckOutActivityTest extends ScreenTest {

	private GroupCheckOutActivity open(String json) {
		server.reply("Order/CheckoutCustomerGroupbuying", json);
		GroupCheckOutActivity checkout = start(GroupCheckOutActivity.class, new Intent().putExtra("GROUP_CHECKOUT_GROUP_BUY_NUMBER", "G77")
				.putExtra("GROUP_CHECKOUT_PRODUCT_LIST", "[1001,1002]").putExtra("GROUP_CHECKOUT_IS_DIRECT_BUY", false));
		lastSent("Order/CheckoutCustomerGroupbuying");
		return checkout;
	}

	@Test
	public void showsTheGroupOrderAndSubmittingSendsItThenThanks() {
		server.reply("Order/SubmitCheckoutCustomerGroupbuying", "{\"Success\":true,\"Data\":900124}");
		GroupCheckOutActivity checkout = open(CheckOutActivityTest.order(0, 3));
		// The extra "[1001,1002]" is sent as 1001-1002, and the direct-buy flag false is sent as
		// buyType=0.
		assertEquals("groupbuyingNumber=G77&productSysNos=1001-1002&buyType=0", server.lastRequest("Order/CheckoutCustomerGroupbuying").query);
		String shown = texts(checkout);
		assertTrue(shown, shown.contains("张三"));
		assertTrue(shown, shown.contains("澳洲牛奶"));

		checkout.findViewById(R.id.checkout_submit_textview).performClick();
		String body = lastSent("Order/SubmitCheckoutCustomerGroupbuying").body;
		assertTrue(body, body.contains("\"PayTypeID\":112") && body.contains("\"ShippingAddressID\":7"));
		Intent thanks = nextStarted(checkout);
		assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
		// 900124 differs from the plain checkout's 900123, which shows the number comes from this
		// reply.
		assertEquals(900124, thanks.getIntExtra("THANK_YOUT_DATA", 0));
	}

	@Test
	public void crossBorderGroupOrderNeedsRealName() {
		GroupCheckOutActivity checkout = open(CheckOutActivityTest.order(0, 0));
		checkout.findViewById(R.id.checkout_submit_textview).performClick();
		settle();
		assertEquals("请实名认证", ShadowToast.getTextOfLatestToast());
		// Trade type 0 with no real-name record is refused before any submit request.
		assertNull(server.lastRequest("Order/SubmitCheckoutCustomerGroupbuying"));
	}

	@Test
	public void groupOrderWithoutSubOrdersShowsNoPackages() {
		GroupCheckOutActivity checkout = open(CheckOutActivityTest.orderWithoutSubOrders());
		assertEquals("0个", ((TextView) checkout.findViewById(R.id.checkout_package_num_textview)).getText().toString());
	}

}
