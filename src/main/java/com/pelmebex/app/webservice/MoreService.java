/*
 * Fetches the about-us text, help categories, help articles and news details from
 * RESTFUL_SERVICE_HOST_WWW, and posts user feedback there. Each method parses the host URL and
 * sets the endpoint path on it. Where an item is chosen, it adds a sysNo query. It then sends the
 * request through the inherited read (or create for feedback) and parses the JSON reply into a
 * ResultData envelope with Gson. The two calls that return NewsContentInfo share readContent. No
 * state is kept between calls.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.home.NewsItemInfo;
import com.pelmebex.app.entity.more.FeedBackCriteria;
import com.pelmebex.app.entity.more.HelpCategory;
import com.pelmebex.app.entity.more.NewsContentInfo;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 更多：关于我们、帮助中心、资讯详情、意见反馈
 */
public class MoreService extends BaseService {

	/**
	 * 关于我们
	 */
	public NewsContentInfo getAboutUs() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Common/AboutUs");
		return readContent(builder.build().toString());
	}

	/**
	 * 帮助中心分类
	 */
	public List<HelpCategory> getHelpCategories() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Common/HelpCategories");
		String urlString = read(builder.build().toString());
		// The anonymous TypeToken subclass keeps the full generic type, so Gson builds a list of
		// HelpCategory objects rather than untyped maps.
		Type type = new TypeToken<ResultData<List<HelpCategory>>>() {
		}.getType();
		ResultData<List<HelpCategory>> result = new Gson().fromJson(urlString, type);
		return result.getData();
	}

	/**
	 * 帮助内容
	 */
	public NewsContentInfo getHelpContent(int sysNo) throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Common/HelpContent");
		// The id goes into the query string in decimal, so 12 gives Common/HelpContent?sysNo=12.
		builder.appendQueryParameter("sysNo", String.valueOf(sysNo));
		return readContent(builder.build().toString());
	}

	/**
	 * 资讯详情
	 */
	public NewsItemInfo getNewsDetail(int sysNo) throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Home/NewsDetail");
		builder.appendQueryParameter("sysNo", String.valueOf(sysNo));
		String urlString = read(builder.build().toString());
		Type type = new TypeToken<ResultData<NewsItemInfo>>() {
		}.getType();
		ResultData<NewsItemInfo> result = new Gson().fromJson(urlString, type);
		return result.getData();
	}

	/**
	 * 意见反馈
	 */
	public ResultData<Boolean> sendFeedback(FeedBackCriteria criteria) throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Common/Feedback");
		// The criteria object is serialized to JSON and sent as the body through create. Unlike
		// the readers, this method returns the whole ResultData reply, not just its data.
		String urlString = create(builder.build().toString(), new Gson().toJson(criteria));
		Type type = new TypeToken<ResultData<Boolean>>() {
		}.getType();
		return new Gson().fromJson(urlString, type);
	}

	private NewsContentInfo readContent(String url) throws IOException, JsonParseException, ServiceException {
		String urlString = read(url);
		Type type = new TypeToken<ResultData<NewsContentInfo>>() {
		}.getType();
		ResultData<NewsContentInfo> result = new Gson().fromJson(urlString, type);
		return result.getData();
	}
}
