/*
 * Search client for hot keywords, two versions of product search and two versions of store search.
 * Methods that take a SearchCriteria serialize it to JSON and send it through the inherited
 * create. Each reply is parsed into a ResultData envelope with the same Gson instance, and only
 * the payload is returned. Store searches use the SSL host constant and the rest use the WWW host.
 * The class declares no fields, so calls are independent of each other.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.search.HotSearchInfo;
import com.pelmebex.app.entity.search.ProductSearchData;
import com.pelmebex.app.entity.search.SearchCriteria;
import com.pelmebex.app.entity.search.SearchResultInfo;
import com.pelmebex.app.entity.search.StoreSearchInfoList;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;

public class SearchService extends BaseService {

	/**
	 * Only delegates to the base-class constructor.
	 */
	public SearchService() {
		super();
	}


	/**
	 * 获取热门搜索词
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ServiceException
	 */
	public HotSearchInfo getHotSearchWord() throws MalformedURLException, IOException, ServiceException{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Search/GetHotKeywords");
		String servieUrl = builder.build().toString();

		// A plain read with no parameters; because the payload is unwrapped, an empty reply throws
		// NullPointerException at getData().
		String retVal = read(servieUrl);
		Gson gson = new Gson();
		Type type =new TypeToken<ResultData<HotSearchInfo>>(){}.getType();
		ResultData<HotSearchInfo> info = gson.fromJson(retVal, type);
		return info.getData();
	}
	
	/**
	 * 查询产品搜索数据
	 * @param searchCriteria
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public SearchResultInfo search(SearchCriteria searchCriteria) throws IOException, JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("/search/search");		
		String servieUrl = builder.build().toString();

		Gson gson = new Gson();
		// search and SearchV1 send the identical serialized criteria and differ only in path and
		// payload type, so any change to SearchCriteria affects both.
		String searchInfo = gson.toJson(searchCriteria);
		String retVal = create(servieUrl, searchInfo);
		Type type =new TypeToken<ResultData<SearchResultInfo>>(){}.getType();
		ResultData<SearchResultInfo> searchResult = gson.fromJson(retVal, type);
		
		// Returns only the payload; the envelope's other fields are not passed to the caller.
		return searchResult.getData();
	}
	
	/**
	 * 查询商品搜索数据-V1版本
	 * @param searchCriteria
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ProductSearchData SearchV1(SearchCriteria searchCriteria) throws IOException, JsonParseException, ServiceException {

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("/search/SearchV1");		
		String servieUrl = builder.build().toString();

		Gson gson = new Gson();
		String searchInfo = gson.toJson(searchCriteria);
		// Same body as search, but the reply payload is parsed as ProductSearchData.
		String retVal = create(servieUrl, searchInfo);
		Type type =new TypeToken<ResultData<ProductSearchData>>(){}.getType();
		ResultData<ProductSearchData> searchResult = gson.fromJson(retVal, type);
		
		return searchResult.getData();
	}

	/***
	 * 查询商铺信息列表
	 * @param info 查询条件
	 * @return 查询结果
	 */
	public StoreSearchInfoList searchStoreInfoList(SearchCriteria info) throws IOException, JsonParseException, ServiceException{
		// Store search goes to the SSL host; the criteria are serialized in the same way as for
		// product search.
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/Search/SearchStore");
		
		Gson gson = new Gson();
		String url = builder.build().toString();
		String searchCriteria = gson.toJson(info);
		String jsonString = create(url, searchCriteria);
		
		Type messageType = new TypeToken<ResultData<StoreSearchInfoList>>(){}.getType();			
		ResultData<StoreSearchInfoList> resultData = gson.fromJson(jsonString, messageType);
	
		return resultData.getData();
	}

	public StoreSearchInfoList searchStoreInfoListV1(SearchCriteria info) throws IOException, JsonParseException, ServiceException{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		// Identical to searchStoreInfoList apart from its path, and it returns the same result
		// type.
		builder.path("/Search/SearchStoreV1");
		
		Gson gson = new Gson();
		String url = builder.build().toString();
		String searchCriteria = gson.toJson(info);
		String jsonString = create(url, searchCriteria);
		
		Type messageType = new TypeToken<ResultData<StoreSearchInfoList>>(){}.getType();			
		ResultData<StoreSearchInfoList> resultData = gson.fromJson(jsonString, messageType);
		
		return resultData.getData();
	}
	
}
