/*
 * Turns a site link into an in-app action. promotionLink strips a fixed site prefix, lowercases
 * the rest and tests it against a chain of substring checks, then hands each match to a private
 * helper or opens an activity directly. The helpers use convertToInt to pull numeric ids or query
 * parameters out of the lowercased path, then put them in a Bundle for the target activity or call
 * the cart and coupon utilities. Every path returns whether the link was handled. Links that match
 * no check go to an external web view when they look like web addresses.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.os.Bundle;

import com.pelmebex.app.activity.coupon.CouponCenterActivity;
import com.pelmebex.app.activity.doubleeleven.CheckInSevenDaysActivity;
import com.pelmebex.app.activity.found.FoundActivity;
import com.pelmebex.app.activity.home.VersionActivity;
import com.pelmebex.app.activity.myaccount.LeaveMsgActivity;
import com.pelmebex.app.activity.myaccount.MyAccountGroupByActivity;
import com.pelmebex.app.activity.myaccount.MyAccountNoCommentActivity;
import com.pelmebex.app.activity.myaccount.MyCouponListActivity;
import com.pelmebex.app.activity.myaccount.MyNewStoreActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.myaccount.order.OrderDetailActivity;
import com.pelmebex.app.activity.myaccount.register.RegisterActivity;
import com.pelmebex.app.activity.product.CountDownListActivity;
import com.pelmebex.app.activity.product.GroupbuyingListActivity;
import com.pelmebex.app.activity.product.MobilePhoneActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.activity.product.OutWebViewActivity;
import com.pelmebex.app.activity.product.PatchGroupDetailActivity;
import com.pelmebex.app.activity.product.ProductDescriptionActivity;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.activity.search.ProductListActivity;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Url地址工具类
 * 
 * 
 */
public class UrlLoadUtil {

