/*
 * Shows one promotion page chosen by an integer id from the launching intent. It fetches a map
 * configuration and the promotion record in the background, then builds the screen from the
 * record's floor list: each floor's partialView string is matched against a fixed set of template
 * names and the matching view is added to a container layout, or to the footer container. When the
 * floor list is null or empty, the header and footer HTML is put into the promotion template and
 * shown in a WebView instead. Share fields are filled while floors are parsed and read by the
 * right menu button, and a user-info request re-runs itself through a Handler three seconds after
 * each response.
 */
package com.pelmebex.app.activity.product;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.shops.ThaiPavMapActivity;
import com.pelmebex.app.activity.shops.template.GoodsListTemplate;
import com.pelmebex.app.activity.shops.template.LabelGoodsListTemplate;
import com.pelmebex.app.activity.shops.template.ThaiActiveHorizontalGoodsListTemplate;
import com.pelmebex.app.activity.shops.template.ThaiBigImgTemplate;
import com.pelmebex.app.activity.shops.template.ThaiGoodsExplainTemplate;
import com.pelmebex.app.activity.shops.template.ThaiGoodsListExplainTemplate;
import com.pelmebex.app.activity.shops.template.ThaiTwoThreeImgTemplate;
import com.pelmebex.app.activity.shops.template.TitleTemplate;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.group.GroupUserInfo;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.entity.product.MapConfigEntity;
import com.pelmebex.app.entity.product.SaleAdvertisement;
import com.pelmebex.app.framework.cache.MySharedCache;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.FriendlyScrollView;
import com.pelmebex.app.framework.widget.RoundImageView;
import com.pelmebex.app.framework.widget.sliding.SlidingLayout;
import com.pelmebex.app.promotion.template.Floor520Action;
import com.pelmebex.app.promotion.template.FloorGuaGuaCard;
import com.pelmebex.app.promotion.template.FloorMSiteCouponTemplate;
import com.pelmebex.app.promotion.template.FloorPrizeResult;
import com.pelmebex.app.promotion.template.FloorTemplate01;
import com.pelmebex.app.promotion.template.FloorTemplate02;
import com.pelmebex.app.promotion.template.FloorTemplate03;
import com.pelmebex.app.promotion.template.FloorTemplate04;
import com.pelmebex.app.promotion.template.FloorTemplateAd720x100;
import com.pelmebex.app.promotion.template.FloorTemplateAdDivider;
import com.pelmebex.app.promotion.template.FloorTemplateAdImg;
import com.pelmebex.app.promotion.template.FloorTemplateBeauty;
import com.pelmebex.app.promotion.template.FloorTemplateBeauty1;
import com.pelmebex.app.promotion.template.FloorTemplateBeauty2;
import com.pelmebex.app.promotion.template.FloorTemplateBeauty3;
import com.pelmebex.app.promotion.template.FloorTemplateCattleShop;
import com.pelmebex.app.promotion.template.FloorTemplateFooter;
import com.pelmebex.app.promotion.template.FloorTemplateHead;
import com.pelmebex.app.promotion.template.FloorTemplateHead2;
import com.pelmebex.app.promotion.template.FloorTemplatePromotion;
import com.pelmebex.app.promotion.template.FloorTemplateTime1;
import com.pelmebex.app.promotion.template.FloorTemplateTime2;
import com.pelmebex.app.promotion.template.FloorTemplateTime3;
import com.pelmebex.app.util.CommonShareUtil;
import com.pelmebex.app.util.CookieUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UrlLoadUtil;
import com.pelmebex.app.webservice.GroupBuyingListService;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.piwik.sdk.extra.TrackHelper;

/**
 * Title: 促销活动详情 <br/>
 * Description: 一、根据sysNo请求获取数据（可能有的有，有的没有，不固定） <br/>
 *              二、模板布局匹配，模板参数读取  <br/>
 *              三、整个界面渲染  <br/>
 */
@SuppressLint("ResourceAsColor") 
public class PromotionNewActivity extends BaseActivity implements OnClickListener {
    /**
     * Intent extra key read by getIntentData. A missing extra yields 0, and getData loads nothing
     * for any id of 0 or below.
     */
    public static final String PROMOTION_SYSNO_KEY = "PROMOTION_SYSNO"; // 促销详情页ID参数

    /**
     * Assigned only by the _GetRedEnvelopesUserListTemplate branch of setView; the local variables
     * named templateHead in other branches shadow it and never touch it. onDestroy calls stop() on
     * it when it was set.
     */
    private FloorPrizeResult templateHead;// 首页头部红包模板
    
    private LinearLayout btnRightIc; // 右侧图标菜单
    protected TextView tvRightIcon; // 右侧菜单图标
    protected TextView btnBack;
    protected TextView tvName;
    /**
     * Hidden in findView and again when the user request fails. It becomes visible only when a
     * _FloorMSiteTGGTemplete10 floor is parsed after a successful user response has set
     * isShowUser.
     */
    private LinearLayout linSwitch; //下拉标题控制
    protected TextView tvTopTitle;
    private ImageView ivXl;
    private RoundImageView roundImageView;
    /**
     * Kept as a field so it stays referenced while the promotion query is running.
     */
    private ContentStateObserver mObserver;
    /**
     * The last promotion result whose SysNo was above 0. setView reads its name for the default
     * share title and the share-config fallback.
     */
    private SaleAdvertisement saleAdvertisement;
    
