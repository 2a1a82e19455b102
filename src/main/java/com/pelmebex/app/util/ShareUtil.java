/*
 * Builds the links, titles and thumbnail bitmaps used when sharing. Page links are a fixed
 * mobile-site host followed by a path and an id. The Double Eleven share image lives under the
 * shop's web host. Every thumbnail getter decodes the same app icon.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelmebex.app.R;
import com.pelmebex.app.webservice.BaseService;

/**
 * 分享用的链接、标题与小图
 */
public class ShareUtil {
	/**
	 * Both hosts end with a slash, so every path below is appended without a leading one.
	 */
	private static final String SHARE_HOST = "http://m.shop.example/";
	private static final String GROUP_BUY_HOST = "http://m.groupbuy.example/";

	public static String getShareProductUrl(int productSysNo) {
		return SHARE_HOST + "product/detail/" + productSysNo;
	}

	public static String getShareGroupBuyUrl(int groupSysNo, String groupBuyId) {
		// groupBuyId is appended as given. For example, (12, "ab") gives GROUP_BUY_HOST +
		// "customergroupbuying/12?groupBuyId=ab".
		return GROUP_BUY_HOST + "customergroupbuying/" + groupSysNo + "?groupBuyId=" + groupBuyId;
	}

	public static String getGroupBuyUrl() {
		return GROUP_BUY_HOST + "customergroupbuyinglist";
	}

	public static String getPromotionUrl(int promotionSysNo) {
		return SHARE_HOST + "promotion/" + promotionSysNo;
	}

	public static String getBrandUrl(int promotionSysNo) {
		return SHARE_HOST + "foundgood/brands/" + promotionSysNo;
	}

	public static String getGoodThingsUrl(int promotionSysNo) {
		return SHARE_HOST + "foundgood/things/" + promotionSysNo;
	}

	public static String getCattleUrl(int storeSysNo) {
		return SHARE_HOST + "storeindex/" + storeSysNo;
	}

	public static String getCouponCenterUrl() {
		return SHARE_HOST + "couponscenter";
	}

	public static String getTurntableUrl() {
		return SHARE_HOST + "lottery/turntable";
	}

	public static String getRedPacketsUrl(String activityId) {
		// activityId is concatenated as given, so a null id puts the text "null" into the query.
		return SHARE_HOST + "lottery/redpackets?activityId=" + activityId;
	}

	public static String JumpHome() {
		return SHARE_HOST;
	}

	// 双11邀请好友签到
	public static String GetFriendUrl(String token) {
		// The token is concatenated as given, in the same way as activityId above.
		return SHARE_HOST + "doubleeleven/invitation?token=" + token;
	}

	// 双11签到
	public static String GetPastUrl() {
		return SHARE_HOST + "doubleeleven/signin";
	}

	// 双11签到分享的图片地址
	public static String getUrlAddres(Context context) {
		// Builds an absolute address on the shop's web host, so the share image is fetched from
		// the server rather than taken from app resources.
		return BaseService.RESTFUL_SERVICE_HOST_WWW + "Resources/Images/share/double_eleven_share.png";
	}

	// 标题带上价格：【¥12.50】标题
	public static String frmatTitle(String title, String price) {
		// Example: ("Tea", "¥12.50") gives "【¥12.50】Tea".
		return "【" + price + "】" + title;
	}

	public static String frmatTitle(String title, double price) {
		// The price gets two decimals and a leading yuan sign, so 12.5 becomes ¥12.50.
		return frmatTitle(title, StringUtil.priceToString(price));
	}

	public static Bitmap getShareBitmap(Context context) {
		return getIconBitmap(context);
	}

	public static Bitmap getShareAppBitmap(Context context) {
		return getIconBitmap(context);
	}

	public static Bitmap getPromotionBitmap(Context context) {
		return getIconBitmap(context);
	}

	public static Bitmap getGroupBuyBitmap(Context context) {
		return getIconBitmap(context);
	}

	public static Bitmap getTurntableBitmap(Context context) {
		return getIconBitmap(context);
	}

	public static Bitmap getRedPacketsBitmap(Context context) {
		return getIconBitmap(context);
	}

	public static Bitmap getDoubleElevenBitmap(Context context) {
		return getIconBitmap(context);
	}

	public static Bitmap getqiandaoBitmap(Context context) {
		return getIconBitmap(context);
	}

	// 分享的小图：应用图标
	private static Bitmap getIconBitmap(Context context) {
		// Decodes a new Bitmap on every call; nothing is cached here.
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_push);
	}
}