	/**
	 * 根据地址跳转到相应的页面，返回值表示该地址是否已被处理
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static boolean promotionLink(final Context context, String url) {
		// Stays false for a null or empty url, or when nothing is left after the prefix is
		// removed.
		boolean isRedirect = false;
		if (!StringUtil.isEmpty(url)) {
			// Only that exact prefix is removed, so prefix + "product/45" leaves "product/45"; a
			// link on any other host keeps its full text.
			final String link = url.replace("http://m.shop.example/", "");
			if (!StringUtil.isEmpty(link)) {
				// Matching runs on the lowercased copy, so the query values that helpers read are
				// lowercased too; only the activitycoupon branch and the fallback get the original
				// url.
				String lower_link = link.toLowerCase().trim();
				// The first match wins, and a helper that returns false ends the dispatch without
				// trying later branches. "product/desc" must be tested before the general
				// "product" test.
				if (lower_link.contains("product/desc"))
				{
					isRedirect = redirectToProductDesc(context, lower_link);
				} 
				else if (lower_link.contains("searchlist?")) {
					// Tested before the general product branch, so a search link whose query
					// contains "product" still reaches the search list.
					isRedirect = redirectToSearchResult(context, lower_link);
				} else if (lower_link.contains("product") && !lower_link.contains("shoppingcart/addshoppingcartnum?")) {
					// The exclusion is needed because add-to-cart links carry "category=product"
					// in their query and would otherwise be read as a product page.
					isRedirect = redirectToProduct(context, lower_link);
				} else if (lower_link.contains("storeindex")) {
					isRedirect = redirectToStore(context, lower_link);
				} else if (lower_link.contains("shoppingcart/addshoppingcartnum?")) {
					isRedirect = addCart(context, lower_link);
				} else if (lower_link.contains("shoppingcartpromotion")) {
					// "shoppingcartpromotion/88" gives 88. A non-numeric rest gives 0, which is
					// still passed to CartUtil.AddCarts, and the link still counts as handled.
					int group_product_sysno = convertToInt(lower_link
							.replace("shoppingcartpromotion/", ""));
					CartUtil.AddCarts(context, group_product_sysno);
					isRedirect = true;
				} else if (lower_link.contains("promotion")) {
					// Reached only after the shoppingcartpromotion test, since that path also
					// contains "promotion".
					isRedirect = redirectToPromotion(context, lower_link);
				} else if (lower_link.contains("customergroupbuying") && !lower_link.contains("customergroupbuyinglist")) {
					// The list path starts with the detail marker, so it is excluded here and
					// opened by the customergroupbuyinglist branch further down.
					isRedirect = redirectToGroupbuying(context, lower_link);
				} else if (lower_link.contains("register")) {// 注册
					isRedirect = true;
					IntentUtil.redirectToNextActivity(context, RegisterActivity.class);
				} else if (lower_link.contains("customergroupbuyinglist")) {// 团购列表
					isRedirect = true;
					IntentUtil.redirectToNextActivity(context, GroupbuyingListActivity.class);
				} else if (lower_link.contains("activitycoupon")) {// 优惠券
					isRedirect = true;
					// Passes the original url, not the lowercased rest, to the web view.
					BaseUtil.goWebView(context, url);
				}else if (lower_link.contains("couponscenter")) {// 优惠券
					isRedirect = true;
					// Tested before the plain "coupons" branch below, which would otherwise also
					// match this path.
					IntentUtil.redirectToNextActivity(context, CouponCenterActivity.class);
					
				}
				else if (lower_link.contains("queryphoneprice")) {// 手机行情
					isRedirect = true;
					IntentUtil.redirectToNextActivity(context, MobilePhoneActivity.class);
				} else if (lower_link.contains("receivecoupon")) {// 领取优惠券
					isRedirect = redirectToReceiveCoupon(context, lower_link);
				} else if (lower_link.contains("nocomment")) {// 待评论列表
					isRedirect = true;
					// In the login-gated branches the result is true at once. The target activity
					// opens only from the OnLogined callback passed to CustomerUtil.checkLogin.
					CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
						@Override
						public void OnLogined(CustomerInfo customer, Bundle bundle) {
							IntentUtil.redirectToNextActivity(context, MyAccountNoCommentActivity.class);
						}
					}));
				} else if (lower_link.contains("leaveword")) {// 我的意见
					isRedirect = true;
					IntentUtil.redirectToNextActivity(context, LeaveMsgActivity.class);
				} else if (lower_link.contains("countdown")) {// 秒杀特价
					isRedirect = true;
					IntentUtil.redirectToNextActivity(context, CountDownListActivity.class);
				}
				else if (lower_link.contains("coupons")) {// 我的优惠券
					isRedirect = true;
					CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
						@Override
						public void OnLogined(CustomerInfo customer, Bundle bundle) {
							IntentUtil.redirectToNextActivity(context, MyCouponListActivity.class);
						}
					}));
				} else if (lower_link.contains("foundgood")) {// 发现美好
					isRedirect = true;
					Bundle bundle = new Bundle();
					// Page index 1 is passed under CURRENT_PAGER to FoundActivity.
					bundle.putInt("CURRENT_PAGER", 1);
					IntentUtil.redirectToNextActivity(context, FoundActivity.class, bundle);
				} else if (lower_link.contains("mygroupbuy")) {// 我的团购
					isRedirect = true;
					IntentUtil.redirectToNextActivity(context, MyAccountGroupByActivity.class);
				} else if (lower_link.contains("lottery/turntable")) {// 幸运大转盘
					isRedirect = true;
					CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
						@Override
						public void OnLogined(CustomerInfo customer, Bundle bundle) {
							// The lottery is opened as a popup from the login callback, not as an
							// activity.
							ActionPopUtil payOkPopUtil = new ActionPopUtil(context);
							payOkPopUtil.openTurntableLottery();
						}
					}));
				}else if (lower_link.contains("addshoppingcart?")) {
					// "addshoppingcartnum?" does not contain "addshoppingcart?" because of the
					// "num" in between, so only the combination-purchase path reaches this branch.
					isRedirect = redirectTocombinationPurchase(context, lower_link);//搭配购
				}else if (lower_link.contains("doubleeleven")) {// 签到七天
					isRedirect = true;
					CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
						@Override
						public void OnLogined(CustomerInfo customer, Bundle bundle) {
							IntentUtil.redirectToNextActivity(context, CheckInSevenDaysActivity.class);
						}
					}));
				} else if (lower_link.contains("order/")) {// 订单详情页
					isRedirect = true;
					// "order/123" gives 123. No positivity check is made, so a non-numeric id is
					// sent as 0.
					String oder_id = lower_link.replace("order/", "");
					Bundle bud = new Bundle();
					bud.putInt("myaccount orderdetail id", convertToInt(oder_id));
					IntentUtil.redirectToNextActivity(context, OrderDetailActivity.class, bud);
				} 
				else {
					// Gets the original url rather than the lowercased text, so a web address
					// keeps its case.
					isRedirect = redirectToOutWebView(context, url);
				}
			}
		}
		return isRedirect;
	}

	/**
	 * 搭配购
	 * 
	 * @param context
	 * @param link
	 * @return
	 */
	private static boolean redirectTocombinationPurchase(Context context, String link) {
		// For "addshoppingcart?category=package&sysno=12&qty=2" the loop finds type "package",
		// sysNo 12 and qty 2, and calls CartUtil.AddCartPackage. The result is true once both
		// numbers are positive, whatever the category; only "package" adds anything.
		boolean isRedirect = false;
		String str = link.replace("addshoppingcart?", "");
		if (!StringUtil.isEmpty(str)) {
			String[] queryParams = str.split("\\&");
			String type = "";
			int sysNo = 0;
			int qty = 0;
			if (queryParams != null && queryParams.length > 0) {
				for (String item : queryParams) {
					if (!StringUtil.isEmpty(item)) {
						if (item.trim().contains("category=")) {
							type = item.replace("category=", "");
						}
						if (item.trim().contains("sysno=")) {
							sysNo = convertToInt(item.trim().replace("sysno=", ""));
						}
						if (item.trim().contains("qty")) {
							qty = convertToInt(item.trim().replace("qty=", ""));
						}
					}
				}
				if (sysNo > 0 && qty > 0) {
					isRedirect = true;
					if ("package".equals(type)) {// 搭配购
						CartUtil.AddCartPackage(context, sysNo, qty);
					} 
				} 
			}
		}
		return isRedirect;
	}
	/**
	 * 跳转到商品描述页面
	 */
	private static boolean redirectToProductDesc(Context context, String lower_link) {
		boolean isRedirect = false;
		// "product/desc/123" gives 123. Any extra text after the id makes convertToInt return 0,
		// so nothing opens and the link is reported as unhandled.
		int productSysNo = convertToInt(lower_link.replace("product/desc/", ""));
		if (productSysNo > 0) {
			isRedirect = true;
			Bundle bundle = new Bundle();
			bundle.putInt("PRODUCT_SYSNO", productSysNo);
			IntentUtil.redirectToNextActivity(context, ProductDescriptionActivity.class, bundle);
		}
		return isRedirect;
	}

