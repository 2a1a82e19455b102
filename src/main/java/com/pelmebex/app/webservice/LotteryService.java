/*
 * Calls the lottery and activity endpoints on the plain web host. Each method builds a request URL
 * from RESTFUL_SERVICE_HOST_WWW, fetches the body through an inherited helper, and parses it into
 * a ResultData envelope typed for that endpoint. The methods share no state and need no call
 * order, since each one makes its own builder and Gson per call. GuaGuaLeLottery, GuaGuaLeConfig,
 * GuaGuaLeShareLog, Action520Pre and get520Action fetch through lotteryRead, and the rest through
 * read. Every method returns the whole envelope rather than its data, so the caller inspects the
 * result.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.lottery.ActionHongConfig;
import com.pelmebex.app.entity.lottery.ActionPreConfig;
import com.pelmebex.app.entity.lottery.GuaGuaLeConfig;
import com.pelmebex.app.entity.lottery.InviteFriendLotteryResult;
import com.pelmebex.app.entity.lottery.LotteryInfo;
import com.pelmebex.app.entity.lottery.LotteryPrizeInfo;
import com.pelmebex.app.entity.lottery.LotteryResult;
import com.pelmebex.app.entity.lottery.ShareFriendsLotteryConfig;
import com.pelmebex.app.entity.lottery.TurntableConfig;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;

/**
 * Declares no fields of its own, and all network access goes through methods inherited from
 * BaseService.
 */
