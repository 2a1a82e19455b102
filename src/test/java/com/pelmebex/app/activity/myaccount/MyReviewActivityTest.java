/*
 * Checks that the review screen requests published reviews and lists them, that a failed load can
 * be recovered through the list's retry row, and that a review with a fractional price still
 * lists. Each test caches an empty customer, then stubs the review endpoint before starting the
 * screen. REVIEWS is the shared reply: one review on a single page.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.stub.ShopServer;

import org.junit.Test;

public class MyReviewActivityTest extends ScreenTest {

	private static final String REVIEWS = "{\"Success\":true,\"Data\":{\"ResultList\":[{\"SysNo\":1,\"ProductTitle\":\"泰国香米\","
			+ "\"ReviewTitle\":\"很好吃\",\"InDateString\":\"2026-12-03\",\"ReviewScore\":5}],\"PageInfo\":{\"PageIndex\":1,\"PageCount\":1}}}";

	@Test
	public void listsThePublishedReviews() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Customer/ReviewList", REVIEWS);
		MyReviewActivity screen = start(MyReviewActivity.class, new Intent());

		// Every recorded request is scanned rather than only the last one, and a match needs the
		// exact query of status 1, page 1 and page size 20.
		boolean asked = false;
		for (ShopServer.Request r : server.requests()) {
			asked |= r.path.equals("/Customer/ReviewList") && r.query.equals("reviewStatus=1&pageIndex=1&pageSize=20");
		}
		assertTrue(asked);
		String shown = texts(screen);
		assertTrue(shown, shown.contains("泰国香米"));
		assertTrue(shown, shown.contains("很好吃"));
	}

	@Test
	public void aFailedLoadShowsTheListsRetryWhichLoadsItAndFreesTheTabs() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		// A 500 with an empty body; the list stays visible because its first child is the retry
		// row.
		server.reply("Customer/ReviewList", 500, "");
		MyReviewActivity screen = start(MyReviewActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.myaccount_my_revuew_listview);
		assertEquals(View.VISIBLE, list.getVisibility());

		server.reply("Customer/ReviewList", REVIEWS);
		// The list has to be laid out before its first child exists to be clicked.
		layOut(screen.getWindow().getDecorView());
		list.getChildAt(0).findViewById(R.id.retry).performClick();
		settle();
		assertTrue(texts(screen).contains("泰国香米"));
		// Once the retried load succeeds, the publish tab must be enabled again.
		assertTrue(screen.findViewById(R.id.myaccount_my_revuew_info_publish_framelayout).isEnabled());
	}

	@Test
	public void reviewOfAProductWithAFractionalPriceIsListed() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		// Adds CurrentPrice 39.9 to the single review, so a non-integer price must not stop the
		// row from showing.
		server.reply("Customer/ReviewList", REVIEWS.replace("\"ReviewScore\":5", "\"ReviewScore\":5,\"CurrentPrice\":39.9"));
		String shown = texts(start(MyReviewActivity.class, new Intent()));
		assertTrue(shown, shown.contains("泰国香米"));
	}
}
