/*
 * Checks the store coupon page opened with a store number under the STROE_NO extra. The checks
 * cover the request it sends and the store, coupon and recommended product it shows. They also
 * cover that the coupon click leads to sign-in, that a reused grid cell is rebound, and that a
 * server failure shows the error view. Each test stubs the coupon endpoint before starting the
 * page for store 8.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;

import org.junit.Test;

public class CattleShopNewActivityTest extends ScreenTest {

	@Test
	public void showsTheStoreCouponsWhichAskToSignIn() {
		server.reply("Found/GetFoundStoreCoupon", "{\"Success\":true,\"Data\":{\"StoreInfo\":{\"SysNo\":8,\"StoreName\":\"牛奶铺\",\"Name\":\"牛奶铺\"},"
				+ "\"StoreCouponInfoList\":[{\"CouponSysNo\":3,\"CouponName\":\"满100减10\",\"CouponDesc\":\"全店通用\","
				+ "\"BeginDateStr\":\"2016-01-01\",\"EndDateStr\":\"2016-02-01\"}],"
				+ "\"RecommendProduct\":[{\"SysNo\":123,\"ProductTitle\":\"澳洲牛奶\"}]}}");
		CattleShopNewActivity page = start(CattleShopNewActivity.class, new Intent().putExtra("STROE_NO", 8));
		assertEquals("storeSysNo=8", server.lastRequest("Found/GetFoundStoreCoupon").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("牛奶铺"));
		// The coupon name must appear with a prefix, and its begin and end dates must be joined
		// into one validity line.
		assertTrue(shown, shown.contains("店铺专享:满100减10"));
		assertTrue(shown, shown.contains("2016-01-01至2016-02-01有效"));
		assertTrue(shown, shown.contains("澳洲牛奶"));

		// No customer is cached in this test, so the click must lead to the login screen.
		page.findViewById(R.id.thank_you_pay_type_textview).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}

	@Test
	public void aReusedRecommendationRowShowsItsOwnProduct() {
		server.reply("Found/GetFoundStoreCoupon", "{\"Success\":true,\"Data\":{\"StoreInfo\":{\"SysNo\":8,\"StoreName\":\"牛奶铺\"},\"StoreCouponInfoList\":[],"
				+ "\"RecommendProduct\":[{\"SysNo\":123,\"ProductTitle\":\"澳洲牛奶\"},{\"SysNo\":124,\"ProductTitle\":\"新西兰奶粉\"}]}}");
		CattleShopNewActivity page = start(CattleShopNewActivity.class, new Intent().putExtra("STROE_NO", 8));
		GridView grid = (GridView) page.findViewById(R.id.product_recomand_listview);
		// Building cell 0 first and passing it as the reused view for cell 1 checks that the
		// adapter rebinds the cell instead of keeping the first product.
		View row = grid.getAdapter().getView(0, null, grid);
		assertTrue(texts(grid.getAdapter().getView(1, row, grid)).contains("新西兰奶粉"));
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Found/GetFoundStoreCoupon", 500, "");
		CattleShopNewActivity page = start(CattleShopNewActivity.class, new Intent().putExtra("STROE_NO", 8));
		// A 500 reply must make the error view visible.
		assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
	}
}