public class LotteryService extends BaseService {
	/**
	 * 获取刮刮卡抽奖获得数据接口
	 * 
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<LotteryInfo> GetScratchCardConfig() throws IOException,
			JsonParseException, ServiceException {
		// Uri is immutable, so buildUpon hands back a fresh builder and setting the path below
		// leaves the shared host constant untouched.
		Uri.Builder uriBuilder = Uri
				.parse(BaseService.RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// path replaces any path the host constant carried, so the request goes to exactly
		// /Lottery/GetScratchCardConfig with no query string.
		uriBuilder.path("/Lottery/GetScratchCardConfig");
		String url = uriBuilder.build().toString();
		// Nothing here catches, so any IOException or ServiceException raised by read reaches the
		// caller unchanged.
		String json = read(url);
		Gson gson = new Gson();
		// The empty anonymous subclass records the full generic type ResultData<LotteryInfo> in
		// its superclass, which a plain class literal would lose to erasure, so the nested data
		// can be built as LotteryInfo.
		Type responseType = new TypeToken<ResultData<LotteryInfo>>() {
		}.getType();
		ResultData<LotteryInfo> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 获取抽奖数据接口
	 * @param activityId 活动ID
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	@Deprecated
	public ResultData<String> AjaxLottery(String activityId)
			throws IOException, JsonParseException, ServiceException {
		Uri.Builder uriBuilder = Uri
				.parse(BaseService.RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// lottery(String) sends the same activityId query to /Lottery/Lottery and yields a typed
		// LotteryResult, while this endpoint's data is read as a plain String.
		uriBuilder.path("/Lottery/AjaxLottery");
		// appendQueryParameter encodes the value, so an activityId of "a b" is sent as
		// activityId=a%20b and cannot break the query string.
		uriBuilder.appendQueryParameter("activityId", activityId);
		String url = uriBuilder.build().toString();
		String json = read(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<String>>() {
		}.getType();
		ResultData<String> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 获取老虎机转盘数据接口
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<TurntableConfig> getTurntableConfig()
			throws MalformedURLException, IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/GetZhuanPanConfig");
		// No query parameters are sent, and the envelope's data is read as TurntableConfig.
		String url = uriBuilder.build().toString();
		String json = read(url);

		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<TurntableConfig>>() {
		}.getType();
		ResultData<TurntableConfig> response = gson.fromJson(json,
				responseType);
		return response;
	}

	/**
	 * 老虎机转盘抽奖
	 * 
	 * @param activityId
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<LotteryResult> lottery(String activityId)
			throws MalformedURLException, IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/Lottery");
		// Each call issues a fresh request and nothing here prevents two calls for the same
		// activityId from both reaching the server, so any once-only rule must be kept by the
		// caller.
		uriBuilder.appendQueryParameter("activityId", activityId);
		String url = uriBuilder.build().toString();
		String json = read(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<LotteryResult>>() {
		}.getType();
		ResultData<LotteryResult> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 注册活动
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<String> registration() throws MalformedURLException,
			IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		// The path targets the Customer controller, /Customer/CreateCustomerSignLog, and no
		// activity id is sent.
		uriBuilder.path("/Customer/CreateCustomerSignLog");
		String url = uriBuilder.build().toString();
		String json = read(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<String>>() {
		}.getType();
		ResultData<String> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 刮刮乐
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<LotteryResult> GuaGuaLeLottery(String activityId)
			throws MalformedURLException, IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/GuaGuaLeLottery");
		uriBuilder.appendQueryParameter("activityId", activityId);
		String url = uriBuilder.build().toString();
		// Unlike lottery, this fetch goes through lotteryRead instead of read, but the reply is
		// parsed into the same ResultData<LotteryResult> shape.
		String json = lotteryRead(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<LotteryResult>>() {
		}.getType();
		ResultData<LotteryResult> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 获取刮刮乐配置
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<GuaGuaLeConfig> GuaGuaLeConfig()
			throws MalformedURLException, IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/AjaxGetGuaGuaLeConfig");
		String url = uriBuilder.build().toString();
		String json = lotteryRead(url);

		Gson gson = new Gson();
		// The method shares its name with the GuaGuaLeConfig type it returns. The name in the
		// TypeToken still resolves to the imported type because Java keeps type and method names
		// in separate namespaces.
		Type responseType = new TypeToken<ResultData<GuaGuaLeConfig>>() {
		}.getType();
		ResultData<GuaGuaLeConfig> response = gson.fromJson(json,
				responseType);
		return response;
	}

	/**
	 * 刮刮乐分享
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<String> GuaGuaLeShareLog(String activityId)
			throws MalformedURLException, IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/AjaxInsertLotteryShareLog");
		// The activityId is the only parameter, and the reply's data is read as a String.
		uriBuilder.appendQueryParameter("activityId", activityId);
		String url = uriBuilder.build().toString();
		String json = lotteryRead(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<String>>() {
		}.getType();
		ResultData<String> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 检查用户是否已领取红包
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<ActionPreConfig> Action520Pre(String activityId)
			throws MalformedURLException, IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/AjaxCheckUserIsGetReadEnvelopes");
		uriBuilder.appendQueryParameter("activityId", activityId);
		String url = uriBuilder.build().toString();
		// Fetched through lotteryRead like the GuaGuaLe calls, and the data is parsed as
		// ActionPreConfig.
		String json = lotteryRead(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<ActionPreConfig>>() {
		}.getType();
		ResultData<ActionPreConfig> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 520活动抽奖
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<ActionHongConfig> get520Action(String activityId)
			throws MalformedURLException, IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/AjaxGetRedEnvelopes");
		uriBuilder.appendQueryParameter("activityId", activityId);
		String url = uriBuilder.build().toString();
		String json = lotteryRead(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<ActionHongConfig>>() {
		}.getType();
		ResultData<ActionHongConfig> response = gson.fromJson(json, responseType);
		return response;
	}
	/**
	 * 获取中奖名单列表接口
	 * @param bannerTitle
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<LotteryPrizeInfo> getUserPrizeList(String bannerTitle)throws MalformedURLException, IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/AjaxGetReadEnvelopsUserList");
		// The bannerTitle argument is sent under the query name activityId, so callers must pass
		// whatever value the server expects for that parameter.
		uriBuilder.appendQueryParameter("activityId", bannerTitle);
		String url = uriBuilder.build().toString();
		// Uses read, not lotteryRead, even though its path sits beside the envelope endpoints
		// fetched with lotteryRead.
		String json = read(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<LotteryPrizeInfo>>() {
		}.getType();
		ResultData<LotteryPrizeInfo> response = gson.fromJson(json, responseType);
		return response;
	}
	/**
	 * 获取邀请好友分享配置
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<ShareFriendsLotteryConfig> getShareFriendsConfig()
			throws MalformedURLException, IOException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/GetShareFriendsConfig");
		// No parameters are sent, and the data is read as ShareFriendsLotteryConfig.
		String url = uriBuilder.build().toString();
		String json = read(url);

		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<ShareFriendsLotteryConfig>>() {
		}.getType();
		ResultData<ShareFriendsLotteryConfig> response = gson.fromJson(json,
				responseType);
		return response;
	}

	/**
	 * 邀请好友分享抽奖
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public ResultData<InviteFriendLotteryResult> getShareFriendsLottery(
			String activityId) throws MalformedURLException, IOException,
			ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_WWW)
				.buildUpon();
		uriBuilder.path("/Lottery/GetShareFriendsLottery");
		// The activityId goes as a query parameter, and the reply's data is read as
		// InviteFriendLotteryResult.
		uriBuilder.appendQueryParameter("activityId", activityId);
		String url = uriBuilder.build().toString();
		String json = read(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<InviteFriendLotteryResult>>() {
		}.getType();
		ResultData<InviteFriendLotteryResult> response = gson.fromJson(json,
				responseType);
		return response;
	}
}
