/*
 * Tests the older home screen on a stubbed Home/GetHomeInfo reply. The default keyword and the
 * flash sales are shown; a sale's buy text opens ProductActivity and the keyword field opens
 * search. One test checks a price built from two decimals. Back asks before leaving unless
 * SettingsUtil has turned that confirmation off, and a 500 reply shows the error view.
 */
package com.pelmebex.app.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.ProductActivity;
import com.pelmebex.app.activity.search.HomeSearchActivity;
import com.pelmebex.app.entity.more.SettingsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeActivityTest extends ScreenTest {

	@Test
	public void showsTheKeywordAndFlashSalesAndOpensThem() {
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{\"DefaultSearchKeyword\":\"红酒\",\"CountDownList\":["
				+ "{\"ID\":61,\"ProductTitle\":\"智利红酒\",\"MerchantBriefName\":\"酒庄\",\"LeftSeconds\":3600,"
				+ "\"Price\":{\"CurrentPrice\":50,\"BasicPrice\":80,\"OnlineQty\":5}}]}}");
		HomeActivity home = start(HomeActivity.class, new Intent());
		String shown = texts(home);
		assertTrue(shown, shown.contains("红酒") && shown.contains("智利红酒"));

		// Each flash sale is a child of this container, and its buy text opens the product with
		// SysNo 61.
		ViewGroup sales = (ViewGroup) home.findViewById(R.id.home_countdowncontainer_layout);
		sales.getChildAt(0).findViewById(R.id.countdown_buy_textview).performClick();
		Intent product = nextStarted(home);
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(61, product.getIntExtra("PRODUCT_SYSNO", 0));

		home.findViewById(R.id.search_keyword_edittext).performClick();
		assertEquals(HomeSearchActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void aFlashSalePriceNotExactInBinaryIsShown() {
		// The expected 抢购价¥59.30 is CurrentPrice 59.2 plus CashRebate 0.1. Neither is exact in
		// binary, yet the sum must print to two decimals as 59.30.
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{\"CountDownList\":[{\"ID\":61,\"ProductTitle\":\"智利红酒\","
				+ "\"LeftSeconds\":3600,\"Price\":{\"CurrentPrice\":59.2,\"CashRebate\":0.1,\"BasicPrice\":80,\"OnlineQty\":5}}]}}");
		String shown = texts(start(HomeActivity.class, new Intent()));
		assertTrue(shown, shown.contains("智利红酒") && shown.contains("抢购价¥59.30"));
	}

	@Test
	public void backAsksBeforeLeavingUnlessTheSettingIsOff() {
		server.reply("Home/GetHomeInfo", "{\"Success\":true,\"Data\":{}}");
		HomeActivity home = start(HomeActivity.class, new Intent());
		// onKeyDown is called directly with a back key-down event. With confirmation on, it opens
		// a dialog instead of finishing.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertFalse(home.isFinishing());
		// Confirming, then settling, finishes the screen.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(home.isFinishing());

		// The setting is changed before the new screen starts, and back then finishes it without a
		// dialog.
		SettingsUtil.setConfirmWhenExit(false);
		home = start(HomeActivity.class, new Intent());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Home/GetHomeInfo", 500, "");
		HomeActivity home = start(HomeActivity.class, new Intent());
		assertEquals(View.VISIBLE, home.findViewById(R.id.error).getVisibility());
	}
}
