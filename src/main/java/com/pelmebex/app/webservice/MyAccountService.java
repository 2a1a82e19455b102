/*
 * Exposes the account side of the backend as one method per endpoint: login and registration,
 * verification codes, customer data, wish lists, addresses, coupons, reviews, points, uploads and
 * sign-in. Nearly every method follows the same path: parse an inherited host constant, set a
 * fixed path with Uri.Builder, add any query parameters, and pass the URL (plus a form or JSON
 * body for writes) to a transport helper inherited from BaseService. It then parses the returned
 * text with a new Gson against a TypeToken of ResultData<T>. Some methods return the whole
 * ResultData envelope so callers can check its status, while others return only getData() and drop
 * it. getRetrievImage is the exception and decodes a Bitmap straight from a stream. The class
 * declares no fields, so its methods share no state here and can be called in any order.
 */
package com.pelmebex.app.webservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.Uri.Builder;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.CustomerAuthenticationInfo;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.home.HomeTemplateInfo;
import com.pelmebex.app.entity.myaccount.address.CustomerInexInfo;
import com.pelmebex.app.entity.myaccount.address.ShippingAddressInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.groupby.MyGroupByListInfo;
import com.pelmebex.app.entity.myaccount.leavemsg.LeaveMsgRequest;
import com.pelmebex.app.entity.myaccount.nocomment.NoCommentInfoList;
import com.pelmebex.app.entity.myaccount.nocomment.SendCommentUrlInfo;
import com.pelmebex.app.entity.myaccount.point.MyPointObtainInfo;
import com.pelmebex.app.entity.myaccount.point.MyPointUseInfo;
import com.pelmebex.app.entity.myaccount.productnotify.ProductNotifyInfo;
import com.pelmebex.app.entity.myaccount.register.RegisterInfo;
import com.pelmebex.app.entity.myaccount.review.MyReviewInfos;
import com.pelmebex.app.entity.myaccount.security.ChangePasswordInfo;
import com.pelmebex.app.entity.myaccount.signin.MyaccountSignInData;
import com.pelmebex.app.entity.myaccount.voucher.MyVoucherInfos;
import com.pelmebex.app.entity.myaccount.voucher.VoucherInfo;
import com.pelmebex.app.entity.myaccount.wishlist.ShopCollectInfoList;
import com.pelmebex.app.entity.myaccount.wishlist.StoreInfo;
import com.pelmebex.app.entity.myaccount.wishlist.WishListInfo;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds its own Builder and Gson and keeps nothing afterwards, so one call never
 * depends on an earlier one having been made.
 */
public class MyAccountService extends BaseService {

    /**
     * Delegates to BaseService's no-argument constructor; nothing else is set up here.
     */
    public MyAccountService() {
        super();
    }

    /**
     * 获取登录页背景图地址
     */
    public String getLoginBackGroudImgData() throws IOException, JsonParseException, ServiceException {
        // Uri.Builder.path replaces any path already present in the host constant rather than
        // appending to it, so the constant contributes only scheme and authority here and in every
        // method below.
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("LoginReg/GetLoginData");
        String url = builder.build().toString();
        // The inherited helper returns the raw response text; everything after this line only
        // parses that text.
        String jsonString = read(url);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument ResultData<List<BannerInfo>>
        // available at runtime, which a plain class literal would erase; the same idiom is used
        // for every response type in this class.
        Type messageType = new TypeToken<ResultData<List<BannerInfo>>>() {
        }.getType();

        ResultData<List<BannerInfo>> resultData = gson.fromJson(jsonString, messageType);
        String siginDetailJsonString = "";
        // Only the first banner is used: with two banners, the URL of the one at index 0 is
        // returned and the second is ignored, while a null or empty list leaves the empty string
        // set above, so callers must treat an empty result as no image.
        if (resultData.getData() != null && resultData.getData().size() > 0) {
            siginDetailJsonString = resultData.getData().get(0).getBannerResourceUrl();
        }
        return siginDetailJsonString;
    }
    
