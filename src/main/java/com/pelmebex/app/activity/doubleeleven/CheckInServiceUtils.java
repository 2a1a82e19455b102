/*
 * Fetches a share token for one campaign day in the background and, when the server returns one,
 * passes it to DoubleSelectUtils.select together with a pop-up code looked up from a static map
 * keyed by date and status.
 */
package com.pelmebex.app.activity.doubleeleven;

import android.content.Context;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.DoubleElevenService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.Map;

public class CheckInServiceUtils {
    public static Map<String, Integer> popUpBoxMap;

    static {
        CheckInServiceUtils.popUpBoxMap = PopUpBoxMapUtils.initMap();
    }

    public static void getShareToken(final Context context, final int singnDate, final int status) {
        // Turns a yyyyMMdd date into a two-digit day: 20161105 % 2016 is 1105, and 1105 % 11 is 5,
        // giving "05"; 20161111 gives 1111 % 11 = 0, which maps to "11".
        final int day = singnDate % 2016 % 11;
        final String daystr = (day < 10) ? ((day == 0) ? "11" : ("0" + day)) : ("" + day);
        new MyAsyncTask<ResultData<String>>(context) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new DoubleElevenService().getShareToken("2016-11-" + daystr);
            }
            
            @Override
            public void onLoaded(ResultData<String> result) throws Exception {
                if (result.isSuccess() && result.getData() != null) {
                    // The lookup key joins the date digits and the status digits, e.g. 20161105
                    // and 1 give "201611051".
                    DoubleSelectUtils.select(context, CheckInServiceUtils.popUpBoxMap.get(String.valueOf(singnDate) + status), result.getData());
                }
            }
        }.executeTask();
    }
}
