package com.pelmebex.app.lottery.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bellelor.lib.json.Gson;
import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.entity.lottery.TurntableConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TurntableViewTest extends ScreenTest {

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
		assertEquals("activityId=A1", server.lastRequest("Lottery/Lottery").query);
		ViewGroup wheel = (ViewGroup) screen.findViewById(R.id.turntable_award_layout);
		for (int i = 0; i < wheel.getChildCount(); i++) {
			if (wheel.getChildAt(i) instanceof RotatePointerView) {
				((RotatePointerView) wheel.getChildAt(i)).setStopRotate(true);
			}
		}
	}

	@Test
	public void typeButtonSignsInOrGoesShopping() {
		server.reply("Customer/CreateCustomerSignLog", "{\"Success\":true}");
		TurntableView screen = open(1);
		screen.findViewById(R.id.turntable_award_type_btn).performClick();
		settle();
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

		server.reply("Customer/CreateCustomerSignLog", "{\"Success\":false,\"Message\":\"今天已签到\"}");
		screen.findViewById(R.id.turntable_award_type_btn).performClick();
		settle();
		assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());

		screen = open(2);
		screen.findViewById(R.id.turntable_award_type_btn).performClick();
		assertEquals(HomeTemplateActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void ruleLinkShowsTheRules() {
		TurntableView screen = open(1);
		screen.findViewById(R.id.turntable_look_rule).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(texts(popup.getContentView()).contains("每天一次"));
		popup.getContentView().findViewById(R.id.turntable_rules_back_onebtn).performClick();
		assertTrue(!popup.isShowing());
	}

}