    /**
     * 用户登录
     * @param customerID
     * @param password
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<CustomerInfo> login(String customerID, String password) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("LoginReg/Login");
        String url = builder.build().toString();
        // Both credentials are form-encoded in UTF-8 before concatenation so reserved characters
        // cannot split the fields; a password of a b&c is sent as a+b%26c, keeping its & from
        // being read as the start of a new parameter.
        String queryStringFormat = "CustomerID=" + URLEncoder.encode(customerID, "utf-8") + "&Password=" + URLEncoder.encode(password, "utf-8");
        // The form body goes to loginPost rather than the generic create helper used by the
        // account-edit methods.
        String jsonString = loginPost(url, queryStringFormat);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<CustomerInfo>>() {
        }.getType();
        // The whole envelope is returned, as in jointLogin and both register methods, so every
        // login path hands callers the same ResultData<CustomerInfo> type with the server status
        // alongside the customer data.
        ResultData<CustomerInfo> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    
    /**
     * 第三方登录
     * @param id
     * @param code
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<CustomerInfo> jointLogin(String id, String code) throws IOException, JsonParseException, ServiceException {
        // Unlike login, this uses the WWW host constant and carries its inputs in the query string
        // instead of a body.
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("LoginReg/JointLogin");
        // appendQueryParameter encodes each value itself, so id and code must be passed raw;
        // encoding them beforehand would encode them twice.
        builder.appendQueryParameter("id", id);
        builder.appendQueryParameter("code", code);
        String url = builder.build().toString();
        Gson gson = new Gson();
        // loginGet receives only the finished URL, so the two query parameters above are the whole
        // request input built here.
        String jsonString = loginGet(url);
        Type messageType = new TypeToken<ResultData<CustomerInfo>>() {
        }.getType();
        ResultData<CustomerInfo> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }
    
    /**
     * 注册
     * @param registerinfo
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<CustomerInfo> register(RegisterInfo registerinfo) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("LoginReg/Register");
        String url = builder.build().toString();
        // Password and its repeat are encoded separately and both sent; this method does not
        // compare them itself.
        String password = URLEncoder.encode(registerinfo.getPassword(), "utf-8");
        String repassword = URLEncoder.encode(registerinfo.getRePassword(), "utf-8");
        // The identifier is encoded only when present, because URLEncoder.encode throws on a null
        // string.
        String customerID = registerinfo.getCustomerID() == null ? null : URLEncoder.encode(registerinfo.getCustomerID(), "utf-8");
        // The body is assembled by hand as key=value pairs joined with &, in the order CustomerID,
        // Password, RePassword, ValidatedCode.
        String queryString = "CustomerID=" + customerID + "&Password=" + password + "&RePassword=" + repassword + "&ValidatedCode="
                + registerinfo.getValidatedCode();
        // The body goes to createRegister, a helper separate from the generic create used by the
        // account-edit methods.
        String jsonString = createRegister(url, queryString);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<CustomerInfo>>() {
        }.getType();
        ResultData<CustomerInfo> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 注册
     * @param registerinfo
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<CustomerInfo> register1(RegisterInfo registerinfo) throws IOException, JsonParseException, ServiceException {
        // Identical to register except for the endpoint path, CustomerRegister instead of
        // Register; any change to how the body is built has to be made in both methods to keep
        // them in step.
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("LoginReg/CustomerRegister");
        String url = builder.build().toString();
        String password = URLEncoder.encode(registerinfo.getPassword(), "utf-8");
        String repassword = URLEncoder.encode(registerinfo.getRePassword(), "utf-8");
        String customerID = registerinfo.getCustomerID() == null ? null : URLEncoder.encode(registerinfo.getCustomerID(), "utf-8");
        String queryString = "CustomerID=" + customerID + "&Password=" + password + "&RePassword=" + repassword + "&ValidatedCode="
                + registerinfo.getValidatedCode();
        String jsonString = createRegister(url, queryString);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<CustomerInfo>>() {
        }.getType();
        ResultData<CustomerInfo> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 注册发送短信确认
     */
    public ResultData<String> sendRegisterPhoneConfirm(String phoneNum) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("LoginReg/SendRegisterVerificationCode");
        // The phone number travels as a query parameter encoded by the builder, and the request
        // goes through readVerification instead of read.
        builder.appendQueryParameter("phoneNum", phoneNum);
        String url = builder.build().toString();
        String jsonString = readVerification(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;

    }
 /**
  * 带图片验证码发送注册短信
  * @param phoneNum
  * @param verifyCode
  * @return
  * @throws IOException
  * @throws JsonParseException
  * @throws ServiceException
  */
    public ResultData<String> sendRegisterPhoneConfirm(String phoneNum, String verifyCode) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // A different endpoint from the one-argument overload; it adds verifyCode beside phoneNum
        // so the server receives both values in the query string.
        builder.path("LoginReg/SendRegisterVerificationCodeWithVerifyCode");
        builder.appendQueryParameter("phoneNum", phoneNum);
        builder.appendQueryParameter("verifyCode", verifyCode);
        String url = builder.build().toString();
        String jsonString = readVerification(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;

    }