	/**
	 * 调转商品详情页
	 */
	private static boolean redirectToProduct(Context context, String lower_link) {
		boolean isRedirect = false;
		int productSysNo;
		// Accepts both "product/detail/45" and "product/45"; either one yields 45 for
		// NewProductActivity.
		if (lower_link.contains("/detail")) {
			productSysNo = convertToInt(lower_link.replace("product/detail/", ""));
		} else {
			productSysNo = convertToInt(lower_link.replace("product/", ""));
		}
		if (productSysNo > 0) {
			isRedirect = true;
			Bundle bundle = new Bundle();
			bundle.putInt("PRODUCT_SYSNO", productSysNo);
			IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
		}
		return isRedirect;
	}

	/**
	 * 跳转商铺首页
	 */
	private static boolean redirectToStore(Context context, String lower_link) {
		boolean isRedirect = false;
		// "storeindex/7" opens MyNewStoreActivity with 7 under the key STROE_NO, spelled as it
		// stands.
		int storeSysNo = convertToInt(lower_link.replace("storeindex/", ""));
		if (storeSysNo > 0) {
			isRedirect = true;
			Bundle bundle = new Bundle();
			bundle.putInt("STROE_NO", storeSysNo);
			IntentUtil.redirectToNextActivity(context, MyNewStoreActivity.class, bundle);
		}
		return isRedirect;
	}

	/**
	 * 加入购物车
	 */
	private static boolean addCart(Context context, String lower_link) {
		boolean isRedirect = false;
		// Takes everything after the marker, so any text before it is ignored. For
		// "...addshoppingcartnum?category=product&sysno=12&qty=2" the result is
		// "category=product&sysno=12&qty=2".
		String str = lower_link.substring(lower_link.indexOf("shoppingcart/addshoppingcartnum?") + "shoppingcart/addshoppingcartnum?".length());
		if (!StringUtil.isEmpty(str)) {
			String[] queryParams = str.split("\\&");
			String product_type = "";
			int sysNo = 0;
			int quantity = 0;
			if (queryParams != null && queryParams.length > 0) {
				for (String item : queryParams) {
					if (!StringUtil.isEmpty(item)) {
						if (item.trim().contains("category=")) {
							product_type = item.replace("category=", "");
						}
						if (item.trim().contains("sysno=")) {
							sysNo = convertToInt(item.trim().replace("sysno=", ""));
						}
						if (item.trim().contains("qty=")) {
							quantity = convertToInt(item.trim().replace("qty=", ""));
						}
					}
				}
				// Both numbers must be positive for the link to count as handled. A category other
				// than product or package then adds nothing but still returns true.
				if (sysNo > 0 && quantity > 0) {
					isRedirect = true;
					if ("product".equals(product_type)) {// 普通商品
						CartUtil.AddCart(context, sysNo, quantity);
					} else if ("package".equals(product_type)) {// 搭配购
						CartUtil.AddCartPackage(context, sysNo, quantity);
					} 
				} 
			}
		}
		return isRedirect;
	}

