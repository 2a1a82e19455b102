/*
 * Asks the server whether a newer app version exists by sending the current version from
 * VersionUtil and the fixed platform "android" as query parameters to Common/CheckVersion. The
 * parsed ResultData envelope is returned whole, so the caller decides what to do with the
 * VersionInfo inside it.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.VersionInfo;
import com.pelmebex.app.util.VersionUtil;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 版本检测更新
 */
public class VersionService extends BaseService {

	public ResultData<VersionInfo> checkVersionUpdate() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Common/CheckVersion");
		builder.appendQueryParameter("version", VersionUtil.getCurrentVersion());
		builder.appendQueryParameter("platform", "android");
		String urlString = read(builder.build().toString());
		Type type = new TypeToken<ResultData<VersionInfo>>() {
		}.getType();
		return new Gson().fromJson(urlString, type);
	}
}
