/*
 * Fetches the product category tree in one call. getCategories builds a URL on the www host, hands
 * it to the inherited read, and parses the JSON reply into a ResultData that wraps a list of
 * CategoryLevelInfo.
 */
package com.pelmebex.app.webservice;

import android.net.Uri;

import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.category.CategoryLevelInfo;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class CategoryService extends BaseService {

	public CategoryService() {
	}

	/*获取分类信息*/
	public ResultData<List<CategoryLevelInfo>> getCategories() throws IOException, JsonParseException, ServiceException {
			Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
			builder.path("/Category/GetCategoryList");
			String url = builder.build().toString();

			String jsonString = read(url);
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the full generic type that erasure would
			// drop, so the list elements parse as CategoryLevelInfo.
			Type type = new TypeToken<ResultData<List<CategoryLevelInfo>>>(){}.getType();
			ResultData<List<CategoryLevelInfo>> resultData = gson.fromJson(jsonString, type);
			return resultData;
	}
}
