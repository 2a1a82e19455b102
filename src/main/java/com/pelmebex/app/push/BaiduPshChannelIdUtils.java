/*
 * Waits three seconds on the calling thread, then reads the saved push channel id and, if one is
 * present, sends it to the server through PushMsgService on a MyAsyncTask.
 */
package com.pelmebex.app.push;

import android.content.Context;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.PushMsgService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class BaiduPshChannelIdUtils {
	public static void pushChannelIdToService(final Context context) {

		try {
			// This blocks whichever thread calls the method. An interruption is only printed, and
			// the upload still goes ahead.
			Thread.sleep(3 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// KJTPushUtil.setPushConfigEntity writes this key. With no saved id the default is
		// returned and nothing is sent.
		final String channelId = MySharedCache.get("CHANNELID", "");

		if (!StringUtil.isEmpty(channelId)) {
			new MyAsyncTask<ResultData<String>>(context) {

				@Override
				public ResultData<String> callService() throws IOException,
						JsonParseException, BizException, ServiceException {
					return new PushMsgService().UpdateChannId(channelId);
				}

				@Override
				public void onLoaded(ResultData<String> result)
						throws Exception {
					if (result != null) {
						if (!result.isSuccess()) {
						}
					}
				}
			}.executeTask();
		}
	}

}
