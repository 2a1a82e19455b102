/*
 * Shows a full-screen popup over the current activity, inflated from one layout and filled by
 * InviteFriendsView in one of three modes. Mode 1 shows the given text, mode 2 shows none, and
 * mode 3 shows the given text plus a close callback. The title comes from an earlier setTitle
 * call. Each open call builds a new PopupWindow and replaces the stored one, so close and
 * showPopupWindow act only on the latest window.
 */
package com.pelmebex.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelmebex.app.R;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.lottery.LotteryInfo;
import com.pelmebex.app.entity.lottery.TurntableConfig;
import com.pelmebex.app.lottery.widget.InviteFriendsView;

/**
 * 分享有礼
 */
public class InviteShareOkPopUtil {
    /**
     * Holds the most recently created window; it is null until one of the open methods runs.
     */
    private PopupWindow mPopupWindow;
    private Context mContext;
    private String title;
    private Spannable contentStr;
    private int paySOSysoNo;
    private LotteryInfo mLotteryInfo;
    private BannerInfo payOkBannerInfo;
    private boolean fromSignInView;
    private TurntableConfig turntableConfig;

    public InviteShareOkPopUtil(Context context) {
        this.mContext = context;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(Spannable str) {
        this.contentStr = str;
    }

    public void openRuels(Spannable str) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_firend_pop_layout, null);
        // Mode 1 receives no close callback; mode 3 in openDidWin is the only one that passes one.
        new InviteFriendsView(mContext, this, null,convertView,  title, str, 1);
        initPopupWindow(convertView, true);
        showPopupWindow();
    }


    public void openDidNotWin() {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_firend_pop_layout, null);
        new InviteFriendsView(mContext, this, null,convertView,  title, null, 2);
        initPopupWindow(convertView, true);
        showPopupWindow();
    }

    public void openDidWin(Spannable str, InviteShareOkPopInter closePop) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_firend_pop_layout, null);
        new InviteFriendsView(mContext, this, closePop,convertView,  title, str, 3);
         initPopupWindow(convertView, true);
        showPopupWindow();
    }


    /**
     * Creates the window as focusable and full-screen. When out is true, outside touches are
     * enabled and an empty background drawable is set, which PopupWindow needs so that outside
     * touches dismiss it.
     */
    private void initPopupWindow(View view, boolean out) {
        mPopupWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        if (out) {
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

    }

    /**
     * Works as a toggle: a window that is showing is dismissed instead. The open methods always
     * pass a newly created window, which is not yet showing, so they always take the show branch.
     */
    public void showPopupWindow() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                try {
                    // Anchors to the activity's decor view at the top edge with no offset. The
                    // context must be an Activity; any exception here, including a failed cast, is
                    // caught and the popup simply does not appear.
                    mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP, 0, 0);
                } catch (Exception e) {
                }
            }
        }
    }

    public void close() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Callback for mode 3, passed through to InviteFriendsView.
     */
    public static interface InviteShareOkPopInter {
        void closePopWin();
    }

}
