/*
 * Tests the coupon-choosing screen under Robolectric. Each test stubs the platform-coupon list
 * reply, starts the screen with the current coupon code as an extra, acts on the screen, and
 * checks what it hands back. Picking a listed coupon, typing a code and pressing the right header
 * button each end in a result intent, which is read through shadowOf.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class UseCouponActivityTest extends ScreenTest {

	/**
	 * The reply is registered before start because the list request goes out as the screen starts.
	 * lastSent then confirms that request was sent on the Order/GetCustomerPlatformCouponCode
	 * path.
	 */
	private UseCouponActivity open(String code) {
		server.reply("Order/GetCustomerPlatformCouponCode", "{\"Success\":true,\"Data\":[{\"CouponName\":\"满100减10\","
				+ "\"CouponCode\":\"C10\",\"MerchantSysNo\":1,\"BeginDateStr\":\"2026-12-01\",\"EndDateStr\":\"2026-12-31\",\"ExpirationDay\":20}]}");
		UseCouponActivity page = start(UseCouponActivity.class, new Intent().putExtra("USE_COUPON_CODE", code));
		lastSent("Order/GetCustomerPlatformCouponCode");
		return page;
	}

	@Test
	public void listsTheCouponsAndReturnsTheChosenOne() {
		UseCouponActivity page = open("");
		String shown = texts(page);
		assertTrue(shown, shown.contains("满100减10"));
		assertTrue(shown, shown.contains("全网通用"));
		((ViewGroup) page.findViewById(R.id.coup_layout)).getChildAt(0).performClick();
		// 300 is the result code the screen sets for a chosen coupon, and the extra carries that
		// coupon's CouponCode, C10.
		assertEquals(300, shadowOf(page).getResultCode());
		assertEquals("C10", shadowOf(page).getResultIntent().getStringExtra("USE_COUPON_RESULT_DATA"));
	}

	@Test
	public void aTypedCodeIsReturnedAndAnEmptyOneIsNot() {
		UseCouponActivity page = open("");
		// With the edit box still empty, the use button must leave the screen open. The typed "
		// C20 " then comes back trimmed to C20.
		page.findViewById(R.id.coup_use_textview).performClick();
		assertTrue(!page.isFinishing());
		((EditText) page.findViewById(R.id.coup_edittext)).setText(" C20 ");
		page.findViewById(R.id.coup_use_textview).performClick();
		assertEquals("C20", shadowOf(page).getResultIntent().getStringExtra("USE_COUPON_RESULT_DATA"));
	}

	@Test
	public void notUsingDropsTheCurrentCoupon() {
		UseCouponActivity page = open("C10");
		assertEquals("C10", ((EditText) page.findViewById(R.id.coup_edittext)).getText().toString());
		// The right header button means not using a coupon. With a current code it returns an
		// empty string; without one it finishes with no result intent at all.
		rightButton(page).performClick();
		assertEquals("", shadowOf(page).getResultIntent().getStringExtra("USE_COUPON_RESULT_DATA"));

		page = open("");
		rightButton(page).performClick();
		assertTrue(page.isFinishing());
		assertNull(shadowOf(page).getResultIntent());
	}

	/**
	 * Finds the header's right button by id; it is static and needs only an Activity.
	 */
	static View rightButton(android.app.Activity page) {
		return page.findViewById(R.id.new_custom_right_layout);
	}

}