    /**
     * 核查注册验证码的有效性
     * @param phoneNum
     * @param verifyCode
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<String> validationRegisterPhoneConfirm(String phoneNum, String verifyCode) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("LoginReg/ConfirmValidationRegisterCode");
        // Neither phone nor code is added to the URL here; both are handed to
        // firmValidatonRegisterCode with the bare endpoint URL, so that helper decides how they
        // are sent.
        String url = builder.build().toString();
        String jsonString = firmValidatonRegisterCode(url, phoneNum, verifyCode);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;

    }
    
    /**
     * 获取客户信息
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public CustomerInfo getCustomerInfo() throws IOException, JsonParseException, ServiceException {

        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("Customer/CustomerInfo");
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<CustomerInfo>>() {
        }.getType();

        ResultData<CustomerInfo> resultData = gson.fromJson(jsonString, messageType);
        // Only the payload is returned, so any status or message carried in the ResultData
        // envelope is dropped; callers that need them must use a method that returns the envelope.
        return resultData.getData();
    }

    /**
     * 删除收藏的商品
     * @param sysNo
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<String> deleteProductWishList(int sysNo) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // A leading slash in the path yields the same URL as the slash-less form used elsewhere,
        // since Uri.Builder makes the path absolute whenever an authority is present.
        builder.path("/customer/DeleteFavoriteInfo");
        String url = builder.build().toString();
        // The identifier is sent as a one-field form body; for sysNo 42 the body is SysNo=42, and
        // no encoding is needed because a decimal integer has no reserved characters.
        String queryStringFormat = "SysNo=" + String.valueOf(sysNo);
        // This is the three-argument create with true, the form shared by all three form-body
        // deletes in this class, while the JSON-body writes use the two-argument create.
        String jsonString = create(url, queryStringFormat, true);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 获取收藏商品列表
     * @param pageSize
     * @param pageNumber
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public WishListInfo getWishListInfoList(int pageSize, int pageNumber) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/FavoriteInfoList");
        // Note the parameter order: the first argument is the page size and the second is the page
        // number, which is sent as pageIndex; swapping them at a call site silently requests the
        // wrong page.
        builder.appendQueryParameter("pageIndex", String.valueOf(pageNumber));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();

        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<WishListInfo>>() {
        }.getType();
        ResultData<WishListInfo> resultData = gson.fromJson(jsonString, messageType);
        // Only the WishListInfo payload is returned; the envelope and its status are discarded
        // after parsing.
        return resultData.getData();
    }

    /**
     * 获取猜你喜欢商品列表
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<HomeTemplateInfo> getGuessYouLikeInfoList() throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // Takes no paging or filter input, so which products come back is decided entirely by the
        // server, and the whole envelope is returned for the caller to inspect.
        builder.path("/Customer/GetGuessYouLikeProducts");
        String url = builder.build().toString();

        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<HomeTemplateInfo>>() {
        }.getType();
        ResultData<HomeTemplateInfo> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 获取收藏店铺列表
     * @param pageSize
     * @param pageNumber
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ShopCollectInfoList getShopstInfoList(int pageSize, int pageNumber) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/QueryFavoriteSeller");
        // As with the wish list, the second argument is sent as pageIndex and the first as
        // pageSize.
        builder.appendQueryParameter("pageIndex", String.valueOf(pageNumber));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<ShopCollectInfoList>>() {
        }.getType();
        ResultData<ShopCollectInfoList> resultData = gson.fromJson(jsonString, messageType);
        return resultData.getData();
    }

    /**
     * 获取团购列表
     * @param pageSize
     * @param pageNumber
     * @param type
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public MyGroupByListInfo queryGroupByData(int pageSize, int pageNumber, int type) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("Groupbuying/QueryCustomerGroupbuying");
        builder.appendQueryParameter("pageIndex", String.valueOf(pageNumber));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        // type is forwarded unchanged as a decimal string; this method attaches no meaning to its
        // values.
        builder.appendQueryParameter("type", String.valueOf(type));
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<MyGroupByListInfo>>() {
        }.getType();
        ResultData<MyGroupByListInfo> resultData = gson.fromJson(jsonString, messageType);
        return resultData.getData();
    }

    /**
     * 删除收藏的店铺
     * @param sysNo
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<String> deleteMyFavoriteSeller(int sysNo) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/DeleteMyFavoriteSeller");
        String url = builder.build().toString();
        // Same one-field SysNo form body as the product wish-list delete, sent to the seller
        // endpoint instead.
        String queryStringFormat = "SysNo=" + String.valueOf(sysNo);
        String jsonString = create(url, queryStringFormat, true);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 获取商品通知列表
     * @param pageSize
     * @param pageNumber
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ProductNotifyInfo getProductNotifyList(int pageSize, int pageNumber) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/ProductNotifyList");
        // pageNumber is sent as pageIndex; the first argument is again the page size.
        builder.appendQueryParameter("pageIndex", String.valueOf(pageNumber));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<ProductNotifyInfo>>() {
        }.getType();
        ResultData<ProductNotifyInfo> resultData = gson.fromJson(jsonString, messageType);
        return resultData.getData();
    }

    /**
     * 删除商品通知
     * @param sysNo
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<String> deleteProductNotify(int sysNo) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/DeleteProductNotifyInfo");
        String url = builder.build().toString();
        // This endpoint takes the key NotifySysNo rather than SysNo, so the other delete methods
        // cannot be copied here without changing the key.
        String queryStringFormat = "NotifySysNo=" + String.valueOf(sysNo);
        String jsonString = create(url, queryStringFormat, true);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 查看收获地址
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public List<ShippingAddressInfo> getShippingAddressList() throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Customer/ShippingAddress");
        String url = builder.build().toString();
        String jsonString = read(url);
        List<ShippingAddressInfo> resultData = null;
        // A null or empty response skips parsing and the method returns null, so callers must
        // handle null as well as an empty list.
        if (jsonString != null && !jsonString.equals("")) {
            Type messageType = new TypeToken<ResultData<List<ShippingAddressInfo>>>() {
            }.getType();
            Gson gson = new Gson();
            ResultData<List<ShippingAddressInfo>> resultData1 = gson.fromJson(jsonString, messageType);
            // Only the address list inside the envelope is kept; the wrapper and its status are
            // discarded.
            resultData = resultData1.getData();
        }
        return resultData;
    }

    /**
     * 更新收获地址
     * @param shippingAddressInfo
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<Integer> updateShippingAddress(ShippingAddressInfo shippingAddressInfo) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/EditShippingAddress");

        String url = builder.build().toString();
        Gson gson = new Gson();
        // The whole address object is serialized with its Gson field mapping and sent as a JSON
        // body, so renaming a field in ShippingAddressInfo changes the request the server
        // receives.
        String shippingAddressJson = gson.toJson(shippingAddressInfo);
        String jsonString = create(url, shippingAddressJson);
        // The same Gson instance that built the request parses the reply, read as
        // ResultData<Integer>.
        Type messageType = new TypeToken<ResultData<Integer>>() {
        }.getType();
        ResultData<Integer> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 删除收获地址
     * @param shippingAddressSysNo
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<Integer> removeShippingAddress(int shippingAddressSysNo) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/DeleteShippingAddress");
        // Unlike the other deletes, the identifier goes in the query string and the request is
        // sent through read with no body built here.
        builder.appendQueryParameter("shippingAddressSysNo", String.valueOf(shippingAddressSysNo));
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<Integer>>() {
        }.getType();
        ResultData<Integer> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 优惠券列表
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public MyVoucherInfos getCouponList(int pageIndex, int pageSize, int useType) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Customer/Coupon");
        builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        // useType is added to the query; it is the only request difference from getCouponListNew,
        // which omits it.
        builder.appendQueryParameter("useType", String.valueOf(useType));
        String url = builder.build().toString();
        String jsonString = read(url);
        Type messageType = new TypeToken<ResultData<MyVoucherInfos>>() {
        }.getType();
        Gson gson = new Gson();
        ResultData<MyVoucherInfos> resultData = gson.fromJson(jsonString, messageType);
        MyVoucherInfos myVoucherInfos = resultData.getData();
        // Example: if page 0 returns three vouchers, the caller gets a list of four whose first
        // entry is null and whose page info is copied from the server reply; for any other
        // pageIndex, the parsed object is returned unchanged.
        if (pageIndex == 0) {
            // 第一页在列表头部插入一个空占位项
            List<VoucherInfo> resultDatas = new ArrayList<VoucherInfo>();
            // A new MyVoucherInfos is built rather than editing the parsed one, and only the page
            // info and the list are carried over to it.
            MyVoucherInfos resultData1 = new MyVoucherInfos();
            resultDatas.add(null);
            // The vouchers are appended after the null head in the order the server sent them.
            for (VoucherInfo bannerInfo : myVoucherInfos.getmList()) {
                resultDatas.add(bannerInfo);
            }
            resultData1.setmPageInfo(myVoucherInfos.getPageInfo());
            resultData1.setmList(resultDatas);
            myVoucherInfos = resultData1;

        }
        return myVoucherInfos;

    }

    /**
     * 优惠券列表
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public MyVoucherInfos getCouponListNew(int pageIndex, int pageSize) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Customer/Coupon");
        builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();
        String jsonString = read(url);
        Type messageType = new TypeToken<ResultData<MyVoucherInfos>>() {
        }.getType();
        Gson gson = new Gson();
        ResultData<MyVoucherInfos> resultData = gson.fromJson(jsonString, messageType);
        MyVoucherInfos myVoucherInfos = resultData.getData();
        // No placeholder is inserted for any page here, so this list holds only server vouchers; a
        // caller switching between the two coupon methods must shift its indexing by one on page
        // 0.
        return myVoucherInfos;

    }

    /**
     * 获取优惠劵图片
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public List<BannerInfo> getCouponBannerImg() throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Customer/GetCouponBanner");
        String url = builder.build().toString();
        String jsonString = read(url);
        Type messageType = new TypeToken<ResultData<List<BannerInfo>>>() {
        }.getType();
        Gson gson = new Gson();
        ResultData<List<BannerInfo>> resultData = gson.fromJson(jsonString, messageType);
        // Returns the banner list as parsed, without the first-item selection done for the login
        // background.
        return resultData.getData();
    }

    /**
     * 获取评论列表
     * @param reviewStatus
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public MyReviewInfos getMyReviewInfos(int reviewStatus, int pageIndex, int pageSize) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("Customer/ReviewList");
        // reviewStatus is sent unchanged, and this signature takes pageIndex before pageSize,
        // unlike the point and wish-list methods, which take the size first.
        builder.appendQueryParameter("reviewStatus", String.valueOf(reviewStatus));
        builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();
        Gson gson = new Gson();
        String jsonString = read(url);
        Type messageType = new TypeToken<ResultData<MyReviewInfos>>() {
        }.getType();
        ResultData<MyReviewInfos> resultData = gson.fromJson(jsonString, messageType);
        return resultData.getData();
    }

    /**
     * 获取积分获得记录
     * @param pageSize
     * @param pageNumber
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public MyPointObtainInfo getObtainPointInfo(int pageSize, int pageNumber) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/PointObtainList");
        // pageNumber is sent as pageIndex; the first argument is the page size.
        builder.appendQueryParameter("pageIndex", String.valueOf(pageNumber));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<MyPointObtainInfo>>() {
        }.getType();
        ResultData<MyPointObtainInfo> resultData = gson.fromJson(jsonString, messageType);
        return resultData.getData();
    }

    /**
     * 获取积分使用记录
     * @param pageSize
     * @param pageNumber
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public MyPointUseInfo getUsePointInfo(int pageSize, int pageNumber) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // Mirrors getObtainPointInfo, using the consume-list path and a MyPointUseInfo payload.
        builder.path("/customer/PointConsumeList");
        builder.appendQueryParameter("pageIndex", String.valueOf(pageNumber));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<MyPointUseInfo>>() {
        }.getType();
        ResultData<MyPointUseInfo> resultData = gson.fromJson(jsonString, messageType);
        return resultData.getData();
    }

    /**
     * 修改密码
     * @param changePasswordInfo
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<Boolean> changePassword(ChangePasswordInfo changePasswordInfo) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/ChangePassword");
        String url = builder.build().toString();
        Gson gson = new Gson();
        // The request object is serialized to JSON and sent through update, the only method here
        // that uses that helper; the reply is parsed as ResultData<Boolean>.
        String jsonString = gson.toJson(changePasswordInfo);
        String jsonData = update(url, jsonString);
        Type messageType = new TypeToken<ResultData<Boolean>>() {
        }.getType();
        ResultData<Boolean> resultData = gson.fromJson(jsonData, messageType);
        return resultData;
    }

    /**
     * 发送手机验证码
     * @param phone
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<String> sendCellphoneCode(String phone) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Customer/SendCellphoneCode");
        String url = builder.build().toString();
        // The JSON body is built by hand, and toJson on the string yields a quoted, escaped JSON
        // string, so a phone of 123 produces {"Cellphone":"123"} and quotes in the input cannot
        // break the object.
        String queryStringFormat = "{\"Cellphone\":" + new Gson().toJson(phone) + "}";
        String jsonString = create(url, queryStringFormat);
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        Gson gson = new Gson();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 短信验证验证码
     * @param phone
     * @param code
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<String> validateCellphoneCode(String phone, String code) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Customer/ValidateCellphoneCode");
        String url = builder.build().toString();
        // Both values are quoted the same way; for phone 123 and code 9 the body is
        // {"Cellphone":"123","SMSCode":"9"}.
        String queryStringFormat = "{\"Cellphone\":" + new Gson().toJson(phone) + ",\"SMSCode\":" + new Gson().toJson(code) + "}";
        String jsonString = create(url, queryStringFormat);
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        Gson gson = new Gson();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    /**
     * 邮箱验证邮件发送
     * @param email
     * @return
     * @throws MalformedURLException
     * @throws IOException
     * @throws ServiceException
     */
    public ResultData<String> sendValidateEmail(String email) throws MalformedURLException, IOException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/Customer/SendValidateEmail");
        String url = builder.build().toString();
        // Same hand-built JSON pattern with a single Email key; the address is escaped by toJson
        // before it is placed in the object.
        String queryStringFormat = "{\"Email\":" + new Gson().toJson(email) + "}";
        String jsonString = create(url, queryStringFormat);
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        Gson gson = new Gson();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }
    
    /**
     * 保存会员认证信息
     * @param customerAuthenticationInfo
     * @return
     * @throws IOException
     */
    public ResultData<CustomerAuthenticationInfo> saveAuthenticationInfo(CustomerAuthenticationInfo customerAuthenticationInfo) throws IOException, JsonParseException, ServiceException, BizException{

        // Like jointLogin, this method uses the WWW host constant, as do the avatar and image
        // uploads, getAuthenticationInfo and addLeaveMsg; every other endpoint here uses the SSL
        // constant.
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Customer/SaveAuthenticationInfo");
        String url = builder.build().toString();
        Gson gson = new Gson();
        // The object is serialized whole, and the reply is parsed back into the same
        // CustomerAuthenticationInfo type inside the envelope.
        String jsonString = gson.toJson(customerAuthenticationInfo);
        String json = create(url, jsonString);
        Type messageType = new TypeToken<ResultData<CustomerAuthenticationInfo>>() {
        }.getType();
        ResultData<CustomerAuthenticationInfo> resultData = gson.fromJson(json, messageType);
        return resultData;
    }

    /**
     * 更新头像
     * @param file
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     * @throws BizException
     */
    public ResultData<String> updateAvatar(File file) throws IOException, JsonParseException, ServiceException, BizException{
        
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Customer/UpdateAvatar");
        String url = builder.build().toString();
        // The file is passed to uploadImgToServer together with the endpoint URL; this method only
        // builds the URL and parses the text that helper returns.
        String data = uploadImgToServer(url, file);
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> resultData = new Gson().fromJson(data, messageType);
        return resultData;
    }
    
    /**
     * 获取会员认证数据
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     * @throws BizException
     */
    public ResultData<CustomerAuthenticationInfo> getAuthenticationInfo() throws IOException, JsonParseException, ServiceException, BizException{
        
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Customer/GetAuthenticationInfo");
        String url = builder.build().toString();
        Gson gson = new Gson();
        // The reply is parsed into the same CustomerAuthenticationInfo type that
        // saveAuthenticationInfo sends, so changes to that class affect both directions.
        String data = read(url);
        Type messageType = new TypeToken<ResultData<CustomerAuthenticationInfo>>() {
        }.getType();
        ResultData<CustomerAuthenticationInfo> resultData = new Gson().fromJson(data, messageType);
        return resultData;
    }

    

    /**
     * 商家详细信息
     * @param storeNo
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    
    public StoreInfo queryStoreData(int storeNo ) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/storeindex");    
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<StoreInfo>>() {
        }.getType();
        ResultData<StoreInfo> resultData = gson.fromJson(jsonString, messageType);
        // Returns only the StoreInfo payload, dropping the envelope's status.
        return resultData.getData();
    }
    
    /**
     * 获取个人中心首页显示的相关个数
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<CustomerInexInfo> getCustomerRelatedCount() throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/CustomerIndex");    
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<CustomerInexInfo>>() {
        }.getType();
        ResultData<CustomerInexInfo> resultData = gson.fromJson(jsonString, messageType);
        // Returns the whole envelope so the caller can check the server status before reading the
        // counts in CustomerInexInfo.
        return resultData;
    }
    
    
    /**
     * 获取待评论订单
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public NoCommentInfoList getNoCommentsOrderList(int pageIndex, int pageSize) throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/customer/NoCommentsOrderList");
        builder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
        builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = builder.build().toString();    
        
        String jsonString = read(url);
        NoCommentInfoList data = null;
        // As with the address list, null or empty text skips parsing and yields null, so callers
        // must handle null separately from an empty page.
        if (jsonString != null && !jsonString.equals("")) {
            Type type = new TypeToken<ResultData<NoCommentInfoList>>() {
            }.getType();
            Gson gson = new Gson();
            ResultData<NoCommentInfoList> resultData = gson.fromJson(jsonString, type);
            data = resultData.getData();
        }
        return data;
     }
    
    
    /**
     * 上传评论图片
     */
    public ResultData<SendCommentUrlInfo> sendCommentImage(File file) throws IOException, JsonParseException, ServiceException, BizException{
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        // Goes to a Product path, while sendLeaveMsgImage goes to a More path; both parse the
        // reply as a SendCommentUrlInfo payload inside the envelope.
        builder.path("Product/UploadCommentImg");
        String url = builder.build().toString();
        String data =  uploadImgToServer(url, file);
        Type messageType = new TypeToken<ResultData<SendCommentUrlInfo>>() {
        }.getType();
        ResultData<SendCommentUrlInfo> resultData = new Gson().fromJson(data, messageType);
        return resultData;
     }
    
    
    /**
     * 上传留言图片
     */
    public ResultData<SendCommentUrlInfo> sendLeaveMsgImage(File file) throws IOException, JsonParseException, ServiceException, BizException{
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("More/UploadLeaveWordImg");
        String url = builder.build().toString();
        String data =  uploadImgToServer(url, file);
        Type messageType = new TypeToken<ResultData<SendCommentUrlInfo>>() {
        }.getType();
        ResultData<SendCommentUrlInfo> resultData = new Gson().fromJson(data, messageType);
        return resultData;
     }
    
    
    
    /**
     * 添加留言
     * @param req
     * @return
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<String> addLeaveMsg(LeaveMsgRequest req) throws IOException, JsonParseException, ServiceException{
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("More/InsertLeaveWords");
        String url = builder.build().toString();
        Gson gson = new Gson();
        // The request object is serialized whole and sent as the JSON body through the
        // two-argument create.
        String json = create(url, gson.toJson(req));
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> resultData = gson.fromJson(json, messageType);
        return resultData;
    }

    /**
     * 获取图片验证码
     */
    public Bitmap getRetrievImage() throws IOException, JsonParseException, ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("LoginReg/ImageValidator");
        String url = builder.build().toString();
        // The raw stream is decoded straight to a Bitmap with no JSON step;
        // BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so
        // callers must handle a null Bitmap.
        InputStream inputStream = readInputStream(url);
        Bitmap returnStr = BitmapFactory.decodeStream(inputStream);
        return returnStr;
    }

    
    /**
     * 获取支付签名数据
     * @return
     * @throws IOException
     * @throws ServiceException
     */
    public ResultData<String> getAliPaySignInfo() throws IOException,  ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("Common/GetPaymentSignInfo");
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        // The sign data comes back as a plain string inside the envelope; this method neither
        // parses nor checks that string.
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }

    
    
    /**
     * 签到数据
     * @return
     * @throws IOException
     * @throws ServiceException
     */
    public ResultData<MyaccountSignInData> getSingnInData() throws IOException,  ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("Customer/GetSignInfo");
        String url = builder.build().toString();
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<MyaccountSignInData>>() {
        }.getType();
        // The sign-in state is parsed into MyaccountSignInData and returned with its envelope.
        ResultData<MyaccountSignInData> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }
    
    
    
    
    /**
     * 签到
     * @return
     * @throws IOException
     * @throws ServiceException
     */
    public ResultData<String> reateCustomerSignLog() throws IOException,  ServiceException {
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("Customer/CreateCustomerSignLog");
        String url = builder.build().toString();
        // The sign-in action is requested through read like the queries, with no body built here,
        // so the path alone names the action; the reply is a string envelope.
        String jsonString = read(url);
        Gson gson = new Gson();
        Type messageType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> resultData = gson.fromJson(jsonString, messageType);
        return resultData;
    }
    
}
