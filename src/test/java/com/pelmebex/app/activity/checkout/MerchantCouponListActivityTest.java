/*
 * Picks a store coupon during checkout. open puts a StoreCouponList into the sub-order of the
 * standard order and serves that order for both the first load and the rebuild. It then taps the
 * coupon row and starts MerchantCouponListActivity from the captured intent. backToCheckout hands
 * the page's result to the kept checkout and waits for Order/BuildCheckOut, whose body must carry
 * the coupon code with its store.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class MerchantCouponListActivityTest extends ScreenTest {

	private CheckOutActivity checkout;
	private Intent request;

	private MerchantCouponListActivity open(String coupons) {
		// The list is spliced in just before ShipTypeDesc, which places it inside the sub-order
		// value.
		String order = CheckOutActivityTest.order(0, 3).replace("\"ShipTypeDesc\"", "\"StoreCouponList\":" + coupons + ",\"ShipTypeDesc\"");
		// reply returns the server, so both routes are registered in one chain.
		server.reply("Order/Checkout", order).reply("Order/BuildCheckOut", order);
		checkout = start(CheckOutActivity.class, new Intent());
		lastSent("Order/Checkout");
		checkout.findViewById(R.id.item_coupon_layout).performClick();
		request = nextStarted(checkout);
		assertEquals(MerchantCouponListActivity.class.getName(), request.getComponent().getClassName());
		return start(MerchantCouponListActivity.class, request);
	}

	private void backToCheckout(MerchantCouponListActivity page) {
		assertTrue(page.isFinishing());
		shadowOf(checkout).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		lastSent("Order/BuildCheckOut");
	}

	@Test
	public void choosingAStoreCouponRebuildsTheOrderWithIt() {
		MerchantCouponListActivity page = open("[{\"CouponName\":\"店铺满50减5\",\"CouponCode\":\"S5\",\"BeginDateStr\":\"12-01\",\"EndDateStr\":\"12-31\"}]");
		String shown = texts(page);
		assertTrue(shown, shown.contains("澳洲馆"));
		assertTrue(shown, shown.contains("店铺满50减5"));
		((ViewGroup) page.findViewById(R.id.coup_layout)).getChildAt(0).performClick();
		// 802 is the result code for a chosen coupon.
		assertEquals(802, shadowOf(page).getResultCode());
		backToCheckout(page);
		String body = lastSent("Order/BuildCheckOut").body;
		// The store number appears with escaped quotes, so it is sent as JSON text nested inside
		// the request body.
		assertTrue(body, body.contains("S5") && body.contains("\\\"StoreSysNo\\\":5"));
	}

	@Test
	public void noCouponsShowTheEmptyView() {
		MerchantCouponListActivity page = open("[]");
		assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.coup_empty_layout).getVisibility());
	}

}
