/*
 * Shows one group-buying offer and lets a customer buy it directly, open a new group, join a group
 * by its number, invite friends or go to checkout. On creation the detail is loaded from
 * ProductService through a content resolver, keyed by the sysno and optional group id from the
 * intent. The result is stored in mInfo, and setView rebuilds every section from it. Creating or
 * joining a group returns a fresh detail that goes through the same setView path, and logging in
 * reloads through getData. The helpers that setView calls read the main item, main product, join
 * map and price, which initData must derive first.
 */
package com.pelmebex.app.activity.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.GroupCheckOutActivity;
import com.pelmebex.app.activity.myaccount.ValidationPhoneActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.group.GroupBuyingDetail;
import com.pelmebex.app.entity.group.GroupBuyingJoinInfo;
import com.pelmebex.app.entity.group.GroupbuyingInfo;
import com.pelmebex.app.entity.group.GroupbuyingItemInfo;
import com.pelmebex.app.entity.group.GroupbuyingProductInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.listener.CountDownTimerListener;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CookieUtil;
import com.pelmebex.app.util.CountDownTimerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UrlLoadUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团购商品
 */
public class GroupbuyingDetailsActivity extends BaseActivity implements OnClickListener {
    /**
     * Latest detail from the service. It is replaced on the first load and again after a
     * successful create or join, and each replacement is followed by setView.
     */
    private GroupBuyingDetail mInfo;
    /**
     * Read from the intent with a default of 0. getData loads nothing unless it is above 0, and it
     * is also sent to the create, join and share-URL calls.
     */
    private int mGroupSysNo;//团购编号
    /**
     * Optional group id from the intent, passed along with the sysno to the detail query. It may
     * be null when the extra is absent.
     */
    private String mGroupbuyingID;
    private CBContentResolver<ResultData<GroupBuyingDetail>> mResolver;
    private ContentStateObserver mObserver;
    /**
     * Join records grouped by group id, rebuilt by initData on every setView. Each key becomes one
     * row in the join list.
     */
    private HashMap<String, List<GroupBuyingJoinInfo>> mJoinMap;
    /**
     * Sum of the group price of every item, computed in setBaseView and reused for the share
     * title.
     */
    private double mGroupbuyPrice = 0;
    /**
     * First item of the main info, or an empty item when the list is null or empty, so later reads
     * of the buy count never hit a null item.
     */
    private GroupbuyingItemInfo mMainItem;
    /**
     * First product of the main info, or an empty product. Tapping the banner opens that product's
     * sysno.
     */
    private GroupbuyingProductInfo mMainProduct;
    private LayoutInflater mLayoutInflater;
    /**
     * Join popup, built once on the first join() and then only shown or hidden by showPop.
     */
    private PopupWindow mPopupWindow;
    private CommonShareUtil mWXShareUtil;
    /**
     * Countdown for the time left. It is cancelled before a new one starts and again in onDestroy,
     * so only one timer updates the views.
     */
    private CountDownTimerUtil countDownTimerUtil;

    /**
     * Intent extra keys that callers use to pass the group sysno (an int) and the group id (a
     * String).
     */
    public final static String GROUP_PRODUCT_SYSNO_KEY = "GROUP_PRODUCT_SYSNO";
    public final static String GROUP_BUYING_ID_KEY = "GROUP_BUYING_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.group_product_layout, R.string.group_product_detail_title);