	/**
	 * 跳转促销商品列表
	 */
	private static boolean redirectToPromotion(Context context, String lower_link) {
		boolean isRedirect = false;
		int promotionSysNo = convertToInt(lower_link.replace("promotion/", ""));
		if (promotionSysNo > 0) {
			// When VersionUtil reports an update, the version screen opens instead and the method
			// returns false even though a screen was opened.
			if(VersionUtil.getInstance().IsUpdate())
			{
				IntentUtil.redirectToNextActivity(context, VersionActivity.class);
			}
			else
			{
			isRedirect = true;
			Bundle bundle = new Bundle();
			bundle.putInt("PROMOTION_SYSNO", promotionSysNo);
			IntentUtil.redirectToNextActivity(context, PromotionNewActivity.class,bundle);
			}
		}
		return isRedirect;
	}

	/**
	 * 跳转团购详情
	 */
	private static boolean redirectToGroupbuying(Context context, String lower_link) {
		boolean isRedirect = false;
		// "customergroupbuying/30?groupbuyingid=ab12" splits on "?" into "30" and the query. The
		// id is read only when the number is positive, and the break makes the first groupbuyingid
		// win.
		String str = lower_link.replace("customergroupbuying/", "");
		int groupbuyingsysno = 0;
		String groupbuyingid = "";
		if (!StringUtil.isEmpty(str)) {
			String[] queryParams = str.split("\\?");
			if (queryParams != null && queryParams.length > 0) {
				groupbuyingsysno = convertToInt(queryParams[0]);
				if (groupbuyingsysno > 0 && queryParams.length > 1) {
					String[] urlArr = queryParams[1].split("\\&");
					for(String p : urlArr){
						if (!StringUtil.isEmpty(p)) {
							if (p.trim().contains("groupbuyingid=")) {
								groupbuyingid = p.trim().replace("groupbuyingid=", "");
								break;
							}
						} 
					}
				}
			}
		}
		if (groupbuyingsysno > 0) {
			isRedirect = true;
			Bundle bundle = new Bundle();
			bundle.putInt("GROUP_PRODUCT_SYSNO", groupbuyingsysno);
			// The id stays empty when the query lacks it.
			bundle.putString("GROUP_BUYING_ID", groupbuyingid);
			IntentUtil.redirectToNextActivity(context, PatchGroupDetailActivity.class, bundle);
		}
		return isRedirect;
	}

