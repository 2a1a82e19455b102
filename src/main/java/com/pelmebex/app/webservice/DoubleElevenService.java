/*
 * Calls the sign-in reward endpoints on the SSL host. These cover a customer's sign-in list and
 * coupon count, signing in and changing sign status, the server date, share tokens, order counts
 * for a date and coupon claiming. Each method builds one URL with query parameters, sends it
 * through the inherited read and parses the reply into ResultData with a new Gson. The coupon
 * claim is the exception and sends through create with an empty body. The class declares no
 * fields, so each call stands on its own.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.doubleeleven.CheckedIn;
import com.pelmebex.app.entity.doubleeleven.DoubleElevenCustomerCheckIn;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

public class DoubleElevenService extends BaseService {
    public DoubleElevenService(){}
    //签到列表信息
    public ResultData<DoubleElevenCustomerCheckIn> getCustomerSignList(int coustomerSysNo) throws IOException, JsonParseException, ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/SignReward/GetCustomerSignList");
        // The customer number is sent as decimal text under the key customerSysNo. The reply
        // parses into DoubleElevenCustomerCheckIn.
        builder.appendQueryParameter("customerSysNo",String.valueOf(coustomerSysNo));
        String url = builder.build().toString();

        Gson gson = new Gson();
        String jsonString = read(url);
        // The anonymous TypeToken keeps the generic payload type through erasure; each method here
        // builds its own TypeToken this way.
        Type type = new TypeToken<ResultData<DoubleElevenCustomerCheckIn>>(){}.getType();
        ResultData<DoubleElevenCustomerCheckIn> resultData = gson.fromJson(jsonString, type);
        return resultData;
    }

    //用户劵张数
    public ResultData<Integer> getCustomerCouponAmt(int coustomerSysNo) throws IOException, JsonParseException, ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/SignReward/GetCustomerCouponAmt");
        builder.appendQueryParameter("customerSysNo",String.valueOf(coustomerSysNo));
        String url = builder.build().toString();

        Gson gson = new Gson();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<Integer>>(){}.getType();
        ResultData<Integer> resultData = gson.fromJson(jsonString, type);
        return resultData;
    }

    //签到.印章
    public ResultData<String> userSign(int status, String signedDate) throws IOException, JsonParseException, ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/SignReward/UserSign");
        builder.appendQueryParameter("status",String.valueOf(status));
        builder.appendQueryParameter("signedDate",signedDate);
        String url = builder.build().toString();

        Gson gson = new Gson();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<String>>(){}.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, type);
        return resultData;
    }

    //修改签到状态
    public ResultData<String> updateSignStatus(int status, int sysNo) throws IOException, JsonParseException, ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/SignReward/UpdateSignStatus");
        builder.appendQueryParameter("status",String.valueOf(status));
        builder.appendQueryParameter("sysNo",String.valueOf(sysNo));
        String url = builder.build().toString();

        Gson gson = new Gson();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<String>>(){}.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, type);
        return resultData;
    }

    //获取当前时间
    public ResultData<String> getCustomerCurrentDate() throws IOException, JsonParseException, ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/SignReward/GetCurrentDate");
        String url = builder.build().toString();

        Gson gson = new Gson();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<String>>(){}.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, type);
        return resultData;
    }

    /**
     * The caller's date string is sent under the key date, while getCustomerSOQty sends the same
     * kind of string under orderDate.
     */
    public ResultData<String> getShareToken(String singnDate) throws IOException, JsonParseException, ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/SignReward/GetShareToken");
        builder.appendQueryParameter("date",singnDate);
        String url = builder.build().toString();

        Gson gson = new Gson();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<String>>(){}.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, type);
        return resultData;
    }

    public ResultData<Integer> getCustomerSOQty(String singnDate) throws IOException, JsonParseException, ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/SignReward/GetCustomerSOQty");
        builder.appendQueryParameter("orderDate",singnDate);
        String url = builder.build().toString();

        Gson gson = new Gson();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<Integer>>(){}.getType();
        ResultData<Integer> resultData = gson.fromJson(jsonString, type);
        return resultData;
    }

    /**
     * coustomerSysNo+"" gives the same decimal text as the String.valueOf used by the other
     * methods. The reply is a single CheckedIn.
     */
    public ResultData<CheckedIn> getSignReward(int coustomerSysNo) throws IOException, JsonParseException, ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/SignReward/GetCustomerSign");
        builder.appendQueryParameter("customerSysNo",coustomerSysNo+"");
        String url = builder.build().toString();
        Gson gson = new Gson();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<CheckedIn>>(){}.getType();
        ResultData<CheckedIn> resultData = gson.fromJson(jsonString, type);
        return resultData;
    }
    /**
     * The three ids from ReceiveCouponModel travel as query parameters, each turned into text by
     * concatenation. create gets an empty string as its body, so all of the request data sits in
     * the URL.
     */
    public ResultData<String> receiveDoubleElevenCoupon(ReceiveCouponModel receiveCouponModel) throws IOException, JsonParseException, ServiceException{
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Customer/CouponCodeByCustomer");
        builder.appendQueryParameter("MerchantSysNo",receiveCouponModel.getMerchantSysNo()+"");
        builder.appendQueryParameter("StoreSysNo",receiveCouponModel.getStoreSysNo()+"");
        builder.appendQueryParameter("CouponSysNo",receiveCouponModel.getCouponSysNo()+"");
        String url = builder.build().toString();
        Gson gson = new Gson();
        String jsonString = create(url, "");
        Type type = new TypeToken<ResultData<String>>(){}.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, type);
        return resultData;
    }
}
