/*
 * Wraps the product, group-buy, favourite, review and store endpoints of the app's REST back end.
 * Each method builds a URL on an inherited host constant and calls the inherited read (parameters
 * in the query) or create (a string body, usually JSON). It then parses the JSON reply with a
 * fresh Gson against a TypeToken. The class declares no fields, so the methods can be called in
 * any order. Most methods return the ResultData envelope for the caller to inspect; a few unwrap
 * it and return only getData().
 */
package com.pelmebex.app.webservice;

import android.net.Uri;
import android.util.Log;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.group.GroupBuyingDetail;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.myaccount.store.YouHuiQuanData;
import com.pelmebex.app.entity.myaccount.wishlist.StoreInfo;
import com.pelmebex.app.entity.product.DistributionData;
import com.pelmebex.app.entity.product.MobileResultInfo;
import com.pelmebex.app.entity.product.PhonePriceFilter;
import com.pelmebex.app.entity.product.ProductCattleShop;
import com.pelmebex.app.entity.product.ProductDetail;
import com.pelmebex.app.entity.product.ProductItemInfo;
import com.pelmebex.app.entity.product.ProductReviewInfo;
import com.pelmebex.app.entity.product.ProductReviewRequest;
import com.pelmebex.app.entity.product.RecomendProduct;
import com.pelmebex.app.entity.product.StoreProductCategoryInfo;
import com.pelmebex.app.entity.product.StoreProductSearchInfo;
import com.pelmebex.app.entity.search.SearchResultInfo;
import com.pelmebex.app.util.StringUtil;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductService extends BaseService{
	
	/**
	 * Sends the product id as the only query parameter and returns the whole envelope; Gson yields
	 * null instead of an envelope when the reply body is empty.
	 */
	public ResultData<ProductDetail> getProductDetails(int id) throws IOException, JsonParseException, ServiceException
	{
		// Uri.Builder.path() on the next line replaces any path the host URI carries, so each
		// endpoint path here is set from the host root.
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/GetProductDetails");
		// appendQueryParameter percent-encodes the value; an int such as 1024 simply becomes
		// id=1024.
		builder.appendQueryParameter("id", String.valueOf(id));
		String servieUrl = builder.build().toString();
			
		String retVal = read(servieUrl);
		// The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
		// ResultData whose payload is a ProductDetail rather than a raw map.
		Type type =new TypeToken<ResultData<ProductDetail>>(){}.getType();
		Gson gson = new Gson();
		ResultData<ProductDetail> productDetail = gson.fromJson(retVal, type);
		return productDetail;
	}
	/**
	 * Although the parameter is called id, it is sent under the storeSysNo key, so callers pass a
	 * store number here.
	 */
	public ResultData<ArrayList<RecomendProduct>> getRecomdInfo(int id) throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/GetRecommendProductByStoreSysNo");
		builder.appendQueryParameter("storeSysNo", String.valueOf(id));
		String servieUrl = builder.build().toString();
		String result = read(servieUrl);
		Gson gson = new Gson();
		Type type = new TypeToken<ResultData<ArrayList<RecomendProduct>>>(){}.getType();
		ResultData<ArrayList<RecomendProduct>> recomendInfos = gson.fromJson(result, type);
		return recomendInfos;
	}
	public MobileResultInfo getMobileData(PhonePriceFilter criteria) throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Found/QueryPhonePrice");
		String servieUrl = builder.build().toString();
		
		Gson gson = new Gson();
 		// The filter object is serialized with default Gson settings and sent as the body through
 		// create; the same Gson instance later parses the reply.
 		String filterInfo = gson.toJson(criteria);
		String result = create(servieUrl, filterInfo);
		Type type =new TypeToken<ResultData<MobileResultInfo>>(){}.getType();
		ResultData<MobileResultInfo> mobileResultInfo = gson.fromJson(result, type);
		
		// Only the payload is returned; an empty reply parses to null, and calling getData() on it
		// then throws NullPointerException.
		return mobileResultInfo.getData();
	}
	
    public ResultData<ProductCattleShop> getCattleData(int storeSysNo) throws IOException, JsonParseException, ServiceException
    {
		//获取发现管家接口
    	Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		// Store coupon data is looked up by storeSysNo, and the full envelope is returned to the
		// caller.
		builder.path("Found/GetFoundStoreCoupon");
   		builder.appendQueryParameter("storeSysNo", String.valueOf(storeSysNo));
		String servieUrl = builder.build().toString();
		String retVal = read(servieUrl);
		Type type =new TypeToken<ResultData<ProductCattleShop>>(){}.getType();
		Gson gson = new Gson();
		ResultData<ProductCattleShop> productCattleShop = gson.fromJson(retVal, type);
		return productCattleShop;
	}

    public List<ProductItemInfo> getProductBuyAlsoBuy(int productSysNo) throws IOException, JsonParseException, ServiceException
    {
		//买了又买接口
    	Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/GetProductBuyAlsoBuy");
   		builder.appendQueryParameter("id", String.valueOf(productSysNo));
		String servieUrl = builder.build().toString();
		String retVal = read(servieUrl);
		Type type =new TypeToken<ResultData<List<ProductItemInfo>>>(){}.getType();
		Gson gson = new Gson();
		// For an empty reply Gson yields null, and the ternary after this line then returns null
		// instead of throwing; otherwise the payload list is returned, which may itself be null.
		ResultData<List<ProductItemInfo>> productCattleInfo = gson.fromJson(retVal, type);
		//如果返回结果不为空
		return productCattleInfo != null ? productCattleInfo.getData() : null;
	}
    
    //团购详情
	 public ResultData<GroupBuyingDetail> getGroupDetails(int id ,String groupbuyingID) throws IOException, JsonParseException, ServiceException
		{
			Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
			builder.path("Product/GetGroupBuyDetail");
			// The id goes first and groupbuyingID second; the following call maps a null or empty
			// groupbuyingID to the empty string, so the query always carries a groupbuyingID key.
			builder.appendQueryParameter("id", String.valueOf(id));
			//已参与团购者标识
			builder.appendQueryParameter("groupbuyingID", StringUtil.isEmpty(groupbuyingID) ? "" : groupbuyingID);
			String servieUrl = builder.build().toString();
				
			String retVal = read(servieUrl);
			Type type =new TypeToken<ResultData<GroupBuyingDetail>>(){}.getType();
			Gson gson = new Gson();
			ResultData<GroupBuyingDetail> productDetail = gson.fromJson(retVal, type);
			return productDetail;
		}
	    
	 //创建团购
	 public ResultData<GroupBuyingDetail> createCustomerGroupbuying(int id) throws IOException, JsonParseException, ServiceException
	 {
			// The int is sent as groupbuyingSysNo through read, with no body, and the reply
			// payload is parsed as a GroupBuyingDetail.
			Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
			builder.path("Product/CreateCustomerGroupbuying");
			builder.appendQueryParameter("groupbuyingSysNo", String.valueOf(id));
			String servieUrl = builder.build().toString();
				
			String retVal = read(servieUrl);
			Type type =new TypeToken<ResultData<GroupBuyingDetail>>(){}.getType();
			Gson gson = new Gson();
			ResultData<GroupBuyingDetail> result = gson.fromJson(retVal, type);
			return result;
	 }
        //参与团购
	 public ResultData<GroupBuyingDetail> joinCustomerGroupbuying(int id, String groupbuyingID) throws IOException, JsonParseException, ServiceException
	 {
			Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
			builder.path("Product/JoinCustomerGroupbuying");
			builder.appendQueryParameter("groupbuyingSysNo", String.valueOf(id));
			// Unlike getGroupDetails, groupbuyingID is passed through unchanged here, with no
			// mapping of empty values.
			builder.appendQueryParameter("groupbuyingID", groupbuyingID);
			String servieUrl = builder.build().toString();
				
			String retVal = read(servieUrl);
			Type type =new TypeToken<ResultData<GroupBuyingDetail>>(){}.getType();
			Gson gson = new Gson();
			ResultData<GroupBuyingDetail> result = gson.fromJson(retVal, type);
			return result;
	 }
	//启动页相关信息
	public List<BannerInfo> getLaunchImageList() throws IOException, JsonParseException, ServiceException {
		
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Promotion/GetLaunchImageList.egg");
		String servieUrl = builder.build().toString();
		
		String retVal = read(servieUrl);
		// This endpoint's reply is parsed as a bare JSON array of BannerInfo, not as a ResultData
		// envelope, so the result is the list itself, or null for an empty reply.
		Type type = new TypeToken<List<BannerInfo>>(){}.getType();
		Gson gson = new Gson();
		List<BannerInfo> launchImageList = gson.fromJson(retVal, type);
		return launchImageList;
	}
    
	//添加收藏品
	public ResultData<String> addWish(int productSysNo) throws IOException,JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/AddProductFavorite");
		String servieUrl = builder.build().toString();
		
		// The body is built by hand; productSysNo is an int, so it needs no escaping, e.g. 42
		// gives {"ProductSysNo":42}.
		String body = "{\"ProductSysNo\":"+ String.valueOf(productSysNo) +"}";
		String retVal =create(servieUrl, body);
		Type type =new TypeToken<ResultData<String>>(){}.getType();
		Gson gson = new Gson();
		ResultData<String> rd = gson.fromJson(retVal, type);
		
		return rd;
	}
	
	//取消收藏品
	public ResultData<String> cancelWish(int productSysNo) throws IOException,JsonParseException, ServiceException {
		// Mirrors addWish against the cancel path with the same one-field body.
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Product/CancelProductFavorite");
		String servieUrl = builder.build().toString();
		
		String body = "{\"ProductSysNo\":"+ String.valueOf(productSysNo) +"}";
		String retVal = create(servieUrl, body);
		
		Type type =new TypeToken<ResultData<String>>(){}.getType();
		Gson gson = new Gson();
		ResultData<String> rd = gson.fromJson(retVal, type);
		return rd;
	}
	public ResultData<String> addStoreWish(int sellerSysNo)  throws IOException,JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/AddStoreFavorite");
		String servieUrl = builder.build().toString();
		// The seller number travels under the JSON key ProductSysNo, the same key the product
		// favourite calls use, e.g. 7 gives {"ProductSysNo":7}.
		String body = "{\"ProductSysNo\":"+String.valueOf(sellerSysNo)+"}";
		String retVal =create(servieUrl,body);
		Type type = new TypeToken<ResultData<String>>(){}.getType();
		Gson gson = new Gson();
		ResultData<String> rd = gson.fromJson(retVal, type);
		return rd;
	}
	public ResultData<String> cancelStoreWish(int sellerSysNo) throws IOException,JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Product/CancelStoreFavorite");
		String servieUrl = builder.build().toString();
		// Same body shape as addStoreWish, so cancelling targets the number the caller passes in
		// exactly as adding does.
		String body = "{\"ProductSysNo\":"+String.valueOf(sellerSysNo)+"}";
		String retVal = create(servieUrl, body);
		// Rebuilds the same body string after the request has returned and writes it to the
		// error-level log under tag tag_body; it has no effect on the request or on the result.
		String tagBody = "{\"ProductSysNo\":"+String.valueOf(sellerSysNo)+"}";
		Log.e("tag_body", tagBody);
		
		Type type = new TypeToken<ResultData<String>>(){}.getType();
		Gson gson = new Gson();
		ResultData<String> rd = gson.fromJson(retVal, type);
		return rd;
	}
	//到货通知
	public ResultData<String> addProductNotify(int productSysNo, String email) throws IOException,JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Customer/AddProductNotifyInfo");
		String servieUrl = builder.build().toString();
		
		// Builds a two-field JSON body in which the email string is placed between quotes exactly
		// as given.
		String body = "{\"ProductSysNo\":"+ String.valueOf(productSysNo) +",\"Email\":\""+ email +"\"}";
		String retVal =create(servieUrl, body);
		Type type =new TypeToken<ResultData<String>>(){}.getType();
		Gson gson = new Gson();
		ResultData<String> rd = gson.fromJson(retVal, type);
		
		return rd;
	}

	//获取产品评论
	/**
	 * 
	 * @param productSysNo
	 * @param productGroupSysNo
	 * @param scoreType
	 * @param pageIndex
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<ProductReviewInfo> getProductReviewList(int productSysNo, int productGroupSysNo, int scoreType, int pageIndex) throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/ReviewList");
		builder.appendQueryParameter("productSysNo", String.valueOf(productSysNo));
		builder.appendQueryParameter("productGroupSysNo", String.valueOf(productGroupSysNo));
		builder.appendQueryParameter("scoreType", String.valueOf(scoreType));
		builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
		// Page size is fixed at 25, so callers page only through pageIndex, e.g. pageIndex 2 adds
		// pageIndex=2&pageSize=25 after the other three keys.
		builder.appendQueryParameter("pageSize", String.valueOf(25));
		String servieUrl = builder.build().toString();
		
		String retVal = read(servieUrl);
		Type type =new TypeToken<ResultData<ProductReviewInfo>>(){}.getType();
		Gson gson = new Gson();
		ResultData<ProductReviewInfo> productDetail = gson.fromJson(retVal, type);
		return productDetail;
	}
	
	public ResultData<String> createReview(ProductReviewRequest req) throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/CreateReview");
		
		String servieUrl = builder.build().toString();
		
		Gson gson = new Gson();
		// The whole request object becomes the body; the reply payload is a plain String inside
		// the envelope.
		String body = gson.toJson(req);
		String retVal =create(servieUrl, body);
		Type type =new TypeToken<ResultData<String>>(){}.getType();
		ResultData<String> rd = gson.fromJson(retVal, type);
		
		return rd;
		
	}

	public ResultData<DistributionData> getDistributionData(int productSysNo, int areaId) throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/GetProductEntryInfo");
		builder.appendQueryParameter("productSysNo", String.valueOf(productSysNo));
		// The query key is spelled areaID, with a capital ID, unlike the camel-case productSysNo
		// before it.
		builder.appendQueryParameter("areaID", String.valueOf(areaId));
		
		String servieUrl = builder.build().toString();
		String retVal = read(servieUrl);
		Type type =new TypeToken<ResultData<DistributionData>>(){}.getType();
		Gson gson = new Gson();
		ResultData<DistributionData> distributionData = gson.fromJson(retVal, type);
		return distributionData;
	}

	public ResultData<StoreInfo> getStoreData(int sellerSysNo)  throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/GetStore");
		// This call uses the key StoreSysNo with a capital S, while getStoreDataNew uses a
		// different path with storeSysNo; both parse into the same StoreInfo envelope.
		builder.appendQueryParameter("StoreSysNo", String.valueOf(sellerSysNo));
		
		String servieUrl = builder.build().toString();
		String retVal = read(servieUrl);
		Type type =new TypeToken<ResultData<StoreInfo>>(){}.getType();
		Gson gson = new Gson();
		ResultData<StoreInfo> storeData = gson.fromJson(retVal, type);
		return storeData;
	}

	public ResultData<StoreInfo> getStoreDataNew(int sellerSysNo)  throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("store/getstore");
		// Same result type as getStoreData, but a lower-case path and a lower-case parameter key.
		builder.appendQueryParameter("storeSysNo", String.valueOf(sellerSysNo));
		
		String servieUrl = builder.build().toString();
		String retVal = read(servieUrl);
		Type type =new TypeToken<ResultData<StoreInfo>>(){}.getType();
		Gson gson = new Gson();
		ResultData<StoreInfo> storeData = gson.fromJson(retVal, type);
		return storeData;
	}

	public YouHuiQuanData getCouponListNew(int storeSysNo, int pageIndex, int pageSize) throws IOException, JsonParseException, ServiceException
	{
		// Unlike the neighbouring methods, this one builds on the SSL host constant; an empty
		// reply makes the later getData() call throw NullPointerException.
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();		
		builder.path("Store/GetStoreCouponList");
		builder.appendQueryParameter("storeSysNo", String.valueOf(storeSysNo));
		builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
		builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
		String servieUrl = builder.build().toString();
		String retVal = read(servieUrl);
		Type messageType = new TypeToken<ResultData<YouHuiQuanData>>(){}.getType();
		Gson gson = new Gson();
		ResultData<YouHuiQuanData> info = gson.fromJson(retVal, messageType);
		return info.getData();
	}

	public SearchResultInfo getStoreProductData(StoreProductSearchInfo searchFilter) throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/SearchProductInStore");
		Gson gson = new Gson();
		// The filter is serialized before the URL is built; a second default Gson instance parses
		// the reply and behaves the same as the first.
		String bodyJson = gson.toJson(searchFilter);
		
		String servieUrl = builder.build().toString();
		String retVal = create(servieUrl, bodyJson);
		Type type =new TypeToken<ResultData<SearchResultInfo>>(){}.getType();
		Gson gson2 = new Gson();
		ResultData<SearchResultInfo> storeData = gson2.fromJson(retVal, type);
		return storeData.getData();
	}

	public List<StoreProductCategoryInfo> getStoreCategoryData(int storeNo) throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();		
		builder.path("Product/SearchSorterInStore");
		String servieUrl = builder.build().toString();
		// A hand-built body with the lower-case key storeSysNo, e.g. 15 gives {"storeSysNo":15};
		// the category list is taken out of the envelope.
		String storeInfo = "{\"storeSysNo\":"+String.valueOf(storeNo)+"}";
		String retVal = create(servieUrl, storeInfo);
		Type type =new TypeToken<ResultData<List<StoreProductCategoryInfo>>>(){}.getType();
		Gson gson = new Gson();
		ResultData<List<StoreProductCategoryInfo>> storeCate = gson.fromJson(retVal, type);
		return storeCate.getData();
	}

}
