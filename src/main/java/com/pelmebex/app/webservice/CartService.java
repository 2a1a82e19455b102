/*
 * Calls the shop's shopping-cart endpoints on the web host. Most operations put their arguments
 * into query parameters, read the reply through the base class's readCart, and parse it into
 * ResultData<CartResult>. Gift and plus-buy selections instead serialise a request object to JSON
 * and post it through createCart. Add-to-cart, promotion add and the activity product list parse
 * into their own types.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;
import android.net.Uri.Builder;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.cart.CartResult;
import com.pelmebex.app.entity.cart.CartResultInfo;
import com.pelmebex.app.entity.cart.OrderGiftReqItem;
import com.pelmebex.app.entity.cart.ProductGiftReq;
import com.pelmebex.app.entity.cart.PromotionAddProductCartResult;
import com.pelmebex.app.entity.cart.SltOrderGiftReq;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 购物车服务：带着购物车Cookie访问
 */
public class CartService extends BaseService {

	/**
	 * Built once and shared by every method that returns ResultData<CartResult>.
	 */
	private static final Type CART_TYPE = new TypeToken<ResultData<CartResult>>(){}.getType();

	/**
	 * path() replaces the host's path, so url("ShoppingCart/GetCart") gives the web host's scheme
	 * and authority plus /ShoppingCart/GetCart. The callers add query parameters later by calling
	 * buildUpon on this string.
	 */
	private static String url(String path) {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path(path);
		return builder.build().toString();
	}

	private static ResultData<CartResult> readCartResult(String url) throws IOException, JsonParseException, ServiceException {
		// readCart returns the raw JSON text, which is parsed here with the shared cart type.
		return new Gson().fromJson(readCart(url), CART_TYPE);
	}

	private static ResultData<CartResult> postCartResult(String url, Object body) throws IOException, JsonParseException, ServiceException {
		// A fresh parser turns the body into JSON for createCart, and the reply is read as the
		// full updated cart.
		return new Gson().fromJson(createCart(url, new Gson().toJson(body)), CART_TYPE);
	}

	public ResultData<CartResult> getCart() throws IOException, JsonParseException, ServiceException, BizException {
		return readCartResult(url("ShoppingCart/GetCart"));
	}

	/**
	 * 加入购物车，返回购物车商品总数
	 */
	public ResultData<Integer> addCart(int sysNo, int qty, boolean isPackage)
			throws IOException, JsonParseException, ServiceException, BizException {
		// Unlike most calls here, the reply is a ResultData holding an integer rather than the
		// full cart.
		Builder builder = Uri.parse(url("ShoppingCart/AddCart")).buildUpon();
		builder.appendQueryParameter("sysNo", String.valueOf(sysNo));
		builder.appendQueryParameter("qty", String.valueOf(qty));
		// The boolean is sent as text. For example, addCart(101, 2, false) requests
		// AddCart?sysNo=101&qty=2&isPackage=false.
		builder.appendQueryParameter("isPackage", String.valueOf(isPackage));
		String jsonString = readCart(builder.build().toString());
		Type type = new TypeToken<ResultData<Integer>>(){}.getType();
		return new Gson().fromJson(jsonString, type);
	}

