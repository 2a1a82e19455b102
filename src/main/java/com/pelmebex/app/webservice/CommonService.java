/*
 * Loads address data in three levels: all provinces, the cities of a province and the districts of
 * a city. Each level is a www-host read keyed by the parent's number, parsed into ResultData and
 * unwrapped to a bare list. getCityList sends its id as provinceSysNo and getAreaList sends its id
 * as citySysNo.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.common.AddressAreaInfo;
import com.pelmebex.app.entity.common.AddressCityInfo;
import com.pelmebex.app.entity.common.AddressProvinceInfo;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class CommonService extends BaseService {

	public CommonService() {
		
	}

	//获取省列表
	public List<AddressProvinceInfo> getProvinceList() throws IOException, JsonParseException, ServiceException {
			Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
			builder.path("Common/GetAllProvinces");
			String url = builder.build().toString();
			String jsonString = "";
			// The catch rethrows whatever read threw, unchanged, so the declared IOException or
			// ServiceException reaches the caller as is.
			try{
				jsonString = read(url);
			}
			catch (Exception ex){
				throw ex;
			}

			Gson gson1 = new Gson();
			Type type = new TypeToken<ResultData<List<AddressProvinceInfo>>>(){}.getType();
			ResultData<List<AddressProvinceInfo>> resultData = gson1.fromJson(jsonString, type);

			// Only the getData payload is returned, so anything else the ResultData envelope holds
			// is dropped here.
			return resultData.getData();
	}

	//获取城市列表
	public List<AddressCityInfo> getCityList(int provinceID) throws IOException, JsonParseException, ServiceException  {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Common/GetCitiesByProvinceSysNo");
		// appendQueryParameter converts and encodes the id; provinceID 11 gives ?provinceSysNo=11.
		builder.appendQueryParameter("provinceSysNo", String.valueOf(provinceID));
		String url = builder.build().toString();
		String jsonString = "";
		try {
			jsonString = read(url);
		}
		catch (Exception ex){
			throw ex;
		}


		Gson gson1 = new Gson();
		Type type = new TypeToken<ResultData<List<AddressCityInfo>>>(){}.getType();
		ResultData<List<AddressCityInfo>> resultData = gson1.fromJson(jsonString, type);

		return resultData.getData();
	}

	//获取区列表
	public List<AddressAreaInfo> getAreaList(int cityID) throws IOException, JsonParseException, ServiceException  {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("Common/GetDistrictsByCitySysNo");
		// Follows the same pattern as getCityList, keyed by citySysNo, with the list parsed as
		// AddressAreaInfo.
		builder.appendQueryParameter("citySysNo", String.valueOf(cityID));
		String url = builder.build().toString();
		String jsonString = "";
		try{
			jsonString = read(url);
		}
		catch (Exception ex){
			throw ex;
		}

		Gson gson1 = new Gson();
		Type type = new TypeToken<ResultData<List<AddressAreaInfo>>>(){}.getType();
		ResultData<List<AddressAreaInfo>> resultData = gson1.fromJson(jsonString, type);

		return resultData.getData();
	}
}
