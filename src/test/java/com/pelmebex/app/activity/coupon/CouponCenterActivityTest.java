/*
 * Covers the coupon centre list. One stubbed store-coupon page is rendered into a list cell, which
 * is checked for the store name, the coupon type label, the amount and the date range. Clicking
 * the cell's left area then opens the store screen.
 */
package com.pelmebex.app.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.CattleShopNewActivity;

import org.junit.Test;

public class CouponCenterActivityTest extends ScreenTest {

	@Test
	public void listsTheStoreCouponsAndOpensTheStore() {
		server.reply("Found/QueryStoreCouponInfo", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,"
				+ "\"PageCount\":1,\"TotalCount\":1},\"ResultList\":[{\"StoreSysNo\":5,\"StoreName\":\"澳洲馆\",\"CouponDesc\":\"满200可用\","
				+ "\"BeginDateStr\":\"2026-12-01\",\"EndDateStr\":\"2026-12-31\",\"LeftSeconds\":3600,"
				+ "\"CouponDiscountList\":[{\"DiscountType\":1,\"Value\":20}]}]}}");
		CouponCenterActivity page = start(CouponCenterActivity.class, new Intent());
		// The first request must ask for page 1 in its JSON body.
		String body = lastSent("Found/QueryStoreCouponInfo").body;
		assertTrue(body, body.contains("\"PageIndex\":1"));
		ListView list = (ListView) page.findViewById(R.id.coupon_center_main_listv);
		// Builds the first row straight from the adapter, so the list never has to lay itself out.
		View cell = list.getAdapter().getView(0, null, list);
		String shown = texts(cell);
		assertTrue(shown, shown.contains("澳洲馆"));
		assertTrue(shown, shown.contains("满减券"));
		assertTrue(shown, shown.contains("20"));
		// The dashed dates from the reply are shown with dots and joined by a hyphen, for example
		// 2026-12-01 becomes 2026.12.01.
		assertTrue(shown, shown.contains("2026.12.01-2026.12.31"));

		cell.findViewById(R.id.coupon_center_item_left_layout).performClick();
		Intent store = nextStarted(page);
		assertEquals(CattleShopNewActivity.class.getName(), store.getComponent().getClassName());
		// StoreSysNo 5 from the reply is passed on under the extra named STROE_NO.
		assertEquals(5, store.getIntExtra("STROE_NO", 0));
	}

}
