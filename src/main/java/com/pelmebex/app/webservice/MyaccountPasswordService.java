/*
 * Calls the Customer password-recovery endpoints on the SSL host. They look up a customer's
 * recovery type, check codes for phone, email or SMS, submit a new password, and fetch a banner
 * image URL. Lookups and code checks fetch through readFindPassword, the banner through read, and
 * the password update through forgotPassword with a form-style body. Each reply is parsed into a
 * ResultData envelope, and the banner call reduces it to a single URL string.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.myaccount.register.FindPasswordInfo;
import com.pelmebex.app.entity.myaccount.register.UpdatePwdInfo;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

public class MyaccountPasswordService extends BaseService {

	/**
	 * 找回密码
	 * 
	 * @param customerID
	 * @param code
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<String> checkFindPasswordByPhone(String customerID, String code) throws IOException,
			JsonParseException, ServiceException {

		Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		// The path is written without a leading slash, as in every method of this class.
		uriBuilder.path("Customer/CheckFindPasswordByPhone");
		uriBuilder.appendQueryParameter("customerID", customerID);
		uriBuilder.appendQueryParameter("code",code);
		String url = uriBuilder.build().toString();
		String json = readFindPassword(url);
		Type responseType = new TypeToken<ResultData<String>>() {
		}.getType();
		Gson gson = new Gson();
		ResultData<String> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 找回手机密码
	 * 
	 * @param registerInfo
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<String> updatePhonePassword(UpdatePwdInfo registerInfo) throws IOException,
			JsonParseException, ServiceException {

		Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		uriBuilder.path("Customer/CheckFindPassword");
		String url = uriBuilder.build().toString();
		Gson gson = new Gson();
		// The passwords are URL-encoded as UTF-8 because data is an ampersand-separated form
		// string. A password of "a&b c" becomes "a%26b+c" and cannot split into a new field. The
		// UnsupportedEncodingException that encode may throw is an IOException and leaves through
		// this method's throws clause.
		String password = URLEncoder.encode(registerInfo.getPassword(), "utf-8");
		String rePassword = URLEncoder.encode(registerInfo.getRePassword(), "utf-8");
	    // The fields are joined in the order SMSCode, RePassword, Password, and the SMS code is
	    // placed exactly as getSMSCode returns it.
	    String data =	"SMSCode="+registerInfo.getSMSCode()+"&RePassword="+rePassword+"&Password="+password;
		// forgotPassword is handed the URL and the form string, and the text it returns is parsed
		// below.
		String jsonString = forgotPassword(url, data);
		Type responseType = new TypeToken<ResultData<String>>() {
		}.getType();
		ResultData<String> response = gson.fromJson(jsonString, responseType);
		return response;
	}

	/**
	 * 获取手机或邮箱类型
	 * 
	 * @param customerID
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<FindPasswordInfo> getPhoneOrEmailType(String customerID) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		uriBuilder.path("Customer/CheckFindPasswordType");
		// customerID is the only parameter, and the reply's data is parsed as FindPasswordInfo.
		uriBuilder.appendQueryParameter("customerID", customerID);

		String url = uriBuilder.build().toString();
		String json = readFindPassword(url);
		Type responseType = new TypeToken<ResultData<FindPasswordInfo>>() {
		}.getType();
		Gson gson = new Gson();
		ResultData<FindPasswordInfo> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 获取找回密码banner
	 * 
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public String getForgotPasswordBanner() throws IOException, JsonParseException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		uriBuilder.path("Customer/GetForgotPasswordBanner");

		String url = uriBuilder.build().toString();
		// Uses read rather than readFindPassword, unlike the other lookups in this class.
		String json = read(url);
		Type responseType = new TypeToken<ResultData<List<BannerInfo>>>() {
		}.getType();
		Gson gson = new Gson();
		ResultData<List<BannerInfo>> response = gson.fromJson(json, responseType);
		// A null or empty banner list yields "" instead of null. Otherwise only the first banner's
		// resource URL is returned and the rest are ignored.
		if (response.getData() == null || response.getData().size() <= 0) {
			return "";
		}
		return response.getData().get(0).getBannerResourceUrl();
	}

	/**
	 * 找回邮箱密码
	 * 
	 * @param customerID
	 * @param code
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<String> checkFindPasswordByEmail(String customerID, String code) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		uriBuilder.path("Customer/CheckFindPasswordByEmail");
		uriBuilder.appendQueryParameter("customerID", customerID);
		uriBuilder.appendQueryParameter("code", code);
		String url = uriBuilder.build().toString();
		String json = readFindPassword(url);
		Type responseType = new TypeToken<ResultData<String>>() {
		}.getType();
		Gson gson = new Gson();
		ResultData<String> response = gson.fromJson(json, responseType);
		return response;
	}

	/**
	 * 校验验证码
	 * 
	 * @param code
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ResultData<String> checkFindPasswordBySMSCode(String code) throws IOException, JsonParseException,
			ServiceException {
		Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		uriBuilder.path("Customer/CheckFindPasswordBySMSCode");
		// Only the code is sent, with no customerID, unlike the phone and email checks.
		uriBuilder.appendQueryParameter("code", code);
		String url = uriBuilder.build().toString();
		String json = readFindPassword(url);
		Type responseType = new TypeToken<ResultData<String>>() {
		}.getType();
		Gson gson = new Gson();
		ResultData<String> response = gson.fromJson(json, responseType);
		return response;
	}
}
