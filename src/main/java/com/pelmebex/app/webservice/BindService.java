/*
 * Binds an account after third-party login, either to an existing account or to a newly registered
 * one. The credentials are URL-encoded into a form query and sent through the base class's login
 * or register post to a path on the SSL host. The JSON reply is parsed into
 * ResultData<CustomerInfo>.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;
import android.net.Uri.Builder;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * 第三方登录后的帐号绑定
 */
public class BindService extends BaseService {

    /**
     * 绑定已有帐号
     */
    public ResultData<CustomerInfo> oldAccountBind(String customerID, String password) throws IOException, JsonParseException, ServiceException {
        // Each value is URL-encoded as UTF-8, so characters such as & or = inside a password stay
        // within their own field. A null argument makes the encoder throw.
        String queryString = "CustomerID=" + URLEncoder.encode(customerID, "utf-8") + "&Password=" + URLEncoder.encode(password, "utf-8");
        return parse(loginPost(getUrl("LoginReg/BindOldCustomer"), queryString));
    }

    /**
     * 注册新帐号并绑定
     */
    public ResultData<CustomerInfo> newAccountBind(String customerID, String password, String validatedCode) throws IOException, JsonParseException, ServiceException {
        String queryString = "CustomerID=" + URLEncoder.encode(customerID, "utf-8") + "&Password=" + URLEncoder.encode(password, "utf-8")
                + "&ValidatedCode=" + URLEncoder.encode(validatedCode, "utf-8");
        // Registration also sends the verification code, and uses the base class's register post
        // instead of the login post.
        return parse(createRegister(getUrl("LoginReg/BindNewCustomer"), queryString));
    }

    private String getUrl(String path) {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // path() replaces any path on the host URL rather than appending to it; the builder adds
        // the leading slash.
        builder.path(path);
        return builder.build().toString();
    }

    private ResultData<CustomerInfo> parse(String jsonString) throws JsonParseException {
        // The anonymous TypeToken subclass keeps the generic argument, so the parser builds a
        // CustomerInfo inside ResultData.
        Type messageType = new TypeToken<ResultData<CustomerInfo>>() {
        }.getType();
        return new Gson().fromJson(jsonString, messageType);
    }
}
