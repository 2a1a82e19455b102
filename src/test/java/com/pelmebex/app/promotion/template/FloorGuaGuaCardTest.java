/*
 * Covers the scratch-card floor. A config call supplies the activity id and the remaining chances,
 * and scratching across the card sends a draw with that id. The prize dialog then offers sign-in
 * or registration. With zero chances left, scratching sends no draw and the config's note shows
 * instead.
 */
package com.pelmebex.app.promotion.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.PromotionNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FloorGuaGuaCardTest extends ScreenTest {

	/**
	 * Minimal replies for the order-user and map-config calls come first, so the promotion reply
	 * alone decides the floors.
	 */
	private PromotionNewActivity open(String floors) {
		server.reply("Promotion/GetPlaceAnOrderUser", "{\"Success\":false}");
		server.reply("Lottery/GetThailandMapConfig", "{\"Success\":true}");
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":12,\"Name\":\"双11狂欢\",\"FloorList\":[" + floors + "]}}");
		PromotionNewActivity page = start(PromotionNewActivity.class, new Intent().putExtra("PROMOTION_SYSNO", 12));
		settle();
		return page;
	}

	/**
	 * The card config reply must be in place before the page opens, since the floor asks for it
	 * while building. The extra settle lets that reply arrive.
	 */
	private PromotionNewActivity openCard(String config) {
		server.reply("Lottery/AjaxGetGuaGuaLeConfig", config);
		PromotionNewActivity page = open("{\"PartialView\":\"_FloorMsiteGuaGuaLeTemplate\"}");
		settle();
		return page;
	}

	@Test
	public void scratchingDrawsAndOffersToSignInForThePrize() {
		server.reply("Lottery/GuaGuaLeLottery", "{\"Success\":true,\"Data\":{\"PrizeName\":\"10元优惠券\"}}");
		PromotionNewActivity page = openCard("{\"Success\":true,\"Data\":{\"ActivityId\":\"G1\",\"RemainTimes\":2}}");
		assertTrue(texts(page), texts(page).contains("您还有2次机会"));

		scratch(page.findViewById(R.id.floor_guaguacard_view));
		settle();
		assertEquals("activityId=G1", server.lastRequest("Lottery/GuaGuaLeLottery").query);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog is not part of the page's view tree, so its texts are read from its own
		// window's decor view.
		String shown = texts(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains("彩蛋来啦！") && shown.contains("10元优惠券") && shown.contains("登录领取"));
		dialog.findViewById(R.id.pop_up_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}

	@Test
	public void registeringForThePrizeChecksThePhoneFirst() {
		server.reply("Lottery/GuaGuaLeLottery", "{\"Success\":true,\"Data\":{\"PrizeName\":\"10元优惠券\"}}");
		PromotionNewActivity page = openCard("{\"Success\":true,\"Data\":{\"ActivityId\":\"G1\",\"RemainTimes\":1}}");
		scratch(page.findViewById(R.id.floor_guaguacard_view));
		settle();
		// The visitors button in the prize dialog opens a second dialog, which becomes the latest.
		// Its own visitors button then checks the phone field, empty here.
		ShadowDialog.getLatestDialog().findViewById(R.id.pop_up_visitors).performClick();
		Dialog register = ShadowDialog.getLatestDialog();
		register.findViewById(R.id.pop_up_visitors).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noChanceLeftShowsTheNoteWithoutDrawing() {
		PromotionNewActivity page = openCard("{\"Success\":true,\"Data\":{\"ActivityId\":\"G1\",\"RemainTimes\":0,\"NextActivityNote\":\"明天再来\"}}");
		scratch(page.findViewById(R.id.floor_guaguacard_view));
		settle();
		// A null last request proves the draw endpoint was never called.
		assertNull(server.lastRequest("Lottery/GuaGuaLeLottery"));
		assertTrue(texts(page), texts(page).contains("明天再来"));
	}

	/**
	 * Presses at the top-left, then moves to the left and right edges every 10 pixels down the
	 * card, and lifts at the bottom-right. A 100-pixel-high card gets rows y=0 to 100, which is 11
	 * rows and 22 moves; a zero-height card still gets one row. All events share one timestamp.
	 */
	private static void scratch(View card) {
		long t = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (int y = 0; y <= card.getHeight(); y += 10) {
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
		}
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight(), 0));
	}

}