	/**
	 * 跳转搜索结果列表
	 * 
	 * @param lower_link
	 * @return
	 */
	private static boolean redirectToSearchResult(Context context, String lower_link) {
		boolean isRedirect = false;
		// Each "&"-separated item goes through an else-if chain, so one item feeds only one field.
		// "categoryname=" does not contain "category=", so the two keys are kept apart.
		String str = lower_link.replace("searchlist?", "");
		if (!StringUtil.isEmpty(str)) {
			String[] queryParams = str.split("\\&");
			if (queryParams != null && queryParams.length > 0) {
				String keyword = "";
				int sort = 0;
				int category_sysno = 0;
				String category_name = "";
				int en_sysno = 0;
				for (String item : queryParams) {
					if (!StringUtil.isEmpty(item)) {
						if (item.trim().contains("keyword=")) {
							keyword = item.trim().replace("keyword=", "");
							if (!StringUtil.isEmpty(keyword)) {
								try {
									// Decoding is best effort: on a malformed escape the raw,
									// lowercased keyword is kept.
									keyword = URLDecoder.decode(keyword, "UTF-8");
								} catch (UnsupportedEncodingException e) {
								} catch (IllegalArgumentException e) {
								}
							}
						} else if (item.trim().contains("sort=")) {
							sort = convertToInt(item.trim().replace("sort=", ""));
						} else if (item.trim().contains("category=")) {
							category_sysno = convertToInt(item.trim().replace("category=", ""));
						} else if (item.trim().contains("categoryname=")) {
							category_name = item.trim().replace("categoryname=", "");
							if (!StringUtil.isEmpty(category_name)) {
								try {
									category_name = URLDecoder.decode(category_name, "UTF-8");
								} catch (UnsupportedEncodingException e) {
								}
							}
						} else if (item.trim().contains("enid=")) {
							en_sysno = convertToInt(item.trim().replace("enid=", ""));
						}
					}
				}
				// A keyword or a positive category is needed; sort and enid alone do not open the
				// list.
				if (!StringUtil.isEmpty(keyword) || category_sysno > 0) {
					isRedirect = true;
					Bundle bundle = new Bundle();
					if (!StringUtil.isEmpty(keyword)) {
						bundle.putString("PRODUCT_KEYWORD_FROM_SEARCH_KEYWORD_KEY", keyword);
					}
					if (sort > 0) {
						bundle.putInt("PRODUCT_SORT_FROM_SEARCH", sort);
					}
					if (en_sysno > 0) {
						// The enid number is passed as a String, unlike sort.
						bundle.putString("PRODUCT_ENID_FROM_SEARCH", String.valueOf(en_sysno));
					}
					// Both branches open ProductListActivity; the category branch also adds a
					// CategoryLevelInfo that carries the id and the decoded name.
					if (category_sysno > 0) {
						CategoryLevelInfo levelInfo = new CategoryLevelInfo();
						levelInfo.setCatID(category_sysno);
						levelInfo.setCatName(category_name);
						bundle.putSerializable("PRODUCT_CATEGORY_LEVEL_INFO_KEY", levelInfo);
						IntentUtil.redirectToNextActivity(context, ProductListActivity.class, bundle);
					} else {
						IntentUtil.redirectToNextActivity(context, ProductListActivity.class, bundle);
					}
				}
			}
		}
		return isRedirect;
	}

	/**
	 * 用户点击优惠券
	 * 
	 */
	private static boolean redirectToReceiveCoupon(Context context, String lower_link) {
		// Always returns true, even for a malformed link or one that requests no coupon, so these
		// links never reach the web view.
		String str = lower_link.replace("receivecoupon?", "");
		if (!StringUtil.isEmpty(str)) {
			String[] queryParams = str.split("\\&");
			// Requires exactly three items, as in "receivecoupon?m=1&s=0&c=9".
			if (queryParams != null && queryParams.length == 3) {
				ReceiveCouponModel model = new ReceiveCouponModel();
				for (String item : queryParams) {
					if (!StringUtil.isEmpty(item)) {
						if (item.trim().contains("m=")) {// 商家
							model.setMerchantSysNo(convertToInt(item.trim().replace("m=", "")));
						} else if (item.trim().contains("s=")) {// 商铺
							model.setStoreSysNo(convertToInt(item.trim().replace("s=", "")));
						} else if (item.trim().contains("c=")) {// 优惠券
							model.setCouponSysNo(convertToInt(item.trim().replace("c=", "")));
						}
					}
				}
				// Two shapes are accepted: a merchant above 1 with a positive store and coupon, or
				// merchant exactly 1 with store 0 and a positive coupon. "m=1&s=0&c=9" passes the
				// second.
				if ((model.getMerchantSysNo() > 1 && model.getStoreSysNo() > 0 && model.getCouponSysNo() > 0)
						|| (model.getMerchantSysNo() == 1 && model.getStoreSysNo() == 0 && model.getCouponSysNo() > 0)) {
					ReceiveCouponUtil.receiveCoupon(context, model);
				}
			}
		}
		return true;
	}

	/**
	 * 跳转WebView
	 */
	private static boolean redirectToOutWebView(Context context, String lower_link) {
		boolean isRedirect = false;
		if (!StringUtil.isEmpty(lower_link)) {
			String str = lower_link.toLowerCase();
			if (str.contains("http://") || str.contains("https://") || str.contains("www.")) {
				isRedirect = true;
				Bundle bundle = new Bundle();
				bundle.putString("OUT_WEB_VIEW_URL", lower_link);
				IntentUtil.redirectToNextActivity(context, OutWebViewActivity.class, bundle);

			}
		} else {
			isRedirect = false;
		}
		return isRedirect;
	}

	/**
	 * 字符串转成数字
	 */
	private static int convertToInt(String str) {
		int result = 0;
		// Empty or non-numeric text, such as "12?x=1", gives 0, which callers read as no id
		// through their > 0 checks.
		if (!StringUtil.isEmpty(str) && StringUtil.isNumber(str.trim())) {
			result = Integer.parseInt(str.trim());
		}
		return result;
	}
}
