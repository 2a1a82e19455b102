/*
 * Feeds a share-friends config and checks that the invite screen shows its titles, the income with
 * two decimals, the rule summary, and each prize as money plus tag. It also checks that tapping
 * the rules keeps the screen open when the reply has no detailed rules.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Test;

public class InviteFriendsActivityTest extends ScreenTest {

	/**
	 * Income 25.5 must show as 25.50, and the ItemList Money 5 must show as 5元.
	 */
	private static final String CONFIG = "{\"Success\":true,\"Data\":{\"ActivitySysNo\":\"6\",\"Title\":\"赚红包\","
			+ "\"Title1\":\"邀请好友各得10元\",\"Income\":25.5,\"RulesSummaryList\":[{\"Item2\":\"好友注册即得5元\"}],"
			+ "\"ItemList\":[{\"Money\":\"5\",\"PrizeTag\":\"好友注册\"}]}}";

	@Test
	public void showsTheInviteOfferItsRulesAndTodaysRewards() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Lottery/GetShareFriendsConfig", CONFIG);
		InviteFriendsActivity screen = start(InviteFriendsActivity.class, new Intent());
		String shown = texts(screen);
		// 邀请好友 赚红包 expects the Title 赚红包 shown after the fixed prefix 邀请好友 and a space.
		for (String s : new String[] { "邀请好友 赚红包", "邀请好友各得10元", "25.50", "好友注册即得5元", "5元", "好友注册" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		// With this config, the money detail marker must be visible.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.invite_friends_money_detail_sign).getVisibility());
	}

	@Test
	public void tappingTheRulesOfAReplyWithoutDetailedRulesKeepsTheScreen() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Lottery/GetShareFriendsConfig", CONFIG);
		InviteFriendsActivity screen = start(InviteFriendsActivity.class, new Intent());
		screen.findViewById(R.id.invite_friends_rules).performClick();
		// The reply carries only a rules summary, so the tap must not finish the screen.
		assertFalse(screen.isFinishing());
	}
}
