/*
 * Opens a promotion page with one red-envelope floor and signs in through its dialog. The test
 * checks the empty-phone and empty-username toasts, then the login body and the signed-in state.
 * Finally it checks the follow-up envelope check, whose activity id is the floor's text-link
 * title.
 */
package com.pelmebex.app.promotion.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class Floor520ActionTest extends ScreenTest {

	/**
	 * Failed or bare replies for the order-user and map-config calls go in first, so only the
	 * promotion reply shapes the floors. Settling lets the floors build before the test reads
	 * them.
	 */
	private PromotionNewActivity open(String floors) {
		server.reply("Promotion/GetPlaceAnOrderUser", "{\"Success\":false}");
		server.reply("Lottery/GetThailandMapConfig", "{\"Success\":true}");
		server.reply("Promotion/GetPromotion", "{\"Success\":true,\"Data\":{\"SysNo\":12,\"Name\":\"双11狂欢\",\"FloorList\":[" + floors + "]}}");
		PromotionNewActivity page = start(PromotionNewActivity.class, new Intent().putExtra("PROMOTION_SYSNO", 12));
		settle();
		return page;
	}

	@Test
	public void signingInThroughTheDialogChecksTheRedEnvelope() {
		server.reply("LoginReg/Login", "{\"Success\":true,\"Code\":0,\"Data\":{\"SysNo\":5,\"CustomerID\":\"lily\"}}");
		server.reply("Lottery/AjaxCheckUserIsGetReadEnvelopes", "{\"Success\":true,\"Data\":{\"PrizeName\":\"20|满99可用|全场|限今日\"}}");
		PromotionNewActivity page = open("{\"PartialView\":\"_GetRedEnvelopesTemplate\",\"Banners\":[{\"BannerResourceUrl\":\"\"}],"
				+ "\"TextLinks\":[{\"BannerTitle\":\"R520\"}]}");
		page.findViewById(R.id.action_button_login).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// In the dialog's first form, submitting with no phone must toast the empty-phone message.
		// The voucher-shop button then switches to a form whose submit requires a user name.
		dialog.findViewById(R.id.pop_up_visitors).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.myaccount_voucher_shop_button).performClick();
		dialog.findViewById(R.id.pop_up_visitors1).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.pop_up_edt7)).setText("lily");
		((EditText) dialog.findViewById(R.id.pop_up_edt8)).setText("abc12345");
		dialog.findViewById(R.id.pop_up_visitors1).performClick();
		settle();
		// Login goes out as a form body, CustomerID first, then Password.
		assertEquals("CustomerID=lily&Password=abc12345", server.lastRequest("LoginReg/Login").body);
		assertTrue(CustomerUtil.isLogin());
		// A second settle is needed because the envelope check is only sent after the login reply
		// has been handled.
		settle();
		// The activity id R520 comes from the floor's TextLinks BannerTitle. The reply's PrizeName
		// is a pipe-separated list, and its second part must appear on the page.
		assertEquals("activityId=R520", server.lastRequest("Lottery/AjaxCheckUserIsGetReadEnvelopes").query);
		assertTrue(texts(page), texts(page).contains("满99可用"));
	}

}
