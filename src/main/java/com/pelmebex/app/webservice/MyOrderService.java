/*
 * Calls the customer order endpoints on the SSL host: listing orders, fetching details and trace
 * logs, voiding orders, and reading or changing pay types. Each method builds its URL from
 * RESTFUL_SERVICE_HOST_SSL, then either reads the body with the inherited read helper or passes a
 * JSON body to create, and parses the reply into a ResultData envelope. The query methods return
 * the envelope's data, while both voidSO overloads and changeSOPayType return the whole envelope.
 * Only getTrackOrderResult and queryOrder check for a null or empty body, returning null instead
 * of parsing it.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.PayTypeInfo;
import com.pelmebex.app.entity.myaccount.order.MyOrderDetailsInfo;
import com.pelmebex.app.entity.myaccount.order.MyOrderListInfo;
import com.pelmebex.app.entity.myaccount.order.OrderListInfo;
import com.pelmebex.app.entity.myaccount.order.OrderTraceLog;
import com.pelmebex.app.entity.myaccount.order.SOVoidReasonInfo;
import com.pelmebex.app.entity.myaccount.order.SOVoidRequestInfo;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Declares no fields, so each request is built and parsed within a single call.
 */
public class MyOrderService extends BaseService {
    /**
     * 根据类型获取订单列表
     * 
     * @param pageIndex
     * @param pageSize
     * @param searchType
     *            订单查询类型
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public MyOrderListInfo getOrders(int pageIndex, int pageSize, int searchType) throws IOException,
            JsonParseException, ServiceException {
        Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // The OrderNormal_WaitPay type uses /customer/UnpayedOrderList, which receives only paging
        // and no soSearchType. Every other searchType goes to /customer/OrderList with the type
        // passed through. For example, that type with pageIndex 1 and pageSize 10 gives
        // /customer/UnpayedOrderList?pageIndex=1&pageSize=10.
        if (searchType == MyOrderListInfo.OrderNormal_WaitPay) {
            uriBuilder.path("/customer/UnpayedOrderList");
            uriBuilder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
            uriBuilder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        } else {
            uriBuilder.path("/customer/OrderList");
            uriBuilder.appendQueryParameter("soSearchType", String.valueOf(searchType));
            uriBuilder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
            uriBuilder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        }
        String url = uriBuilder.build().toString();
        String json = read(url);
        Gson gson = new Gson();
        Type responseType = new TypeToken<ResultData<MyOrderListInfo>>() {
        }.getType();
        ResultData<MyOrderListInfo> response = gson.fromJson(json, responseType);
        // Returns only the envelope's data, so none of the envelope's other fields reach the
        // caller.
        return response.getData();
    }

    /**
     * 获取订单明细
     * 
     * @param queryType
     *            查询订单的类型
     * @param soSysNo
     *            订单编号
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public MyOrderDetailsInfo getOrderDetails(int queryType, int soSysNo) throws IOException, JsonParseException,
            ServiceException {
        Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        uriBuilder.path("/customer/OrderDetail");
        // Both ints are sent as decimal strings, so queryType 1 and soSysNo 1001 produce
        // /customer/OrderDetail?queryType=1&soSysNo=1001.
        uriBuilder.appendQueryParameter("queryType", String.valueOf(queryType));
        uriBuilder.appendQueryParameter("soSysNo", String.valueOf(soSysNo));
        String url = uriBuilder.build().toString();
        String json = read(url);
        Gson gson = new Gson();
        Type responseType = new TypeToken<ResultData<MyOrderDetailsInfo>>() {
        }.getType();
        ResultData<MyOrderDetailsInfo> response = gson.fromJson(json, responseType);
        return response.getData();
    }

    /**
     * 取消订单
     * @param soNumber
     * @param voidDescription
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<String> voidSO(int soNumber, String reasonID, String voidDescription) throws IOException,
            JsonParseException, ServiceException {
        // The request object carries the order number as SOSysNo and the description as VoidMemo,
        // and Gson turns it into the JSON body handed to create.
        SOVoidRequestInfo requestInfo = new SOVoidRequestInfo();
        requestInfo.setSOSysNo(soNumber);
        requestInfo.setVoidMemo(voidDescription);
        Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        // This overload targets /customer/VoidOrder while the two-argument voidSO targets
        // /customer/voidorder, and the two paths differ only in case.
        uriBuilder.path("/customer/VoidOrder");
        String url = uriBuilder.build().toString();
        // One Gson instance serializes the request and later parses the reply.
        Gson gson = new Gson();
        String jsonString = gson.toJson(requestInfo);
        String json = super.create(url, jsonString);
        Type responseType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> response = gson.fromJson(json, responseType);
        return response;
    }
    
	/**
	 * 获取取消订单原因列表
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public List<SOVoidReasonInfo> getSOVoidReasonList () throws IOException, JsonParseException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_SSL).buildUpon();
        uriBuilder.path("/Customer/VoidOrderReasons");
        String url = uriBuilder.build().toString();
        String json = super.read(url);
        // The TypeToken keeps the nested List<SOVoidReasonInfo> argument so each list element is
        // built as SOVoidReasonInfo.
        Type responseType = new TypeToken<ResultData<List<SOVoidReasonInfo>>>() {
        }.getType();
        Gson gson = new Gson();
        ResultData<List<SOVoidReasonInfo>> response = gson.fromJson(json, responseType);
        return response.getData();
	}
    
    /**
     * 跟中订单状态
     * @param soNumber
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
	public List<OrderTraceLog> getTrackOrderResult(int soNumber) throws IOException, JsonParseException, ServiceException{
		Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_SSL).buildUpon();
		uriBuilder.path("/customer/OrderDetailLogs");
		uriBuilder.appendQueryParameter("soSysNo", String.valueOf(soNumber));
		String url = uriBuilder.build().toString();
		String json = super.read(url);
        // Stays null when read returns null or an empty string, so callers must handle a null list
        // as well as an empty one.
        List<OrderTraceLog> orderTrackResult = null;
        if(json!=null&&!json.equals("")){
            Type responseType = new TypeToken<ResultData<List<OrderTraceLog>>>() {
            }.getType();
            Gson gson = new Gson();
            ResultData<List<OrderTraceLog>> response = gson.fromJson(json, responseType);
            orderTrackResult = response.getData();
        }
		return orderTrackResult;
	}
	
    /**
     * Lists orders from /customer/OrderList by QueryType and ShowStatus, whereas getOrders sends
     * soSearchType to the same path. Returns null for a null or empty body, and otherwise the
     * envelope's data as OrderListInfo.
     */
    public OrderListInfo queryOrder(int queryType, int showStatus, int pageIndex, int pageSize) throws IOException,
            JsonParseException, ServiceException {
        Uri.Builder uriBuilder = Uri.parse(BaseService.RESTFUL_SERVICE_HOST_SSL).buildUpon();
        uriBuilder.path("/customer/OrderList");
        // QueryType and ShowStatus are capitalised while the paging names are not. For example, 0,
        // 2, 1 and 20 yield /customer/OrderList?QueryType=0&ShowStatus=2&pageIndex=1&pageSize=20.
        uriBuilder.appendQueryParameter("QueryType", String.valueOf(queryType));
        uriBuilder.appendQueryParameter("ShowStatus", String.valueOf(showStatus));
        uriBuilder.appendQueryParameter("pageIndex", String.valueOf(pageIndex));
        uriBuilder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        String url = uriBuilder.build().toString();
        String json = super.read(url);
        OrderListInfo orderInfo = null;
        if(json!=null&&!json.equals("")){
            Type responseType = new TypeToken<ResultData<OrderListInfo>>() {
            }.getType();
            Gson gson = new Gson();
            ResultData<OrderListInfo> response = gson.fromJson(json, responseType);
            orderInfo = response.getData();
        }
        return orderInfo;
    }
    
    
    /**
     * 取消订单
     * @param soNumber
     * @param voidDescription
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
    public ResultData<String> voidSO(int soNumber, String voidDescription) throws IOException,
            JsonParseException, ServiceException {
        // Builds the same SOVoidRequestInfo body as the three-argument overload, with SOSysNo and
        // VoidMemo, serialized and passed to create.
        SOVoidRequestInfo requestInfo = new SOVoidRequestInfo();
        requestInfo.setSOSysNo(soNumber);
        requestInfo.setVoidMemo(voidDescription);
        Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        uriBuilder.path("/customer/voidorder");
        String url = uriBuilder.build().toString();
        Gson gson = new Gson();
        String jsonString = gson.toJson(requestInfo);
        String json = super.create(url, jsonString);
        Type responseType = new TypeToken<ResultData<String>>() {
        }.getType();
        ResultData<String> response = gson.fromJson(json, responseType);
        return response;
    }

    /**
     * 获取所有支付方式列表
     * @throws IOException
     * @throws JsonParseException
     * @throws ServiceException
     */
	public List<PayTypeInfo> getAllPayTypeList() throws IOException, JsonParseException, ServiceException {
		Uri.Builder uriBuilder =Uri.parse(BaseService.RESTFUL_SERVICE_HOST_SSL).buildUpon();
		// No parameters are sent, and the TypeToken keeps List<PayTypeInfo> so each element is
		// built as PayTypeInfo.
		uriBuilder.path("/Order/GetAllPayTypeList");
		String url = uriBuilder.build().toString();
		String json = super.read(url);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<List<PayTypeInfo>>>(){}.getType();
		ResultData<List<PayTypeInfo>>response = gson.fromJson(json, responseType);
		return response.getData();
	}

	/**
	 * 修改订单支付方式接口
	 * @param soSysNo
	 * @param payTypeId
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */

	public ResultData<String> changeSOPayType(int soSysNo,int payTypeId) throws IOException, JsonParseException, ServiceException {
		Uri.Builder uriBuilder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		uriBuilder.path("/Order/ChangeSOPayType");
		String url = uriBuilder.build().toString();
		// The body is built by hand rather than through Gson, and both values are ints, so no
		// quoting or escaping is needed. For example, soSysNo 123 and payTypeId 5 give
		// {"soSysNo":123,"payTypeId":5}.
		String jsonString ="{"
				+"\"soSysNo\":"+soSysNo
				+","
				+"\"payTypeId\":"+payTypeId
				+"}";

		// create receives the URL and this JSON text, and its reply is parsed into
		// ResultData<String> and returned whole.
		String json = super.create(url, jsonString);
		Gson gson = new Gson();
		Type responseType = new TypeToken<ResultData<String>>(){}.getType();
		ResultData<String>response = gson.fromJson(json, responseType);
		return response;
	}
}
