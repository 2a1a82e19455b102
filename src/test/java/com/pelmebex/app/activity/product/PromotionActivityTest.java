/*
 * Checks that PromotionActivity loads a promotion by number and redirects when the server returns
 * none. A reply whose SysNo is 0 counts as unknown: the screen starts PromotionErrorActivity and
 * finishes itself.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class PromotionActivityTest extends ScreenTest {

	@Test
	public void showsThePromotionAndAnUnknownOneGoesToTheErrorPage() {
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":66,\"Name\":\"奶粉节\",\"FloorList\":[]}}");
		PromotionActivity page = start(PromotionActivity.class, new Intent().putExtra(PromotionActivity.PROMOTION_SYSNO_KEY, 66));
		// The number under PROMOTION_SYSNO_KEY is sent as the id query parameter.
		assertEquals("id=66", server.lastRequest("Promotion/GetPromotion").query);
		assertTrue(texts(page), texts(page).contains("奶粉节"));

		// Replacing the stub before the second start makes the launch for number 67 receive SysNo
		// 0.
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":0}}");
		page = start(PromotionActivity.class, new Intent().putExtra(PromotionActivity.PROMOTION_SYSNO_KEY, 67));
		assertEquals(PromotionErrorActivity.class.getName(), nextStarted(page).getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void aRedEnvelopeUserListFloorWithoutTextLinksShowsThePageAndAsksForNoList() {
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":66,\"Name\":\"奶粉节\","
				+ "\"FloorList\":[{\"FloorSysNo\":1,\"PartialView\":\"_GetRedEnvelopesUserListTemplate\"}]}}");
		PromotionActivity page = start(PromotionActivity.class, new Intent().putExtra(PromotionActivity.PROMOTION_SYSNO_KEY, 66));
		assertTrue(texts(page), texts(page).contains("奶粉节"));
		// A red-envelope user-list floor with no text links must not send the user-list request,
		// and lastSent returning null proves it never went out.
		assertEquals(null, lastSent("Lottery/AjaxGetReadEnvelopsUserList"));
	}
}
