package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.ProductActivity;
import com.pelmebex.app.activity.search.HomeSearchActivity;

import org.junit.Test;

public class HomeActivityTest extends ScreenTest {

	@Test
	public void showsTheKeywordAndFlashSalesAndOpensThem() {
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{\"DefaultSearchKeyword\":\"红酒\",\"CountDownList\":["
				+ "{\"ID\":61,\"ProductTitle\":\"智利红酒\",\"MerchantBriefName\":\"酒庄\",\"LeftSeconds\":3600,"
				+ "\"Price\":{\"CurrentPrice\":50,\"BasicPrice\":80,\"OnlineQty\":5}}]}}");
		HomeActivity home = start(HomeActivity.class, new Intent());
		String shown = texts(home);
		assertTrue(shown, shown.contains("红酒") && shown.contains("智利红酒"));

		ViewGroup sales = (ViewGroup) home.findViewById(R.id.home_countdowncontainer_layout);
		sales.getChildAt(0).findViewById(R.id.countdown_buy_textview).performClick();
		Intent product = nextStarted(home);
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(61, product.getIntExtra("PRODUCT_SYSNO", 0));

		home.findViewById(R.id.search_keyword_edittext).performClick();
		assertEquals(HomeSearchActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Home/GetHomeInfo", 500, "");
		HomeActivity home = start(HomeActivity.class, new Intent());
		assertEquals(View.VISIBLE, home.findViewById(R.id.error).getVisibility());
	}
}
