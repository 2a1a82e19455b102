/*
 * Client for the push-message endpoints: unread count, channel binding, message listing, paged
 * queries by message group, and marking a message read. Each method builds a URL on the inherited
 * host constant and calls the inherited read, or the three-argument create for the channel
 * binding. Gson then parses the JSON reply into a ResultData envelope. The class declares no
 * fields of its own.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.push.MessagePushData;
import com.pelmebex.app.entity.push.PushResultInfo;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;

public class PushMsgService extends BaseService{
	
	//获取百度的未读消息
	public ResultData<String> getUnReadBaiDuNum() throws MalformedURLException, IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/SendMsg/getUnReadBaiDuNum");
		String servieUrl = builder.build().toString();
		
		String retVal = read(servieUrl);
		Gson gson = new Gson();
		Type type =new TypeToken<ResultData<String>>(){}.getType();
		ResultData<String> info = gson.fromJson(retVal, type);
		return info;
		
	}
	//用户绑定channelId
	public ResultData<String> UpdateChannId(String ChannelId) throws MalformedURLException, IOException, ServiceException {
		// deviceType is hard-coded to 3 and sent on every call.
		int deviceType = 3;
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Customer/UpdateChannId");
		String servieUrl = builder.build().toString();
		// The body is a form-style string, not JSON, e.g. channel abc gives
		// deviceType=3&channelId=abc; the true argument picks create's three-argument overload.
		String fectUrl = "deviceType="+deviceType+"&channelId="+ChannelId;
		
		String retVal = create(servieUrl, fectUrl,true);
		Gson gson = new Gson();
		Type type =new TypeToken<ResultData<String>>(){}.getType();
		ResultData<String> info = gson.fromJson(retVal, type);
		return info;
		
	}
	//获取百度消息列表
	public ResultData<MessagePushData> GetBaiDuMessageList() throws MalformedURLException, IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/SendMsg/getBaiDuMessageList");
		String servieUrl = builder.build().toString();
		String retVal = read(servieUrl);
		Gson gson = new Gson();
		Type type =new TypeToken<ResultData<MessagePushData>>(){}.getType();
		ResultData<MessagePushData> info = gson.fromJson(retVal, type);
		return info;
		
	}
	//按消息分组分页查询百度消息
	public PushResultInfo QueryMesage(int msgType,int index) throws MalformedURLException, IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/SendMsg/QueryBaiDuMessageList");
		String servieUrl = builder.build().toString();
		// The query is appended by hand to the built URL, which works because the builder added no
		// query of its own, e.g. group 1 and page 2 give ?messageGroupType=1&pageIndex=2.
		String fectUrl = servieUrl +"?messageGroupType="+msgType+"&pageIndex="+index;
		String retVal = read(fectUrl);
		Gson gson = new Gson();
		Type type =new TypeToken<ResultData<PushResultInfo>>(){}.getType();
		ResultData<PushResultInfo> info = gson.fromJson(retVal, type);
		// Only the payload is returned, so an empty reply throws NullPointerException here.
		return info.getData();
		
	}
	//更新已读状态
	public ResultData<String> changeSta(int num) throws MalformedURLException, IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/SendMsg/updateBaiDuPushMessageRead");
		String servieUrl = builder.build().toString();
		// messageSysNo is appended by hand in the same way, e.g. 9 gives ?messageSysNo=9, and the
		// request goes through read.
		String fectUrl = servieUrl + "?messageSysNo="+num;
			
		String retVal = read(fectUrl);
		Gson gson = new Gson();
		Type type =new TypeToken<ResultData<String>>(){}.getType();
		ResultData<String> info = gson.fromJson(retVal, type);
		return info;
		
	}

}
