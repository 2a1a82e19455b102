/*
 * Shows a full-screen sign-in popup. openPopWindow inflates signin_pop_layout, hands the view and
 * both SignActionConfig values to a SignInView bound to this helper, then builds and shows the
 * PopupWindow over the activity's decor view. The constructor's Context serves as the Activity for
 * showing and as the PopWindowsImpl listener that close notifies before dismissing.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.lottery.LotteryInfo;
import com.pelmebex.app.entity.lottery.TurntableConfig;
import com.pelmebex.app.entity.myaccount.signin.SignActionConfig;
import com.pelmebex.app.lottery.widget.SignInView;

public class SignInOkPopUtil {

    private PopupWindow mPopupWindow;
    private PopWindowsImpl popWindows;
    private TurntableConfig turntableConfig;
    private LotteryInfo mLotteryInfo;
    private int paySOSysoNo;// 订单id
    // 支付成功对应的Banner数据
    private BannerInfo payOkBannerInfo;
    private Context mContext;

    public void openPopWindow(SignActionConfig guaguacardConfig,SignActionConfig payIntegralConfig, boolean isRules,boolean isSeventhDay) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.signin_pop_layout,null);
        // SignInView receives this instance and the inflated view; the created object is not kept
        // here.
        new SignInView(mContext,this,view,guaguacardConfig,payIntegralConfig,isRules,isSeventhDay);
        initPopupWindow(view, true);
        showPopupWindow();
    }

    /**
     * When isBack is true, the window closes on touches outside it. On older Android versions,
     * setting a background drawable is needed for outside-touch dismissal to take effect.
     */
    private void initPopupWindow(View view, boolean isBack) {
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        if (isBack) {
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * Acts as a toggle: a showing window is dismissed, otherwise it is shown at the top of the
     * decor view. It does nothing before initPopupWindow has run, and any exception while showing
     * is caught, leaving the window hidden.
     */
    public void showPopupWindow(){
        if (mPopupWindow != null) {
            if(mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }else{
                try {
                mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
                        Gravity.TOP, 0, 0);
                }catch (Exception e){
                    
                }
            }
        }
    }

    /**
     * The listener's popCloes runs before dismiss, and only when the window has been created.
     */
    public void close(){
        if(mPopupWindow!=null){
            popWindows.popCloes();
            mPopupWindow.dismiss();
        }
    }

    public LotteryInfo getLotteryInfo() {
        return mLotteryInfo;
    }

    public TurntableConfig getTurntableConfig() {
        return turntableConfig;
    }

    public interface GetLotteryConfig {
        // 转盘配置信息
        void getTurntableConfigSuccess(TurntableConfig turntableConfig);
    }

    public interface PopWindowsImpl{
        void popCloes();
    }


    /**
     * The context must be an Activity that implements PopWindowsImpl: this cast and the Activity
     * cast in showPopupWindow throw ClassCastException otherwise.
     */
    public SignInOkPopUtil(Context context){
        this.popWindows = (PopWindowsImpl) context;
        this.mContext = context;
    }
}
