/*
 * Queries store coupons by posting a price filter as JSON to the SSL host, then returns the
 * StoreCouponHasCollection taken out of the ResultData reply.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;
import android.net.Uri.Builder;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.coupon.StoreCouponHasCollection;
import com.pelmebex.app.entity.product.PhonePriceFilter;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

public class CouponService  extends BaseService {

	public CouponService() {
		
	}

	public StoreCouponHasCollection getStoreCounpons(PhonePriceFilter filter) throws IOException, JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/Found/QueryStoreCouponInfo");

		String url = builder.build().toString();

		Gson gson = new Gson();
		// The whole filter object is serialized as the request body, and the same Gson instance
		// parses the reply below.
		String jsonString = create(url, gson.toJson(filter));

		Type type = new TypeToken<ResultData<StoreCouponHasCollection>>(){}.getType();

		ResultData<StoreCouponHasCollection> resultData = gson.fromJson(jsonString, type);
		// getData strips the envelope, so callers get only the collection.
		return resultData.getData();
	}
}