    /**
     * Its background view is set only when the map floor qualifies. Its listener can open the map
     * screen or clear that background.
     */
    private SlidingLayout mScrollLayout; // 主View，包含背景View和内容View
    /**
     * Read once from the intent in init, before any request or tracking call uses it.
     */
    private int mPromotionSysNo; 
    /**
     * Built and started in getData only when the id is above 0; otherwise it stays null.
     */
    private CBContentResolver<SaleAdvertisement> mResolver; // 获取活动数据后异步刷新布局
    
    private FriendlyScrollView mScrollView; // 整个卷轴Layout
    /**
     * Public static state shared across instances. It is reset to 1 in onCreate and onDestroy so
     * every new page starts from 1.
     */
    public static int onScrollStateChangedFindFirstVisibleItemPosition=1;
    /**
     * Inflated without a parent in findView. It is handed to mScrollLayout only when the map floor
     * has enough banners.
     */
    private View topBackImgView;
    private ImageView topBackImg;
    
    /**
     * Created once in findView. It is used by the share button and passed to the scratch-card
     * floor.
     */
    private CommonShareUtil mShareUtil;
    /**
     * Set to the default promotion URL when the promotion has a name, and possibly replaced by the
     * share-config floor, which is parsed later.
     */
    private String shareLinkUrl;//链接
    private String shareTitle;//标题
    private String shareContent;//内容
    /**
     * Image URL from the share-config banner; it is passed to shareLink together with shareBitmap.
     */
    private String shareImgUrl;//图片
    private String shareImgUrl2;//图片  
    /**
     * Written either on the UI thread (default promotion bitmap) or by the download thread in
     * setView. When it is still null at click time, the share uses a freshly made default bitmap
     * and no image URL.
     */
    private Bitmap shareBitmap;
    /**
     * The map floor that qualified in setView. It is posted as a sticky event before
     * ThaiPavMapActivity opens.
     */
    private FloorEntityInfo itemInfo;
    private MapConfigEntity mapConfigEntity;
    /**
     * True means the map feature is off. It is set when the map config is null or its drop-down or
     * back value is empty. The config task and the promotion query start together, so setView may
     * run before this flag and mapConfigEntity are set.
     */
    private boolean isShowMap;
    /**
     * Set only by a successful user response. A _FloorMSiteTGGTemplete10 floor shows linSwitch
     * only if this is already true.
     */
    private boolean isShowUser;
    /**
     * Index passed to each overseas-shop floor, then incremented. The first such floor gets 0, the
     * second 1, and so on.
     */
    private int sum = 0;
    /**
     * The scratch-card floor, if one was built. onResume sends it message 1.
     */
    private FloorGuaGuaCard guaGuaCard;

    /**
     * Resets the shared static position before init so this instance does not inherit a value from
     * another page.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion_new_layout);
		onScrollStateChangedFindFirstVisibleItemPosition = 1;
		init();
	}

	/**
	 * The order matters. The id must be read before getData and tracking use it, and views and
	 * mShareUtil must exist before the request callbacks and setShare touch them.
	 */
	private void init() {
		getIntentData();
		findView();
		getData();
		getUserData();
		setShare();
        // The screen path carries the promotion id, e.g. id 42 is tracked as
        // "/promotion_new_layout/42".
        TrackHelper.track().screen("/promotion_new_layout/" + mPromotionSysNo).title("促销活动").with(getTracker());
	}

