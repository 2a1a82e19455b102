/*
 * Stores and reloads lists of BannerInfo under a string key in MySharedCache as Gson JSON. setData
 * writes the list, getDataList parses it back, and clearData writes an empty string so that a
 * later getDataList returns an empty list.
 */
package com.pelmebex.app.util;

import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharePreUtils {
    public static final String MAP = "map";
    public static final String RUELS = "ruels";

    public static void setData(String tag,List<BannerInfo> datalist){
        // A null or empty list writes nothing, so whatever was stored under this tag before stays
        // in place.
        if (datalist != null && datalist.size() >0){//转换成json数据，再保存
            Gson gson = new Gson();
            String strJson = gson.toJson(datalist);
            MySharedCache.put(tag, strJson);
        }
    }

    public static void clearData(String tag){
        MySharedCache.put(tag, "");
    }

    public static List<BannerInfo> getDataList(String tag){
        List<BannerInfo> datalist;
        String strJson = MySharedCache.get(tag, "");
        if (!StringUtil.isEmpty(strJson)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass passes the full List<BannerInfo> type to fromJson,
            // so elements come back as BannerInfo.
            datalist = gson.fromJson(strJson, new TypeToken<List<BannerInfo>>() {}.getType());
        } else {
            datalist = new ArrayList<>();
        }
        return datalist;
    }
}
