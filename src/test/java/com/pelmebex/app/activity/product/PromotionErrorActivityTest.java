/*
 * Checks that the promotion error screen shows its banners and then, after a countdown, opens the
 * home template screen. The same move home happens when the banner list is empty.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PromotionErrorActivityTest extends ScreenTest {

	@Test
	public void showsTheBannerAndGoesHomeAfterFiveSeconds() {
		server.reply("Common/GetErrorBanner", "{\"Success\":true,\"Data\":[{\"BannerTitle\":\"去看看别的活动\",\"BannerResourceUrl\":\"a.jpg\"}]}");
		PromotionErrorActivity page = start(PromotionErrorActivity.class, new Intent());
		String shown = texts(page);
		assertTrue(shown, shown.contains("去看看别的活动"));
		// Nothing has started before time advances, so the move home is delayed rather than
		// immediate.
		assertEquals(null, nextStarted(page));

		// Advancing the paused main looper by six seconds, past the countdown, runs the delayed
		// navigation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(HomeTemplateActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}

	@Test
	public void anEmptyBannerListStillGoesHomeAfterTheCountdownWithoutAnError() {
		server.reply("Common/GetErrorBanner", "{\"Success\":true,\"Data\":[]}");
		PromotionErrorActivity page = start(PromotionErrorActivity.class, new Intent());
		// An empty Data array must not raise an error toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(HomeTemplateActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}
}
