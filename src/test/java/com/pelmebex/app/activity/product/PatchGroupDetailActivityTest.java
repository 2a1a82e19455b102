/*
 * Checks the group-buy detail page. The checks cover the group it shows, the pre-join check and
 * the checkout it opens, a refused join, a recommended group, and the countdown after a polled
 * refresh. detail builds the detail reply from a join status, seconds left and a recommended-group
 * list. The open overloads stub that reply and an empty order-user reply, cache customer 9, and
 * start the page for group 1002495 with buying id 77. Tests that join also stub the check endpoint
 * before clicking.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PatchGroupDetailActivityTest extends ScreenTest {

	/**
	 * Defaults to an ongoing group with 3600 seconds left and no recommended groups.
	 */
	private PatchGroupDetailActivity open() {
		return open("");
	}

	/**
	 * BuyCount 3 with BuyCountNow 1 must read as a 3-person group still short of 2. recommended is
	 * spliced raw into the RecommendGroupBuy array, so it must be zero or more comma-separated
	 * JSON objects.
	 */
	private static String detail(String status, int leftSeconds, String recommended) {
		return "{\"Success\":true,\"Data\":{"
				+ "\"MainInfo\":{\"SysNo\":28,\"GroupbuyingTitle\":\"福临门花生油\",\"LimitJoinCount\":1,\"MaxGroupCount\":5,\"FictitiousCount\":12},"
				+ "\"Item\":{\"GroupbuyingSysNo\":1002495,\"BuyCount\":3,\"GroupbuyingPrice\":0.01,\"OriginPrice\":103.9},"
				+ "\"JoinBuyInfo\":{\"BuyCount\":3,\"BuyCountNow\":1,\"LeftSeconds\":" + leftSeconds + ",\"JoinStatus\":\"" + status + "\"},"
				+ "\"CustomerInfo\":[{\"CustomerSysNo\":2,\"CustomerName\":\"user2\",\"CustomerIconPic\":\"\",\"IsOwner\":true}],"
				+ "\"Product\":[{\"ProductSysNo\":1201580}],\"RecommendGroupBuy\":[" + recommended + "]}}";
	}

	private PatchGroupDetailActivity open(String recommended) {
		return open("OnGoing", 3600, recommended);
	}

	private PatchGroupDetailActivity open(String status, int leftSeconds, String recommended) {
		server.reply("Groupbuying/GroupBuyJoinDetail", detail(status, leftSeconds, recommended));
		// The order-user endpoint is stubbed with empty text alongside the detail, so both replies
		// are in place when the page starts.
		server.reply("Promotion/GetPlaceAnOrderUser", "{\"Success\":true,\"Data\":{\"Text\":\"\"}}");
		CustomerInfo customer = new CustomerInfo();
		customer.setSysNo(9);
		CustomerUtil.cacheCustomerInfo(customer);
		return start(PatchGroupDetailActivity.class, new Intent().putExtra(PatchGroupDetailActivity.GROUP_PRODUCT_SYSNO_KEY, 1002495)
				.putExtra(PatchGroupDetailActivity.GROUP_BUYING_ID_KEY, "77"));
	}

	@Test
	public void showsTheGroupAndJoiningGoesToItsCheckout() {
		server.reply("Groupbuying/CheckBeforeJoinGroupBuy", "{\"Success\":true,\"Data\":{\"Status\":2}}");
		PatchGroupDetailActivity page = open();
		// The query carries both intent extras plus isFromPayment=0.
		assertEquals("GroupbuyingSysNo=1002495&GroupBuyingId=77&isFromPayment=0", server.lastRequest("Groupbuying/GroupBuyJoinDetail").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("福临门花生油"));
		assertTrue(shown, shown.contains("3人团"));
		assertTrue(shown, shown.contains("拼团中,还差2人成团！"));

		page.findViewById(R.id.pintuan_click_tv).performClick();
		settle();
		// The check body sends the group number as a number and the buying id as a string.
		assertEquals("{\"groupSysNo\":1002495,\"groupBuyingID\":\"77\"}", server.lastRequest("Groupbuying/CheckBeforeJoinGroupBuy").body);
		Intent next = nextStarted(page);
		assertTrue(next.getComponent().getClassName().endsWith("GroupCheckOutActivity"));
		// The product list extra is the Product array's numbers written as a JSON array string.
		assertEquals("[1201580]", next.getStringExtra("GROUP_CHECKOUT_PRODUCT_LIST"));
		assertEquals("77", next.getStringExtra("GROUP_CHECKOUT_GROUP_BUY_ID"));
	}

	@Test
	public void aRecommendedGroupOpensThatGroup() {
		// One recommended group, number 31, whose row must open the details screen with that
		// number.
		PatchGroupDetailActivity page = open("{\"SysNo\":31,\"GroupbuyingTitle\":\"奶酪两人团\",\"GroupbuyingPrice\":20,\"OriginPrice\":30}");
		// Layout is needed before the recycler has a first child to click.
		layOut(page.getWindow().getDecorView());
		View recommended = ((RecyclerView) page.findViewById(R.id.pintuan_recommond_recyclerview)).getChildAt(0);
		assertTrue(texts(recommended), texts(recommended).contains("奶酪两人团"));
		recommended.findViewById(R.id.item_layout).performClick();
		Intent next = nextStarted(page);
		assertEquals(GroupbuyingDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(31, next.getIntExtra("GROUP_PRODUCT_SYSNO", 0));
	}

	@Test
	public void refusedJoinShowsTheReason() {
		server.reply("Groupbuying/CheckBeforeJoinGroupBuy", "{\"Success\":true,\"Data\":{\"Status\":0,\"Msg\":\"您已参加过该团\"}}");
		PatchGroupDetailActivity page = open();
		page.findViewById(R.id.pintuan_click_tv).performClick();
		settle();
		assertEquals("您已参加过该团", ShadowToast.getTextOfLatestToast());
		// A refused join shows the reply's message as a toast and starts nothing.
		assertEquals(null, nextStarted(page));
	}

	@Test
	public void aPolledRefreshCountsDownFromItsOwnTimeOnly() {
		PatchGroupDetailActivity page = open("Init", 3600, "");
		// The next detail reply is ongoing with 2 seconds left. Idling 3 seconds lets the page
		// poll it while the group is in Init, and 5 more seconds run past those 2. The field must
		// then read 00 rather than still counting down from the first reply's 3600.
		server.reply("Groupbuying/GroupBuyJoinDetail", detail("OnGoing", 2, ""));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("00", ((TextView) page.findViewById(R.id.product_second_textview)).getText().toString());
	}
}
