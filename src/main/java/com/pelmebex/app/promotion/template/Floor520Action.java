/*
 * A promotion floor view that shows a banner image and a coupon panel, and switches which
 * sub-panels are visible according to login state, two shared-cache flags ("actionnew" and
 * "actionSecond") and the results of two asynchronous lottery service calls. The constructor
 * builds the view only when the floor has banners, then initView binds the widgets and setView
 * chooses the starting state and wires the claim button. getData requests the pre-configuration
 * and, on failure, chains into getOtherData, which stores a result code in counTips for the claim
 * button to read on later taps. Prize text arrives as one pipe-separated string whose first four
 * parts fill the amount and three condition lines.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.lottery.ActionHongConfig;
import com.pelmebex.app.entity.lottery.ActionPreConfig;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.widget.Action520Dialog;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.LotteryService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 520楼层活动 模版
 */
public class Floor520Action extends LinearLayout{
	private Context context;
	private FloorEntityInfo minfo;
	private LayoutInflater mLayoutInflater;	
	public static final int LINE_ONE_ACTION_PROMOTION=1;
	/**领取优惠券的按钮**/
	private Button mActionButtonLogin;
	private LinearLayout linControll;
	/**优惠金额***/
	private TextView mCounTextMoney;
	private TextView mTipslogin;
	/** 获取优惠券的条件**/
	private TextView mCounText1;
	private TextView mCounText2;
	private TextView mCounText3;
	private TextView mCounText5;
	private TextView mCounText6;
	private TextView btn_text;
	/**配置**/
	private ActionPreConfig mActionPreConfig;
	private LinearLayout lin1;
	private LinearLayout lin2;
	private LinearLayout linControllin;
	private LinearLayout control_counpon_three;
	
	/**判断是红摇钱树和摇大奖活动的结果**/
	public ActionHongConfig mActionHongConfig;
	/**用户点击事件的逻辑**/
	private int counTips=0;
	private Action520Dialog dialog;
	/**图片地址**/
	String paths;
	private ImageView ima_tup;
	/**主线性控件**/
	private LinearLayout mainLayout;
	/**
	 * Returns before inflating when the banner list is null, empty or throws on access, which
	 * leaves an empty layout; initView and setView then never run and every view field stays null.
	 */
	public Floor520Action(Context context, FloorEntityInfo minfo,int floorPageNo) {
		super(context);
		this.context=context;
		this.minfo=minfo;
		try {
			if(minfo.getBanners()==null){
				return;
			}
			if(minfo.getBanners().size()<=0){
				return;
			}
		} catch (Exception e) {
		   return;
		}
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
		if (mLayoutInflater != null) {
			mLayoutInflater.inflate(R.layout.floor_template_520action_img_layout,this);
			initView();
			setView(minfo,floorPageNo);
		}
	}
	
