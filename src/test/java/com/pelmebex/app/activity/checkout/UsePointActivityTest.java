/*
 * Checks the upper bound on the points screen. The range shown runs from 0 to the smaller of the
 * customer's points and the order's maximum. An entry above it raises a toast and keeps the screen
 * open, and one within it is returned with result code 200.
 */
package com.pelmebex.app.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UsePointActivityTest extends ScreenTest {

	private UsePointActivity open(int points, int max) {
		return start(UsePointActivity.class, new Intent().putExtra("USE_POINT_NUM_DATA", points).putExtra("USE_POINT_MAX_NUM_DATA", max));
	}

	/**
	 * Sets the text first and then presses the use button, so the click reads the new amount.
	 */
	private static void use(UsePointActivity page, String points) {
		((EditText) page.findViewById(R.id.use_point_num_edittext)).setText(points);
		page.findViewById(R.id.use_point_textview).performClick();
	}

	@Test
	public void usesPointsUpToTheLimitAndReturnsThem() {
		// Here 500 points meet a 300 limit, so the range reads 0-300, 301 is refused and 300 is
		// returned.
		UsePointActivity page = open(500, 300);
		assertTrue(texts(page), texts(page).contains("0-300"));
		use(page, "301");
		assertEquals("请输入正确的积分数", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		use(page, "300");
		assertEquals(200, shadowOf(page).getResultCode());
		assertEquals(300, shadowOf(page).getResultIntent().getIntExtra("USE_POINT_RESULT_DATA", -1));
	}

	@Test
	public void fewerPointsThanTheLimitCapAtThePoints() {
		// The 100 points are below the 300 limit, so both the range and the cap drop to 100, and
		// 101 is refused.
		UsePointActivity page = open(100, 300);
		assertTrue(texts(page), texts(page).contains("0-100"));
		use(page, "101");
		assertFalse(page.isFinishing());
	}
}
