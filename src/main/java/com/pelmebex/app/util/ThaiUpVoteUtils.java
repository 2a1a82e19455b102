/*
 * Sends vote and lottery requests through MyAsyncTask, making the HomeService call in callService
 * and handling the ResultData in onLoaded. upVote passes banId and state to uPvote and reports
 * success to an OnResult callback. getLottery sends activeId and only logs on success; neither
 * method reports a failed result to its caller.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.util.Log;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

public class ThaiUpVoteUtils {

    /**
     *点赞or取消点赞
     * @param banId
     * @param state  点赞还是取消点赞
     */
    public static void upVote(final Context context,final String banId, final String state, final OnResult onResult)
    {
        MyAsyncTask<ResultData> uPvote = new MyAsyncTask<ResultData>(context) {
            @Override
            public ResultData callService() throws IOException, JsonParseException, BizException, ServiceException {
                HomeService homeService = new HomeService();
                return homeService.uPvote(banId ,state);
            }

            @Override
            public void onLoaded(ResultData result) throws Exception {
                // onSuccess runs only when isSuccess is true, so its boolean argument is always
                // true; a failed result never reaches onResult.
                if(result.isSuccess()){
                    onResult.onSuccess(result.isSuccess(),result.getMessage());
                }
            }
        };
        uPvote.executeTask();
    }

    public static void getLottery(final Context context,final String activeId){
        MyAsyncTask<ResultData> myAsyncTask = new MyAsyncTask<ResultData>(context) {
            @Override
            public ResultData callService() throws IOException, JsonParseException, BizException, ServiceException {
                HomeService homeService = new HomeService();
                return homeService.getLottery(activeId);
            }

            @Override
            public void onLoaded(ResultData result) throws Exception {
                // A successful lottery result is only logged; its data is not passed anywhere.
                if(result.isSuccess()){
                    Log.d("tttt", "onLoaded: ");
                }
            }
        };
        myAsyncTask.executeTask();
    }

    public interface OnResult{
        void onSuccess(boolean isSuccess,String message);
    }
}
