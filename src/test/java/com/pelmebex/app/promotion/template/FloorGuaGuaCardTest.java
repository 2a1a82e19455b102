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
import com.pelmebex.app.util.VersionUtil;
import com.pelmebex.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class FloorGuaGuaCardTest extends ScreenTest {

	/** An update found by an earlier test (VersionUtil is a singleton) would send screens and promotions to the upgrade. */
	@Before
	public void noUpdateFound() throws Exception {
		Field instance = VersionUtil.class.getDeclaredField("mVersionUtil");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private PromotionNewActivity open(String floors) {
		server.reply("Promotion/GetPlaceAnOrderUser", "{\"Success\":false}");
		server.reply("Lottery/GetThailandMapConfig", "{\"Success\":true}");
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":12,\"Name\":\"双11狂欢\",\"FloorList\":[" + floors + "]}}");
		PromotionNewActivity page = start(PromotionNewActivity.class, new Intent().putExtra("PROMOTION_SYSNO", 12));
		settleAfter("Promotion/GetPromotion", 0);
		return page;
	}

	private PromotionNewActivity openCard(String config) {
		server.reply("Lottery/AjaxGetGuaGuaLeConfig", config);
		PromotionNewActivity page = open("{\"PartialView\":\"_FloorMsiteGuaGuaLeTemplate\"}");
		settleAfter("Lottery/AjaxGetGuaGuaLeConfig", 0);
		return page;
	}

	@Test
	public void scratchingDrawsAndOffersToSignInForThePrize() {
		server.reply("Lottery/GuaGuaLeLottery", "{\"Success\":true,\"Data\":{\"PrizeName\":\"10元优惠券\"}}");
		PromotionNewActivity page = openCard("{\"Success\":true,\"Data\":{\"ActivityId\":\"G1\",\"RemainTimes\":2}}");
		assertTrue(texts(page), texts(page).contains("您还有2次机会"));

		scratch(page.findViewById(R.id.floor_guaguacard_view));
		settleAfter("Lottery/GuaGuaLeLottery", 0);
		assertEquals("activityId=G1", server.lastRequest("Lottery/GuaGuaLeLottery").query);
		Dialog dialog = ShadowDialog.getLatestDialog();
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
		settleAfter("Lottery/GuaGuaLeLottery", 0);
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
		assertNull(server.lastRequest("Lottery/GuaGuaLeLottery"));
		assertTrue(texts(page), texts(page).contains("明天再来"));
	}

	private static void scratch(View card) {
		long t = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (int y = 0; y <= card.getHeight(); y += 10) {
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
		}
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight(), 0));
	}

	/** settle() may return before a task just handed to the pool has begun (slow on a busy machine); wait until it reached the server. */
	private void settleAfter(String path, int sentBefore) {
		long end = System.currentTimeMillis() + 15000;
		while (sent(path) <= sentBefore && System.currentTimeMillis() < end) {
			settle();
		}
		settle();
	}

	private int sent(String path) {
		int n = 0;
		for (ShopServer.Request r : server.requests()) {
			if (r.path.equals("/" + path)) {
				n++;
			}
		}
		return n;
	}
}
