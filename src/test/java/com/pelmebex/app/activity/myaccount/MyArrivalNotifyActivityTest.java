/*
 * Checks the arrival notice list. Each notice shows its title, then its RealPrice with two
 * decimals, then the cart button when OnlineQty is above zero or the out-of-stock text when it is
 * zero. For example 25.5 shows as ¥25.50 and 18 as ¥18.00, each line in that order in the screen's
 * text.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyArrivalNotifyActivityTest extends ScreenTest {

	@Test
	public void noticesShowTheirNamePriceAndTheCartButtonOrOutOfStock() {
		server.reply("customer/ProductNotifyList", "{\"Success\":true,\"Data\":{\"ResultList\":["
				+ "{\"SysNo\":1,\"ProductSysNo\":3,\"ProductTitle\":\"泰国芒果干\",\"RealPrice\":25.5,\"OnlineQty\":6},"
				+ "{\"SysNo\":2,\"ProductSysNo\":4,\"ProductTitle\":\"椰子脆片\",\"RealPrice\":18,\"OnlineQty\":0}],"
				+ "\"PageInfo\":{\"PageIndex\":0,\"PageSize\":10,\"TotalCount\":2}}}");
		MyArrivalNotifyActivity notices = start(MyArrivalNotifyActivity.class,
				new Intent(RuntimeEnvironment.application, MyArrivalNotifyActivity.class));
		String shown = texts(notices);
		assertTrue(shown, shown.contains("泰国芒果干\n¥25.50\n加入购物车\n"));
		assertTrue(shown, shown.contains("椰子脆片\n¥18.00\n缺货中\n"));
	}
}