	/**
	 * 初始化filed 和findviewbyid
	 */
	private void initView() {	
		 mainLayout=(LinearLayout) findViewById(R.id.floor_template_action_img_main_layout);
		mCounText1=(TextView) findViewById(R.id.textView_counpon1);
		mCounText2=(TextView) findViewById(R.id.textView_counpon2);
		mCounText3=(TextView) findViewById(R.id.textView_counpon3);
		mCounText5=(TextView) findViewById(R.id.textView_counpon5);
		mCounText6=(TextView) findViewById(R.id.textView_counpon6);
		btn_text= (TextView) findViewById(R.id.btn_text);
		lin1=(LinearLayout) findViewById(R.id.lin1);
		lin2=(LinearLayout) findViewById(R.id.lin2);
		ima_tup=(ImageView) findViewById(R.id.ima_tup);
		mCounTextMoney=(TextView) findViewById(R.id.counpon_money);
		mTipslogin=(TextView) findViewById(R.id.tips_Login);
		linControll = (LinearLayout) findViewById(R.id.control_counpon);
		control_counpon_three=(LinearLayout) findViewById(R.id.control_counpon_three);
		mActionButtonLogin= (Button) findViewById(R.id.action_button_login);
		linControllin= (LinearLayout) findViewById(R.id.control_counpon_ima);
		// Sets the image height to the screen width divided by 1.1, so a 1080 px wide screen gives
		// 981 px; the cast requires the context to be an Activity.
		int margin130 = (int)(DisplayUtil.getScreenWidth((Activity) context)/1.1);
		ViewGroup.LayoutParams layoutParams=ima_tup.getLayoutParams();
		layoutParams.height=margin130;
		ima_tup.setLayoutParams(layoutParams);
		// Any failure reading the first banner's URL falls back to an empty path, and the loader
		// then shows the placeholder drawable.
		try {
			paths=minfo.getBanners().get(0).getBannerResourceUrl();
		} catch (Exception e) {
			paths="";
		}
		ImageLoaderUtil.displayImage(paths,ima_tup,R.drawable.loadingimg_s);
		// The text button opens the promotion screen with the fixed number 2199 under the key
		// PROMOTION_SYSNO.
		btn_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("PROMOTION_SYSNO", 2199);
				IntentUtil.redirectToNextActivity(context, PromotionNewActivity.class,
		                bundle);
			}
		});
	}
	/**弹窗**/
	private void initdeilog(){
		 // The yes and no buttons hand off to the dialog's own methods; this class reacts only
		 // when the dialog is dismissed, by reading its flag. Flag values other than 1 or 2 change
		 // nothing.
		 dialog = new Action520Dialog(context);
		 dialog.setYesOnclickListener(new Action520Dialog.onYesOnclickListener() {
			@Override
			public void onYesClick() {
				dialog.submit1();
				
			}
		});
		 dialog.setNoOnclickListener(new Action520Dialog.onNoOnclickListener() {
			
			@Override
			public void onNoClick() {
				dialog.login();
			}
		});
		 dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialogs) {
				// Flag 1 hides the entry controls. If isEnterBoolen is true, it shows panel three
				// and sets both cache flags true, then moves the flag to 2 so the next dismissal
				// takes the other branch. Otherwise it fetches the coupon state.
				if(dialog.getFlagP()==1){
					linControllin.setVisibility(View.GONE);
					mActionButtonLogin.setVisibility(View.GONE);
					btn_text.setVisibility(View.GONE);
					/**判断是否重新登陆**/
					if(dialog.isEnterBoolen()){					
						control_counpon_three.setVisibility(View.VISIBLE);
						mTipslogin.setVisibility(View.VISIBLE);
						MySharedCache.put("actionnew", true);
						MySharedCache.put("actionSecond", true);
						dialog.setFlagP(2);//如果上次是去登陆就需要设置返回和返回ture的情况
					}else{
						control_counpon_three.setVisibility(View.GONE);
						mTipslogin.setVisibility(View.GONE);
						getData();
					}
				}else if(dialog.getFlagP()==2){
					// Flag 2 leaves actionSecond true and actionnew false, so a later tap while
					// logged in goes to getOtherData; it fetches now only if the user is logged
					// in.
					linControllin.setVisibility(View.GONE);
					mActionButtonLogin.setVisibility(View.GONE);
					btn_text.setVisibility(View.GONE);
					//当进入到这个页面，控制层优惠券不能领取，用来跟第二次进入差别
					MySharedCache.put("actionSecond", true);
					MySharedCache.put("actionnew", false);
					control_counpon_three.setVisibility(View.GONE);
					mTipslogin.setVisibility(View.GONE);
					if(CustomerUtil.isLogin()){
						getData();
					}
				}
			}
		});
		 
	}
	/**
	 * 加载数据显示View
	 * data
	 */
	private void setView(FloorEntityInfo info, int pageNo) {
		// A logged-in user with actionnew set sees the entry controls without a request. A
		// logged-in user without it triggers getData. A logged-out user sees the entry controls.
		if(CustomerUtil.isLogin()){//已登陆
			if(MySharedCache.get("actionnew", false)){
				linControllin.setVisibility(View.VISIBLE);
				mActionButtonLogin.setVisibility(View.VISIBLE);
				btn_text.setVisibility(View.VISIBLE);
			}else{
				getData();
			}
		}else{
			linControllin.setVisibility(View.VISIBLE);
			mActionButtonLogin.setVisibility(View.VISIBLE);
			btn_text.setVisibility(View.VISIBLE);
		}
		initdeilog();
		mActionButtonLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// counTips -2 comes from result -2 and shows the fixed toast. -1 comes from result
				// -3 and shows the server message. -3 comes from result 1 and redraws the prize
				// view. The initial 0 runs the claim path.
				if(counTips!=-2){
				// 正常情况
   				  if(counTips==-1){
					  MyToast.show(context, mActionHongConfig.getResultMessage());
				  }else if(counTips==-3){	
					 setView();
				  }else{
					  if(CustomerUtil.isLogin()){
							// With actionSecond set it asks for the lottery result and clears
							// actionnew; otherwise it asks for the pre-configuration. A logged-out
							// user gets the dialog instead.
							if(MySharedCache.get("actionSecond", false)){
								getOtherData();
								MySharedCache.put("actionnew", false);
							}else{
								getData();
							}
							//百度统计事件
							StatService.onEvent(context, "618BigUserGetCoupon", "eventLabel", 1);
						}else{
							dialog.show();
						}
				  }
				}else{
					MyToast.show(context, "活动不存在");
				}
			}
		});
	}
	
	/**
	 * 获取活动是否登陆的问题
	 */
	public void getData(){
		//的调用后台接口
		new MyAsyncTask<ResultData<ActionPreConfig>>(context) {
			@Override
			public ResultData<ActionPreConfig> callService()
					throws IOException, JsonParseException, BizException,
					ServiceException {
		         // Uses the title of the first text link as the request argument, so
		         // getTextLinks() must hold at least one entry.
		         return new LotteryService().Action520Pre(minfo.getTextLinks().get(0).getBannerTitle());
	
		}
			
			@Override
			public void onLoaded(ResultData<ActionPreConfig> info)
					throws Exception {
				if (info.isSuccess()) {
					mActionPreConfig=info.getData();
					// The pipe is escaped because split takes a regex. For example, "20|a|b|c"
					// gives amount "20" and tips a, b, c; fewer than four parts throws
					// ArrayIndexOutOfBoundsException.
					String money=mActionPreConfig.getPrizeName().split("\\|")[0];
					String tips1=mActionPreConfig.getPrizeName().split("\\|")[1];
					String tips2=mActionPreConfig.getPrizeName().split("\\|")[2];
					String tips3=mActionPreConfig.getPrizeName().split("\\|")[3];
					mCounTextMoney.setText(money);
					mCounText1.setText(" .  "+tips1);
					mCounText2.setText(" .  "+tips2);
					mCounText3.setText(" .  "+tips3);
					// A successful response shows the lin1 panel, hides the entry controls and
					// clears both cache flags.
					mTipslogin.setVisibility(VISIBLE);
					linControll.setVisibility(VISIBLE);
					linControllin.setVisibility(View.GONE);
					mActionButtonLogin.setVisibility(View.GONE);
					btn_text.setVisibility(View.GONE);
					lin1.setVisibility(VISIBLE);
					lin2.setVisibility(GONE);
					//设置第二次登陆的情况
					if(MySharedCache.get("actionSecond", false)){
						MySharedCache.put("actionSecond", false);
					}
					MySharedCache.put("actionnew", false);
				} else {
					// An unsuccessful response marks actionnew and falls through to the lottery
					// result request.
					MySharedCache.put("actionnew", true);
					getOtherData();
				}
			}
		}.executeTask();
		
	}
	/**
	 * 获取确认剩的的数据跟1已经在抽奖
	 */
	public void getOtherData(){
		//的调用后台接口
		new MyAsyncTask<ResultData<ActionHongConfig>>(context) {
			@Override
			public ResultData<ActionHongConfig> callService()
					throws IOException, JsonParseException, BizException,
					ServiceException {
		         // Same request argument as getData, so it has the same need for a first text
		         // link.
		         return new LotteryService().get520Action(minfo.getTextLinks().get(0).getBannerTitle());
	
		}
			
			@Override
			public void onLoaded(ResultData<ActionHongConfig> info)
					throws Exception {
				if (info.isSuccess()) {
				mActionHongConfig=info.getData();
				// Results -2, -3 and 1 each set a distinct counTips value and show only the entry
				// button with the prize panels hidden. Any other result renders the prize view
				// straight away.
				if(mActionHongConfig.getResult()==-2){
					counTips=-2;
					linControllin.setVisibility(VISIBLE);
					mActionButtonLogin.setVisibility(VISIBLE);
					btn_text.setVisibility(GONE);
					linControll.setVisibility(GONE);
					mTipslogin.setVisibility(GONE);
					lin1.setVisibility(GONE);
					lin2.setVisibility(GONE);
				}
				else if(mActionHongConfig.getResult()==-3){
					counTips=-1;
					linControllin.setVisibility(VISIBLE);
					mActionButtonLogin.setVisibility(VISIBLE);
					btn_text.setVisibility(View.GONE);
					linControll.setVisibility(GONE);
					mTipslogin.setVisibility(GONE);
					lin1.setVisibility(GONE);
					lin2.setVisibility(GONE);
				}
				else if(mActionHongConfig.getResult()==1){
					counTips=-3;
					linControllin.setVisibility(VISIBLE);
					mActionButtonLogin.setVisibility(VISIBLE);
					btn_text.setVisibility(View.GONE);
					linControll.setVisibility(GONE);
					mTipslogin.setVisibility(GONE);
					lin1.setVisibility(GONE);
					lin2.setVisibility(GONE);
				}else{
					 setView();
				}
				// Both cache flags are cleared after every successful response, whichever result
				// code came back.
				MySharedCache.put("actionnew", false);
				MySharedCache.put("actionSecond", false);
				} else {
					// An unsuccessful response shows the lin1 panel with whatever text it already
					// holds and shows the fixed toast text.
					linControll.setVisibility(View.VISIBLE);
					lin1.setVisibility(VISIBLE);
					lin2.setVisibility(GONE);
					MyToast.show(context,"已经领取过");
				}
			}
		}.executeTask();
	}
	
	/**
	 * 抽完奖以后现实得view
	 */
	private void setView(){
		// Shows lin2 in place of lin1. It reads mActionHongConfig, so it may run only after
		// getOtherData has stored it; the counTips -3 branch and the default result branch both
		// meet this.
		linControllin.setVisibility(GONE);
		mActionButtonLogin.setVisibility(View.GONE);
		btn_text.setVisibility(View.GONE);
		linControll.setVisibility(View.VISIBLE);
		mTipslogin.setVisibility(VISIBLE);
		lin1.setVisibility(GONE);
		lin2.setVisibility(VISIBLE);
		// Uses the same four-part pipe format as getData, with the same exception when fewer parts
		// arrive.
		String money=mActionHongConfig.getPrizeName().split("\\|")[0];
		String tips1=mActionHongConfig.getPrizeName().split("\\|")[1];
		String tips2=mActionHongConfig.getPrizeName().split("\\|")[2];
		String tips3=mActionHongConfig.getPrizeName().split("\\|")[3];
		mCounTextMoney.setText(money);
		mCounText1.setText(" .  "+tips1);
		mCounText2.setText(" .  "+tips2);
		mCounText3.setText(" .  "+tips3);
	}
}
