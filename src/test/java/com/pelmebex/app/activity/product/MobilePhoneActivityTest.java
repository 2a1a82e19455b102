/*
 * Checks the phone-price list: the request body asks for page 1, a one-item reply renders its name
 * and prices, and clicking the first row starts a screen with PRODUCT_SYSNO 123.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class MobilePhoneActivityTest extends ScreenTest {

	@Test
	public void listsThePhonePricesAndOpensTheProduct() {
		server.reply("Found/QueryPhonePrice", "{\"Success\":true,\"Data\":{\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,\"TotalCount\":1},"
				+ "\"ResultList\":[{\"ProductSysNo\":123,\"ProductName\":\"澳洲牛奶\",\"DefaultImage\":\"a.jpg\",\"CountryName\":\"澳大利亚\","
				+ "\"CurrentPrice\":39.9,\"PhoneValue\":35,\"BasicPrice\":59}]}}");
		MobilePhoneActivity list = start(MobilePhoneActivity.class, new Intent());
		assertTrue(server.lastRequest("Found/QueryPhonePrice").body.contains("\"PageIndex\":1"));
		String shown = texts(list);
		assertTrue(shown, shown.contains("澳洲牛奶"));
		// 4.90元 equals CurrentPrice 39.9 less PhoneValue 35, shown with two decimals; 35.00 is
		// PhoneValue itself.
		assertTrue(shown, shown.contains("4.90元"));
		assertTrue(shown, shown.contains("35.00"));

		ListView listView = (ListView) list.findViewById(R.id.product_mobile_listview);
		// The row is clicked through the ListView so its item click listener runs, with position 0
		// and id 0.
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		assertEquals(123, nextStarted(list).getIntExtra("PRODUCT_SYSNO", 0));
	}
}
