package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.more.MoreHelpListActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.lottery.TurntableConfig;
import com.pelmebex.app.entity.myaccount.address.CustomerInexInfo;
import com.pelmebex.app.entity.myaccount.address.CustomerRelatedCount;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.ActionPopUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.LotteryService;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.PushMsgService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

import org.piwik.sdk.extra.TrackHelper;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, ActionPopUtil.GetLotteryConfig {

    public static final String IS_FROM_MYACCOUNT = "from myaccount page";
    public static final int UPDATA_UI_MSG = 1;
    public static final String ACCOUNT_CUSTOMER_INFO = "CustomerInfo";
    public static final String ACCOUNT_CUSTOMER_INFO_DETAIL = "ACCOUNT_CUSTOMER_INFO_DETAIL";
    
    private CircleImageView mIcon;
    //个人账户名称
    private TextView mUserName;
    
    private TextView mAllOrderTv;
    //有优惠券的返券数量
    private TextView mPreferentialNumTvOther;
    //个人账户获得返券的数量
    private TextView mPreferentialNumTv;
    
    private TextView mNoPayNumTvOther;
    
    private TextView mReceivingNumTvOther;
    
    private TextView mDepotNumTvOther;
    
    private TextView mCommentNumTvOther;
    
    private TextView mNoPayNumTv;
    
    private TextView mReceivingNumTv;
    
    private TextView mDepotNumTv;
    
    private TextView mCommentNumTv;
    private FrameLayout mShareLayout;
    //我是vip，分组，返利
    private LinearLayout  mVip, mGroup, mFanLi;
    //返券
    private TextView  fanquan_counpon;
    private FrameLayout mCollectLayout;
//    关注数量 --个人账户
    private TextView mCollectNumTv;
    private TextView mCollectNumTvOther;
    private FrameLayout mPreferentialLayout;
    private ImageButton mRightIconImageButton, mRightIconImageButton2;
    private FrameLayout mPayTv;
    private FrameLayout mDepotTv, myaccountHeadBottomMsg;
    private FrameLayout mReceiveTv;
    private FrameLayout mCommentTv;
    private LinearLayout  mReceivingAddrTv, mAllSettingTv, mLeaveMsgTv;
    private LinearLayout mHelpTv;
    private LinearLayout mYaccountAuthenticate;
    private static TextView  mShareTv;
    private CBContentResolver mResolver;
    
    private int currentDate;
    private TextView myaccount_depot_amounts;
    
    private View view_lins1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        putContentViewBg(R.layout.mynewaccount, "我的账户",14,true);
		Log.e("MyAccountActivity_", "MyAccountActivity_oncreate----");
        findView();
        TrackHelper.track().screen("/myaccount").title("我的账户").with(getTracker());

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 未读取消息数量
	 */
	private void getNoReadAmountInfo() {
		
		new MyAsyncTask<ResultData<String>>(this) {

			@Override
			public ResultData<String> callService() throws IOException, JsonParseException, BizException,
					ServiceException {
				PushMsgService service = new PushMsgService();
				return service.getUnReadBaiDuNum();
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				if(result != null && result.isSuccess() && !"0".equals(result.getData())){
					if(!StringUtil.isEmpty(result.getData())){
						myaccount_depot_amounts.setVisibility(View.VISIBLE);
						int unAmount = Integer.parseInt(result.getData());
						myaccount_depot_amounts.setText(unAmount == 1?"1":(unAmount >99?"99+" : result.getData()));
					}
				}
				else{
					myaccount_depot_amounts.setVisibility(View.GONE);
				}
			}

		}.executeTask();
	}
	@Override
	public void onClick(View v) {
		Bundle myBundle = new Bundle();
		switch (v.getId()) {
		case  R.id.btn_right_icon_btn:

			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MyAccountSettingActivity.class);
			break;
		case R.id.btn_right_icon_btn2:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, PushMessageListActivity.class);
			break;
		case R.id.myaccount_authenticate:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, AuthMsgActivity.class);
			break;
		case  R.id.myaccount_head_bottom_preferential:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MyCouponListActivity.class);
			break;
		case R.id.myaccount_icon:
			myBundle.putString("avater", CustomerUtil.getCustomerInfo().getImageUrl());
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MyAccountAvatarActivity.class, myBundle);
			break;
		case R.id.myaccount_head_bottom_collect:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MyWishListActivity.class);
			break;
		// 我的分组
		case R.id.myaccount_head_bottom_groupby:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MyAccountGroupByActivity.class);
			break;
			//我的足迹
		case R.id.myaccount_head_bottom_msg:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MyTracksActivity.class);
			break;
			// 我要签到
		case R.id.myaccount_head_bottom_share:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, SignInActivity.class);
			break;
		case R.id.myaccount_all_order:
            myBundle.putInt("ORDER_TYPE", 0);
            IntentUtil.redirectToNextActivity(MyAccountActivity.this, OrderHandleActivity.class,myBundle);
			break;
            // 我的订单-代付款
		case R.id.myaccount_pay:
            myBundle.putInt("ORDER_TYPE", 1);
            IntentUtil.redirectToNextActivity(MyAccountActivity.this, OrderHandleActivity.class,myBundle);
			break;
            // 我的订单代出库
		case R.id.myaccount_depot:
            myBundle.putInt("ORDER_TYPE", 2);
            IntentUtil.redirectToNextActivity(MyAccountActivity.this, OrderHandleActivity.class,myBundle);
			break;
            // 我的订单-代收货
		case R.id.myaccount_receive:
            myBundle.putInt("ORDER_TYPE", 3);
            IntentUtil.redirectToNextActivity(MyAccountActivity.this, OrderHandleActivity.class,myBundle);
			break;
		case  R.id.myaccount_comment:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MyAccountNoCommentActivity.class);
			break;
			// 告诉好友返利
		case R.id.myaccount_head_bottom_fanli:

			IntentUtil.redirectToNextActivity(MyAccountActivity.this, InviteFriendsActivity.class);
			break;

		// 接收地址
		case R.id.myaccount_receiving_addr:
			myBundle.putBoolean(IS_FROM_MYACCOUNT, true);
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MyReceiveAddressActivity.class, myBundle);
			break;
		// 留言
		case R.id.myaccount_leave_msg:
			myBundle.putBoolean(IS_FROM_MYACCOUNT, true);
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, LeaveMsgActivity.class, myBundle);
			break;
		case R.id.myaccount_all_setting:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MyAccountSettingActivity.class);
			break;
		case R.id.myaccount_help:
			IntentUtil.redirectToNextActivity(MyAccountActivity.this, MoreHelpListActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 我的账户信息
	 */
	private void getAmountInfo(){
		if (CustomerUtil.isLogin()) {
			showLoading(R.string.loading_message_tip);
			new MyAsyncTask<ResultData<CustomerInexInfo>>(this) {
	
				@Override
				public ResultData<CustomerInexInfo> callService() throws IOException, JsonParseException, BizException,
						ServiceException {
					MyAccountService service = new MyAccountService();
					return service.getCustomerRelatedCount();
				}
	
				@Override
				public void onLoaded(ResultData<CustomerInexInfo> result) throws Exception {
					MyAccountActivity.this.closeLoading();
					if (result != null) {
						
						CustomerInexInfo data = result.getData();
						if(data!=null){
							CustomerInfo customerInfo = data.getCustomerInfo();
							customerInfo.setIsRemember(true);
							CustomerUtil.cacheCustomerInfo(customerInfo);
							//加载用户已拥有的返券和返券信息
		                    setNoticeData(data.getCustomerRelatedCount());
		                    setAuthenticateInfo(data.getCustomerInfo());
						}else{
							if(result.getMessage()!=null){
							    Log.e("TAG", ""+result.getMessage());
							    MyToast.show(MyAccountActivity.this,result.getMessage());
							}
						}
						
					}
				}
			}.executeTask();
		}
	}
	
	
	
	private void setNoticeData(CustomerRelatedCount dataInfo) {
		if(dataInfo.isHaveShareFriendsActivity()&&!StringUtil.isEmpty(dataInfo.getShareFriendDesc()))
		{
		    fanquan_counpon.setText(dataInfo.getShareFriendDesc());
		    mFanLi.setVisibility(View.VISIBLE);
		    view_lins1.setVisibility(View.VISIBLE);
		}
		
		//如果可用优惠券数量大于0，但是小于10
		if(dataInfo.getCouponCount()>0&&dataInfo.getCouponCount()<10 ){
		    mPreferentialNumTv.setText(String.valueOf(dataInfo.getCouponCount()));
		    mPreferentialNumTv.setVisibility(View.VISIBLE);
		}
		//如果可用优惠券数量大于等于10，但是不大于99
		else if(dataInfo.getCouponCount()>=10&&dataInfo.getCouponCount()<=99 ){
		    mPreferentialNumTvOther.setText(String.valueOf(dataInfo.getCouponCount()));
		    mPreferentialNumTvOther.setVisibility(View.VISIBLE);
		}else if(dataInfo.getCouponCount()>99){
		    mPreferentialNumTvOther.setText("99+");
		    mPreferentialNumTvOther.setVisibility(View.VISIBLE);
		}else{
		    mPreferentialNumTv.setVisibility(View.GONE);
		    mPreferentialNumTvOther.setVisibility(View.GONE);
		}
		
		//如果待付款数量大于0，但是小于10
		if(dataInfo.getNoPayCount()>0&&dataInfo.getNoPayCount()<10 ){
		    mNoPayNumTv.setVisibility(View.VISIBLE);
		    mNoPayNumTv.setText(String.valueOf(dataInfo.getNoPayCount()));
		    
		}
		//如果待付款数量 大于等于10，但是不大于99
		else if(dataInfo.getNoPayCount()>=10&&dataInfo.getNoPayCount()<=99 ){
		    mNoPayNumTvOther.setVisibility(View.VISIBLE);
		    mNoPayNumTvOther.setText(String.valueOf(dataInfo.getNoPayCount()));
		}else if(dataInfo.getNoPayCount()>99){
		    mNoPayNumTvOther.setVisibility(View.VISIBLE);
		    mNoPayNumTvOther.setText("99+");
		}else{
		    mNoPayNumTvOther.setVisibility(View.GONE);
		    mNoPayNumTv.setVisibility(View.GONE);
		}
		
		
		
		//如果待出库 数量大于0，但是小于10
		if(dataInfo.getOutStockCount()>0&&dataInfo.getOutStockCount()<10 ){
		    mDepotNumTv.setVisibility(View.VISIBLE);
		    mDepotNumTv.setText(String.valueOf(dataInfo.getOutStockCount()));
		    
		}
		//如果待出库 数量 大于等于10，但是不大于99
		else if(dataInfo.getOutStockCount()>=10&&dataInfo.getOutStockCount()<=99 ){
		    mDepotNumTvOther.setVisibility(View.VISIBLE);
		    mDepotNumTvOther.setText(String.valueOf(dataInfo.getOutStockCount()));
		}else if(dataInfo.getOutStockCount()>99){
			mDepotNumTvOther.setVisibility(View.VISIBLE);
			mDepotNumTvOther.setText("99+");
		}else{
		    mDepotNumTv.setVisibility(View.GONE);
		    mDepotNumTvOther.setVisibility(View.GONE);
		}
		
		//如果待收货 数量大于0，但是小于10
		if(dataInfo.getCustomsPassCount()>0&&dataInfo.getCustomsPassCount()<10 ){
		    mReceivingNumTv.setVisibility(View.VISIBLE);
		    mReceivingNumTv.setText(String.valueOf(dataInfo.getCustomsPassCount()));
		    
		}
		//如果待收货 数量 大于等于10，但是不大于99
		else if(dataInfo.getCustomsPassCount()>=10&&dataInfo.getCustomsPassCount()<=99 ){
		    mReceivingNumTvOther.setVisibility(View.VISIBLE);
		    mReceivingNumTvOther.setText(String.valueOf(dataInfo.getCustomsPassCount()));
		}else if(dataInfo.getCustomsPassCount() > 99){
			mReceivingNumTvOther.setVisibility(View.VISIBLE);
			mReceivingNumTvOther.setText("99+");
		}else{
			mReceivingNumTv.setVisibility(View.GONE);
			mReceivingNumTvOther.setVisibility(View.GONE);
		}
		//待评论数量大于0，但是小于10
		if(dataInfo.getReviewCount()>0&&dataInfo.getReviewCount()<10 ){
		    mCommentNumTv.setVisibility(View.VISIBLE);
		    mCommentNumTv.setText(String.valueOf(dataInfo.getReviewCount()));
		    
		}
		//待评论数量 大于等于10，但是不大于99
		else if(dataInfo.getReviewCount()>=10&&dataInfo.getReviewCount()<=99 ){
		    mCommentNumTvOther.setVisibility(View.VISIBLE);
		    mCommentNumTvOther.setText(String.valueOf(dataInfo.getReviewCount()));
		}
		else if(dataInfo.getReviewCount()>99){
			mCommentNumTvOther.setVisibility(View.VISIBLE);
			mCommentNumTvOther.setText("99+");
		}else{
		    mCommentNumTv.setVisibility(View.GONE);
		    mCommentNumTvOther.setVisibility(View.GONE);
		}
		
	}
	
	public void quitUser(View v){
		CustomerUtil.exitLogin();
		finish();
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        if (CustomerUtil.isLogin()) {
            getNoReadAmountInfo();
            getAmountInfo();
        } else {
            IntentUtil.redirectToNextActivity(MyAccountActivity.this, LoginActivity.class);
            finish();
        }
    }
	
    private void findView() {
    	view_lins1=findViewById(R.id.view_lins1);
        mCollectNumTv = (TextView) findViewById(R.id.myaccount_head_bottom_collect_num);
		mCollectNumTvOther = (TextView) findViewById(R.id.myaccount_head_bottom_collect_num_other);
		mIcon = (CircleImageView) findViewById(R.id.myaccount_icon);
        mGroup = (LinearLayout) findViewById(R.id.myaccount_head_bottom_groupby);
        mFanLi = (LinearLayout) findViewById(R.id.myaccount_head_bottom_fanli);
        mVip = (LinearLayout) findViewById(R.id.myaccount_head_bottom_vip);
        mCollectLayout = (FrameLayout) findViewById(R.id.myaccount_head_bottom_collect);
        mPreferentialLayout = (FrameLayout) findViewById(R.id.myaccount_head_bottom_preferential);
        mRightIconImageButton = (ImageButton) findViewById(R.id.btn_right_icon_btn);
        mRightIconImageButton2 = (ImageButton) findViewById(R.id.btn_right_icon_btn2);
        mShareLayout = (FrameLayout) findViewById(R.id.myaccount_head_bottom_share);
        //个人账户名称
        mUserName = (TextView) findViewById(R.id.myaccount_user_name);
        mPayTv = (FrameLayout) findViewById(R.id.myaccount_pay);
        mAllOrderTv = (TextView)findViewById(R.id.myaccount_all_order);
		mNoPayNumTv = (TextView) findViewById(R.id.myaccount_pay_amount);
		mReceivingNumTv = (TextView) findViewById(R.id.myaccount_receive_amount);
		mDepotNumTv = (TextView) findViewById(R.id.myaccount_depot_amount);
		mCommentNumTv = (TextView) findViewById(R.id.myaccount_comment_amount);
		
		mNoPayNumTvOther = (TextView) findViewById(R.id.myaccount_pay_amount_other);
		mReceivingNumTvOther = (TextView) findViewById(R.id.myaccount_receive_amount_other);
		mDepotNumTvOther = (TextView) findViewById(R.id.myaccount_depot_amount_other);
		mCommentNumTvOther = (TextView) findViewById(R.id.myaccount_comment_amount_other);
		
		fanquan_counpon = (TextView) findViewById(R.id.fanquan_counpon);
		myaccount_depot_amounts = (TextView) findViewById(R.id.myaccount_depot_amounts);
    	mDepotTv = (FrameLayout) findViewById(R.id.myaccount_depot);
        mPreferentialNumTv = (TextView) findViewById(R.id.myaccount_head_bottom_preferential_num);
        mPreferentialNumTvOther = (TextView) findViewById(R.id.myaccount_head_bottom_preferential_num_other);
		mReceiveTv = (FrameLayout) findViewById(R.id.myaccount_receive);
		mCommentTv = (FrameLayout) findViewById(R.id.myaccount_comment);
		mLeaveMsgTv = (LinearLayout) findViewById(R.id.myaccount_leave_msg);
		myaccountHeadBottomMsg =(FrameLayout) findViewById(R.id.myaccount_head_bottom_msg);
		mShareTv = (TextView)findViewById(R.id.myaccount_head_bottom_share_tv);
		
		mReceivingAddrTv = (LinearLayout) findViewById(R.id.myaccount_receiving_addr);

		mAllSettingTv = (LinearLayout) findViewById(R.id.myaccount_all_setting);
		mHelpTv = (LinearLayout) findViewById(R.id.myaccount_help);
		mYaccountAuthenticate = (LinearLayout) findViewById(R.id.myaccount_authenticate);
		
		mYaccountAuthenticate.setOnClickListener(this);
	    mShareLayout.setOnClickListener(this);
	    mGroup.setOnClickListener(this);
	    mVip.setOnClickListener(this);
	    mFanLi.setOnClickListener(this);
	    mIcon.setOnClickListener(this);
	    mCollectLayout.setOnClickListener(this);
	    mRightIconImageButton.setOnClickListener(this);
	    mRightIconImageButton2.setOnClickListener(this);
	    mPreferentialLayout.setOnClickListener(this);
	    mAllOrderTv.setOnClickListener(this);
	    mPayTv.setOnClickListener(this);
	    mDepotTv.setOnClickListener(this);
	    mReceiveTv.setOnClickListener(this);
	    mCommentTv.setOnClickListener(this);
	    mLeaveMsgTv.setOnClickListener(this);
	    myaccountHeadBottomMsg.setOnClickListener(this);
	    mReceivingAddrTv.setOnClickListener(this);
	    mAllSettingTv.setOnClickListener(this);
	    mHelpTv.setOnClickListener(this);
        
    }
    
	@Override
	public void getTurntableConfigSuccess(TurntableConfig turntableConfig) {
		if(!StringUtil.isEmpty(turntableConfig.getActivityId() )){
			switch (turntableConfig.getActivityType()) {
			case 1:
				mShareTv.setText("签到抽奖");
				break;
			case 2:
				mShareTv.setText("购物抽奖");
				break;
			default:
				break;
			}
		}else{
			mShareTv.setText(turntableConfig.getSignTimes() > 0? "已签到":"签到");
		}
	}
    
    
    private void setAuthenticateInfo(CustomerInfo customerInfo) {
    	//账户名称
    	if(!StringUtil.isEmpty(customerInfo.getCustomerName())) {
    		mUserName.setText(customerInfo.getCustomerName().trim());
    	}
    	
    	//头像加载
    	if (!StringUtil.isEmpty(customerInfo.getImageUrl())){
    		ImageLoaderUtil.displayImage(customerInfo.getImageUrl(), mIcon, R.drawable.ico_head_default);
    	}
    }
    
    /**
     * 每日签到
     */
    private void registration() {
		new MyAsyncTask<ResultData<String>>(this) {
		    @Override
		    public ResultData<String> callService() throws IOException, JsonParseException, BizException,
			    ServiceException {
			LotteryService service = new LotteryService();
			return service.registration();
		    }
	
		    @Override
		    public void onLoaded(ResultData<String> result) throws Exception {

		    	if (result.isSuccess()){
		    		MyToast.show(MyAccountActivity.this,"签到成功");
		    		mShareTv.setText("已签到");
		    	}else{
		    		if(result.getMessage()!=null){
			    		MyToast.show(MyAccountActivity.this,result.getMessage());
			    	}
		    	}
		    }
	
		}.executeTask();
    }
}
