/*
 * Wraps the store-related endpoints, with one method per endpoint and no shared state between
 * calls. Most methods put parameters in the query string of a URL on the SSL host and fetch it
 * with the inherited read. getSearchSorterInStore instead sends a JSON body through create. Every
 * method decodes the reply with a fresh Gson into ResultData<T> and returns only its data part, so
 * callers never see the wrapper.
 */
package com.pelmebex.app.webservice.store;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.store.AddBuyEntity;
import com.pelmebex.app.entity.myaccount.store.KungBangProductEntity;
import com.pelmebex.app.entity.myaccount.store.SearchStoreEntity;
import com.pelmebex.app.entity.myaccount.store.ShangXinEntity;
import com.pelmebex.app.entity.myaccount.store.StoreAllProductEntity;
import com.pelmebex.app.webservice.BaseService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no fields of its own, so its methods can be called in any order and from
 * separate call sites.
 */
public class StoreService extends BaseService {
    /**
     * Returns one page of a store's products within storeCategory. filed and by are passed through
     * unchanged as query values, so their allowed values are defined by the server.
     */
    public StoreAllProductEntity getStoreAllProduct(String storeSysNo, String storeCategory, int pageIndex, int pageSize, String filed,String by)
            throws IOException, JsonParseException,ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // Setting the path replaces any path on the host constant, so each endpoint path here is
        // absolute.
        builder.path("/Store/StoreAllProduct");
        builder.appendQueryParameter("storeSysNo", storeSysNo);
        builder.appendQueryParameter("storeCategory", storeCategory);
        // Paging ints become decimal strings, e.g. pageIndex 1 with pageSize 20 gives
        // pageIndex=1&pageSize=20. Nothing here checks their range.
        builder.appendQueryParameter("pageIndex", ""+pageIndex);
        builder.appendQueryParameter("pageSize", ""+pageSize);
        builder.appendQueryParameter("filed", filed);
        builder.appendQueryParameter("by", by);

        String url = builder.build().toString();

