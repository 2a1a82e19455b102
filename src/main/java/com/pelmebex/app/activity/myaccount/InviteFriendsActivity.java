/*
 * Shows an invite-friends page: after its views are looked up, it loads a share-lottery
 * configuration from LotteryService in the background and renders prize rules, today's earning
 * records, total income and a title from it. setView is the single rendering step, and it also
 * stores the share info, rules text, activity id and a per-account cached flag that later calls
 * read. Tapping share sends a link through CommonShareUtil. On a reported success, and only while
 * the cached flag is false, shareSuccessedData asks the server for a lottery result and opens a
 * win or no-win popup. When the win popup closes, closePopWin adds the prize to the held config
 * and renders it again.
 */
package com.pelmebex.app.activity.myaccount;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.checkout.ShareInfo;
import com.pelmebex.app.entity.lottery.InviteFriendLotteryResult;
import com.pelmebex.app.entity.lottery.ShareFriendsLotteryConfig;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.listener.TencentCallbackListener;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.InviteShareOkPopUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.LotteryService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the share and rules buttons, and as the InviteShareOkPopInter
 * that receives closePopWin from the win popup.
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener, InviteShareOkPopUtil.InviteShareOkPopInter {
    private LinearLayout rulesSummaryLinearLayout;
    private LinearLayout todayMoneyDetailLayout;
    private TextView moneyTv;
    private TextView todayMoneyDetailTv;
    private TextView title;
    /**
     * Set by setView from the detailed rules; while it is null, tapping rules opens nothing.
     */
    private String rulesContent;
    /**
     * Set by setView and sent with the lottery request in shareSuccessedData.
     */
    private String activityId;
    private LayoutInflater layoutInflater;

    /**
     * Null until the config has loaded, so shareToFriends does nothing on taps made before then.
     */
    private ShareInfo shareInfo;
    private TencentCallbackListener listener;
    private CommonShareUtil mShareUtil;

    /**
     * Held so that closePopWin can change income and records and pass the same object back to
     * setView.
     */
    private ShareFriendsLotteryConfig shareFriendsLotteryConfig;
    /**
     * Assigned only when the lottery result reports a prize, and read by closePopWin to get the
     * prize money.
     */
    private InviteFriendLotteryResult inviteFriendLotteryResult;

    /**
     * Written by the download thread or the promotion-bitmap branch and read on the UI thread; the
     * value persists across share taps.
     */
    private Bitmap shareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.activity_invite_friends, "邀请好友");

        // Runs after putContentView because findViews looks up views in the inflated layout.
        init();
    }

    private void init(){
        findViews();

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        closeKeyboard();
    }

    /**
     * 关闭键盘事件
     */
    private void closeKeyboard() {
        // peekDecorView returns null if the window's decor view has not been created yet, so the
        // keyboard is hidden only when one exists.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void getData() {
        MyAsyncTask<ResultData<ShareFriendsLotteryConfig>> myAsyncTask = new MyAsyncTask<ResultData<ShareFriendsLotteryConfig>>(this) {

            @Override
            public ResultData<ShareFriendsLotteryConfig> callService() throws IOException,
                    JsonParseException, BizException, ServiceException {
                return new LotteryService().getShareFriendsConfig();
            }

            @Override
            public void onLoaded(ResultData<ShareFriendsLotteryConfig> shareLotteryOptionItemResultData)
                    throws Exception {
                // On failure or null data nothing is rendered, and shareInfo, rulesContent and
                // activityId stay null.
                if (shareLotteryOptionItemResultData.isSuccess() && shareLotteryOptionItemResultData.getData() != null) {
                    shareFriendsLotteryConfig = shareLotteryOptionItemResultData.getData();
                    setView(shareLotteryOptionItemResultData.getData());
                }
            }
        };
        myAsyncTask.executeTask();
    }

    private void setView(ShareFriendsLotteryConfig shareFriendsLotteryConfig) {
        // Both containers are cleared so that a second render from closePopWin replaces the rows
        // instead of appending duplicates.
        rulesSummaryLinearLayout.removeAllViews();
        todayMoneyDetailLayout.removeAllViews();
        // title
        setPageTitle("邀请好友 " + shareFriendsLotteryConfig.getTitle());
        // 奖品信息
        if (shareFriendsLotteryConfig.getRulesSummaryList() != null) {
            for (ShareFriendsLotteryConfig.RulesSummary rulesSummary : shareFriendsLotteryConfig.getRulesSummaryList()) {
                View view = layoutInflater.inflate(R.layout.activity_invite_summary_item, null);

                ImageView img = (ImageView) view.findViewById(R.id.invite_friends_summary_item_img);
                TextView content = (TextView) view.findViewById(R.id.invite_friends_summary_item_content);

                if (TextUtils.isEmpty(rulesSummary.getItem1())) {
                    // INVISIBLE rather than GONE keeps the icon's space reserved in rows that have
                    // no image URL.
                    img.setVisibility(View.INVISIBLE);
                } else {
                    ImageLoaderUtil.displayImage(rulesSummary.getItem1(), img, R.drawable.loadingimg_s);
                }

                content.setText(rulesSummary.getItem2());

                rulesSummaryLinearLayout.addView(view);
            }
        }

        // 今日分享赚金额
        if (shareFriendsLotteryConfig.getItemList() != null && shareFriendsLotteryConfig.getItemList().size() > 0) {
            for (ShareFriendsLotteryConfig.ShareFriendsLotteryRecord record : shareFriendsLotteryConfig.getItemList()) {
                // The header and divider are shown only when at least one record exists; a null or
                // empty list takes the else branch and hides them.
                todayMoneyDetailTv.setVisibility(View.VISIBLE);
                findViewById(R.id.invite_friends_money_detail_line).setVisibility(View.VISIBLE);
                View view = layoutInflater.inflate(R.layout.activity_invite_record_item, null);

                CircleImageView avatar = (CircleImageView) view.findViewById(R.id.invite_friends_record_item_avatar);
                TextView content = (TextView) view.findViewById(R.id.invite_friends_record_item_content);
                TextView time = (TextView) view.findViewById(R.id.invite_friends_record_item_time);

                ImageLoaderUtil.displayImage(record.getAvtarImg(), avatar, R.drawable.ico_head_default);
                // The money string gets a yuan suffix, so "5" is shown as "5元".
                content.setText(record.getMoney() + "元");
                time.setText(record.getPrizeTag());

                todayMoneyDetailLayout.addView(view);
            }
        } else {
            todayMoneyDetailTv.setVisibility(View.GONE);
            findViewById(R.id.invite_friends_money_detail_line).setVisibility(View.GONE);
        }

        // The heading text is replaced only by a non-empty title1; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(shareFriendsLotteryConfig.getTitle1())) {
            title.setText(shareFriendsLotteryConfig.getTitle1());
        }

        moneyTv.setText(StringUtil.getPriceByDouble(shareFriendsLotteryConfig.getIncome()));
        // ShareInfo
        shareInfo = shareFriendsLotteryConfig.getShareInfo();
        rulesContent = shareFriendsLotteryConfig.getDetailedRules();
        // Text and ids are stored here, so they stay null until the first successful load.
        activityId = shareFriendsLotteryConfig.getActivitySysNo();

        // The key joins "INVITE_IS_HASPRIZE" with the login account, giving each account its own
        // flag. The value is the config's first-share-today flag, and the share callbacks request
        // a lottery only while it reads false.
        MySharedCache.put("INVITE_IS_HASPRIZE" + CustomerUtil.getLoginAccount(), shareFriendsLotteryConfig.isFirstShareToday());

    }

    private void findViews() {
        listener = new TencentCallbackListener();
        mShareUtil = new CommonShareUtil(this);
        layoutInflater = getLayoutInflater();

        title = (TextView) findViewById(R.id.invite_friends_title);
        rulesSummaryLinearLayout = (LinearLayout) findViewById(R.id.invite_friends_summary_layout);
        moneyTv = (TextView) findViewById(R.id.invite_friends_money);
        todayMoneyDetailTv = (TextView) findViewById(R.id.invite_friends_money_detail_sign);
        todayMoneyDetailLayout = (LinearLayout) findViewById(R.id.invite_friends_money_detail_layout);

        findViewById(R.id.invite_friends_share).setOnClickListener(this);
        findViewById(R.id.invite_friends_rules).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_friends_rules:
                // A new popup helper is built on every rules tap, but it opens only after the
                // rules text has loaded.
                InviteShareOkPopUtil inviteShareOkPopUtil = new InviteShareOkPopUtil(this);
                // 规则
                if (rulesContent != null) {
                    inviteShareOkPopUtil.openRuels(new SpannableString(rulesContent));
                }
                break;
            case R.id.invite_friends_share:
                shareToFriends();
                break;
            default:
                break;
        }
    }

    private void shareToFriends() {
        if (shareInfo != null) {
            // 获取分享小图标
            if (TextUtils.isEmpty(shareInfo.getSharePic())) {
                // With no picture URL, a local promotion bitmap is assigned immediately, so the
                // check below finds it non-null.
                shareBitmap = ShareUtil.getPromotionBitmap(InviteFriendsActivity.this);
            } else {
                // The picture is downloaded on a separate thread so that the network read stays
                // off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL url = new URL(shareInfo.getSharePic());
                            Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
                            if (bitmap != null) {
                                // The image is scaled to 120 by 120 pixels for the share
                                // thumbnail, and the full-size original is recycled once the copy
                                // exists.
                                shareBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                                bitmap.recycle();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            // 分享
            if (shareBitmap != null) {
                mShareUtil.shareLink(shareInfo.getShareLink(), shareInfo.getTitle(), shareInfo.getDescription(), shareBitmap, shareInfo.getSharePic(), listener, new CommonShareUtil.SharedCallBack() {
                    @Override
                    public void successed() {
                        // The default of false means an account with no stored flag is treated as
                        // not yet rewarded, so the lottery request is sent.
                        if (!MySharedCache.get("INVITE_IS_HASPRIZE" + CustomerUtil.getLoginAccount(), false)) {
                            // 分享成功之后调用
                            shareSuccessedData();
                        }
                    }

                    // A failed share is ignored; no request or popup follows.
                    @Override
                    public void failed() {

                    }
                });
            } else {
                mShareUtil.shareLink(shareInfo.getShareLink(), shareInfo.getTitle(), shareInfo.getDescription(), ShareUtil.getShareAppBitmap(InviteFriendsActivity.this), null, listener, new CommonShareUtil.SharedCallBack() {
                    @Override
                    public void successed() {
                        // This branch behaves the same as the one above, apart from logging the
                        // cache key before the flag check.
                        Log.i("TAG", "successed: INVITE_IS_HASPRIZE" + CustomerUtil.getLoginAccount());
                        if (!MySharedCache.get("INVITE_IS_HASPRIZE" + CustomerUtil.getLoginAccount(), false)) {
                            // 分享成功之后调用
                            shareSuccessedData();
                        }
                    }

                    @Override
                    public void failed() {

                    }
                });
            }

        }
    }

    /**
     * 分享成功之后调用
     */
    private void shareSuccessedData() {
        MyAsyncTask<ResultData<InviteFriendLotteryResult>> myAsyncTask = new MyAsyncTask<ResultData<InviteFriendLotteryResult>>(this) {

            @Override
            public ResultData<InviteFriendLotteryResult> callService() throws IOException,
                    JsonParseException, BizException, ServiceException {
                return new LotteryService().getShareFriendsLottery(activityId);
            }

            @Override
            public void onLoaded(ResultData<InviteFriendLotteryResult> shareLotteryOptionItemResultData)
                    throws Exception {
                if (shareLotteryOptionItemResultData.isSuccess() && shareLotteryOptionItemResultData.getData() != null) {
                    // isHaveGetPrize decides between the win popup, which shows the prize name,
                    // and the no-win popup.
                    if (shareLotteryOptionItemResultData.getData().isHaveGetPrize()) {
                        inviteFriendLotteryResult = shareLotteryOptionItemResultData.getData();

                        // 更新数据
                        MySharedCache.put("INVITE_IS_HASPRIZE" + CustomerUtil.getLoginAccount(), true);

                        // 分享获奖
                        Spannable spannableString;
                        String content = shareLotteryOptionItemResultData.getData().getPrizeName();
                        // Only text between the first "[" and the "]" after it is highlighted. For
                        // "Get [5 yuan] coupon", temp1 is {"Get ", "5 yuan] coupon"} and temp2 is
                        // {"5 yuan", " coupon"}, which gives the text "Get 5 yuan coupon".
                        if (content.contains("[") && content.contains("]")) {
                            // 方括号内的文字高亮显示
                            String[] temp1 = content.split("\\[");
                            // A limit of -1 keeps a trailing empty string, so for "a[x]" temp2 is
                            // {"x", ""} and temp2[1] exists.
                            String[] temp2 = temp1[1].split("\\]", -1);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(temp1[0] + temp2[0] + temp2[1]);

                            // The span covers the bracket text in the joined string. For "Get [5
                            // yuan] coupon" it starts at index 4, the length of "Get ", and ends
                            // at 10, which is 4 plus the 6 characters of "5 yuan".
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cart_red_ff4545)), temp1[0].length(), temp1[0].length() + temp2[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            spannableString = spannableStringBuilder;
                        } else {
                            spannableString = new SpannableString(content);
                        }
                        // Passing this activity as the listener lets the win popup call
                        // closePopWin when it closes.
                        new InviteShareOkPopUtil(InviteFriendsActivity.this).openDidWin(spannableString, InviteFriendsActivity.this);
                    } else {
                        new InviteShareOkPopUtil(InviteFriendsActivity.this).openDidNotWin();
                    }
                } else if (TextUtils.isEmpty(shareLotteryOptionItemResultData.getMessage())) {
                    new InviteShareOkPopUtil(InviteFriendsActivity.this).openDidNotWin();
                }
            }
        };
        myAsyncTask.executeTask();
    }

    @Override
    public void closePopWin() {
        // 增加收入
        shareFriendsLotteryConfig.setIncome(inviteFriendLotteryResult.getPrizeMoney() + shareFriendsLotteryConfig.getIncome());
        // 设置记录
        List<ShareFriendsLotteryConfig.ShareFriendsLotteryRecord> shareFriendsLotteryRecords = new ArrayList<>();
        ShareFriendsLotteryConfig.ShareFriendsLotteryRecord shareFriendsLotteryRecord = new ShareFriendsLotteryConfig.ShareFriendsLotteryRecord();
        // The record takes the avatar from the logged-in customer's image URL, and its money is
        // the prize amount turned into a string.
        shareFriendsLotteryRecord.setAvtarImg(CustomerUtil.getCustomerInfo().getImageUrl());
        shareFriendsLotteryRecord.setInDateStr("首日分享");
        shareFriendsLotteryRecord.setMoney(inviteFriendLotteryResult.getPrizeMoney() + "");
        shareFriendsLotteryRecords.add(shareFriendsLotteryRecord);
        shareFriendsLotteryConfig.setItemList(shareFriendsLotteryRecords);
        // Re-renders from the changed config. This also writes the held config's first-share flag
        // back to the cache, overwriting the true set after the win.
        setView(shareFriendsLotteryConfig);
    }
}
