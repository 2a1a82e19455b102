/*
 * Lets the user pick a coupon for checkout by typing a code, tapping one of the coupons loaded
 * from CheckOutService, or choosing no coupon. onCreate sets the layout and calls init, which
 * reads the currently applied code, wires the views and starts the asynchronous load. When the
 * load returns, onLoaded passes the list to setView. Each row, the typed-code button and the
 * right-hand button all lead to useCoupon, which hides the keyboard and redirects to
 * CheckOutActivity with the chosen code under USE_COUPON_RESULT_DATA_KEY and result code 300. An
 * empty code there means no coupon, and mSelectedCouponCode treats empty or "-1" as nothing
 * applied.
 */
package com.pelmebex.app.activity.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.myaccount.voucher.VoucherInfo;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.CheckOutService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.List;

/**
 * 用户优惠券页面
 */
public class UseCouponActivity extends BaseActivity {
    /**
     * Handed to the redirect together with the code extra; it differs from the 200 that
     * UsePointActivity passes with points.
     */
    public static final int USE_COUPON_RESULT_CODE_KEY = 300;
    public static final String USE_COUPON_CODE_KEY = "USE_COUPON_CODE";
    public static final String USE_COUPON_RESULT_DATA_KEY = "USE_COUPON_RESULT_DATA";
    private EditText mCouponEditText;
    private LinearLayout mCouponLayout;
    private LinearLayout mCouponEmtpyLayout;
    private LayoutInflater mLayoutInflater;
    /**
     * Code already applied when this screen opened; null, empty and "-1" all mean none.
     */
    private String mSelectedCouponCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        putContentView(R.layout.merchant_coupon_list_layout, R.string.checkout_coupon_label);
        // init's order matters: findView prefills the field from mSelectedCouponCode, so
        // getIntentData must come first, and setView later needs mLayoutInflater and the layouts
        // found by findView.
        init();
    }

    private void init() {
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // get intent data
        getIntentData();
        // find view
        findView();
        // get Data
        getData();
    }

    /**
     * 获取传递数据
     */
    private void getIntentData() {
        // 当前的使用优惠券
        mSelectedCouponCode = getIntent().getStringExtra(USE_COUPON_CODE_KEY);
    }

    /**
     * 查找视图，并绑定事件
     */
    private void findView() {
        showRightNormalButton("不使用", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing applied the screen simply closes; otherwise an empty code goes to
                // useCoupon as the no-coupon choice.
                if (StringUtil.isEmpty(mSelectedCouponCode) || "-1".equals(mSelectedCouponCode)) {
                    finish();
                } else {
                    useCoupon("");
                }
            }
        });

        mCouponEditText = (EditText) findViewById(R.id.coup_edittext);
        mCouponLayout = (LinearLayout) findViewById(R.id.coup_layout);
        mCouponEmtpyLayout = (LinearLayout) findViewById(R.id.coup_empty_layout);

        findViewById(R.id.coup_use_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input is not sent and the field gets a red-bordered
                // background; a later non-blank tap restores the grey border before using the
                // trimmed code.
                if (StringUtil.isEmpty(mCouponEditText.getText().toString().trim())) {
                    mCouponEditText.setBackgroundResource(R.drawable.myaccount_whitesolid_red_box);
                } else {
                    mCouponEditText.setBackgroundResource(R.drawable.rounded_corners_white_d4d4d4_box);
                    useCoupon(mCouponEditText.getText().toString().trim());
                }
            }
        });

        // 设置当前选择的优惠券
        if (!StringUtil.isEmpty(mSelectedCouponCode) && !"-1".equals(mSelectedCouponCode)) {
            // "-1" is skipped so the no-coupon marker never shows as text in the field.
            mCouponEditText.setText(mSelectedCouponCode);
        }
    }

    /**
     * 获取优惠券
     */
    private void getData() {
        showLoading(R.string.loading_message_tip);

        new MyAsyncTask<ResultData<List<VoucherInfo>>>(this) {
            @Override
            public ResultData<List<VoucherInfo>> callService() throws IOException, JsonParseException, BizException,
                    ServiceException {
                CheckOutService couponService = new CheckOutService();
                return couponService.getCustomerPlatformCouponCode();
            }

            @Override
            public void onLoaded(ResultData<List<VoucherInfo>> unifyCartData) throws Exception {
                closeLoading();
                // On a failed call or null data setView is not called, so neither the list nor the
                // empty view is changed.
                if (unifyCartData.isSuccess() && unifyCartData.getData() != null) {
                    // set view
                    setView(unifyCartData.getData());
                }
            }
        }.executeTask();
    }

    /**
     * 设置页面控件视图内容
     *
     * @param couponInfoList List<VoucherInfo>
     */
    private void setView(List<VoucherInfo> couponInfoList) {
        if (couponInfoList.size() > 0) {
            // Clears rows from any earlier fill so a second call does not duplicate them.
            mCouponLayout.removeAllViews();
            mCouponLayout.setVisibility(View.VISIBLE);
            mCouponEmtpyLayout.setVisibility(View.GONE);
            for (int i = 0; i < couponInfoList.size(); i++) {
                final VoucherInfo storeCouponInfo = couponInfoList.get(i);
                // Inflated with a null parent, so the row's root layout params from XML are not
                // applied before addView below.
                LinearLayout couponItemLayout = (LinearLayout) mLayoutInflater.inflate(
                        R.layout.myaccount_voucher_list_cell, null);
                LinearLayout mycoupon_item_content_layout = (LinearLayout) couponItemLayout
                        .findViewById(R.id.myaccount_itme_content_layout);
                TextView mycoupon_item_coupon_name = (TextView) couponItemLayout
                        .findViewById(R.id.mycoupon_item_coupon_name);
                TextView mycoupon_item_coupon_typle = (TextView) couponItemLayout
                        .findViewById(R.id.mycoupon_item_coupon_typle);
                TextView mycoupon_item_coupon_id = (TextView) couponItemLayout
                        .findViewById(R.id.mycoupon_item_coupon_id);
                TextView mycoupon_item_action_des = (TextView) couponItemLayout
                        .findViewById(R.id.mycoupon_item_action_des);
                TextView mycoupon_item_expired_time = (TextView) couponItemLayout
                        .findViewById(R.id.mycoupon_item_expired_time);
                ImageView mycoupon_item_expired_Img = (ImageView) couponItemLayout
                        .findViewById(R.id.mycoupon_item_expired_img);

                mycoupon_item_coupon_name.setText(storeCouponInfo.getCouponName());
                // A MerchantSysNo of 1 shows the fixed platform-wide label; any other value shows
                // the promotion owner instead.
                mycoupon_item_coupon_typle.setText(storeCouponInfo.getMerchantSysNo() == 1 ? "全网通用"
                        : storeCouponInfo.getPromotionOwner());
                mycoupon_item_coupon_id.setText("优惠券码" + storeCouponInfo.getCouponCode());
                mycoupon_item_action_des.setText(storeCouponInfo.getCouponDesc());
                // The expiry text is picked in order: the expired flag wins; otherwise 1 to 3 days
                // left gives a countdown (2 gives "2天后过期"); 0 gives the expiring-soon text; any
                // other count, such as 5 or a negative one, falls to the begin–end date range in
                // the normal colour.
                if (storeCouponInfo.isIsExpired()) {// 已过期
                    mycoupon_item_expired_Img.setVisibility(View.VISIBLE);
                    mycoupon_item_expired_time.setTextColor(getResources().getColor(
                            R.color.myaccount_voucher_time_color));
                    mycoupon_item_expired_time.setText("已过期");
                } else if (storeCouponInfo.getExpirationDay() <= 3 && storeCouponInfo.getExpirationDay() > 0) {
                    // 三天后过期
                    mycoupon_item_expired_Img.setVisibility(View.GONE);
                    mycoupon_item_expired_time.setTextColor(getResources().getColor(
                            R.color.myaccount_voucher_time_color));
                    mycoupon_item_expired_time.setText(String.format("%s天后过期", storeCouponInfo.getExpirationDay()));
                } else if (storeCouponInfo.getExpirationDay() == 0) {
                    // 今日过期
                    mycoupon_item_expired_Img.setVisibility(View.GONE);
                    mycoupon_item_expired_time.setTextColor(getResources().getColor(
                            R.color.myaccount_voucher_time_color));
                    mycoupon_item_expired_time.setText("即将过期");
                } else {
                    mycoupon_item_expired_Img.setVisibility(View.GONE);
                    mycoupon_item_expired_time.setTextColor(getResources()
                            .getColor(R.color.myaccount_voucher_color));
                    mycoupon_item_expired_time.setText(String.format("%s至%s有效", storeCouponInfo.getBeginDateStr(),
                            storeCouponInfo.getEndDateStr()));
                }

                // storeCouponInfo is final per iteration, so each row's listener sends its own
                // coupon's code; expired rows get a listener too.
                couponItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // 使用优惠券
                        useCoupon(storeCouponInfo.getCouponCode());
                    }
                });

                mCouponLayout.addView(couponItemLayout);
            }
        } else {
            // An empty list hides the list container and shows the empty-state layout.
            mCouponLayout.setVisibility(View.GONE);
            mCouponEmtpyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使用优惠券
     */
    private void useCoupon(String useCouponCode) {
        // close window
        closeWindow();
        Bundle extras = new Bundle();
        // The code is stored as a Serializable String; "" stands for no coupon.
        extras.putSerializable(USE_COUPON_RESULT_DATA_KEY, useCouponCode);
        IntentUtil.redirectToMainActivity(this, CheckOutActivity.class, extras, USE_COUPON_RESULT_CODE_KEY);
    }

    /**
     * 关闭输入法窗口
     */
    private void closeWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit field's window token, so findView must have run before any path reaches
        // here.
        imm.hideSoftInputFromWindow(mCouponEditText.getWindowToken(), 0);
    }
}
