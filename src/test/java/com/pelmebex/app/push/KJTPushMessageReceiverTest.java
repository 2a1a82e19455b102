/*
 * Sends push broadcasts to the app and checks where each one leads. A click on a promotion link
 * opens the web page. A product link opens its screen once a customer is cached, and login before
 * that. Missing, non-JSON or link-less content opens the start screen. A bind broadcast keeps the
 * channel id only when it succeeded.
 */
package com.pelmebex.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.HomeStartActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.activity.product.OutWebViewActivity;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class KJTPushMessageReceiverTest extends ScreenTest {

	/**
	 * Broadcasts the action with custom_content and the fixed channel id "ch-1", settles so the
	 * receiver runs, then returns the next started screen from the application.
	 */
	private Intent push(String action, String custom) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(action).putExtra("custom_content", custom).putExtra("channel_id", "ch-1"));
		settle();
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent click(String custom) {
		return push("com.baidu.android.pushservice.action.notification.CLICK", custom);
	}

	@Test
	public void clickOnAPromotionPushOpensItsWebPage() {
		Intent next = click("{\"ReturnUrl\":\"http://m.shop.example/promotion/12\"}");
		assertEquals(OutWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://m.shop.example/promotion/12", next.getStringExtra("OUT_WEB_VIEW_URL"));
	}

	@Test
	public void clickOnAnotherLinkOpensItsScreenOnceSignedIn() {
		// With no customer cached, the same product link leads to login instead.
		assertEquals(LoginActivity.class.getName(), click("{\"ReturnUrl\":\"http://m.shop.example/product/88\"}").getComponent().getClassName());

		// Caching even an empty CustomerInfo is enough for the link to count as signed in.
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		Intent next = click("{\"ReturnUrl\":\"http://m.shop.example/product/88\"}");
		assertEquals(NewProductActivity.class.getName(), next.getComponent().getClassName());
		// The product number 88 comes from the link's path.
		assertEquals(88, next.getIntExtra("PRODUCT_SYSNO", 0));
	}

	@Test
	public void clickWithoutOrWithBadContentOpensTheApp() {
		assertEquals(HomeStartActivity.class.getName(), click(null).getComponent().getClassName());
		assertEquals(HomeStartActivity.class.getName(), click("no json").getComponent().getClassName());
		assertEquals(HomeStartActivity.class.getName(), click("{\"Url\":\"x\"}").getComponent().getClassName());
	}

	@Test
	public void bindKeepsTheChannelIdOnlyWhenItSucceeded() {
		Application app = RuntimeEnvironment.getApplication();
		// With an error_msg extra present, the bind counts as failed. No push config is kept, and
		// CHANNELID stays at the empty default.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("error_msg", 30607).putExtra("channel_id", "bad"));
		settle();
		assertNull(KJTPushUtil.getPushConfigEntity());
		assertEquals("", MySharedCache.get("CHANNELID", ""));

		// Without error_msg, the bind keeps the "ch-1" sent by push.
		push("com.baidu.android.pushservice.action.RECEIVE", null);
		assertEquals("ch-1", MySharedCache.get("CHANNELID", ""));
	}
}
