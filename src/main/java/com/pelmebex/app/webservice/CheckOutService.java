/*
 * Wraps checkout, order, payment, banner and post-order coupon endpoints as blocking calls. Each
 * method builds one URL, sends it through an inherited BaseService helper and parses the JSON
 * reply with a fresh Gson. The www host serves every call except onlinePay, which uses the pay
 * host. Plain requests go through read, or readCart for checkout, while bodies serialized from
 * CheckOutContext or CustomerAuthenticationInfo go through create or createCart. The class
 * declares no fields, so calls share no state here.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;
import android.net.Uri.Builder;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.CheckOutContext;
import com.pelmebex.app.entity.checkout.CheckOutResult;
import com.pelmebex.app.entity.checkout.ChrismarsData;
import com.pelmebex.app.entity.checkout.ChrismarsSendData;
import com.pelmebex.app.entity.checkout.CustomerAuthenticationInfo;
import com.pelmebex.app.entity.checkout.FanLiData;
import com.pelmebex.app.entity.checkout.GroupbuyPayInfo;
import com.pelmebex.app.entity.checkout.ThankyouOrderInfo;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.myaccount.voucher.VoucherInfo;
import com.pelmebex.app.util.StringUtil;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class CheckOutService extends BaseService {
	public CheckOutService() {
	}

	/**
	 * This is the only method in the class that uses readCart instead of read. Uri.Builder.path
	 * replaces any path already in the host constant, and build adds the leading slash that
	 * "Order/Checkout" lacks.
	 */
	public ResultData<CheckOutResult> checkout()
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Order/Checkout");
		String url = builder.build().toString();
		String jsonString = readCart(url);

		// TypeToken is subclassed anonymously so that the generic ResultData<CheckOutResult>
		// survives erasure and the payload parses as CheckOutResult.
		Type type = new TypeToken<ResultData<CheckOutResult>>(){}.getType();
		ResultData<CheckOutResult> result = new Gson().fromJson(jsonString, type);

		return result;
	}

    /**
     * The reply is parsed straight into ChrismarsData with no ResultData envelope, so the top
     * level of the JSON must match that class.
     */
    public ChrismarsData getCustomerOtherInfo() throws IOException, JsonParseException, ServiceException{

        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Customer/GetCustomerActivityInfo");
        String url = builder.build().toString();
        String jsonString = read(url);
        Type type = new TypeToken<ChrismarsData>(){}.getType();
        ChrismarsData result = new Gson().fromJson(jsonString, type);
        return result;

    }

    /**
     * Same request shape as getCustomerSendInfo, but this reply keeps the ResultData envelope
     * around FanLiData.
     */
    public ResultData<FanLiData> getFanLiActionInfo() throws IOException, JsonParseException, ServiceException{
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Customer/GetPayCouponActivityConfig");
        String url = builder.build().toString();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<FanLiData>>(){}.getType();
        ResultData<FanLiData> result = new Gson().fromJson(jsonString, type);
        return result;

    }

    /**
     * Like getCustomerOtherInfo, this parses the whole reply as ChrismarsSendData with no
     * envelope.
     */
    public ChrismarsSendData getCustomerSendInfo() throws IOException, JsonParseException, ServiceException{

        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Customer/GetCouponActivityConfig");
        String url = builder.build().toString();
        String jsonString = read(url);
        Type type = new TypeToken<ChrismarsSendData>(){}.getType();
        ChrismarsSendData result = new Gson().fromJson(jsonString, type);
        return result;

    }

    /**
     * The URL carries no customer or order id, only the endpoint path. The payload is parsed as a
     * plain string.
     */
    public ResultData<String> getShareSendConpon() throws IOException, JsonParseException, ServiceException{

        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Customer/SendPayCouponWhenOrderComplete");
        String url = builder.build().toString();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<String>>(){}.getType();
        ResultData<String> result = new Gson().fromJson(jsonString, type);
        return result;

    }

    /**
     * Identical to getShareSendConpon except for the endpoint path. The string payload is returned
     * without any checks.
     */
    public ResultData<String> getSendConpon() throws IOException, JsonParseException, ServiceException{
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Customer/SendCouponWhenOrderComplete");
        String url = builder.build().toString();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<String>>(){}.getType();
        ResultData<String> result = new Gson().fromJson(jsonString, type);
        return result;
    }

    /**
     * Reads a ResultData list of BannerInfo from the Home register-guide banner endpoint.
     */
    public ResultData<List<BannerInfo>> getFirstIcon() throws IOException, JsonParseException, ServiceException{
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Home/GetRegiesterGuideBaner");
        String url = builder.build().toString();
        String jsonString = read(url);
        Type type = new TypeToken<ResultData<List<BannerInfo>>>(){}.getType();
        ResultData<List<BannerInfo>> result = new Gson().fromJson(jsonString, type);
        return result;

    }

	/**
	 * The shopping-item parameter decides the transport. When StringUtil.isEmpty reports it empty,
	 * the context goes through createCart; otherwise it goes through create. Either way the body
	 * is the same JSON of the whole context. submitCheckout applies the same test, so the build
	 * and submit steps for one context take the same helper.
	 */
	public ResultData<CheckOutResult> buildCheckOut(CheckOutContext checkOutContext)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Order/BuildCheckOut");
		String url = builder.build().toString();

		
		Gson gson = new Gson();
		// Only the branch below assigns a real value; both arms overwrite this initial value.
		String jsonString = "";
		if (StringUtil.isEmpty(checkOutContext.getShoppingItemParam())) {
			jsonString = createCart(url, gson.toJson(checkOutContext));
		} else {
			jsonString = create(url, gson.toJson(checkOutContext));
		}

		Type type = new TypeToken<ResultData<CheckOutResult>>(){}.getType();
		ResultData<CheckOutResult> result = new Gson().fromJson(jsonString, type);

		return result;
	}
	
	/**
	 * Sends the same CheckOutContext body as buildCheckOut and chooses createCart or create by the
	 * same empty-shopping-item test. The payload is parsed as an Integer, not a CheckOutResult.
	 */
	public ResultData<Integer> submitCheckout(CheckOutContext checkOutContext)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Order/SubmitCheckout");
		String url = builder.build().toString();

		
		Gson gson = new Gson();	
		
		String jsonString = "";
		if (StringUtil.isEmpty(checkOutContext.getShoppingItemParam())) {
			jsonString = createCart(url, gson.toJson(checkOutContext));
		} else {
			jsonString = create(url, gson.toJson(checkOutContext));
		}
		
		Type type = new TypeToken<ResultData<Integer>>(){}.getType();
		ResultData<Integer> result = new Gson().fromJson(jsonString, type);

		return result;
	}
	
	/**
	 * appendQueryParameter turns the id into text and encodes it. For example, 1234 gives
	 * Order/GetOrderListByShoppingCartID?shoppingCartID=1234, and the reply parses as a list of
	 * ThankyouOrderInfo.
	 */
	public ResultData<List<ThankyouOrderInfo>> getOrderListByShoppingCartID(int shoppingCartID)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Order/GetOrderListByShoppingCartID");
		builder.appendQueryParameter("shoppingCartID", String.valueOf(shoppingCartID));
		String url = builder.build().toString();

		String jsonString = read(url);
		
		Type type = new TypeToken<ResultData<List<ThankyouOrderInfo>>>(){}.getType();
		ResultData<List<ThankyouOrderInfo>> result = new Gson().fromJson(jsonString, type);

		return result;
	}
	
	public ResultData<String> onlinePay(int soSysNo)
			throws IOException, JsonParseException, ServiceException, BizException{
		// The pay host is used here instead of the www host, and the order number becomes the
		// final path segment.
		Builder builder = Uri.parse(RESTFUL_PAY_SERVICE_HOST_WWW).buildUpon();
		builder.path("apponlinepay/" + String.valueOf(soSysNo));
		// "?force" is concatenated after build, which gives a bare flag with no "=".
		// appendQueryParameter would not produce that form. For example, soSysNo 57 yields <pay
		// host>/apponlinepay/57?force.
		String url = builder.build().toString() + "?force";
		String jsonString = read(url);
		
		Type type = new TypeToken<ResultData<String>>(){}.getType();
		ResultData<String> result = new Gson().fromJson(jsonString, type);
		
		return result;
	}

    /**
     * Calls the www host's group-buy pre-payment check with the order number sent as SOSysNo. The
     * reply's payload is a string.
     */
    public ResultData<String> onlinePayCheckoutGroupBy(int soSysNo)
            throws IOException, JsonParseException, ServiceException, BizException{
        Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
        builder.path("Groupbuying/CheckBeforePayGroupBuy");
        builder.appendQueryParameter("SOSysNo", String.valueOf(soSysNo));
        String url = builder.build().toString();
        String jsonString = read(url);

        Type type = new TypeToken<ResultData<String>>(){}.getType();
        ResultData<String> result = new Gson().fromJson(jsonString, type);

        return result;
    }
	
	/**
	 * Posts the authentication info as JSON through create, then parses the reply into the same
	 * CustomerAuthenticationInfo type inside ResultData.
	 */
	public ResultData<CustomerAuthenticationInfo> SaveAuthenticationInfo(CustomerAuthenticationInfo customerauthen)
			throws IOException, JsonParseException, ServiceException, BizException{
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Customer/SaveAuthenticationInfo");
		String url = builder.build().toString();
		
		Gson gson = new Gson();
		String jsonString = create(url, gson.toJson(customerauthen));
		
		Type type = new TypeToken<ResultData<CustomerAuthenticationInfo>>(){}.getType();
		ResultData<CustomerAuthenticationInfo> result = new Gson().fromJson(jsonString, type);

		return result;
	}
	
	/**
	 * A read with no query parameters; the reply wraps a list of VoucherInfo.
	 */
	public ResultData<List<VoucherInfo>> getCustomerPlatformCouponCode() throws IOException, JsonParseException, ServiceException{
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Order/GetCustomerPlatformCouponCode");
		String url = builder.build().toString();
		
		String jsonString = read(url);

		Type type = new TypeToken<ResultData<List<VoucherInfo>>>(){}.getType();
		ResultData<List<VoucherInfo>> result = new Gson().fromJson(jsonString, type);

		return result;
	}

	/**
	 * Reads a group-buy checkout whose query holds a group number, product numbers and buyType,
	 * and parses the reply into the same CheckOutResult envelope as the normal checkout.
	 */
	public ResultData<CheckOutResult> checkoutGroup(String groupBuyingId,
			String groupbuyingNumber, String productSysNos, int buyType)
			throws IOException, JsonParseException, ServiceException,
            BizException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Order/CheckoutCustomerGroupbuying");
		// buyType picks which string is sent as groupbuyingNumber. A value of 2 sends
		// groupBuyingId; any other value sends groupbuyingNumber and ignores groupBuyingId. For
		// example, buyType 2, groupBuyingId "88" and productSysNos "5" give
		// ?groupbuyingNumber=88&productSysNos=5&buyType=2.
		if (buyType == 2) {
			builder.appendQueryParameter("groupbuyingNumber",
					groupBuyingId);
		} else {
			builder.appendQueryParameter("groupbuyingNumber",
					groupbuyingNumber);
		}
		builder.appendQueryParameter("productSysNos",
				productSysNos);
		builder.appendQueryParameter("buyType",
				String.valueOf(buyType));
		String url = builder.build().toString();
		
		String jsonString = read(url);

		Type type = new TypeToken<ResultData<CheckOutResult>>(){}.getType();
		ResultData<CheckOutResult> result = new Gson().fromJson(jsonString, type);

		return result;
	}

	/**
	 * Always posts through create. Unlike buildCheckOut, it has no createCart branch and no
	 * shopping-item test.
	 */
	public ResultData<CheckOutResult> buildCheckOutGroup(
			CheckOutContext checkOutContext) throws IOException,
            JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Order/BuildCheckOutCustomerGroupbuying");
		String url = builder.build().toString();

		
		Gson gson = new Gson();
		String jsonString = create(url, gson.toJson(checkOutContext));

		Type type = new TypeToken<ResultData<CheckOutResult>>(){}.getType();
		ResultData<CheckOutResult> result = new Gson().fromJson(jsonString, type);

		return result;
	}

	/**
	 * Like buildCheckOutGroup, this always uses create, and the Integer payload mirrors
	 * submitCheckout.
	 */
	public ResultData<Integer> submitCheckoutGroup(CheckOutContext checkOutContext)
			throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Order/SubmitCheckoutCustomerGroupbuying");
		String url = builder.build().toString();

		
		Gson gson = new Gson();	
		String jsonString = create(url, gson.toJson(checkOutContext));
		
		Type type = new TypeToken<ResultData<Integer>>(){}.getType();
		ResultData<Integer> result = new Gson().fromJson(jsonString, type);

		return result;
	}


	/**
	 * The payment-completed banner comes back as one BannerInfo, not a list.
	 */
	public ResultData<BannerInfo> getPaySuccessOkBanner() throws IOException, JsonParseException,
            ServiceException, BizException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Order/GetPaymentCompletedBanner");
		String url = builder.build().toString();

		String jsonString = read(url);
		Type type = new TypeToken<ResultData<BannerInfo>>(){}.getType();
		ResultData<BannerInfo> result = new Gson().fromJson(jsonString, type);

		return result;
	}

	/**
	 * The order number is sent under the lowercase key sosysno, while onlinePayCheckoutGroupBy
	 * sends SOSysNo. Keys go out exactly as written.
	 */
	public ResultData<GroupbuyPayInfo> getGroupBuyOrderData(int sysoNo) throws IOException, JsonParseException, ServiceException, BizException{
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Groupbuying/GetCustomerGroupbuyingInfoWhenPayedOrder");
		builder.appendQueryParameter("sosysno", String.valueOf(sysoNo));
		String url = builder.build().toString();

		String jsonString = read(url);
		Type type = new TypeToken<ResultData<GroupbuyPayInfo>>(){}.getType();
		ResultData<GroupbuyPayInfo> resultData = new Gson().fromJson(jsonString, type);

		return resultData;
	}


}
