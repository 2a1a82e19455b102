/*
 * Fetches home-page, news, promotion, lottery and coupon data from the server. Each method sets a
 * fixed path on RESTFUL_SERVICE_HOST_WWW or RESTFUL_SERVICE_HOST_SSL. It then either sends query
 * parameters through the inherited read or passes a JSON body, built by Gson or org.json, to
 * create. Gson parses every reply into a ResultData envelope. Return shapes differ: some methods
 * return the envelope, some only its payload, and a few return null when parsing yields nothing.
 * uPvote and getLottery are static, and no state is shared between calls.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.CountDownPagedResult;
import com.pelmebex.app.entity.home.GroupBuyQueryCriteria;
import com.pelmebex.app.entity.home.GroupBuyQueryResult;
import com.pelmebex.app.entity.home.HomeInfo;
import com.pelmebex.app.entity.home.HomeTemplateInfo;
import com.pelmebex.app.entity.home.NewsItemInfo;
import com.pelmebex.app.entity.home.NewsListInfo;
import com.pelmebex.app.entity.home.PromotionInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.entity.myaccount.voucher.CouponCustomerDataInfo;
import com.pelmebex.app.entity.product.MapConfigEntity;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.entity.product.SaleAdvertisement;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据服务组件类
 * 
 */
public class HomeService extends BaseService {

