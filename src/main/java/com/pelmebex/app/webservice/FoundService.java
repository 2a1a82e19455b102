/*
 * Fetches the discovery-page data from the server. Each method points a Uri.Builder at the
 * RESTFUL_SERVICE_HOST_WWW base, sets a fixed path and hands the URL string to the inherited read.
 * It then parses the returned JSON with its own Gson instance into a ResultData envelope whose
 * payload type is fixed per method. No state is shared, so the calls can run in any order. Three
 * methods return the envelope so callers check success themselves, while getAppFoundLink unwraps
 * it into a list.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.found.FoundGoodItemsModel;
import com.pelmebex.app.entity.found.FoundModel;
import com.pelmebex.app.entity.home.BannerInfo;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class FoundService extends BaseService {

	/**
	 * 获取商品接口
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<FoundModel> getTodaySaleData() throws IOException, JsonParseException, ServiceException {
		// path() replaces any path already in the base URI rather than appending to it, so the
		// request goes to exactly this path under the host.
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Found/GetFoundInfo");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the full generic type ResultData<FoundModel>,
		// which a plain class literal would erase, so Gson can build the nested payload type.
		Type type = new TypeToken<ResultData<FoundModel>>() {
		}.getType();
		ResultData<FoundModel> result = (ResultData<FoundModel>) gson.fromJson(urlString, type);
		return result;
	}

	/**
	 * 获取推广商品动态
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<BannerInfo> getPromotionTip() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Found/GetPromotionTip");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<BannerInfo>>() {
		}.getType();
		ResultData<BannerInfo> result = (ResultData<BannerInfo>) gson.fromJson(urlString, type);
		return result;
	}

	/**
	 * 获取path 和链接
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<FoundGoodItemsModel> getFoundGoodItemsModel() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Found/GetGoodItems");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<FoundGoodItemsModel>>() {
		}.getType();
		ResultData<FoundGoodItemsModel> result = (ResultData<FoundGoodItemsModel>) gson.fromJson(urlString, type);
		return result;
	}

	/**
	 * 获取首页广告
	 * 
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ArrayList<BannerInfo> getAppFoundLink() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Found/GetAppFoundLink");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<ArrayList<BannerInfo>>>() {
		}.getType();
		ResultData<ArrayList<BannerInfo>> result = (ResultData<ArrayList<BannerInfo>>) gson.fromJson(urlString, type);
		// Success alone is not enough: a successful envelope with a null or empty list also falls
		// through to the new empty list. Once the reply has parsed to an envelope, callers always
		// get a list they can iterate.
		if (result.isSuccess() && result.getData() != null && result.getData().size() > 0) {
			return result.getData();
		}
		return new ArrayList<BannerInfo>();
	}

}