	/**
	 * 促销活动(扫码)的商品加入购物车
	 */
	public ResultData<PromotionAddProductCartResult> addCarts(int promotionId)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/AddPromotionProductsToCart")).buildUpon();
		builder.appendQueryParameter("promotionId", String.valueOf(promotionId));
		String jsonString = readCart(builder.build().toString());
		// The reply has its own result type, so CART_TYPE can't be used here.
		Type type = new TypeToken<ResultData<PromotionAddProductCartResult>>(){}.getType();
		return new Gson().fromJson(jsonString, type);
	}

	public ResultData<CartResult> addWish(int productSysNo) throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/AddWish")).buildUpon();
		builder.appendQueryParameter("productSysNo", String.valueOf(productSysNo));
		// Even a wish-list addition returns the whole updated cart.
		return readCartResult(builder.build().toString());
	}

	public ResultData<CartResult> delCart(int productSysNo, int packageSysNo)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/DelCart")).buildUpon();
		builder.appendQueryParameter("productSysNo", String.valueOf(productSysNo));
		builder.appendQueryParameter("packageSysNo", String.valueOf(packageSysNo));
		// Both ids are always sent as query parameters, and the reply is the updated cart.
		return readCartResult(builder.build().toString());
	}

	public ResultData<CartResult> updateCart(int sysNo, int qty, boolean isPackage)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/UpdateCart")).buildUpon();
		builder.appendQueryParameter("sysNo", String.valueOf(sysNo));
		builder.appendQueryParameter("qty", String.valueOf(qty));
		// Uses the same parameters as addCart, but the reply is the whole updated cart instead of
		// a count.
		builder.appendQueryParameter("isPackage", String.valueOf(isPackage));
		return readCartResult(builder.build().toString());
	}

	public ResultData<CartResult> delGift(ProductGiftReq req) throws IOException, JsonParseException, ServiceException, BizException {
		// The gift request goes as a JSON body instead of query parameters.
		return postCartResult(url("ShoppingCart/DelGift"), req);
	}

	/**
	 * @param optType 0:取消 1:选中
	 * @param items 格式为: 0:123;1:2
	 */
	public ResultData<CartResult> selectOrDeselectCartItem(int optType, String items)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/SelectCartItem")).buildUpon();
		builder.appendQueryParameter("optType", String.valueOf(optType));
		// Because items is a query parameter, the colons and semicolons in the "0:123;1:2" format
		// are percent-encoded.
		builder.appendQueryParameter("items", items);
		return readCartResult(builder.build().toString());
	}

	public ResultData<CartResult> selectOrDeselectAllCartItems(int optType)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/SelectAllCartItems")).buildUpon();
		builder.appendQueryParameter("optType", String.valueOf(optType));
		// Only optType is sent, with no items list, using the same 0 or 1 values as
		// selectOrDeselectCartItem.
		return readCartResult(builder.build().toString());
	}

	public ResultData<CartResult> batchDeleteSelectCartItems(String items)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/BatchDeleteCartItems")).buildUpon();
		// items is the only parameter, and it is percent-encoded just like in
		// selectOrDeselectCartItem.
		builder.appendQueryParameter("items", items);
		return readCartResult(builder.build().toString());
	}

	/**
	 * 删除加价购商品
	 */
	public ResultData<CartResult> delPlusBuyProduct(int activityNo, int productSysNo)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/DelPlusBuyProduct")).buildUpon();
		builder.appendQueryParameter("activityNo", String.valueOf(activityNo));
		builder.appendQueryParameter("productSysNo", String.valueOf(productSysNo));
		// Takes the same two ids as delOrderGift, but calls the plus-buy endpoint.
		return readCartResult(builder.build().toString());
	}

	/**
	 * 选择加价购商品
	 */
	public ResultData<CartResult> sltPlusBuyProduct(List<OrderGiftReqItem> items)
			throws IOException, JsonParseException, ServiceException, BizException {
		// The list itself is serialised as a JSON array and posted as the body.
		return postCartResult(url("ShoppingCart/SltPlusBuyProduct"), items);
	}

	/**
	 * 删除订单赠品
	 */
	public ResultData<CartResult> delOrderGift(int activityNo, int giftSysNo)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/DelOrderGift")).buildUpon();
		builder.appendQueryParameter("activityNo", String.valueOf(activityNo));
		builder.appendQueryParameter("giftSysNo", String.valueOf(giftSysNo));
		return readCartResult(builder.build().toString());
	}

	/**
	 * 取消选择的赠品
	 */
	public ResultData<CartResult> delOrderSltGift(int activityNo, int giftSysNo)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/DelOrderSltGift")).buildUpon();
		builder.appendQueryParameter("activityNo", String.valueOf(activityNo));
		builder.appendQueryParameter("giftSysNo", String.valueOf(giftSysNo));
		// Takes the same parameters as delOrderGift but calls a different endpoint: this one
		// cancels a chosen gift, while delOrderGift removes the gift.
		return readCartResult(builder.build().toString());
	}

	/**
	 * 选择赠品
	 */
	public ResultData<CartResult> sltOrderGift(SltOrderGiftReq req) throws IOException, JsonParseException, ServiceException, BizException {
		// The selection request is posted as JSON and the reply is the updated cart.
		return postCartResult(url("ShoppingCart/SltOrderGift"), req);
	}

	/**
	 * 凑单：满减活动的可选商品(分页)
	 */
	public CartResultInfo getCounPon(int activityId, int storeSysNo, int pageNumber)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(url("ShoppingCart/GetActivityProducts")).buildUpon();
		builder.appendQueryParameter("activityId", String.valueOf(activityId));
		builder.appendQueryParameter("storeSysNo", String.valueOf(storeSysNo));
		// The page number is passed through unchanged as pageIndex, so whether counting starts at
		// 0 or 1 is up to the server.
		builder.appendQueryParameter("pageIndex", String.valueOf(pageNumber));
		// Parsed straight into CartResultInfo, with no ResultData wrapper, unlike every other call
		// here.
		return new Gson().fromJson(readCart(builder.build().toString()), CartResultInfo.class);
	}
}
