/*
 * Exercises the group-buy detail screen, which loads Product/GetGroupBuyDetail for the group
 * number under GROUP_PRODUCT_SYSNO_KEY. The open helpers register a reply and start the screen
 * with group 5. The tests cover the rendered title and price, and a reply lacking its item and
 * product lists. They also cover the open-group call for a cached customer, which the server turns
 * down with code -2, and the error view shown on a 500 reply.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;

public class GroupbuyingDetailsActivityTest extends ScreenTest {

	/**
	 * Shared detail reply: one item of three buyers at 66, one product 123, LeftSeconds 3600 and
	 * IsCanJoin true.
	 */
	private static final String GROUP = "{\"Success\":true,\"Data\":{\"JoinCount\":0,\"MainInfo\":{\"SysNo\":5,\"GroupbuyingTitle\":\"牛奶三人团\","
			+ "\"OriginPrice\":99,\"LimitJoinCount\":3,\"IsCanJoin\":true,\"LeftSeconds\":3600,"
			+ "\"ItemList\":[{\"BuyCount\":3,\"GroupbuyingPrice\":66}],\"ProductList\":[{\"ProductSysNo\":123}]}}}";

	private GroupbuyingDetailsActivity open() {
		return open(GROUP);
	}

	private GroupbuyingDetailsActivity open(String json) {
		server.reply("Product/GetGroupBuyDetail", json);
		return start(GroupbuyingDetailsActivity.class, new Intent().putExtra(GroupbuyingDetailsActivity.GROUP_PRODUCT_SYSNO_KEY, 5));
	}

	@Test
	public void showsTheGroupAndBuyingAsksToSignIn() {
		GroupbuyingDetailsActivity page = open();
		// groupbuyingID is empty here; the starting intent sets only GROUP_PRODUCT_SYSNO_KEY.
		assertEquals("id=5&groupbuyingID=", server.lastRequest("Product/GetGroupBuyDetail").query);
		String shown = texts(page);
		assertTrue(shown, shown.contains("牛奶三人团"));
		// GroupbuyingPrice 66 is expected with two decimals, as 66.00.
		assertTrue(shown, shown.contains("66.00"));
		assertEquals(View.GONE, page.findViewById(R.id.group_button_layout).getVisibility());

		page.findViewById(R.id.group_buy_layout).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}

	@Test
	public void aGroupWithoutItemsAndProductsShowsItsTitle() {
		// Both lists are cut out of the reply; the tap below has no assertion, so the test passes
		// as long as rendering and the click throw nothing.
		GroupbuyingDetailsActivity page = open(GROUP.replace(",\"ItemList\":[{\"BuyCount\":3,\"GroupbuyingPrice\":66}],\"ProductList\":[{\"ProductSysNo\":123}]", ""));
		String shown = texts(page);
		assertTrue(shown, shown.contains("牛奶三人团"));
		page.findViewById(R.id.group_imageview).performClick();
	}

	@Test
	public void signedInCustomerOpensAGroup() {
		CustomerInfo customer = new CustomerInfo();
		customer.setSysNo(9);
		CustomerUtil.cacheCustomerInfo(customer);
		server.reply("Product/CreateCustomerGroupbuying", "{\"Success\":false,\"Message\":\"请先验证手机\",\"Code\":-2}");
		GroupbuyingDetailsActivity page = open();
		page.findViewById(R.id.group_open_textview).performClick();
		// settle lets the open-group request finish before its query, the toast and the next
		// screen are checked.
		settle();
		assertEquals("groupbuyingSysNo=5", server.lastRequest("Product/CreateCustomerGroupbuying").query);
		assertEquals("请先验证手机", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(nextStarted(page).getComponent().getClassName().endsWith("ValidationPhoneActivity"));
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Product/GetGroupBuyDetail", 500, "");
		GroupbuyingDetailsActivity page = start(GroupbuyingDetailsActivity.class, new Intent().putExtra(GroupbuyingDetailsActivity.GROUP_PRODUCT_SYSNO_KEY, 5));
		assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
	}
}
