package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class PromotionNewActivityTest extends ScreenTest {

	private PromotionNewActivity open() {
		server.reply("Lottery/GetThailandMapConfig", "{\"Success\":true,\"Data\":null}");
		server.reply("Promotion/GetPlaceAnOrderUser", "{\"Success\":true,\"Data\":{\"Text\":\"张三刚刚下单\",\"UserImg\":\"\"}}");
		return start(PromotionNewActivity.class, new Intent().putExtra(PromotionNewActivity.PROMOTION_SYSNO_KEY, 66));
	}

	@Test
	public void showsThePromotionOfTheGivenNumber() {
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":66,\"Name\":\"奶粉节\",\"FloorList\":[]}}");
		PromotionNewActivity page = open();
		assertEquals("id=66", server.lastRequest("Promotion/GetPromotion").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("奶粉节"));
	}

	@Test
	public void unknownPromotionGoesToTheErrorPage() {
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":0}}");
		PromotionNewActivity page = open();
		assertEquals(PromotionErrorActivity.class.getName(), nextStarted(page).getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Promotion/GetPromotion", 500, "");
		PromotionNewActivity page = open();
		assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
	}
}
