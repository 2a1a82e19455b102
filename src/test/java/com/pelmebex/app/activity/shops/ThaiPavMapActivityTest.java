/*
 * Follows one promotion page from its floors to the pavilion map. The test scripts the map config,
 * order-user and promotion replies, checks which floor texts render and switches the section tabs.
 * It then starts the map screen with the intent the promotion page started and taps a dark tile.
 * The tap must light that tile up through the lottery call. Tasks run inline, so each reply is
 * handled in the order its request was made.
 */
package com.pelmebex.app.activity.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.PromotionNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

public class ThaiPavMapActivityTest extends ScreenTest {

	/** The page loads the map's settings and its floors at once, and opens the map only when the settings came first. */
	@Before
	public void runTasksInTheirOrder() {
		// An executor that runs each task at once on the calling thread makes the paused
		// AsyncTasks finish synchronously, in the order they were submitted.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable task) {
				task.run();
			}
		});
	}

	@Test
	public void pavilionPromotionShowsItsFloorsAndOpensTheMapWhoseSectionsLightUp() {
		// Builds ten sections with SysNo 1 to 10 and inserts a dark banner for each at the front
		// of the list. The banners end as dark10 ... dark1 followed by the single light1 banner
		// for section 1. After i=2, for example, the list reads dark2, dark1, light1.
		StringBuilder sections = new StringBuilder();
		StringBuilder banners = new StringBuilder("{\"FloorSectionSysNo\":1,\"BannerResourceUrl\":\"light1.jpg\"}");
		for (int i = 1; i <= 10; i++) {
			sections.append(i > 1 ? "," : "").append("{\"SysNo\":").append(i).append("}");
			banners.insert(0, "{\"FloorSectionSysNo\":" + i + ",\"BannerResourceUrl\":\"dark" + i + ".jpg\"},");
		}
		// The ActivityId A1 here comes back as the only field in the lottery request body at the
		// end of the test.
		server.reply("Lottery/GetThailandMapConfig", "{\"Success\":true,\"Data\":{\"ActivityId\":\"A1\",\"LightCount\":1,"
				+ "\"LotteryDropDown\":\"down.png\",\"LotteryBack\":\"back.png\"}}");
		server.reply("Promotion/GetPlaceAnOrderUser", "{\"Success\":false}");
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":66,\"Name\":\"泰国周\",\"FloorList\":["
				+ "{\"FloorName\":\"泰国馆\",\"PartialView\":\"_FloorMSiteTGGTemplete11\"},"
				+ "{\"PartialView\":\"_FloorMSiteTGGTemplete02\",\"Banners\":[{\"BannerResourceUrl\":\"a.jpg\"},{\"BannerResourceUrl\":\"b.jpg\"}]},"
				+ "{\"PartialView\":\"_FloorMSiteTGGTemplete07\",\"Banners\":[{\"BannerTitle\":\"泰式零食|好吃不贵\"}],"
				+ "\"Products\":[{\"ProductSysNo\":5,\"ProductTitle\":\"小老板海苔\",\"RealPrice\":12}]},"
				+ "{\"PartialView\":\"_FloorMSiteTGGTemplete08\",\"FloorSections\":[{\"SysNo\":21,\"SectionName\":\"饮料\"},"
				+ "{\"SysNo\":22,\"SectionName\":\"零食\"}],\"Products\":[{\"FloorSectionSysNo\":21,\"ProductTitle\":\"泰式奶茶\"},"
				+ "{\"FloorSectionSysNo\":21,\"ProductTitle\":\"椰汁\"},{\"FloorSectionSysNo\":22,\"ProductTitle\":\"榴莲干\"},"
				+ "{\"FloorSectionSysNo\":22,\"ProductTitle\":\"芒果干\"}]},"
				+ "{\"PartialView\":\"_FloorMSiteTGGTemplete09\",\"FloorSections\":[" + sections + "],\"Banners\":[" + banners + "]}]}}");
		PromotionNewActivity promotion = start(PromotionNewActivity.class,
				new Intent().putExtra(PromotionNewActivity.PROMOTION_SYSNO_KEY, 66));
		String shown = texts(promotion);
		// At first only the first section's products are listed: the second section's first
		// product must stay hidden until its tab is chosen.
		for (String text : new String[] {"泰国馆", "泰式零食", "好吃不贵", "小老板海苔", "饮料", "零食", "泰式奶茶", "椰汁"}) {
			assertTrue(text + " in " + shown, shown.contains(text));
		}
		assertFalse(shown, shown.contains("榴莲干"));
		TabLayout labels = (TabLayout) promotion.findViewById(R.id.mTabLayout);
		// Tab index 1 is the second section, SysNo 22. Settling lets the switch redraw before the
		// texts are read again.
		labels.getTabAt(1).select();
		settle();
		shown = texts(promotion);
		assertTrue(shown, shown.contains("榴莲干") && !shown.contains("泰式奶茶"));
		// No tap opens the map here. The checked intent is whatever screen the promotion page
		// started next, and it must target the map screen.
		Intent map = nextStarted(promotion);
		assertEquals(ThaiPavMapActivity.class.getName(), map.getComponent().getClassName());

		// The map is started with that same intent, so it carries whatever extras the promotion
		// page put in it.
		ThaiPavMapActivity pavilion = start(ThaiPavMapActivity.class, map);
		LinearLayout dark = (LinearLayout) pavilion.findViewById(R.id.thai_map_layout1);
		LinearLayout light = (LinearLayout) pavilion.findViewById(R.id.thai_map_layout2);
		// Ten sections give five nested row layouts in the dark layer. Each row's first child is
		// the tile for one section.
		assertEquals(5, dark.getChildCount());
		View firstLight = ((LinearLayout) light.getChildAt(0)).getChildAt(0);
		// The first light tile starts invisible. The lottery reply is registered before the tap
		// because the tap sends the call.
		assertEquals(View.INVISIBLE, firstLight.getVisibility());
		server.reply("Lottery/AjaxLottery", "{\"Success\":true,\"Data\":\"\"}");
		((LinearLayout) dark.getChildAt(0)).getChildAt(0).performClick();
		settle();
		assertEquals(View.VISIBLE, firstLight.getVisibility());
		// The lottery body holds only the activity id from the map config, under a lowercase key.
		assertEquals("{\"activityId\":\"A1\"}", server.lastRequest("Lottery/AjaxLottery").body);
	}
}