	/**
	 * 获取首页数据接口
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<HomeInfo> getHomeInfo() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Home/GetHomeInfo");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<HomeInfo>>() {
		}.getType();
		ResultData<HomeInfo> result = (ResultData<HomeInfo>) gson.fromJson(urlString, type);

		return result;
	}

	/**
	 * 获取首页模板数据接口
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<HomeTemplateInfo> getHomeTemplateInfo() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// Same path as getHomeInfo; only the payload model differs. The one reply format must
		// therefore map onto both HomeInfo and HomeTemplateInfo, and each method makes its own
		// request.
		builder.path("/Home/GetHomeInfo");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<HomeTemplateInfo>>() {
		}.getType();
		ResultData<HomeTemplateInfo> result = (ResultData<HomeTemplateInfo>) gson.fromJson(urlString, type);

		return result;
	}

	/**
	 * 获取欢迎数据接口
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<ArrayList<String>> getImageInfo() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Home/GetStartIconConfig");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		// The TypeToken keeps the element type of ArrayList<String>, so Gson builds string
		// elements rather than untyped values.
		Type type = new TypeToken<ResultData<ArrayList<String>>>() {
		}.getType();
		ResultData<ArrayList<String>> result = (ResultData<ArrayList<String>>) gson.fromJson(urlString, type);

		return result;
	}

	/**
	 * 获取Banner 信息
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<ArrayList<BannerInfo>> getBannerInfo() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Home/GetStartAppAdBanner");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<ArrayList<BannerInfo>>>() {
		}.getType();
		ResultData<ArrayList<BannerInfo>> result = (ResultData<ArrayList<BannerInfo>>) gson.fromJson(urlString, type);
		// The list stays inside the envelope, so callers check success and handle a null list
		// themselves.
		return result;
	}

	/**
	 * 获取新闻咨询接口
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public NewsListInfo getNewsInfoList(int pageSize, int pageIndex) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Home/NewsList");
		// Parameter order here is pageSize then pageIndex, the reverse of queryCountDownInfos, and
		// swapped int arguments would still compile. For example, getNewsInfoList(10, 1) asks for
		// page 1 with 10 items.
		builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
		builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<NewsListInfo>>() {
		}.getType();
		ResultData<NewsListInfo> result = (ResultData<NewsListInfo>) gson.fromJson(urlString, type);
		return result.getData();
	}

	/**
	 * 获取新闻consult详细内容
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public NewsItemInfo getNewsInfoDetail(int sysNo) throws IOException, JsonParseException, ServiceException {
		// The detail call uses the SSL base, while the list call above uses the WWW base.
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("Home/NewsDetail");
		builder.appendQueryParameter("sysNo", String.valueOf(sysNo));
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<NewsItemInfo>>() {
		}.getType();
		ResultData<NewsItemInfo> result = (ResultData<NewsItemInfo>) gson.fromJson(urlString, type);
		return result.getData();
	}

	/**
	 * 获取倒计时列表的信息
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public CountDownPagedResult queryCountDownInfos(int pageIndex, int pageSize) throws MalformedURLException,
			IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Promotion/GetCountDownList");
		builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
		builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
		final String url = builder.build().toString();

		// Gson is created before the request here, unlike most methods. The order has no effect,
		// because the instance is first used after read returns.
		Gson gson = new Gson();
		String urlString = read(url);
		Type type = new TypeToken<ResultData<CountDownPagedResult>>() {
		}.getType();
		ResultData<CountDownPagedResult> result = (ResultData<CountDownPagedResult>) gson.fromJson(urlString, type);

		return result.getData();
	}

	/**
	 * 获取拼团列表的信息
	 * 
	 * @param criteria
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public GroupBuyQueryResult queryGroupBuy(GroupBuyQueryCriteria criteria) throws MalformedURLException, IOException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Promotion/GetGroupBuyList");
		final String url = builder.build().toString();

		Gson gson = new Gson();
		// The criteria object is serialized by Gson and sent as the body through create, so its
		// field names become the JSON keys.
		String gsonString = gson.toJson(criteria);
		String urlString = create(url, gsonString);

		Type type = new TypeToken<ResultData<GroupBuyQueryResult>>() {
		}.getType();
		ResultData<GroupBuyQueryResult> result = (ResultData<GroupBuyQueryResult>) gson.fromJson(urlString, type);

		return result.getData();
	}

	/**
	 * 获取首页品牌商品列表
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<RecommendItemInfo> getHomeBrandItemList() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Promotion/GetHomeBrandItemList");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<List<RecommendItemInfo>>>() {
		}.getType();
		ResultData<List<RecommendItemInfo>> result = (ResultData<List<RecommendItemInfo>>) gson.fromJson(urlString,
				type);
		// There is no null check on the envelope here, unlike getPromotionErrorInfos. A reply that
		// parses to null makes getData() throw NullPointerException, while a null data field is
		// returned as null.
		return result.getData();
	}

	/**
	 * 获取首页折扣商品列表
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<RecommendItemInfo> getHomeDiscountItemList() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Promotion/GetHomeDiscountItemList");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<List<RecommendItemInfo>>>() {
		}.getType();
		ResultData<List<RecommendItemInfo>> result = (ResultData<List<RecommendItemInfo>>) gson.fromJson(urlString,
				type);
		return result.getData();
	}

	/**
	 * 获取限时抢购信息
	 * 
	 * @param promotionSysno
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public SaleAdvertisement getPromotionInfos(int promotionSysno) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Promotion/GetPromotion");
		builder.appendQueryParameter("id", String.valueOf(promotionSysno));
		final String url = builder.build().toString();
		String urlString = read(url);
		Type type = new TypeToken<ResultData<SaleAdvertisement>>() {
		}.getType();
		// A null parse result gives a null return instead of a NullPointerException, so callers
		// must check for null.
		ResultData<SaleAdvertisement> result = (ResultData<SaleAdvertisement>) new Gson().fromJson(urlString, type);
		return result != null ? result.getData() : null;

	}

	/**
	 * 获取泰国地图配置信息
	 * 
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public MapConfigEntity getMapConfig() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Lottery/GetThailandMapConfig");
		final String url = builder.build().toString();
		String urlString = read(url);
		Type type = new TypeToken<ResultData<MapConfigEntity>>() {
		}.getType();
		ResultData<MapConfigEntity> result = (ResultData<MapConfigEntity>) new Gson().fromJson(urlString, type);
		// Same guard as getPromotionInfos: null comes back both when the reply parses to nothing
		// and when its data is null.
		return result != null ? result.getData() : null;
	}

	/**
	 * #region 推广活动赞、踩接口
	 * 
	 */
	public static ResultData uPvote(String banId, String state) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Promotion/Upvote");
		final String url = builder.build().toString();
		// Keys are fixed literals and the values are strings, so put cannot hit either case it
		// rejects, a null name or a non-finite number. A null banId or state instead leaves its
		// key out, since JSONObject.put with a null value removes the mapping. Type is always sent
		// as the string "0".
		JSONObject jo = new JSONObject();
		try {
			jo.put("Status", state);
			jo.put("Uuid", banId);
			jo.put("Type", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This static method calls create, so create must be static as well. It is the same call
		// the Gson-serialized methods use.
		String urlString = create(url, jo.toString());

		// The raw ResultData type names no payload type, so any data field is parsed into untyped
		// objects rather than a model class.
		Type type = new TypeToken<ResultData>() {
		}.getType();
		ResultData result = (ResultData) new Gson().fromJson(urlString, type);
		if (result == null) {
			result = null;
		}
		return result;

	}

	/**
	 * #region 抽奖
	 * 
	 */
	public static ResultData getLottery(String active) throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Lottery/AjaxLottery");
		final String url = builder.build().toString();
		JSONObject jo = new JSONObject();
		try {
			// activityId goes out as a JSON string under that key; a null active omits the key, as
			// in uPvote.
			jo.put("activityId", active);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String urlString = create(url, jo.toString());
		Type type = new TypeToken<ResultData<String>>() {
		}.getType();
		// Parsed with a String payload but returned as raw ResultData, so callers must cast
		// getData() to String.
		ResultData<String> result = (ResultData<String>) new Gson().fromJson(urlString, type);
		if (result == null) {
			result = null;
		}
		return result;
	}

	/**
	 * 客户获得CouponCode
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<String> GetCouponCodeByCustomer(ReceiveCouponModel arg) throws MalformedURLException, IOException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Customer/GetCouponCodeByCustomer");
		final String url = builder.build().toString();

		Gson gson = new Gson();
		// arg becomes the request body through Gson. The full envelope with its String payload is
		// returned, so callers see the status along with the code.
		String gsonString = gson.toJson(arg);
		String urlString = create(url, gsonString);
		Type type = new TypeToken<ResultData<String>>() {
		}.getType();
		ResultData<String> result = (ResultData<String>) gson.fromJson(urlString, type);

		return result;
	}

	/**
	 * 查询客户当日领取优惠券的数量
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<CouponCustomerDataInfo> getCouponCustomerLogCount(int couponSysNo) throws MalformedURLException,
			IOException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Customer/GetCouponCustomerLogCount");
		// Concatenation turns the int into decimal text, e.g. 7 gives couponSysNo=7.
		builder.appendQueryParameter("couponSysNo", "" + couponSysNo);
		final String url = builder.build().toString();

		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<CouponCustomerDataInfo>>() {
		}.getType();
		ResultData<CouponCustomerDataInfo> result = (ResultData<CouponCustomerDataInfo>) gson.fromJson(urlString, type);

		// The whole envelope is returned, so the payload and the success status reach the caller
		// together.
		return result;
	}

	/**
	 * 获取活动错误信息
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<BannerInfo> getPromotionErrorInfos() throws IOException, JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Common/GetErrorBanner");
		final String url = builder.build().toString();
		String urlString = read(url);
		Type type = new TypeToken<ResultData<List<BannerInfo>>>() {
		}.getType();
		ResultData<List<BannerInfo>> result = (ResultData<List<BannerInfo>>) new Gson().fromJson(urlString, type);
		// A reply that parses to null and an envelope whose data is null both give null, so the
		// two cases look alike to the caller.
		return result != null ? result.getData() : null;

	}

	/**
	 * 获取促销活动的广告和商品列表
	 */
	public List<PromotionInfo> getPromotionInfoList(int promotionSysno) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Promotion/GetPromotionInfos");
		builder.appendQueryParameter("id", String.valueOf(promotionSysno));
		// The URL is built and read in one expression. The id goes out as decimal text, e.g. 12
		// gives id=12, under the same key getPromotionInfos uses on its own path.
		String urlString = read(builder.build().toString());
		Type type = new TypeToken<ResultData<List<PromotionInfo>>>() {
		}.getType();
		// No cast is needed here, because fromJson(String, Type) returns a generic type inferred
		// from the assignment. The casts in the other methods have the same effect.
		ResultData<List<PromotionInfo>> result = new Gson().fromJson(urlString, type);
		return result != null ? result.getData() : null;
	}
}
