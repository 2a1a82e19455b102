/*
 * Checks the gift picker opened with a CartResult holding two gifts from one pool activity whose
 * PoolLimitCount is 1. open parses the GIFTS JSON into a CartResult and passes it as the GIFT_DATA
 * extra, and items finds the container whose children are the gift rows. Picking a row sends
 * ShoppingCart/SltOrderGift, whose reply marks the first gift selected. The done button returns
 * result code 10 with the cart as text, and a second pick beyond the limit is refused without a
 * request.
 */
package com.pelmebex.app.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.bellelor.lib.json.Gson;
import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.cart.CartResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GiftActivityTest extends ScreenTest {

	/**
	 * Both gifts share ActivityNo 9 and a pool limit of 1, so only one of them may be chosen at a
	 * time.
	 */
	private static final String GIFTS = "{\"ReturnData\":{\"GiftItemList\":["
			+ "{\"ProductSysNo\":41,\"ProductName\":\"赠品杯子\",\"ActivityNo\":9,\"ActivityName\":\"满99送礼\",\"IsGiftPool\":true,\"PoolLimitCount\":1,\"UnitQuantity\":1,\"ParentCount\":1},"
			+ "{\"ProductSysNo\":42,\"ProductName\":\"赠品勺子\",\"ActivityNo\":9,\"ActivityName\":\"满99送礼\",\"IsGiftPool\":true,\"PoolLimitCount\":1,\"UnitQuantity\":1,\"ParentCount\":1}]}}";

	private GiftActivity open() {
		CartResult cart = new Gson().fromJson(GIFTS, CartResult.class);
		return start(GiftActivity.class, new Intent().putExtra("GIFT_DATA", cart));
	}

	private static ViewGroup items(GiftActivity page) {
		return (ViewGroup) page.findViewById(R.id.cart_gift_group_item_linearlayout);
	}

	@Test
	public void choosingAGiftFromThePoolSendsItAndDoneReturnsTheCart() {
		// Only the first gift's entry ends in "}," because the second ends in "}]". The replace
		// therefore adds IsSelect only to gift 41 in the reply.
		server.reply("ShoppingCart/SltOrderGift", "{\"Success\":true,\"Data\":" + GIFTS.replace("\"IsGiftPool\":true,\"PoolLimitCount\":1,\"UnitQuantity\":1,\"ParentCount\":1},", "\"IsGiftPool\":true,\"IsSelect\":true,\"PoolLimitCount\":1,\"UnitQuantity\":1,\"ParentCount\":1},") + "}");
		GiftActivity page = open();
		String shown = texts(page);
		assertTrue(shown, shown.contains("满99送礼"));
		assertTrue(shown, shown.contains("赠品杯子"));
		items(page).getChildAt(0).performClick();
		String body = lastSent("ShoppingCart/SltOrderGift").body;
		// The request names the activity and carries the chosen product numbers as an array, here
		// just 41.
		assertTrue(body, body.contains("\"ActivityNo\":9") && body.contains("[41]"));

		page.findViewById(R.id.new_custom_right_layout).performClick();
		assertEquals(10, shadowOf(page).getResultCode());
		assertTrue(shadowOf(page).getResultIntent().getStringExtra("GIFT_RESULT_DATA").contains("赠品杯子"));
	}

	@Test
	public void moreGiftsThanThePoolAllowsAreRefused() {
		server.reply("ShoppingCart/SltOrderGift", "{\"Success\":true,\"Data\":" + GIFTS.replace("\"IsGiftPool\":true,\"PoolLimitCount\":1,\"UnitQuantity\":1,\"ParentCount\":1},", "\"IsGiftPool\":true,\"IsSelect\":true,\"PoolLimitCount\":1,\"UnitQuantity\":1,\"ParentCount\":1},") + "}");
		GiftActivity page = open();
		items(page).getChildAt(0).performClick();
		lastSent("ShoppingCart/SltOrderGift");
		// The count is taken after the first selection, so the refused second pick can be shown to
		// send nothing.
		int sent = server.requests().size();
		items(page).getChildAt(1).performClick();
		settle();
		assertEquals("您选择的赠品超过了规定的赠送数量！", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.requests().size());
	}

}
