/*
 * Checks the list of bought products that await a review. The request pages by 10, and each row
 * shows the order and product fields. The comment button opens the review screen with the product,
 * and tapping the row opens that order's details.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.myaccount.order.OrderDetailActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;

public class MyAccountNoCommentActivityTest extends ScreenTest {

	@Test
	public void listsTheProductsToReviewAndOpensTheReviewAndTheOrder() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("customer/NoCommentsOrderList", "{\"Success\":true,\"Data\":{\"ResultList\":[{\"SOSysNo\":20481,\"SysNo\":3,"
				+ "\"OrderDate\":\"2026-12-01\",\"PayTypeName\":\"微信支付\",\"ProductTitle\":\"泰国香米\",\"Quantity\":2,\"Price\":39.5,"
				+ "\"ProductGroupProperties\":[{\"PropertyDescription\":\"规格\",\"ValueDescription\":\"5kg\"}]}]}}");
		MyAccountNoCommentActivity screen = start(MyAccountNoCommentActivity.class, new Intent());

		assertTrue(server.lastRequest("customer/NoCommentsOrderList").query.contains("pageSize=10"));
		String shown = texts(screen);
		// 货款79 is Quantity 2 times Price 39.5, and the property shows its description and value
		// joined by a full-width colon.
		for (String s : new String[] { "2026-12-01", "微信支付", "泰国香米", "规格：5kg", "货款79" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		ListView list = (ListView) screen.findViewById(R.id.nocomment_content_lv);
		list.getChildAt(0).findViewById(R.id.nocommetn_item_comment_btn).performClick();
		Intent review = nextStarted(screen);
		assertEquals(LeaveMsgActivity.class.getName(), review.getComponent().getClassName());
		// The product goes over as a serializable extra under the key the review screen reads,
		// spelled as it stands.
		assertTrue(review.getSerializableExtra("PRODUC_TINFO") != null);

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent order = nextStarted(screen);
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		// The details screen receives the row's SOSysNo 20481, not the product SysNo 3.
		assertEquals(20481, order.getIntExtra(OrderDetailActivity.MYACCOUNT_ORDERDETAIL_ID, 0));
	}
}