	/**
	 * Shows the right menu button and binds it to sharing. The share fields are read at click
	 * time, so values that setView fills later are still used.
	 */
	private void setShare() {
		btnRightIc.setVisibility(View.VISIBLE);
		tvRightIcon.setVisibility(View.VISIBLE);
		
		btnRightIc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A bitmap exists only after the share-config floor set one. Otherwise a default
				// promotion bitmap is generated and no image URL is sent.
				if (shareBitmap != null) {
					mShareUtil.shareLink(shareLinkUrl, shareTitle, shareContent,
							 shareBitmap, shareImgUrl);
				} else {
					mShareUtil.shareLink(shareLinkUrl, shareTitle, shareContent,
							ShareUtil.getPromotionBitmap(PromotionNewActivity.this), null);
				}
			}
		});
		
	}

	/**
	 * Any id of 0 or below leaves the page unloaded, because getData checks for a value above 0.
	 */
	private void getIntentData() {
        // 默认值为0
        mPromotionSysNo = getIntent().getIntExtra(PROMOTION_SYSNO_KEY, 0);
	}
	
	/**
	 * Bound to the main looper so getUserData, whose callback updates views, is started from the
	 * UI thread. Message 99 is the only one that does anything.
	 */
	private Handler handler=new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:
				getUserData();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Looks up the title bar, share button, switch and scroll views, and installs the click and
	 * sliding listeners.
	 */
	private void findView() {
		mScrollLayout = (SlidingLayout) findViewById(R.id.mScrollLayout);
		// Inflated with a null root, so the view is not attached anywhere until setView passes it
		// to setBackgroundView.
		topBackImgView = LayoutInflater.from(this).inflate(R.layout.promotion_new_top_img, null);
		if (topBackImgView != null) {
			topBackImg = (ImageView)topBackImgView.findViewById(R.id.mImageView_back);
		}
        // Guarded so that the share helper is created only once.
        if (mShareUtil == null) {
            mShareUtil = new CommonShareUtil(this);
        }    
                
        mScrollView = (FriendlyScrollView) findViewById(R.id.promotion_scrollview);
        // Tapping the top image jumps the scroll view back to its start.
        findViewById(R.id.promotion_top_imageview).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollView.scrollTo(0, 0);
            }
        });
        
		btnBack = (TextView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		ivXl = (ImageView) findViewById(R.id.iv_xl); // 下拉响应的地址图标
		tvName = (TextView) findViewById(R.id.home_ts);
		roundImageView=(RoundImageView) findViewById(R.id.ico_titles);

		linSwitch = (LinearLayout) findViewById(R.id.lin_switch);
		// Starts hidden; only a successful user load plus a _FloorMSiteTGGTemplete10 floor reveals
		// it.
		linSwitch.setVisibility(View.GONE);
		
        btnRightIc = (LinearLayout) findViewById(R.id.btn_right_ic);
        tvRightIcon = (TextView) findViewById(R.id.btn_right_icon);
		
	    mScrollLayout.setSlidingListener(new SlidingLayout.SlidingListener() {
			// 监听侧滑View隐藏和显示
    		@Override
			public void onSlidingStateChange(View view, int state) {
    			// On state 1 the map opens when a qualifying floor and the config both exist and
    			// the map is not off. In every other case at state 1 the background view is
    			// removed.
    			if (state == 1) {
    				if (itemInfo!=null&&mapConfigEntity!=null&&!isShowMap) {
    					// Sticky posts keep the floor and id available for ThaiPavMapActivity even
    					// though it starts after they are posted.
    					EventBus.getDefault().postSticky(itemInfo);
    					EventBus.getDefault().postSticky(mPromotionSysNo);
    					IntentUtil.redirectToNextActivity(PromotionNewActivity.this,ThaiPavMapActivity.class);
					}else {
						mScrollLayout.setBackgroundView(null);
					}
				}
			}
		});
		
	}

	/**
	 * Fetches the user info through MyAsyncTask: callService does the request and onLoaded handles
	 * the result. On success the name and avatar are filled and isShowUser is set; on failure the
	 * switch is hidden. Both branches queue message 99 after 3000 ms, and that message calls this
	 * method again, so the request keeps repeating.
	 */
	private void getUserData() {
		new MyAsyncTask<ResultData<GroupUserInfo>>(this) {
			@Override
			public ResultData<GroupUserInfo> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				return new GroupBuyingListService().GetPlaceAnOrderUser();
			}
			
			@Override
			public void onLoaded(ResultData<GroupUserInfo> result) throws Exception {
				if (result.isSuccess()) {
					isShowUser = true;
					tvName.setText(result.getData().getText());
					ImageLoaderUtil.displayImage(result.getData().getUserImg().toString(), roundImageView,0);
				}else {
					linSwitch.setVisibility(View.GONE);
				}
				// This queues the next round; onDestroy removes any pending message 99.
				handler.sendEmptyMessageDelayed(99, 3000);
			}
		}.executeTask();
	}

	/**
	 * Starts two independent requests, the map config and the promotion record, only for an id
	 * above 0. Their results can arrive in either order.
	 */
	private void getData() {
        if (mPromotionSysNo > 0) { // 只有传入的sysNo大于0才加载
        	new MyAsyncTask<MapConfigEntity>(this) {

        		@Override
        		public MapConfigEntity callService() throws IOException, JsonParseException, BizException, ServiceException {
        			return new HomeService().getMapConfig();
				}

        		@Override
        		public void onLoaded(MapConfigEntity result) throws Exception {
        			// A null config turns the map feature off; a non-null one is stored and also
        			// posted as a sticky event.
        			if (result!=null) {
        				EventBus.getDefault().postSticky(result);
        				mapConfigEntity = result;
        				// If either the drop-down value or the back value is empty, the map is
        				// turned off, but the config is still kept and its images still load.
        				if (TextUtils.isEmpty(result.getLotteryDropDown())||TextUtils.isEmpty(result.getLotteryBack())) {
    						isShowMap = true;
    					}
        				// The background image goes through ImageUrlUtil, but the drop-down icon
        				// URL is used directly, with ic_xiala as its default image.
        				ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(result.getLotteryBackGround()), topBackImg, 0);

        				ImageLoaderUtil.displayImage(mapConfigEntity.getLotteryDropDown(), ivXl, R.drawable.ic_xiala);
					}else {
						isShowMap = true;
					}
        		}
        	}.executeTask();
        	
            // The resolver queries the promotion by id. onLoaded either renders the result or
            // moves to the error page.
            mResolver = new CBContentResolver<SaleAdvertisement>() {
				@Override
                public SaleAdvertisement query() throws IOException, ServiceException,BizException {
               		return new HomeService().getPromotionInfos(mPromotionSysNo);
                }
                @Override
                public void onLoaded(SaleAdvertisement result) {
                		// A SysNo above 0 marks a usable result. The else-if that follows is the
                		// exact opposite, so every result ends in exactly one of the two branches.
                		if (result != null&& result.getSysNo() > 0) {	// 当结果不为空，且SysNo大于0才说明结果成功，否则就跳转到错误提示页
                			saleAdvertisement = result;
                    		//2.获得布局渲染表现形式
                    		setView(result);
                    	} else if (result == null || result.getSysNo() <= 0) {
                    		IntentUtil.redirectToNextActivity(PromotionNewActivity.this, PromotionErrorActivity.class);
                    		// Finishing means Back from the error page does not return to an empty
                    		// promotion screen.
                    		PromotionNewActivity.this.finish();
                    	}
                }
            };
            mObserver = new ContentStateObserver();
            // The observer gets the content root along with the ids of the content, loading and
            // error views.
            mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content),R.id.promotion_layout, R.id.loading, R.id.error);
            mObserver.setResolver(mResolver);
            // Both calls happen after the observer is attached, so the observer is in place before
            // the query starts.
            mResolver.setVisible(true);
            mResolver.startQuery();
        }
	}

    /** 
     * 1.获取结果数据
     * 2.遍历解析数据，不同模板的形式添加不同的布局View到PromotionLayout中 
     * @param info 
     */  
    private void setView(SaleAdvertisement info) {
        // Default share values are set before the floors are parsed, so a later share-config floor
        // can override the title, text, link and image.
        if(saleAdvertisement != null && !StringUtil.isEmpty(saleAdvertisement.getName())){
        	shareTitle=saleAdvertisement.getName();
        	shareContent="上海自贸区官方购物平台，超过万件进口商品开抢，汇聚全球知名品牌，100%原装进口，海外直销，自贸发货，国内售后，网购海外商品首选平台。";
    		shareLinkUrl = ShareUtil.getPromotionUrl(mPromotionSysNo);
        }
		// A page-start event is sent only when the promotion has a name; without one, a fixed
		// title is shown instead.
		if (!StringUtil.isEmpty(info.getName())) {
			StatService.onPageStart(this, info.getName());
			tvTopTitle.setText(info.getName());
		}else {
			tvTopTitle.setText("促销活动");
		}
        FrameLayout promotionLayout = (FrameLayout)findViewById(R.id.promotion_layout);
        LinearLayout containerLayout = (LinearLayout)findViewById(R.id.promotion_container_layout);
        LinearLayout footerContainerLayout = (LinearLayout)findViewById(R.id.promotion_footer_container_layout);
        // The footer stays hidden unless a footer floor is parsed.
        footerContainerLayout.setVisibility(View.GONE);
        
        // A non-empty floor list builds native views; a null or empty list falls through to the
        // WebView branch.
        if(info.getFloorList() != null && info.getFloorList().size() > 0) {
        	mScrollView.setVisibility(View.VISIBLE);
        	//解析专题中每个模块
        	for(final FloorEntityInfo item : info.getFloorList()) {
        		// Floors with an empty partialView are skipped, and so is any name that no branch
        		// matches.
        		if(!StringUtil.isEmpty(item.getPartialView())) {
            		// Both sides are lowercased and this side is also trimmed, so matching ignores
            		// case and outer spaces, e.g. " _floormsitetemplate01 " matches
            		// "_FloorMSiteTemplate01".
            		String partialView = item.getPartialView().toLowerCase().trim();
            		// A new params object for each floor, because the TGG branches add a bottom
            		// margin to it.
            		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            		// Reset for every floor, and the brand, topic, shopping and overseas branches
            		// then switch it to white. The background colour is therefore set by whichever
            		// floor comes last.
            		mScrollView.setBackgroundColor(getResources().getColor(R.color.bg_color));
            		if("_FloorMSiteTemplateHead01".toLowerCase().equals(partialView)) {
            			FloorTemplateHead templateHead = new FloorTemplateHead(this,item,mScrollView);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
            		}else if("_FloorMSiteTemplate01".toLowerCase().equals(partialView)) {
            			FloorTemplate01 template01 = new FloorTemplate01(this,item,mScrollView,containerLayout);
            			template01.setLayoutParams(params);
            			containerLayout.addView(template01);
            		}else if("_FloorMSiteTemplate02".toLowerCase().equals(partialView)) {
            			FloorTemplate02 template02 = new FloorTemplate02(this,item);
            			template02.setLayoutParams(params);
            			containerLayout.addView(template02);
            		}else if("_FloorMSiteTemplate03".toLowerCase().equals(partialView)) {
            			FloorTemplate03 template03 = new FloorTemplate03(this,item,mScrollView);
            			template03.setLayoutParams(params);
            			containerLayout.addView(template03);  
            		}else if("_FloorMSiteTemplate04".toLowerCase().equals(partialView)) {
            			FloorTemplate04 template04 = new FloorTemplate04(this,item,mScrollView,containerLayout);
            			template04.setLayoutParams(params);
            			containerLayout.addView(template04);
            		}else if("_FloorMSiteCouponTemplate".toLowerCase().equals(partialView)) {//优惠券
                        FloorMSiteCouponTemplate floorTemplate05 = new FloorMSiteCouponTemplate(this,item);
                        floorTemplate05.setLayoutParams(params);
                        containerLayout.addView(floorTemplate05);
                    }else if("_FloorMSiteTemplateFooter01".toLowerCase().equals(partialView)) { // 底部模板，有可能没有这个模板，如果有则显示到底部，否则就没有底部
            				// Footer floors go into the separate footer container, not into the
            				// scrolling list.
            				footerContainerLayout.setVisibility(View.VISIBLE);
                        FloorTemplateFooter floorTemplateBottom = new FloorTemplateFooter(this,item);
                        floorTemplateBottom.setLayoutParams(params);
                        footerContainerLayout.addView(floorTemplateBottom);
                         // The scroll view's bottom margin becomes the footer's reported height
                         // plus 5, e.g. a height of 100 gives a margin of 105, so the scroll
                         // content ends above the footer.
                         int height;
                        	height = floorTemplateBottom.getViewHeight();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mScrollView.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, height+5);
                    }else if ("_FloorMSiteBrandTemplate".toLowerCase().equals(partialView)) {
                        FloorTemplatePromotion floorTemplateAdvert = new FloorTemplatePromotion(this,item,mScrollView);
                        floorTemplateAdvert.setLayoutParams(params);
                        mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
                        containerLayout.addView(floorTemplateAdvert);
                    }else if ("_FloorMSiteTopicTemplate".toLowerCase().equals(partialView)) {
                    	FloorTemplateBeauty floorTemplateBeauty = new FloorTemplateBeauty(this,item,mScrollView);
                        floorTemplateBeauty.setLayoutParams(params);
                        mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
                        containerLayout.addView(floorTemplateBeauty);
                    }else if ("_FloorMSiteShoppingTemplate".toLowerCase().equals(partialView)) {
                    	FloorTemplateBeauty1 floorTemplateBeauty = new FloorTemplateBeauty1(this,item,mScrollView);
                        floorTemplateBeauty.setLayoutParams(params);
                        mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
                        containerLayout.addView(floorTemplateBeauty);
                    }else if ("_FloorMSiteShopping1Template".toLowerCase().equals(partialView)) {
                    	FloorTemplateBeauty2 floorTemplateBeauty = new FloorTemplateBeauty2(this,item,mScrollView);
                        floorTemplateBeauty.setLayoutParams(params);
                        mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
                        containerLayout.addView(floorTemplateBeauty);
                    }else if ("_FloorMSiteShopping2Template".toLowerCase().equals(partialView)) {
                    	FloorTemplateBeauty3 floorTemplateBeauty = new FloorTemplateBeauty3(this,item,mScrollView);
                        floorTemplateBeauty.setLayoutParams(params);
                        mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
                        containerLayout.addView(floorTemplateBeauty);
                    }else if ("_FloorMsiteOverSeaTemplate".toLowerCase().equals(partialView)) {
                    	// Gets the current sum value, which is then incremented for the next
                    	// overseas floor.
                    	FloorTemplateCattleShop floorTemplateBeauty = new FloorTemplateCattleShop(this,item,mScrollView,sum);
                        floorTemplateBeauty.setLayoutParams(params);
                        mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
                        containerLayout.addView(floorTemplateBeauty);
                        sum++;
                    }else if ("_FloorMSiteTemplateHead02".toLowerCase().equals(partialView)) {
                    	FloorTemplateHead2 templateHead = new FloorTemplateHead2(this,item,mScrollView);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteCountdownTemplate01".toLowerCase().equals(partialView)) {
                    	FloorTemplateTime1 templateHead = new FloorTemplateTime1(this,item,mScrollView);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteCountdownTemplate02".toLowerCase().equals(partialView)) {
                    	FloorTemplateTime2 templateHead = new FloorTemplateTime2(this,item,mScrollView);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteCountdownTemplate03".toLowerCase().equals(partialView)) {
                    	FloorTemplateTime3 templateHead = new FloorTemplateTime3(this,item,mScrollView);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteAdTemplate01".toLowerCase().equals(partialView)) {
                    	FloorTemplateAd720x100 templateHead = new FloorTemplateAd720x100(this,item,containerLayout);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteAdTemplate02".toLowerCase().equals(partialView)) {
                    	// The ad-image branches differ only in the integer passed to
                    	// FloorTemplateAdImg; its meaning is defined in that class.
                    	FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,item,2);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteAdTemplate03".toLowerCase().equals(partialView)) {
                    	FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,item,3);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteAdTemplate04".toLowerCase().equals(partialView)) {
                    	FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,item,4);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteAdTemplate05".toLowerCase().equals(partialView)) {
                    	FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,item,5);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteAdTemplate06".toLowerCase().equals(partialView)) {
                    	// The divider is added only when the floor has at least one text link.
                    	if (item.getTextLinks()!=null&&item.getTextLinks().size()>0) {
                    		FloorTemplateAdDivider templateHead = new FloorTemplateAdDivider(this,item);
                    		templateHead.setLayoutParams(params);
                    		containerLayout.addView(templateHead);
						}
                    }else if ("_FloorMSiteAdTemplate07".toLowerCase().equals(partialView)) {
                    	FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,item,9);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteAdTemplate08".toLowerCase().equals(partialView)) {
                    	FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,item,1);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMsiteGuaGuaLeTemplate".toLowerCase().equals(partialView)) {
                   	 	// Receives the id, the share helper and the FROME_GUAGUACARD intent extra,
                   	 	// which defaults to 0.
                   	 	guaGuaCard = new FloorGuaGuaCard(this, item, mPromotionSysNo, mShareUtil, getIntent().getIntExtra("FROME_GUAGUACARD", 0),listener);
                   	 	guaGuaCard.setLayoutParams(params);
                        containerLayout.addView(guaGuaCard);
                    }else if ("_GetRedEnvelopesUserListTemplate".toLowerCase().equals(partialView)) { // 首页红包模板
                    	// The title comes from the first text link. With no text links, no view is
                    	// added and the field stays null.
                    	if (item.getTextLinks() != null && item.getTextLinks().size() > 0) {
                    		String bannerTitle = item.getTextLinks().get(0).getBannerTitle();
                    		templateHead = new FloorPrizeResult(this, bannerTitle, 9);
                    		templateHead.setLayoutParams(params);
                    		containerLayout.addView(templateHead);
                    	}
                    } else if ("_GetPromotionShareConfigTemplate".toLowerCase().equals(partialView)) {
                    	if (item.getTextLinks() != null && item.getTextLinks().size()>0) {
                    		// An empty first text-link title falls back to the promotion name.
                    		// saleAdvertisement is set before setView runs, so it is available
                    		// here.
                    		this.shareTitle  = TextUtils.isEmpty(item.getTextLinks().get(0).getBannerTitle()) ?  saleAdvertisement.getName() : item.getTextLinks().get(0).getBannerTitle();
						}
                    	
                    	if (item.getBanners() != null && item.getBanners().size()>0) {
                    		// An empty banner title falls back to the same fixed share text used
                    		// above.
                    		this.shareContent = TextUtils.isEmpty(item.getBanners().get(0).getBannerTitle()) ? "上海自贸区官方购物平台，超过万件进口商品开抢，汇聚全球知名品牌，100%原装进口，海外直销，自贸发货，国内售后，网购海外商品首选平台。" : item.getBanners().get(0).getBannerTitle();	
                    		
                    		// With no image URL the default bitmap is used right away. Otherwise
                    		// the image is downloaded on a worker thread, scaled to 120x120 and
                    		// the original is recycled. Until that finishes, shareBitmap keeps its
                    		// old value.
                    		if (TextUtils.isEmpty(item.getBanners().get(0).getBannerResourceUrl())) {
								shareBitmap = ShareUtil.getPromotionBitmap(this);
							} else {
	                    		this.shareImgUrl = item.getBanners().get(0).getBannerResourceUrl();
	                    		//把图片转成bitmap,分享时使用
	                    		new Thread(new Runnable() {
	                    			@Override
	                    			public void run() {
	                    				try {
	                    					// The download runs off the UI thread because it opens
	                    					// a network stream.
	                    					Bitmap bmp = BitmapFactory.decodeStream(new URL(shareImgUrl).openStream());
	                    					if (bmp != null) {
	                    						shareBitmap = Bitmap.createScaledBitmap(bmp, 120 , 120 , true);
	                    						bmp.recycle();
	                    					}
	                    				} catch (IOException e) {
	                    					// If the download fails, the error is only printed and
	                    					// shareBitmap stays as it was.
	                    					e.printStackTrace();
	                    				}
	                    			}
	                    		}).start();
							}
                    		
                    		if (TextUtils.isEmpty(item.getBanners().get(0).getBannerLink())) {
								shareLinkUrl = ShareUtil.getPromotionUrl(mPromotionSysNo); 
							} else {
								//判断是不是H5连接
								if (item.getBanners().get(0).getBannerLink().contains("http://")
										|| item.getBanners().get(0).getBannerLink().contains("https://")) {
                                	shareLinkUrl = item.getBanners().get(0).getBannerLink();
								}else {// 如果不是加上http:// 
									shareLinkUrl = "http://" + item.getBanners().get(0).getBannerLink();
								}
							}
                    	}
                    	
                    }else if ("_GetRedEnvelopesTemplate".toLowerCase().equals(partialView)) {
                    	Floor520Action templateHead = new Floor520Action(this,item,1);
            			templateHead.setLayoutParams(params);
            			containerLayout.addView(templateHead);
                    }else if ("_FloorMSiteTGGTemplete01".toLowerCase().equals(partialView)) {
                    	ThaiBigImgTemplate bigImgTemplate=new ThaiBigImgTemplate(this,item.getBanners());
                    	 // TGG banner floors get a 10 dp bottom gap; the margin is converted to
                    	 // pixels for this screen.
                    	 params.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
            			bigImgTemplate.setLayoutParams(params);
                    	containerLayout.addView(bigImgTemplate);
                    }else if ("_FloorMSiteTGGTemplete02".toLowerCase().equals(partialView)) {
                    	ThaiTwoThreeImgTemplate twoImgTemplate=new ThaiTwoThreeImgTemplate(this,item,2);
                    	 params.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
            			twoImgTemplate.setLayoutParams(params);
                    	containerLayout.addView(twoImgTemplate);
                    }else if ("_FloorMSiteTGGTemplete03".toLowerCase().equals(partialView)) {
                    	ThaiTwoThreeImgTemplate threeImgTemplate=new ThaiTwoThreeImgTemplate(this,item,3);
                    	 params.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
            			threeImgTemplate.setLayoutParams(params);
                    	containerLayout.addView(threeImgTemplate);
                    }else if ("_FloorMSiteTGGTemplete04".toLowerCase().equals(partialView)) {
                    	// The horizontal list is added only when there are products and the first
                    	// banner has an image URL.
                    	if (item.getProducts() !=null &&item.getBanners() !=null &&item.getBanners().size()>0 && ! TextUtils.isEmpty(item.getBanners().get(0).getBannerResourceUrl())) {
                    		ThaiActiveHorizontalGoodsListTemplate activeGoodsListTemplate =new ThaiActiveHorizontalGoodsListTemplate(this, item);
                    		 params.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                    		 activeGoodsListTemplate.setLayoutParams(params);
                    		 containerLayout.addView(activeGoodsListTemplate);
						}
                    }else if ("_FloorMSiteTGGTemplete05".toLowerCase().equals(partialView)) {
                    	GoodsListTemplate goodsListTemplate = new GoodsListTemplate(this,item.getBanners());
                    	params.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                    	goodsListTemplate.setLayoutParams(params);
                    	containerLayout.addView(goodsListTemplate);
                   }else if ("_FloorMSiteTGGTemplete06".toLowerCase().equals(partialView)) {
                	   ThaiGoodsExplainTemplate goodsExplainTemplate = new ThaiGoodsExplainTemplate(this,item.getBanners());
                	   params.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                	   goodsExplainTemplate.setLayoutParams(params);
                   	   containerLayout.addView(goodsExplainTemplate);
                  }else if ("_FloorMSiteTGGTemplete07".toLowerCase().equals(partialView)) {
                	  ThaiGoodsListExplainTemplate goodsListExplainTemplate = new ThaiGoodsListExplainTemplate(this, item);
                	  params.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                	  goodsListExplainTemplate.setLayoutParams(params);
                  	  containerLayout.addView(goodsListExplainTemplate);
                 }else if ("_FloorMSiteTGGTemplete08".toLowerCase().equals(partialView)) {
                	 LabelGoodsListTemplate labelGoodsListTemplate = new LabelGoodsListTemplate(this, item);
                	 params.setMargins(0, 0, 0, DisplayUtil.getPxByDp(this, 10));
                	 labelGoodsListTemplate.setLayoutParams(params);
                 	 containerLayout.addView(labelGoodsListTemplate);
                }else if ("_FloorMSiteTGGTemplete09".toLowerCase().equals(partialView)) {
                    // The map floor adds no view of its own. It may enable the drop-down map entry
                    // and open the map screen.
                    if (item != null) {
                    	// It qualifies only while the map is not off and the floor has at least 10
                    	// sections.
                    	if (!isShowMap && item.getFloorSections()!=null && item.getFloorSections().size() >= 10) {
    					List <BannerInfo> listDarkBanner = new ArrayList<BannerInfo>();
    					StringBuffer sb = new StringBuffer();
                			    
                			    // For each section, the first banner whose FloorSectionSysNo
                			    // equals the section's SysNo and that has an image URL is
                			    // collected.
                			    for (int i = 0; i < item.getFloorSections().size(); i++) {
                			    	FloorSectionEntity floorSectionEntity = item.getFloorSections().get(i);
                			    	if (item.getBanners() != null && item.getBanners().size()>0) {
                			    		for (int j = 0; j < item.getBanners().size(); j++) {
                			    			if (floorSectionEntity.getSysNo() == item.getBanners().get(j).getFloorSectionSysNo()) {
                			    				// sb holds the used SysNos as "12,3,". Putting a
                			    				// comma in front of both sides makes a match exact:
                			    				// ",12,3," contains ",3," but not ",2,", so each
                			    				// SysNo is counted once even if it repeats.
                			    				if (!(","+sb.toString()).contains(","+floorSectionEntity.getSysNo()+",") && ! TextUtils.isEmpty(item.getBanners().get(j).getBannerResourceUrl())) {
                			    					listDarkBanner.add(item.getBanners().get(j));
                			    					sb.append(""+floorSectionEntity.getSysNo()).append(",");
    											}
											}
										}
									}
								}
                			    
                			    // At least 10 distinct sections with images are needed to activate
                			    // the map entry.
                			    if (listDarkBanner != null && listDarkBanner.size() >= 10){
                			    	this.itemInfo = item;
                			    	ivXl.setVisibility(View.VISIBLE);
                			    	//滑动视图的布局参数，动态添加到滑动View下层，用于下来提醒
                			    	if (topBackImgView != null) {
                			    		mScrollLayout.setBackgroundView(topBackImgView);
									}
                			    	// Opens the map once on its own while the stored "map" flag is
                			    	// false. The flag is set first so later visits rely on the
                			    	// sliding gesture instead.
                			    	if (!MySharedCache.get("map", false) && itemInfo!=null&&mapConfigEntity!=null) {
                			    		MySharedCache.put("map", true);
                				    	EventBus.getDefault().postSticky(itemInfo);
                				    	EventBus.getDefault().postSticky(mPromotionSysNo);
                						IntentUtil.redirectToNextActivity(this,ThaiPavMapActivity.class);
									}
								}
							}
                    	}
                }else if ("_FloorMSiteTGGTemplete10".toLowerCase().equals(partialView)) {
                     // This floor only reveals the title switch, and only if the user data has
                     // already loaded.
                     if (isShowUser) {
                    	 linSwitch.setVisibility(View.VISIBLE);
                     }
                }else if ("_FloorMSiteTGGTemplete11".toLowerCase().equals(partialView)) {
                	TitleTemplate titleTemplate = new TitleTemplate(this,item);
                	titleTemplate.setLayoutParams(params);
                	containerLayout.addView(titleTemplate);
                }
            }
        	}
        }else { //没有楼层数据时用网页显示
        	// WebView fallback: the header and footer are joined in that order, and if both are
        	// empty nothing is shown.
        	mScrollView.setVisibility(View.GONE);
            String content = "";
            StringBuffer buffer = new StringBuffer();
            if(!StringUtil.isEmpty(info.getHeader())){
                buffer.append(info.getHeader());
            }
            if(!StringUtil.isEmpty(info.getFooter())){
                buffer.append(info.getFooter());
            }
            content = buffer.toString();
            if(!StringUtil.isEmpty(content)) {
                // The joined HTML replaces the ${content} placeholder in the promotion template.
                content = info.getPromotionTemplate().replace("${content}", content);
                WebView webView = new WebView(this);
                // The WebView fills promotionLayout, since the scroll view is hidden in this
                // branch.
                webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                webView.setVisibility(View.VISIBLE);
                promotionLayout.addView(webView);
                setWebView(webView, content);
            }
        }
    }
    
    /**
     * Configures JavaScript, single-column layout, a 16-point font and no zoom, loads the HTML,
     * then routes link taps through UrlLoadUtil.
     */
    private void setWebView(WebView webView, String content) {
        if (!StringUtil.isEmpty(content)) {
            webView.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true); 
            // 自适应手机屏幕 
            webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN); 
            webSettings.setDefaultFontSize(16);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean result = false;
                    if (!StringUtil.isEmpty(url)) {
                        boolean flag = false;
                        flag = UrlLoadUtil.promotionLink(PromotionNewActivity.this, url);
                        if (flag) {
                            result = true;
                        } else {
                            result = super.shouldOverrideUrlLoading(view, url);
                        }
                    } else {
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                    return result;
                }
            });;
            // Cookies are set only for a logged-in customer, after the content has been handed to
            // loadDataWithBaseURL.
            if (CustomerUtil.isLogin()) {
	            // 如果登录了的话，保存信息到Cookie
	            CookieUtil.setCookie(this);
            }
        } else {
            webView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Each time the page resumes, message 1 is sent to the scratch card's handler, if a card
     * exists, before super.onResume.
     */
    @Override
    protected void onResume() {
    	if (guaGuaCard != null) {
    		guaGuaCard.handler.sendEmptyMessage(1);
		}
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    /**
     * Resets the shared static position, stops the prize template and removes any pending message
     * 99 so no new user request is queued.
     */
    @Override
    protected void onDestroy() {
        onScrollStateChangedFindFirstVisibleItemPosition=1;
    	if (templateHead != null) {
    		templateHead.stop();
		}
    	if (handler != null) {
    		handler.removeMessages(99);
		}
        super.onDestroy();
    }
    
	/**
	 * Only the back button is registered with this listener; it closes the page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	
}
