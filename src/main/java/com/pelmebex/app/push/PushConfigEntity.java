/*
 * Holds the push binding ids, which are set through the setters. The SerializedName annotations
 * map each field to a capitalised JSON key, and Serializable allows Java serialization.
 */
package com.pelmebex.app.push;

import com.bellelor.lib.json.annotations.SerializedName;
import java.io.Serializable;

public class PushConfigEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("Appid")
	private String mAppid;
	@SerializedName("RequestId")
	private String mRequestId;
	@SerializedName("ChannelId")
	private String mChannelId;
	@SerializedName("UserId")
	private String mUserId;

	public void setAppid(String appid) {
		mAppid = appid;
	}

	public void setRequestId(String requestId) {
		mRequestId = requestId;
	}

	public void setChannelId(String channelId) {
		mChannelId = channelId;
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}
}