        init();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticking timer so its callbacks no longer write into the views of a destroyed
        // activity.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
            countDownTimerUtil = null;
        }
        super.onDestroy();
    }

    private void init() {
        // The inflater must be set before any data arrives, because setJoinView and join inflate
        // row and popup layouts with it.
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getIntentData();
        findView();
        getData();
    }

    private void getIntentData() {
        // A missing extra yields 0, which makes getData skip the query and leaves the screen
        // unloaded.
        mGroupSysNo = getIntent().getIntExtra(GROUP_PRODUCT_SYSNO_KEY, 0);
        mGroupbuyingID = getIntent().getStringExtra(GROUP_BUYING_ID_KEY);
    }

    private void findView() {
        findViewById(R.id.group_buy_layout).setOnClickListener(this);
        findViewById(R.id.group_action_rules).setOnClickListener(this);
    }

    /**
     * Builds a new resolver and observer on every call, so a call made after login replaces the
     * earlier query and runs the whole screen setup again.
     */
    private void getData() {
        if (mGroupSysNo > 0) {
            mResolver = new CBContentResolver<ResultData<GroupBuyingDetail>>() {
                @Override
                public ResultData<GroupBuyingDetail> query() throws IOException, ServiceException, BizException {
                    // Runs the detail request with the sysno and the possibly null group id.
                    // Exceptions declared here go to the resolver instead of onLoaded.
                    return new ProductService().getGroupDetails(mGroupSysNo, mGroupbuyingID);
                }

                @Override
                public void onLoaded(ResultData<GroupBuyingDetail> result) {
                    // getData may return null, in which case setView falls to its else branch and
                    // hides the content layout.
                    mInfo = result.getData();
                    setView();
                }
            };
            mObserver = new ContentStateObserver();
            // Hands the observer the content root plus the ids of the content, loading and error
            // views, then binds it to the resolver before the query starts.
            mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.group_linearlayout, R.id.loading, R.id.error);
            mObserver.setResolver(mResolver);
            mResolver.setVisible(true);
            mResolver.startQuery();
        }
    }

    private void setView() {
        // The data counts as usable only when the main info exists and has a positive sysno.
        // Otherwise the content layout is hidden and no section is built.
        if (mInfo != null && mInfo.getMainInfo() != null
                && mInfo.getMainInfo().getSysNo() > 0) {
            // initData must run first, because the following setters read mMainItem, mMainProduct
            // and mJoinMap, which it fills.
            initData();
            setBaseView();
            setTimerView();
            setJoinView();
            setButtonView();
        } else {
            findViewById(R.id.group_linearlayout).setVisibility(View.GONE);
        }
    }

    private void initData() {
        if (mInfo.getMainInfo().getItemList() != null
                && mInfo.getMainInfo().getItemList().size() > 0) {
            // Only the first item is used for the buy count, and only the first product for the
            // banner link. The group price, however, sums over all items.
            mMainItem = mInfo.getMainInfo().getItemList().get(0);
        } else {
            mMainItem = new GroupbuyingItemInfo();
        }

        if (mInfo.getMainInfo().getProductList() != null
                && mInfo.getMainInfo().getProductList().size() > 0) {
            mMainProduct = mInfo.getMainInfo().getProductList().get(0);
        } else {
            mMainProduct = new GroupbuyingProductInfo();
        }

        // A fresh map on every call, so records from a previous load never carry over. Records
        // with the same group id keep their server order inside one list.
        mJoinMap = new HashMap<String, List<GroupBuyingJoinInfo>>();
        if (mInfo.getJoinList() != null
                && mInfo.getJoinList().size() > 0) {
            for (GroupBuyingJoinInfo item : mInfo.getJoinList()) {
                // Example: records with ids A, B, A become {A: [first, third], B: [second]}.
                // HashMap iteration order is unspecified, so rows may appear in any order.
                if (mJoinMap.containsKey(item.getGroupbuyingID())) {
                    mJoinMap.get(item.getGroupbuyingID()).add(item);
                } else {
                    List<GroupBuyingJoinInfo> list = new ArrayList<GroupBuyingJoinInfo>();
                    list.add(item);
                    mJoinMap.put(item.getGroupbuyingID(), list);
                }
            }
        }
    }

    private void setBaseView() {
        final GroupbuyingInfo groupbuyingInfo = mInfo.getMainInfo();
        ImageView imageView = (ImageView) findViewById(R.id.group_imageview);
        TextView titleTextView = (TextView) findViewById(R.id.group_title_textview);
        WebView descTextView = (WebView) findViewById(R.id.group_desc_textview);
        TextView originPriceTextView = (TextView) findViewById(R.id.group_originprice_textview);
        TextView priceTextView = (TextView) findViewById(R.id.group_price_textview);
        TextView numTextView = (TextView) findViewById(R.id.group_num_textview);
        //加载图片
        int imageHeight = (int) ((DisplayUtil.getScreenWidth(this) - DisplayUtil.getPxByDp(this, 20)) / 2.0606);
        imageView.getLayoutParams().height = imageHeight;
        ImageLoaderUtil.displayImage(groupbuyingInfo.getGroupbuyingPicUrl(), imageView, R.drawable.loadingimg_banner);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The listener reads mMainProduct when tapped, so after a reload it opens the
                // current first product. An empty product gives its default sysno.
                bundle.putInt("PRODUCT_SYSNO", mMainProduct.getProductSysNo());
                IntentUtil.redirectToNextActivity(GroupbuyingDetailsActivity.this, NewProductActivity.class, bundle);
            }
        });

        //商品标题
        if (!StringUtil.isEmpty(groupbuyingInfo.getGroupbuyingTitle())) {
            // The title may carry HTML markup, which is rendered as styled text.
            titleTextView.setText(Html.fromHtml(groupbuyingInfo.getGroupbuyingTitle()));
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        //团购描述
        if (!StringUtil.isEmpty(groupbuyingInfo.getGroupbuyingDesc())) {
            setWebView(descTextView, groupbuyingInfo.getGroupbuyingDesc());
        } else {
            descTextView.setVisibility(View.GONE);
        }

        //设置原价
        originPriceTextView.setText(StringUtil.priceToString(groupbuyingInfo.getOriginPrice()));
        //设置团购价
        mGroupbuyPrice = 0;
        if (groupbuyingInfo.getItemList() != null) {
            for (GroupbuyingItemInfo item : groupbuyingInfo.getItemList()) {
                mGroupbuyPrice += item.getGroupbuyingPrice();
            }
        }
        priceTextView.setText(StringUtil.priceToString(mGroupbuyPrice));

        //设置 X人团
        numTextView.setText(getResources().getString(R.string.group_buy2_label,
                mMainItem.getBuyCount()));
    }

    private void setTimerView() {
        final TextView hourTextView = (TextView) findViewById(R.id.product_hour_textview);
        final TextView minuteTextView = (TextView) findViewById(R.id.product_minute_textview);
        final TextView secondTextView = (TextView) findViewById(R.id.product_second_textview);

        // setView can run several times. Cancelling the old timer keeps two countdowns from
        // writing to the same fields.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
        }
        // Left seconds are converted to milliseconds with a long multiply, and the timer ticks
        // once per second.
        countDownTimerUtil = new CountDownTimerUtil(mInfo.getMainInfo().getLeftSeconds() * 1000L, 1000L,
                new CountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into hours, minutes and seconds. Example:
                        // 3,725,000 ms gives 3725 s, 62 min and 1 h, so the fields show 01, 02,
                        // 05. Hours are not capped at 24.
                        long second = millisUntilFinished / 1000;
                        long minuet = second / 60;
                        long hour = minuet / 60;
                        second = second % 60;
                        minuet = minuet % 60;
                        hourTextView.setText(fromTime(hour));
                        minuteTextView.setText(fromTime(minuet));
                        secondTextView.setText(fromTime(second));
                    }

                    @Override
                    public void onFinish() {
                        // Zeroes are written explicitly at the end, because the last tick can land
                        // before the final second.
                        hourTextView.setText("00");
                        minuteTextView.setText("00");
                        secondTextView.setText("00");
                    }
                }
        );
        countDownTimerUtil.start();
    }

    private void setJoinView() {
        TextView noJoinTextView = (TextView) findViewById(R.id.group_nojoin_tip_textview);
        TextView loginTextView = (TextView) findViewById(R.id.group_login_textview);
        LinearLayout joinLayout = (LinearLayout) findViewById(R.id.group_join_container_layout);

        // All three areas start hidden, so each rebuild shows only the one that applies.
        noJoinTextView.setVisibility(View.GONE);
        loginTextView.setVisibility(View.GONE);
        joinLayout.setVisibility(View.GONE);
        // Join rows show only to a signed-in user. A guest instead sees the login prompt, wired to
        // this activity's onClick.
        if (CustomerUtil.isLogin()) {
            if (mJoinMap.size() > 0) {
                joinLayout.setVisibility(View.VISIBLE);
                // Clears the rows from any previous build before adding the current groups.
                joinLayout.removeAllViews();
                for (Map.Entry<String, List<GroupBuyingJoinInfo>> item : mJoinMap.entrySet()) {
                    List<GroupBuyingJoinInfo> list = item.getValue();
                    // A group with no record flagged as owner returns null and gets no row at all.
                    final GroupBuyingJoinInfo firstItem = getGroupBuyingJoinInfoByIsOwner(list);
                    if (firstItem != null) {
                        LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.group_join_item_layout, null);
                        TextView tipTextView = (TextView) itemLayout.findViewById(R.id.join_item_tip_textview);
                        TextView tip2TextView = (TextView) itemLayout.findViewById(R.id.join_item_tip2_textview);
                        TextView tip3TextView = (TextView) itemLayout.findViewById(R.id.join_item_tip3_textview);
                        TextView tip4TextView = (TextView) itemLayout.findViewById(R.id.join_item_tip4_textview);
                        TextView tip5TextView = (TextView) itemLayout.findViewById(R.id.join_item_tip5_textview);
                        TextView tip6TextView = (TextView) itemLayout.findViewById(R.id.join_item_tip6_textview);
                        TextView inviteTextView = (TextView) itemLayout.findViewById(R.id.join_invitefriends_textview);
                        TextView creatOrderTextView = (TextView) itemLayout.findViewById(R.id.join_creatorder_textview);
                        TextView tip7TextView = (TextView) itemLayout.findViewById(R.id.join_item_tip7_textview);
                        TextView tip8TextView = (TextView) itemLayout.findViewById(R.id.join_item_tip8_textview);
                        LinearLayout customerLayout = (LinearLayout) itemLayout.findViewById(R.id.join_customer_layout);

                        // The signed-in customer's own record in this group, or null if they are
                        // not a member. It drives the create-order button and the ordered tag.
                        final GroupBuyingJoinInfo loginCustomer = getGroupBuyingJoinInfoByCustomerSysNo(list);
                        CustomerInfo customerInfo = CustomerUtil.getCustomerInfo();
                        // Compares the owner with the signed-in customer. When someone else owns
                        // the group, the row shows the owner name and the member count. When the
                        // customer owns it, the row shows the group number, the date and how many
                        // people are still missing.
                        if (firstItem.getCustomerSysNo() != customerInfo.getSysNo()) {
                            tipTextView.setText(getResources().getString(R.string.group_tip9_label, firstItem.getCustomerName()));
                            tip2TextView.setText("发起的团购，已有");
                            tip3TextView.setText(String.valueOf(list.size()));
                            tip4TextView.setText("人参与！");
                            tip5TextView.setVisibility(View.GONE);
                        } else {
                            tipTextView.setText(getResources().getString(R.string.group_tip9_label, "我已开团"));
                            tip2TextView.setText("团号：");
                            tip3TextView.setText(firstItem.getGroupbuyingID());
                            tip4TextView.setText(getResources().getString(R.string.group_tip10_label, firstItem.getInDate()));
                            if (mMainItem.getBuyCount() > list.size()) {
                                SpannableStringBuilder span = new SpannableStringBuilder();
                                String remainNum = String.valueOf(mMainItem.getBuyCount() - list.size());
                                span.append(getResources().getString(R.string.group_tip2_label, remainNum));
                                // Colors the characters from index 2 over the length of the count.
                                // This relies on the formatted string putting the number at index
                                // 2. Example: a remainder of "3" colors the range [2, 3).
                                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.product_combo_red1)), 2, remainNum.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                tip5TextView.setText(span);
                                tip5TextView.setVisibility(View.VISIBLE);
                            }
                        }

                        // The create-order button appears only when the owner's buy flag is 1 and
                        // the signed-in customer is a member who has not created an order yet. The
                        // click carries this row's group id.
                        if (firstItem.getIsBuy() == 1 && loginCustomer != null && loginCustomer.getIsCreateOrder() != 1) {
                            tip6TextView.setVisibility(View.VISIBLE);
                            creatOrderTextView.setVisibility(View.VISIBLE);
                            groupBuyCreatOrder(creatOrderTextView, item.getKey());
                        } else {
                            tip6TextView.setVisibility(View.GONE);
                            creatOrderTextView.setVisibility(View.GONE);
                        }

                        //邀请好友
                        inviteFriendsClick(inviteTextView, item.getKey());

                        //已下单
                        if (loginCustomer != null && loginCustomer.getIsCreateOrder() == 1) {
                            tip7TextView.setVisibility(View.VISIBLE);
                        } else {
                            tip7TextView.setVisibility(View.GONE);
                        }

                        //x人成团
                        if (mMainItem.getBuyCount() > list.size()) {
                            tip8TextView.setText(getResources().getString(R.string.group_tip11_label,
                                    String.valueOf(mMainItem.getBuyCount() - list.size())));
                            tip8TextView.setVisibility(View.VISIBLE);
                        } else {
                            tip8TextView.setVisibility(View.GONE);
                        }

                        //当前团内的客户信息
                        for (GroupBuyingJoinInfo joinInfo : list) {
                            // One inflated name row per member, in the order of that group's list.
                            LinearLayout customerItemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.join_customer_item_layout, null);
                            TextView customerNameTextView = (TextView) customerItemLayout.findViewById(R.id.join_customername_textview);
                            customerNameTextView.setText(joinInfo.getCustomerName());
                            customerLayout.addView(customerItemLayout);
                        }

                        joinLayout.addView(itemLayout);
                    }
                }
            } else if (mInfo.getMainInfo().isIsCanJoin()) {
                noJoinTextView.setVisibility(View.VISIBLE);
            }
        } else {
            loginTextView.setVisibility(View.VISIBLE);
            loginTextView.setOnClickListener(this);
        }
    }

    private void setButtonView() {
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.group_button_layout);
        // The open and join buttons are hidden for guests and once the join count has reached the
        // limit. Example: a limit of 1 with 1 join hides them.
        if (!CustomerUtil.isLogin() || mInfo.getMainInfo().getLimitJoinCount() <= mInfo.getJoinCount()) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            TextView openTextView = (TextView) buttonLayout.findViewById(R.id.group_open_textview);
            TextView joinTextView = (TextView) buttonLayout.findViewById(R.id.group_join_textview);

            // When joining is not allowed, the buttons stay visible but get no click listener, are
            // made non-clickable and are greyed out.
            if (mInfo.getMainInfo().isIsCanJoin()) {
                openTextView.setOnClickListener(this);
                joinTextView.setOnClickListener(this);
            } else {
                openTextView.setClickable(false);
                joinTextView.setClickable(false);
                openTextView.setBackgroundColor(getResources().getColor(R.color.product_title_line));
                joinTextView.setBackgroundColor(getResources().getColor(R.color.product_title_line));
            }

            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void inviteFriendsClick(TextView inviteFriendsTextView, final String groupBuyingId) {
        inviteFriendsTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(groupBuyingId);
            }
        });
    }

    private void groupBuyCreatOrder(TextView creatOrderTextView, final String groupBuyingId) {
        creatOrderTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToGroupCheckOut(groupBuyingId, false);
            }
        });
    }

    /**
     * Returns the first record whose owner flag is 1, or null when there is none. setJoinView uses
     * it as the row header.
     */
    private GroupBuyingJoinInfo getGroupBuyingJoinInfoByIsOwner(List<GroupBuyingJoinInfo> list) {
        GroupBuyingJoinInfo info = null;
        for (GroupBuyingJoinInfo item : list) {
            if (item.getIsOwner() == 1) {
                info = item;
                break;
            }
        }
        return info;
    }

    private GroupBuyingJoinInfo getGroupBuyingJoinInfoByCustomerSysNo(List<GroupBuyingJoinInfo> list) {
        GroupBuyingJoinInfo info = null;
        for (GroupBuyingJoinInfo item : list) {
            // Matches on the signed-in customer's sysno and returns that customer's record or
            // null. The customer info is fetched again for every record.
            if (item.getCustomerSysNo() == CustomerUtil.getCustomerInfo().getSysNo()) {
                info = item;
                break;
            }
        }
        return info;
    }

    /**
     * Pads single-character values to two digits. Example: 5 gives "05", 12 stays "12" and 123
     * stays "123".
     */
    private String fromTime(long time) {
        return String.valueOf(time).length() < 2 ? "0" + String.valueOf(time) : String.valueOf(time);
    }

    /**
     * 分享商品
     */
    private void share(String groupBuyId) {
        // Created on the first share and reused afterwards.
        if (mWXShareUtil == null) {
            mWXShareUtil = new CommonShareUtil(this);
        }
        String title = mInfo.getMainInfo().getGroupbuyingTitle();
        // The link is built from the offer sysno and the chosen group id. An empty link makes the
        // share a no-op.
        final String url = ShareUtil.getShareGroupBuyUrl(mGroupSysNo, groupBuyId);
        if (!StringUtil.isEmpty(url)) {
            final String titleContent = ShareUtil.frmatTitle(title, StringUtil.priceToString(mGroupbuyPrice));
            final String imageUrl = mInfo.getMainInfo().getGroupbuyingSmallPicUrl();
            // Without a small picture, the share uses the default bitmap right away. Otherwise the
            // picture is loaded first behind a loading dialog.
            if (StringUtil.isEmpty(imageUrl)) {
                mWXShareUtil.shareLink(url, titleContent, titleContent, ShareUtil.getShareBitmap(this), null);
            } else {
                showLoading(R.string.loading_message_tip);
                ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On a failed load or a null bitmap, the share falls back to the default
                        // bitmap with no image URL, so it still goes out.
                        closeLoading();
                        mWXShareUtil.shareLink(url, titleContent, titleContent, ShareUtil.getShareBitmap(GroupbuyingDetailsActivity.this), null);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        closeLoading();
                        if (loadedImage != null) {
                            mWXShareUtil.shareLink(url, titleContent, titleContent, loadedImage, imageUrl);
                        } else {
                            mWXShareUtil.shareLink(url, titleContent, titleContent, ShareUtil.getShareBitmap(GroupbuyingDetailsActivity.this), null);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        }
    }

    /**
     * 开团
     */
    private void createGroupBuy() {
        // Asks the service to open a new group for this offer. The dialog is closed as the first
        // step of onLoaded.
        showLoading(R.string.loading_message_tip);
        new MyAsyncTask<ResultData<GroupBuyingDetail>>(this) {
            @Override
            public ResultData<GroupBuyingDetail> callService() throws IOException, JsonParseException, BizException, ServiceException {
                return new ProductService().createCustomerGroupbuying(mGroupSysNo);
            }

            @Override
            public void onLoaded(ResultData<GroupBuyingDetail> result)
                    throws Exception {
                closeLoading();
                if (result.isSuccess()) {
                    // A success without a group id in the data leaves the screen unchanged. With
                    // one, the returned detail replaces mInfo and every section is rebuilt.
                    if (result.getData() != null && !StringUtil.isEmpty(result.getData().getGroupbuyingID())) {
                        mInfo = result.getData();
                        setView();
                    }
                } else {
                    // On failure any server message is shown. Code -2 also opens
                    // ValidationPhoneActivity.
                    if (!StringUtil.isEmpty(result.getMessage())) {
                        MyToast.show(GroupbuyingDetailsActivity.this, result.getMessage());
                    }

                    if (result.getCode() == -2) {
                        IntentUtil.redirectToNextActivity(GroupbuyingDetailsActivity.this, ValidationPhoneActivity.class);
                    }
                }
            }
        }.executeTask();
    }

    /**
     * 跳转团购结算页面
     */
    private void redirectToGroupCheckOut(String groupbuyingNumber, boolean isDirect) {
        // Collects the sysno of every product of the offer, not only the first, and serializes
        // them as a JSON array. Example: sysnos 101 and 205 become [101,205].
        List<Integer> list = new ArrayList<Integer>();
        for (GroupbuyingProductInfo info : mInfo.getMainInfo().getProductList()) {
            list.add(info.getProductSysNo());
        }

        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        String productList = new Gson().toJson(list, type);
        Bundle bundle = new Bundle();
        bundle.putString("GROUP_CHECKOUT_GROUP_BUY_NUMBER", groupbuyingNumber);
        bundle.putString("GROUP_CHECKOUT_PRODUCT_LIST", productList);
        // Joining an existing group passes false. The buy button passes true, with the offer's own
        // sysno in place of a group number.
        bundle.putBoolean("GROUP_CHECKOUT_IS_DIRECT_BUY", isDirect);
        IntentUtil.redirectToNextActivity(this, GroupCheckOutActivity.class, bundle);
    }

    /**
     * 参与
     */
    private void join() {
        // The popup is built once. The prefilled group id is therefore taken from mInfo at that
        // time and is not refreshed on later openings.
        if (mPopupWindow == null) {
            View contentView = mLayoutInflater.inflate(R.layout.group_join_pop_layout, null);
            ImageView closeImageView = (ImageView) contentView.findViewById(R.id.join_pop_close_imageview);
            final EditText editText = (EditText) contentView.findViewById(R.id.join_pop_edittext);
            LinearLayout closeinLayout = (LinearLayout) contentView.findViewById(R.id.join_pop_closein_layout);
            TextView joinTextView = (TextView) contentView.findViewById(R.id.join_pop_textview);

            if (!StringUtil.isEmpty(mInfo.getGroupbuyingID())) {
                editText.setText(mInfo.getGroupbuyingID().trim());
            }
            closeImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showPop toggles, so while the popup is showing this call closes it.
                    showPop();
                }
            });
            closeinLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the typed group number without closing the popup.
                    editText.setText("");
                }
            });
            joinTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard and closes the popup before the request. An empty entry
                    // just closes it without a call.
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    showPop();
                    final String value = editText.getText().toString();
                    if (!StringUtil.isEmpty(value)) {
                        showLoading(R.string.loading_message_tip);
                        new MyAsyncTask<ResultData<GroupBuyingDetail>>(GroupbuyingDetailsActivity.this) {
                            @Override
                            public ResultData<GroupBuyingDetail> callService() throws IOException, JsonParseException, BizException, ServiceException {
                                // The entered number is trimmed before it is sent with the offer
                                // sysno.
                                return new ProductService().joinCustomerGroupbuying(mGroupSysNo, value.trim());
                            }

                            @Override
                            public void onLoaded(ResultData<GroupBuyingDetail> result)
                                    throws Exception {
                                closeLoading();
                                if (result.isSuccess()) {
                                    // Handled the same way as creating a group: new data with a
                                    // group id rebuilds the screen, and a failure shows the
                                    // message or opens phone validation on code -2.
                                    if (result.getData() != null && !StringUtil.isEmpty(result.getData().getGroupbuyingID())) {
                                        mInfo = result.getData();
                                        setView();
                                    }
                                } else {
                                    if (!StringUtil.isEmpty(result.getMessage())) {
                                        MyToast.show(GroupbuyingDetailsActivity.this, result.getMessage());
                                    }

                                    if (result.getCode() == -2) {
                                        IntentUtil.redirectToNextActivity(GroupbuyingDetailsActivity.this, ValidationPhoneActivity.class);
                                    }
                                }
                            }
                        }.executeTask();
                    }
                }
            });
            // Full-screen and focusable so the text field can take input. The background drawable
            // together with outside touch lets a tap outside close the popup.
            mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        showPop();
    }

    /**
     * 登录
     */
    private void login() {
        // After a successful login the detail is reloaded, so the join rows and buttons reflect
        // the signed-in state.
        CustomerUtil.checkLogin(this, LoginActivity.class, new OnLoginListener(new LoginCallback() {
            @Override
            public void OnLogined(CustomerInfo customerInfo, Bundle data) {
                getData();
            }
        }));
    }

    /**
     * Toggles the popup: hides it if it is showing, otherwise shows it at the top of the window.
     * Nothing happens before join() has built it.
     */
    private void showPop() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                try {
                    // Any exception from showing is swallowed, and the popup simply stays hidden.
                    mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                } catch (Exception e) {
                }
            }
        }
    }

    private void setWebView(WebView webView, String desc) {
        // Also checked by the caller, so this only matters for other callers. An empty description
        // leaves the view untouched.
        if (!StringUtil.isEmpty(desc)) {
            webView.setVisibility(View.VISIBLE);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setDefaultFontSize(16);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            // The description HTML is loaded inline with an empty base URL and UTF-8 encoding.
            webView.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!StringUtil.isEmpty(url)) {
                        // Links that UrlLoadUtil handles as promotion links are consumed here by
                        // returning true. Any other link, or an empty URL, is left to the default
                        // WebViewClient behavior.
                        boolean promotionLink = UrlLoadUtil.promotionLink(GroupbuyingDetailsActivity.this, url);
                        if (!promotionLink) {
                            return super.shouldOverrideUrlLoading(view, url);
                        }

                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            });
            // Session cookies are set only for a signed-in user, after the content has been
            // queued.
            if (CustomerUtil.isLogin()) {
                CookieUtil.setCookie(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //去购买
            case R.id.group_buy_layout:
                // The buy button first makes sure the user is signed in. On login it goes to
                // checkout with the offer sysno as the group number and direct buy set to true.
                CustomerUtil.checkLogin(this, LoginActivity.class, new OnLoginListener(new LoginCallback() {
                    @Override
                    public void OnLogined(CustomerInfo customerInfo, Bundle data) {
                        redirectToGroupCheckOut(String.valueOf(mInfo.getMainInfo().getSysNo()), true);
                    }
                }));
                break;
            //登录
            case R.id.group_login_textview:
                login();
                break;
            //拼团说明
            case R.id.group_action_rules:
                // The rules screen opens without any extras.
                IntentUtil.redirectToNextActivity(this, GroupProductExplanationActivity.class);
                break;
            //开团
            case R.id.group_open_textview:
                // The open and join buttons reach these cases only when setButtonView attached
                // this listener, that is, when joining is allowed.
                createGroupBuy();
                break;
            //参团
            case R.id.group_join_textview:
                join();
                break;
            default:
                break;
        }
    }
}