        Gson gson=new Gson();
        // Nothing in this class catches the declared IOException, JsonParseException or
        // ServiceException, so the caller must handle them.
        String json=read(url);
        // The TypeToken records the generic wrapper type so Gson fills data with a
        // StoreAllProductEntity rather than a generic map.
        Type type=new TypeToken<ResultData<StoreAllProductEntity>>(){}.getType();
        ResultData<StoreAllProductEntity> resultData=gson.fromJson(json,type);
        // Only the data part is handed back. Any other fields of the wrapper are not looked at
        // here.
        return resultData.getData();
    }

    /**
     * 获取商铺的商品列表新品推荐top10
     * 返回:List<ShangXinEntity>
     */
    public List<ShangXinEntity> getStoreNewTop10Product(String storeSysNo)
            throws IOException, JsonParseException,ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Store/StoreNewTop10Product");
        builder.appendQueryParameter("storeSysNo", storeSysNo);

        String url = builder.build().toString();
        Gson gson=new Gson();
        String json=read(url);

        // Both type arguments, the wrapper and the list element, must be captured for the list
        // elements to be typed.
        Type type=new TypeToken<ResultData<List<ShangXinEntity>>>(){}.getType();
        ResultData<List<ShangXinEntity>> resultData=gson.fromJson(json,type);
        return resultData.getData();
    }

    /**
     * 1获取商铺的闪送商品列表
     * 返回：StoreAllProductEntity
     */
    public StoreAllProductEntity getStoreFlashProduct(String storeSysNo, int pageIndex, int pageSize)
            throws IOException, JsonParseException,ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Store/StoreFlashProduct");
        builder.appendQueryParameter("storeSysNo", storeSysNo);
        builder.appendQueryParameter("pageIndex", ""+pageIndex);
        builder.appendQueryParameter("pageSize", ""+pageSize);

        String url = builder.build().toString();
        Gson gson=new Gson();
        String json=read(url);
        Type type=new TypeToken<ResultData<StoreAllProductEntity>>(){}.getType();
        ResultData<StoreAllProductEntity> resultData=gson.fromJson(json,type);
        return resultData.getData();
    }

    /**
     * 2
     * 获取商铺的打包促销商品列表
     * 返回：KungBangProductEntity
     */
    public KungBangProductEntity getStoreComboPromotion(String storeSysNo, int pageIndex, int pageSize)
            throws IOException, JsonParseException,ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Store/StoreComboPromotion");
        builder.appendQueryParameter("storeSysNo", storeSysNo);
        builder.appendQueryParameter("pageIndex", ""+pageIndex);
        builder.appendQueryParameter("pageSize", ""+pageSize);
        String url = builder.build().toString();
        Gson gson=new Gson();
        String json=read(url);
        Type type=new TypeToken<ResultData<KungBangProductEntity>>(){}.getType();
        ResultData<KungBangProductEntity> resultData=gson.fromJson(json,type);
        return resultData.getData();
    }

    /**
     * 3
     * 获取商铺的加价购商品列表
     * 返回：AddBuyEntity
     */
    public AddBuyEntity getStoreGiftPromotion(String storeSysNo,int pageIndex,int pageSize)throws IOException, JsonParseException,ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Store/StoreGiftPromotion");
        JSONObject jsonObject=new JSONObject();
        builder.appendQueryParameter("storeSysNo", storeSysNo);
        builder.appendQueryParameter("pageIndex", ""+pageIndex);
        builder.appendQueryParameter("pageSize", ""+pageSize);
        String url=builder.build().toString();
        Gson gson=new Gson();
        String json=read(url);
        Type type=new TypeToken<ResultData<AddBuyEntity>>(){}.getType();
        ResultData<AddBuyEntity> resultData=gson.fromJson(json,type);
        return resultData.getData();
    }

    /**
     * 4
     * 店铺搜索
     */
    public StoreAllProductEntity getStoreSearchProduct(String storeSysNo, String keyWords, String storeCategory, int pageIndex, int pageSize, String filed,String by)
            throws IOException, JsonParseException,ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Store/StoreSearchProduct");
        builder.appendQueryParameter("storeSysNo", storeSysNo);
        // Uri.Builder percent-encodes the value, so a keyword like "red tea" is sent as red%20tea.
        builder.appendQueryParameter("keyWords", keyWords);
        builder.appendQueryParameter("storeCategory", storeCategory);
        builder.appendQueryParameter("pageIndex", ""+pageIndex);
        builder.appendQueryParameter("pageSize", ""+pageSize);
        builder.appendQueryParameter("filed", filed);
        builder.appendQueryParameter("by", by);

        String url = builder.build().toString();

        Gson gson=new Gson();
        String json=read(url);
        Type type=new TypeToken<ResultData<StoreAllProductEntity>>(){}.getType();
        ResultData<StoreAllProductEntity> resultData=gson.fromJson(json,type);
        return resultData.getData();
    }

    /**
     * Unlike the other methods, this one sends storeSysNo in a JSON body through create rather
     * than in the query string. Its path starts with a lowercase /product.
     */
    public List<SearchStoreEntity> getSearchSorterInStore(String sysNo) throws IOException,
            JsonParseException, ServiceException {
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/product/SearchSorterInStore");
        JSONObject jsonObject=new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null sysNo produces the
            // body {}.
            jsonObject.put("storeSysNo", sysNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = builder.build().toString();
        Gson gson=new Gson();
        // The body is the JSONObject's string form, e.g. {"storeSysNo":"123"} when sysNo is "123".
        String json=create(url,jsonObject.toString());
        Type type=new TypeToken<ResultData<List<SearchStoreEntity>>>(){}.getType();
        ResultData<List<SearchStoreEntity>> resultData=gson.fromJson(json,type);
        return resultData.getData();
    }
}
