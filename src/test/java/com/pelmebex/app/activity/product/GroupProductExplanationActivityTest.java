/*
 * Follows the rules link from a group detail page to the explanation screen, then starts that
 * screen with the very intent the link produced and checks that two numbered rule lines are shown.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class GroupProductExplanationActivityTest extends ScreenTest {

	@Test
	public void groupPageRulesLinkShowsTheRules() {
		server.reply("Product/GetGroupBuyDetail", "{\"Success\":true,\"Data\":{\"MainInfo\":{\"SysNo\":5,\"GroupbuyingTitle\":\"牛奶三人团\","
				+ "\"ItemList\":[{\"BuyCount\":3,\"GroupbuyingPrice\":66}],\"ProductList\":[{\"ProductSysNo\":123}]}}}");
		GroupbuyingDetailsActivity group = start(GroupbuyingDetailsActivity.class, new Intent().putExtra(GroupbuyingDetailsActivity.GROUP_PRODUCT_SYSNO_KEY, 5));
		group.findViewById(R.id.group_action_rules).performClick();
		Intent next = nextStarted(group);
		assertEquals(GroupProductExplanationActivity.class.getName(), next.getComponent().getClassName());

		// Passing next keeps whatever extras the details page put on it; none of the canned
		// replies contains these rule lines.
		String shown = texts(start(GroupProductExplanationActivity.class, next));
		assertTrue(shown, shown.contains("3、团购期间，单笔订单不支持参与其他同期满减优惠活动；"));
		assertTrue(shown, shown.contains("6、团购成功后将于2-5日内发货，请耐心等待；"));
	}
}
