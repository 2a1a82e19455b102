/*
 * Checks the signed-in customer's coupon list. Each coupon shows its name or owner and whether it
 * is a platform or store coupon. It also shows its rule, its validity span and its description. An
 * empty result shows the empty text instead, and tapping the first, platform coupon opens the home
 * template screen.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.template.HomeTemplateActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Before;
import org.junit.Test;

public class MyCouponListActivityTest extends ScreenTest {

	@Before
	public void signIn() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
	}

	@Test
	public void listsTheCouponsWithTheirRulesAndAPlatformCouponOpensHome() {
		server.reply("Customer/Coupon", "{\"Success\":true,\"Data\":{\"ResultList\":[{\"CouponName\":\"新人券\",\"MerchantSysNo\":1,"
				+ "\"BeginDateStr\":\"2026-12-01\",\"EndDateStr\":\"2026-12-31\",\"CouponDesc\":\"全场通用\","
				+ "\"CouponRuleList\":[{\"RulesType\":\"D\",\"Value\":20,\"Amount\":99}]},"
				+ "{\"PromotionOwner\":\"泰国馆\",\"MerchantSysNo\":8,\"StoreSysNo\":8,\"BeginDateStr\":\"2026-12-01\",\"EndDateStr\":\"2026-12-31\","
				+ "\"CouponRuleList\":[{\"RulesType\":\"P\",\"Value\":0.2,\"Amount\":50}]}],"
				+ "\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,\"TotalCount\":2}}}");
		MyCouponListActivity coupons = start(MyCouponListActivity.class, new Intent());

		// Only checks that the query starts with paging; the page number itself is not asserted.
		assertTrue(server.lastRequest("Customer/Coupon").query.startsWith("pageIndex="));
		String shown = texts(coupons);
		// MerchantSysNo 1 shows as 平台 and the second, with store 8, as 店铺. Rule D with Amount 99
		// shows as a 99 threshold. Rule P with Value 0.2 shows as 8折, paying 80 percent, with its
		// 50 threshold. Dashed dates show with dots joined by a hyphen.
		for (String s : new String[] { "新人券", "平台", "满99元可用", "2026.12.01-2026.12.31有效", "全场通用", "泰国馆", "店铺", "8折", "满50元可用" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		ListView list = (ListView) coupons.findViewById(R.id.myaccount_voucher_list_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(HomeTemplateActivity.class.getName(), nextStarted(coupons).getComponent().getClassName());
	}

	@Test
	public void noCouponsShowTheEmptyText() {
		server.reply("Customer/Coupon", "{\"Success\":true,\"Data\":{\"ResultList\":[]}}");
		MyCouponListActivity coupons = start(MyCouponListActivity.class, new Intent());
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.myaccount_voucher_is_empty_tv).getVisibility());
	}
}
