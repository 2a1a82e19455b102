/*
 * Tests the recommended-groups screen, which gets its data from intent extras rather than a detail
 * request: a list of lists, the seconds left, the group number and the item bean. With a cached
 * customer and a Status 2 check reply, opening a group posts the group number and starts the group
 * checkout with the products. With zero seconds left, the single-buy button toasts 活动已结束 and
 * starts nothing.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.reflect.TypeToken;
import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.group.GroupDetailsInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class GroupbuyingRecomdActivityTest extends ScreenTest {

	private GroupbuyingRecomdActivity open(long seconds) {
		Gson gson = new Gson();
		// Raw list: element 0 holds the recommended groups and element 1 the product list.
		ArrayList lists = new ArrayList();
		lists.add(gson.fromJson("[{\"SysNo\":9,\"GroupbuyingTitle\":\"奶酪两人团\",\"GroupbuyingPrice\":20,\"OriginPrice\":30}]",
				new TypeToken<ArrayList<GroupDetailsInfo.RecommendGroupBuyBean>>(){}.getType()));
		lists.add(gson.fromJson("[{\"ProductSysNo\":123},{\"ProductSysNo\":124}]",
				new TypeToken<ArrayList<GroupDetailsInfo.ProductInfoListBean>>(){}.getType()));
		Intent intent = new Intent().putParcelableArrayListExtra("lists", lists).putExtra("seconds", seconds).putExtra("sysno", 5)
				.putExtra("items", gson.fromJson("{\"BuyCount\":3,\"GroupbuyingPrice\":66,\"OriginPrice\":99}", GroupDetailsInfo.TemBean.class));
		return start(GroupbuyingRecomdActivity.class, intent);
	}

	@Test
	public void showsThePricesAndOpeningAGroupGoesToItsCheckout() {
		CustomerInfo customer = new CustomerInfo();
		customer.setSysNo(9);
		CustomerUtil.cacheCustomerInfo(customer);
		server.reply("Groupbuying/CheckBeforeOpenGroupBuy", "{\"Success\":true,\"Data\":{\"Status\":2}}");
		GroupbuyingRecomdActivity page = open(3600);
		String shown = texts(page);
		assertTrue(shown, shown.contains("3人成团"));
		assertTrue(shown, shown.contains("奶酪两人团"));

		page.findViewById(R.id.go_other_buy).performClick();
		settle();
		// The group number goes out in the JSON body as a quoted string, not a number.
		assertEquals("{\"groupSysNo\":\"5\"}", server.lastRequest("Groupbuying/CheckBeforeOpenGroupBuy").body);
		Intent next = nextStarted(page);
		assertTrue(next.getComponent().getClassName().endsWith("GroupCheckOutActivity"));
		// The checkout receives the ProductSysNo values 123 and 124 from element 1 as a JSON array
		// string.
		assertEquals("[123,124]", next.getStringExtra("GROUP_CHECKOUT_PRODUCT_LIST"));
	}

	@Test
	public void endedActivitySaysSo() {
		GroupbuyingRecomdActivity page = open(0);
		page.findViewById(R.id.go_single_buy).performClick();
		assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(page));
	}
}
