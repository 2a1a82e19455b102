/*
 * Exercises the lottery wheel screen with a config parsed from JSON. The records show as winner
 * lines, and the draw button calls the lottery endpoint with the activity id. A repeat tap during
 * a running draw sends no second request. The type button signs in or goes to the home screen,
 * depending on the activity type. The pointer spins on its own thread, so draw tests either wait
 * for the result popup or flag the pointer to stop before they end.
 */
package com.pelmebex.app.lottery.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bellelor.lib.json.Gson;
import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.entity.lottery.TurntableConfig;
import com.pelmebex.stub.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TurntableViewTest extends ScreenTest {

	/**
	 * Builds the config with Gson so the screen receives it as an extra. activityType is spliced
	 * into the JSON; the tests use 1 and 2.
	 */
	private TurntableView open(int activityType) {
		TurntableConfig config = new Gson().fromJson("{\"ActivityId\":\"A1\",\"ActivityType\":" + activityType + ",\"Rules\":\"<p>每天一次</p>\","
				+ "\"Records\":[{\"CustomerName\":\"张三\",\"PrizeName\":\"50元券\"}]}", TurntableConfig.class);
		return start(TurntableView.class, new Intent().putExtra(TurntableView.CONFIG, config));
	}

	@Test
	public void showsTheWinnersAndDrawsWithTheActivity() {
		server.reply("Lottery/Lottery", "{\"Success\":true,\"Data\":{\"PrizeIdx\":3,\"PrizeName\":\"50元券\"}}");
		TurntableView screen = open(1);
		String shown = texts(screen);
		assertTrue(shown, shown.contains("恭喜张三获得50元券"));
		assertTrue(shown, shown.contains("签到抽奖"));

		screen.findViewById(R.id.turntable_award).performClick();
		settle();
		// The draw sends its activity id as a query string; the request body is not checked.
		assertEquals("activityId=A1", server.lastRequest("Lottery/Lottery").query);
		stopTheWheel(screen);
	}

	/**
	 * Settles first, then counts recorded requests whose path is "/Lottery/Lottery". Recorded
	 * paths carry a leading slash that the names given to reply lack. Two taps that send one
	 * request give 1.
	 */
	private int draws() {
		settle();
		int n = 0;
		for (ShopServer.Request r : server.requests()) {
			n += r.path.equals("/Lottery/Lottery") ? 1 : 0;
		}
		return n;
	}

	/** The pointer turns on its own thread: waits until it has stopped and the result popup shows. */
	private static PopupWindow resultShown() throws InterruptedException {
		// Polls up to 400 times, 50 ms apart, for roughly 20 seconds. Each round idles the main
		// looper so work posted from the pointer thread gets run.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (popup != null && popup.isShowing()) {
				return popup;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the pointer didn't stop");
	}

	/**
	 * Flags every RotatePointerView directly inside the wheel layout to stop. Deeper children are
	 * not searched.
	 */
	private static void stopTheWheel(TurntableView screen) {
		ViewGroup wheel = (ViewGroup) screen.findViewById(R.id.turntable_award_layout);
		for (int i = 0; i < wheel.getChildCount(); i++) {
			if (wheel.getChildAt(i) instanceof RotatePointerView) {
				((RotatePointerView) wheel.getChildAt(i)).setStopRotate(true);
			}
		}
	}

	@Test
	public void tappingAgainWhileTheWheelTurnsDrawsOnceAndAgainAfterItStops() throws Exception {
		server.reply("Lottery/Lottery", "{\"Success\":true,\"Data\":{\"PrizeIdx\":3,\"PrizeName\":\"50元券\"}}");
		TurntableView screen = open(1);
		screen.findViewById(R.id.turntable_award).performClick();
		screen.findViewById(R.id.turntable_award).performClick();
		// The second tap lands while the first draw is running, so the count stays at 1.
		assertEquals(1, draws());

		// Once the result popup is dismissed, a new tap draws again and raises the count to 2.
		resultShown().dismiss();
		screen.findViewById(R.id.turntable_award).performClick();
		assertEquals(2, draws());
		stopTheWheel(screen);
	}

	@Test
	public void aDrawTheServerFailsCanBeTriedAgain() {
		// A 500 status with an empty body. Both quick taps happen before settling lets the failed
		// reply arrive, so only one request goes out. After the failure is handled, a third tap
		// draws again.
		server.reply("Lottery/Lottery", 500, "");
		TurntableView screen = open(1);
		screen.findViewById(R.id.turntable_award).performClick();
		screen.findViewById(R.id.turntable_award).performClick();
		assertEquals(1, draws());
		screen.findViewById(R.id.turntable_award).performClick();
		assertEquals(2, draws());
		stopTheWheel(screen);
	}

	@Test
	public void sharingAWinOffersTheShareChoices() throws Exception {
		server.reply("Lottery/Lottery", "{\"Success\":true,\"Data\":{\"PrizeIdx\":3,\"PrizeName\":\"50元券\"}}");
		TurntableView screen = open(1);
		screen.findViewById(R.id.turntable_award).performClick();
		PopupWindow result = resultShown();
		assertTrue(texts(result.getContentView()).contains("恭喜获得50元券！"));
		result.getContentView().findViewById(R.id.turntable_prompt_tv_share).performClick();
		// Tapping share must close the result popup and open an alert dialog with the share
		// choices.
		assertTrue(!result.isShowing());
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
	}

	@Test
	public void typeButtonSignsInOrGoesShopping() {
		// The same endpoint is answered twice. On success the toast is a fixed text; on failure it
		// is the server's Message.
		server.reply("Customer/CreateCustomerSignLog", "{\"Success\":true}");
		TurntableView screen = open(1);
		screen.findViewById(R.id.turntable_award_type_btn).performClick();
		settle();
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

		server.reply("Customer/CreateCustomerSignLog", "{\"Success\":false,\"Message\":\"今天已签到\"}");
		screen.findViewById(R.id.turntable_award_type_btn).performClick();
		settle();
		assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());

		// A type-2 config opens a fresh screen whose type button starts the home screen without
		// waiting on the server.
		screen = open(2);
		screen.findViewById(R.id.turntable_award_type_btn).performClick();
		assertEquals(HomeTemplateActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void ruleLinkShowsTheRules() {
		TurntableView screen = open(1);
		screen.findViewById(R.id.turntable_look_rule).performClick();
		// The rules popup shows synchronously on the click, so no settle is needed before reading
		// it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(texts(popup.getContentView()).contains("每天一次"));
		popup.getContentView().findViewById(R.id.turntable_rules_back_onebtn).performClick();
		assertTrue(!popup.isShowing());
	}

}
