/*
 * Drives a rebate popup that offers a coupon in return for sharing a link. The constructor starts
 * a background download of the share picture, creates a CommonShareUtil on the host Activity, and
 * then binds the view. setShareData copies the title and description from the FanLiData, and
 * findViews wires the cancel and share buttons and shows the prize name. A successful share calls
 * getShareSendConpon, which asks CheckOutService to issue the coupon; on success it records a
 * statistics event and opens the coupon list. The download thread writes shareBitmap, and the
 * share button reads it when tapped.
 */
package com.pelmebex.app.lottery.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.MyCouponListActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.FanLiData;
import com.pelmebex.app.listener.TencentCallbackListener;
import com.pelmebex.app.util.ActionPopUtil;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.webservice.CheckOutService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.net.URL;

public class ReturnTicketView {
    private static TextView priceTxt;
    private ActionPopUtil mActionPopUtil;
    private Context mContext;
    private FanLiData fanLiData;
    private String shareTitle;
    private String shareDesc;
    private View mView;
    private Bitmap shareBitmap;
    private CommonShareUtil mShareUtil;
    private TencentCallbackListener listener;

    public ReturnTicketView(Context con, ActionPopUtil util, final FanLiData fanLiData,
                            View view, TencentCallbackListener listener) {
        mContext = con;
        mActionPopUtil = util;
        this.fanLiData = fanLiData;
        this.listener = listener;

        // 后台线程下载分享图片，失败时分享使用默认图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Any failure lands in the catch and leaves shareBitmap null, so sharing falls
                    // back to the bundled promotion image. This covers missing share info, a bad
                    // URL, a network error, or an image that cannot be decoded.
                    Bitmap shareIcon = BitmapFactory.decodeStream(new URL((fanLiData.getShareInfo().getSharePic())).openStream());
                    // The downloaded picture is scaled to a fixed 120 by 120 thumbnail with
                    // filtering, whatever its original aspect ratio.
                    shareBitmap = Bitmap.createScaledBitmap(shareIcon, 120, 120, true);
                } catch (Exception e) {
                    shareBitmap = null;
                }
            }
        }).start();
        // The context must be an Activity; any other Context makes this cast throw a
        // ClassCastException.
        mShareUtil = new CommonShareUtil((Activity) mContext);

        this.mView = view;
        init();
    }

    private void init() {
        setShareData();
        findViews();
    }

    private void findViews() {
        mView.findViewById(R.id.return_ticket_layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionPopUtil.close();
                StatService.onEvent(mContext, "618cancelClick", "eventLabel", 1);
            }
        });
        mView.findViewById(R.id.return_ticket_layout_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before sharing starts, whichever branch runs below.
                mActionPopUtil.close();

                // If the download thread has not finished when the button is tapped, shareBitmap
                // is still null and the fallback branch runs, even if a picture arrives later.
                if (shareBitmap != null) {

                    // shareBitmap becomes non-null only after getShareInfo() returned a value in
                    // the download thread, so the share info is present here. The remote picture
                    // URL is passed along with the scaled bitmap.
                    mShareUtil.shareLink(ShareUtil.JumpHome(), shareTitle,
                            shareDesc, shareBitmap, fanLiData.getShareInfo().getSharePic(), listener, new CommonShareUtil.SharedCallBack() {
                                @Override
                                public void successed() {
                                    getShareSendConpon();
                                }

                                @Override
                                public void failed() {

                                }
                            });
                } else {
                    // The fallback sends the local promotion bitmap and no picture URL.
                    mShareUtil.shareLink(ShareUtil.JumpHome(), shareTitle,
                            shareDesc, ShareUtil.getPromotionBitmap(mContext), null, listener, new CommonShareUtil.SharedCallBack() {
                                @Override
                                public void successed() {
                                    getShareSendConpon();
                                }

                                @Override
                                public void failed() {

                                }
                            });
                }
            }
        });

        priceTxt = (TextView) mView.findViewById(R.id.return_ticket_layout_price_text);
        // The prize name is inserted as HTML inside a red font tag, so any markup in the name is
        // interpreted rather than shown literally.
        priceTxt.setText(Html.fromHtml("<font color=#EF2B30>" + fanLiData.getPrizeName() + "</font>"));
    }

    private void setShareData() {
        // Without share info, the title and description stay null and are passed on to the share
        // call as null.
        if (fanLiData.getShareInfo() != null) {
            shareTitle = fanLiData.getShareInfo().getTitle();
            shareDesc = fanLiData.getShareInfo().getDescription();
        }
    }

    /**
     * 下发分享红包
     */
    public void getShareSendConpon() {
        new MyAsyncTask<ResultData<String>>(mContext) {
            @Override
            public ResultData<String> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new CheckOutService().getShareSendConpon();
            }

            @Override
            public void onLoaded(ResultData<String> result) throws Exception {
                // The statistics event and the jump to the coupon list happen only when the
                // service reports success; a failed result is ignored.
                if (result.isSuccess()) {
                    StatService.onEvent(mContext, "618shareClick", "eventLabel", 1);
                    IntentUtil.redirectToNextActivity(mContext, MyCouponListActivity.class);

                }
            }
        }.executeTask();
    }

}
