/*
 * Calls the group-buying endpoints on the RESTFUL_SERVICE_HOST_SSL base. Most methods put their
 * arguments in the query string and call the inherited read. The two checks before joining or
 * opening a group instead send a JSON body through create. Every reply is parsed by Gson into a
 * ResultData envelope. Some methods return the whole envelope so callers can see its status;
 * others return only getData(), which drops the status and throws NullPointerException if parsing
 * yields null. No fields are kept, so calls are independent.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;
import android.util.Log;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.group.CheckOutBean;
import com.pelmebex.app.entity.group.CustomerGroupbuyListInfo;
import com.pelmebex.app.entity.group.CustomerNewGroupbuyListInfo;
import com.pelmebex.app.entity.group.GroupBuyProductFilter;
import com.pelmebex.app.entity.group.GroupBuyingDetailInfo;
import com.pelmebex.app.entity.group.GroupDetailsInfo;
import com.pelmebex.app.entity.group.GroupUserInfo;
import com.pelmebex.app.entity.home.CountDownPagedResult;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 拼团
 * 
 */
public class GroupBuyingListService extends BaseService {

	/**
	 * 查询客户成功的拼
	 * 
	 * @param page
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public CustomerGroupbuyListInfo queryCustomerGroupbuyings(int page, int pageSize) throws IOException,
			JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/Groupbuying/QueryCustomerGroupbuyings");
		// Values go out unchecked as decimal text, e.g. page 2 with pageSize 20 becomes
		// pageIndex=2&pageSize=20. appendQueryParameter encodes each pair and keeps earlier
		// parameters.
		builder.appendQueryParameter("pageIndex", String.valueOf(page));
		builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type messageType = new TypeToken<ResultData<CustomerGroupbuyListInfo>>() {
		}.getType();
		ResultData<CustomerGroupbuyListInfo> result = (ResultData<CustomerGroupbuyListInfo>) gson.fromJson(urlString,
				messageType);
		// Only the payload is returned, so any failure status in the envelope is not visible to
		// the caller, and a null data field comes back as null.
		return result.getData();

	}

	/**
	 * 全部拼团列表
	 */
	public CustomerNewGroupbuyListInfo queryNewCustomerGroupbuyings(int page, int pageSize) throws IOException,
			JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/Groupbuying/QueryCustomerGroupbuyingHomeInfo");
		builder.appendQueryParameter("pageIndex", String.valueOf(page));
		builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type messageType = new TypeToken<ResultData<CustomerNewGroupbuyListInfo>>() {
		}.getType();
		ResultData<CustomerNewGroupbuyListInfo> result = (ResultData<CustomerNewGroupbuyListInfo>) gson.fromJson(
				urlString, messageType);
		return result.getData();
	}

	/**
	 * 下单用户信息
	 */
	public ResultData<GroupUserInfo> GetPlaceAnOrderUser() throws IOException, JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/Promotion/GetPlaceAnOrderUser");
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type messageType = new TypeToken<ResultData<GroupUserInfo>>() {
		}.getType();
		ResultData<GroupUserInfo> result = (ResultData<GroupUserInfo>) gson.fromJson(urlString, messageType);
		// The full envelope is returned, so callers can check its status before using getData.
		return result;
	}

	/**
	 * 拼团详细团信息
	 */
	public ResultData<GroupDetailsInfo> GetGroupInfoDetail(int id) throws IOException, JsonParseException,
			ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/Groupbuying/GroupInfoDetail");
		// Concatenating with the empty string turns the int into decimal text, the same as
		// String.valueOf, e.g. id 15 gives GroupbuyingSysNo=15.
		builder.appendQueryParameter("GroupbuyingSysNo", "" + id);
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type messageType = new TypeToken<ResultData<GroupDetailsInfo>>() {
		}.getType();
		ResultData<GroupDetailsInfo> result = (ResultData<GroupDetailsInfo>) gson.fromJson(urlString, messageType);

		return result;
	}

	/**
	 * 获取倒计时列表的信息
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public CountDownPagedResult getCountdownListViewListService(int pageIndex, int pageSize) throws IOException,
			JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		// Same path as HomeService.queryCountDownInfos, but on the SSL base instead of the WWW
		// base.
		builder.path("/Promotion/GetCountDownList");
		builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
		builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type messageType = new TypeToken<ResultData<CountDownPagedResult>>() {
		}.getType();

		ResultData<CountDownPagedResult> result = (ResultData<CountDownPagedResult>) gson.fromJson(urlString,
				messageType);
		return result.getData();

	}

	/**
	 * 加入拼团检查
	 */
	public CheckOutBean checkBeforeJoinGroupBuy(GroupBuyProductFilter filter) throws IOException, JsonParseException,
			ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("Groupbuying/CheckBeforeJoinGroupBuy");
		final String url = builder.build().toString();

		Gson gson = new Gson();
		// The filter's fields, as Gson names them, become the keys of the JSON body handed to
		// create. The same Gson instance then parses the reply.
		String gsonString = gson.toJson(filter);
		String urlString = create(url, gsonString);
		Type messageType = new TypeToken<ResultData<CheckOutBean>>() {
		}.getType();
		ResultData<CheckOutBean> result = (ResultData<CheckOutBean>) gson.fromJson(urlString, messageType);

		return result.getData();
	}

	/**
	 * 开团检查
	 */
	public CheckOutBean CheckBeforeOpenGroupBuy(int id) throws IOException, JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("Groupbuying/CheckBeforeOpenGroupBuy");
		final String url = builder.build().toString();

		Gson gson = new Gson();
		// The body is built by hand rather than through Gson, and the id is quoted, so 42 is sent
		// as {"groupSysNo":"42"}, a string value. Because id is an int, the text holds only digits
		// and a minus sign, so the JSON stays well-formed.
		String param = "{\"groupSysNo\":\"" + id + "\"}";
		String urlString = create(url, param);
		Log.e("tag_check", "__" + urlString);
		Type messageType = new TypeToken<ResultData<CheckOutBean>>() {
		}.getType();
		ResultData<CheckOutBean> result = (ResultData<CheckOutBean>) gson.fromJson(urlString, messageType);

		return result.getData();
	}

	/**
	 * 拼团订单详细页面
	 */
	public ResultData<GroupBuyingDetailInfo> groupBuyJoinDetail(int GroupbuyingSysNo, String GroupBuyingId,
			int isFromPay) throws IOException, JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/Groupbuying/GroupBuyJoinDetail");
		builder.appendQueryParameter("GroupbuyingSysNo", String.valueOf(GroupbuyingSysNo));
		// String.valueOf on a null GroupBuyingId sends the literal text "null" rather than leaving
		// the parameter out.
		builder.appendQueryParameter("GroupBuyingId", String.valueOf(GroupBuyingId));
		// isFromPay goes out as a number, e.g. 1 becomes isFromPayment=1. The parameter is
		// appended whatever its value, so 0 is sent too.
		builder.appendQueryParameter("isFromPayment", String.valueOf(isFromPay));
		final String url = builder.build().toString();
		String urlString = read(url);
		Gson gson = new Gson();
		Type messageType = new TypeToken<ResultData<GroupBuyingDetailInfo>>() {
		}.getType();
		ResultData<GroupBuyingDetailInfo> result = (ResultData<GroupBuyingDetailInfo>) gson.fromJson(urlString,
				messageType);

		return result;
	}

}
