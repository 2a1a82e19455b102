/*
 * Drives the order-void screen as opened from the orders list. A reason row is picked or other
 * text is typed, then the confirm control, found by its label, is tapped. The void request body
 * must carry the order number and the reason. A success reply shows the server's Data as a toast
 * and sets a result, while a refusal leaves the screen open.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InvalidOrderActivityTest extends ScreenTest {

	/**
	 * A customer is cached before the screen starts; the order number 20481 reappears as SOSysNo
	 * in the request body.
	 */
	private InvalidOrderActivity openFromOrders() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		Intent intent = new Intent();
		intent.putExtra("ORDER_ITEM_SYSONO", 20481);
		intent.putExtra("FROM_PAGE", 1);
		return start(InvalidOrderActivity.class, intent);
	}

	/**
	 * Searches the view tree depth first for the first TextView whose text equals text exactly,
	 * and returns null when none matches.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The confirm control is found by its label rather than by an id; settling lets the request
	 * and its reply be handled before the test checks the results.
	 */
	private void confirm(InvalidOrderActivity screen) {
		withText(screen.getWindow().getDecorView(), "确认作废").performClick();
		settle();
	}

	@Test
	public void cancellingWithAChosenReasonVoidsTheOrderAndReturnsToTheOrders() {
		server.reply("customer/voidorder", "{\"Success\":true,\"Code\":1,\"Data\":\"订单已作废\"}");
		InvalidOrderActivity screen = openFromOrders();
		screen.findViewById(R.id.invalid_order_four_layout).performClick();
		confirm(screen);

		// The fourth reason row sends its fixed text as VoidMemo.
		assertEquals("{\"SOSysNo\":20481,\"VoidMemo\":\"付款遇到问题\"}", server.lastRequest("customer/voidorder").body);
		assertEquals("订单已作废", ShadowToast.getTextOfLatestToast());
		// The result code must equal the screen's own INVALID_ORDER_RESULT_KEY constant.
		assertEquals(InvalidOrderActivity.INVALID_ORDER_RESULT_KEY, shadowOf(screen).getResultCode());
		assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("ORDER_ITEM_BACK", 0));
	}

	@Test
	public void theOtherReasonSendsWhatWasTypedAndARefusalKeepsTheScreen() {
		server.reply("customer/voidorder", "{\"Success\":false,\"Message\":\"订单已发货\"}");
		InvalidOrderActivity screen = openFromOrders();
		// Choosing the other row makes the typed text the VoidMemo, as the body check below shows.
		screen.findViewById(R.id.invalid_order_other_layout).performClick();
		((EditText) screen.findViewById(R.id.invalid_order_other_et)).setText("地址写错了");
		confirm(screen);
		assertEquals("{\"SOSysNo\":20481,\"VoidMemo\":\"地址写错了\"}", server.lastRequest("customer/voidorder").body);
		// After a refusal the screen must not finish.
		assertFalse(screen.isFinishing());
	}
}
