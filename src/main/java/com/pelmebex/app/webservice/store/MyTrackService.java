/*
 * Fetches one page of the signed-in customer's track records from the remote service. It builds an
 * endpoint URL on the SSL host and sends the customer number and paging values as a JSON string
 * body through the inherited create call. Gson then decodes the reply into a ResultData wrapper,
 * and only its data part is returned.
 */
package com.pelmebex.app.webservice.store;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.store.MyTrackEntity;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.webservice.BaseService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTrackService extends BaseService {

    /**
     * 获取我的足迹列表
     * @param pageIndex 当前页
     * @param pageSize  每页的记录数
     */
    public MyTrackEntity getMyTaskList(int pageIndex,int pageSize) throws IOException, JsonParseException, ServiceException{
        // path() replaces any path carried by the host constant, so the endpoint is always rooted
        // at /Product/GetMyFootPrint.
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Product/GetMyFootPrint");
        JSONObject jsonObject=new JSONObject();
        try {
            // The customer number is read from CustomerUtil at call time, so customer info must
            // already be loaded. All three values are sent as strings, e.g. pageIndex 2 becomes
            // "2".
            jsonObject.put("userSysNo",""+ CustomerUtil.getCustomerInfo().getSysNo());
            jsonObject.put("pageIndex",""+pageIndex);
            jsonObject.put("pageSize",""+pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = builder.build().toString();
        String json=create(url,jsonObject.toString());
        Gson gson=new Gson();
        // The anonymous TypeToken subclass keeps the full generic type so Gson can build
        // ResultData<MyTrackEntity>; a plain class literal would lose the type argument through
        // erasure.
        Type type=new TypeToken<ResultData<MyTrackEntity>>(){}.getType();
        ResultData<MyTrackEntity> resultData=gson.fromJson(json,type);
        return resultData.getData();
    }
}
