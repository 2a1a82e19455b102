/*
 * Shows one promotion page, picked by an integer id taken from the launching intent. onCreate
 * reads the id, wires the views and the share button, starts an asynchronous query, and records a
 * tracking screen. When the query result arrives, onLoaded either sends the user to an error
 * activity or calls setView. setView builds native floor views from the floor list, or, when that
 * list is empty, renders header and footer HTML in a WebView. The share fields are filled by
 * setView and by a background download thread, and are read by the share button's click listener.
 */
package com.pelmebex.app.activity.product;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.SaleAdvertisement;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.framework.widget.FriendlyScrollView;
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
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.ShareUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.util.UrlLoadUtil;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.net.URL;

import org.piwik.sdk.extra.TrackHelper;

/**
 * Silences lint's ResourceAsColor check for the whole class.
 */
@SuppressLint("ResourceAsColor")
public class PromotionActivity extends BaseActivity{
	/**
	 * Intent extra key for the promotion id. getIntentData reads it as an int with default 0, and
	 * getData only queries when the value is above 0.
	 */
	public static final String PROMOTION_SYSNO_KEY = "PROMOTION_SYSNO";
	
	/**
	 * Last valid query result, set in onLoaded before setView runs. setView reads its name for the
	 * default share title, and the share-config floor falls back to that name.
	 */
	private SaleAdvertisement saleAdvertisement;
	/**
	 * Promotion id from the intent, 0 when absent. It is used in the query, the tracking path, the
	 * default share URL and the scratch-card floor.
	 */
	private int mPromotionSysNo;
	/**
	 * Resolver whose query loads the promotion and whose onLoaded routes the result. The observer
	 * is attached to it in getData.
	 */
	private CBContentResolver<SaleAdvertisement> mResolver;
	private ContentStateObserver mObserver;
	private FriendlyScrollView mScrollView;
	/**
	 * Scratch-card floor, kept so that onResume can send message 1 to its handler each time the
	 * page resumes.
	 */
	private FloorGuaGuaCard guaGuaCard;
	//分享
	private CommonShareUtil mShareUtil;
	private String shareContent;
	/**
	 * Share values read by the share button. They stay null until setView fills them, so a tap
	 * before loading passes nulls for link, title and content.
	 */
	private String shareLinkUrl,shareTitle,shareImgUrl,shareImgUrl2;
	/**
	 * Public static, so every instance shares one value. It is reset to 1 in both onCreate and
	 * onDestroy.
	 */
	public static  int onScrollStateChangedFindFirstVisibleItemPosition = 1;
	/**
	 * Either set at once to the default promotion bitmap, or later by the download thread with a
	 * 120x120 scaled copy. The share click uses it when it is non-null.
	 */
	private Bitmap shareBitmap;
	/**
	 * Count of overseas floors added so far. Each FloorTemplateCattleShop receives the count
	 * before its own increment: 0 for the first, 1 for the second.
	 */
	private int sum = 0;
	/**
	 * Red-envelope user-list floor, stopped in onDestroy. Other branches in setView declare locals
	 * with the same name, so only the user-list branch assigns this field.
	 */
	private FloorPrizeResult  templateHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.promotion_layout, "促销活动");
		// Reset before init so a new page does not inherit a value left by an earlier instance.
		onScrollStateChangedFindFirstVisibleItemPosition = 1;
		init();
	}
	
	/**
	 * Order matters. getIntentData must come first because getData and the tracking path need
	 * mPromotionSysNo. findView must run before the query result arrives, because setView uses
	 * mScrollView and passes mShareUtil to the scratch card.
	 */
	private void init() {
		getIntentData();
		findView();
		getData();
		//设置分享
		setShare();
		//设置统计
		TrackHelper.track().screen("/promotion_layout/"+mPromotionSysNo).title("促销活动").with(getTracker());	
	}
	
	/**
	 * 设置分享
	 */
	private void setShare() {
		// Shares the downloaded or configured bitmap together with its source URL when one is
		// ready. Otherwise it shares the default promotion bitmap with a null image URL, which
		// also happens while a download is still running.
		showRightIconAndTv(R.drawable.share_icon, "分享", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (shareBitmap != null) {
				    mShareUtil.shareLink(shareLinkUrl,shareTitle,shareContent,shareBitmap,shareImgUrl);
				}else{
					mShareUtil.shareLink(shareLinkUrl,shareTitle,shareContent,ShareUtil.getPromotionBitmap(PromotionActivity.this),null);
				}				
			}

		});
	}
	
	private void getIntentData() {
		// A missing extra yields 0, which getData treats as "do not query".
		mPromotionSysNo = getIntent().getIntExtra(PROMOTION_SYSNO_KEY, 0);		
	}

	private void findView() {
		// Creates the share helper only once, even if findView runs again.
		if (mShareUtil == null) {
			mShareUtil = new CommonShareUtil(this);
		}
		mScrollView = (FriendlyScrollView) findViewById(R.id.promotion_scrollview);
		
		// The back-to-top button jumps the scroll view to its origin.
		findViewById(R.id.promotion_top_imageview).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mScrollView.scrollTo(0, 0);				
			}
		});
	}	

	private void getData() {
		// With no valid id, no resolver or observer is created and nothing loads.
		if (mPromotionSysNo > 0) {
			mResolver = new CBContentResolver<SaleAdvertisement>() {
				
				@Override
				public SaleAdvertisement query() throws IOException, ServiceException, BizException {
					return new HomeService().getPromotionInfos(mPromotionSysNo);
				}

				@Override
				public void onLoaded(SaleAdvertisement result) {	
					// A positive sysNo marks a real promotion. The else-if condition is the exact
					// complement, so a null result or a non-positive sysNo always redirects to the
					// error activity and closes this one.
					if (result != null && result.getSysNo() > 0) {
						saleAdvertisement = result;
						setView(result);
					} else if (result == null || result.getSysNo() <= 0) {//促销活动不存在或者未开始，跳转至错误页面
                         IntentUtil.redirectToNextActivity(PromotionActivity.this, PromotionErrorActivity.class);
                         finish();
					}
				}
			};
			mObserver = new ContentStateObserver();
			// Gives the observer the content root plus the ids of the promotion, loading and error
			// views, so it can switch between them as the resolver's state changes.
			mObserver.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.promotion_layout, R.id.loading, R.id.error);
			mObserver.setResolver(mResolver);
			// Visibility is set before the query starts.
			mResolver.setVisible(true);
			mResolver.startQuery();
			
		}
	}

	private void setView(SaleAdvertisement info) {
		// Default share values come from the promotion name. A share-config floor later in the
		// loop may overwrite them, because it runs after this block.
		if(saleAdvertisement != null && !StringUtil.isEmpty(saleAdvertisement.getName())){
			shareTitle = saleAdvertisement.getName();
		    shareContent = "上海自贸区官方购物平台，超过万件进口商品开抢，汇聚全球知名品牌，100%原装进口，海外直销，自贸发货，国内售后，网购海外商品首选平台。";
		    shareLinkUrl = ShareUtil.getPromotionUrl(mPromotionSysNo);
		}	
				
		// The page title changes only when a name is present. Otherwise the title set in onCreate
		// remains.
		if (!StringUtil.isEmpty(info.getName())) {
			setPromotionPageTitle(info.getName());
		}
		
		FrameLayout promotionLayout = (FrameLayout) findViewById(R.id.promotion_layout);
		LinearLayout containerLayout = (LinearLayout) findViewById(R.id.promotion_container_layout);
		LinearLayout footerContainerLayout = (LinearLayout) findViewById(R.id.promotion_footer_container_layout);
		// The footer is hidden unless a footer floor is present in the list.
		footerContainerLayout.setVisibility(View.GONE);
		
		//新模板
		if (info.getFloorList() != null && info.getFloorList().size() > 0) {
			mScrollView.setVisibility(View.VISIBLE);
			
			for (FloorEntityInfo floor : info.getFloorList()) {
				if (!StringUtil.isEmpty(floor.getPartialView())){
					// Lowercasing and trimming, together with lowercasing each constant, make the
					// match case-insensitive. For example, " _FLOORMSITETEMPLATE01 " matches
					// template 01. Unknown names and empty partialView values add nothing.
					String partialView = floor.getPartialView().toLowerCase().trim();
					// Full width, content height. A fresh params object is created for each floor.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					
					if ("_FloorMSiteTemplateHead01".toLowerCase().equals(partialView)) {
						FloorTemplateHead templateHead = new FloorTemplateHead(this,floor, mScrollView);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					} else if ("_FloorMSiteTemplate01".toLowerCase().equals(partialView)) {
						FloorTemplate01 template01 = new FloorTemplate01(this,floor, mScrollView, containerLayout);
						template01.setLayoutParams(params);
						containerLayout.addView(template01);
					} else if ("_FloorMSiteTemplate02".toLowerCase().equals(partialView)) {
						FloorTemplate02 template02 = new FloorTemplate02(this,floor);
						template02.setLayoutParams(params);
						containerLayout.addView(template02);
					} else if ("_FloorMSiteTemplate03".toLowerCase().equals(partialView)) {
						FloorTemplate03 template03 = new FloorTemplate03(this,floor, mScrollView);
						template03.setLayoutParams(params);
						containerLayout.addView(template03);
					} else if ("_FloorMSiteTemplate04".toLowerCase().equals(partialView)) {
						FloorTemplate04 template04 = new FloorTemplate04(this,floor, mScrollView, containerLayout);
						template04.setLayoutParams(params);
						containerLayout.addView(template04);
					} else if ("_FloorMSiteCouponTemplate".toLowerCase().equals(partialView)) {
						FloorMSiteCouponTemplate floorTemplate05 = new FloorMSiteCouponTemplate(this,floor);
						floorTemplate05.setLayoutParams(params);
						// Several branches recolor the scroll view background, so the last such
						// floor in the list decides the final color.
						mScrollView.setBackgroundColor(getResources().getColor(R.color.promotion_red));
						containerLayout.addView(floorTemplate05);
					} else if ("_FloorMSiteTemplateFooter01".toLowerCase().equals(partialView)) {
						
						footerContainerLayout.setVisibility(View.VISIBLE);
						FloorTemplateFooter floorTemplateBottom = new FloorTemplateFooter(this,floor);
						floorTemplateBottom.setLayoutParams(params);
						footerContainerLayout.addView(floorTemplateBottom);
						
						//底部高度不固定，需要动态设置SCROLLVIEW的底边距
						FrameLayout.LayoutParams scrollViewParams = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
						// The bottom margin equals the footer height plus 5, so the last floor is
						// not covered by the footer. A 100-pixel footer gives a margin of 105.
						// Only the bottom margin changes; the other margins are kept.
						scrollViewParams.setMargins(scrollViewParams.leftMargin, scrollViewParams.topMargin, scrollViewParams.rightMargin, (floorTemplateBottom.getViewHeight() + 5));
					} else if ("_FloorMSiteBrandTemplate".toLowerCase().equals(partialView)) {
						FloorTemplatePromotion floorTemplateAdvert = new FloorTemplatePromotion(this,floor, mScrollView);
						floorTemplateAdvert.setLayoutParams(params);
						
						mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
						containerLayout.addView(floorTemplateAdvert);
					} else if ("_FloorMSiteTopicTemplate".toLowerCase().equals(partialView)) {
						FloorTemplateBeauty floorTemplateBeauty = new FloorTemplateBeauty(this,floor, mScrollView);
						floorTemplateBeauty.setLayoutParams(params);
						
						mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
						containerLayout.addView(floorTemplateBeauty);
					} else if ("_FloorMSiteShoppingTemplate".toLowerCase().equals(partialView)) {
						FloorTemplateBeauty1 floorTemplateBeauty = new FloorTemplateBeauty1(this,floor, mScrollView);
						floorTemplateBeauty.setLayoutParams(params);
						
						mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
						containerLayout.addView(floorTemplateBeauty);
					}else if ("_FloorMSiteShopping1Template".toLowerCase().equals(partialView)) {
						FloorTemplateBeauty2 floorTemplateBeauty = new FloorTemplateBeauty2(this,floor, mScrollView);
						floorTemplateBeauty.setLayoutParams(params);
						
						mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
						containerLayout.addView(floorTemplateBeauty);
					}else if ("_FloorMSiteShopping2Template".toLowerCase().equals(partialView)) {
						FloorTemplateBeauty3 floorTemplateBeauty = new FloorTemplateBeauty3(this,floor, mScrollView);
						floorTemplateBeauty.setLayoutParams(params);
						
						mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
						containerLayout.addView(floorTemplateBeauty);
					}else if ("_FloorMsiteOverSeaTemplate".toLowerCase().equals(partialView)) {
						// Passes the current overseas-floor index, then increments it for the next
						// such floor.
						FloorTemplateCattleShop floorTemplateBeauty = new FloorTemplateCattleShop(this,floor, mScrollView,sum);
						floorTemplateBeauty.setLayoutParams(params);
						
						mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
						containerLayout.addView(floorTemplateBeauty);
						sum ++;
					}else if ("_FloorMSiteTemplateHead02".toLowerCase().equals(partialView)) {
						FloorTemplateHead2 templateHead = new FloorTemplateHead2(this,floor, mScrollView);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteCountdownTemplate01".toLowerCase().equals(partialView)) {//倒计时
						FloorTemplateTime1 templateHead = new FloorTemplateTime1(this,floor, mScrollView);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteCountdownTemplate02".toLowerCase().equals(partialView)) {
						FloorTemplateTime2 templateHead = new FloorTemplateTime2(this,floor, mScrollView);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteCountdownTemplate03".toLowerCase().equals(partialView)) {
						FloorTemplateTime3 templateHead = new FloorTemplateTime3(this,floor, mScrollView);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteAdTemplate01".toLowerCase().equals(partialView)) {
						FloorTemplateAd720x100 templateHead = new FloorTemplateAd720x100(this,floor, containerLayout);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteAdTemplate02".toLowerCase().equals(partialView)) {
						// The image-ad floors differ only by their integer argument: 2, 3, 4 and 5
						// for templates 02–05, 9 for 07, and 1 for 08.
						FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,floor,2);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteAdTemplate03".toLowerCase().equals(partialView)) {
						FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,floor,3);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteAdTemplate04".toLowerCase().equals(partialView)) {
						FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,floor,4);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteAdTemplate05".toLowerCase().equals(partialView)) {
						FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,floor,5);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteAdTemplate06".toLowerCase().equals(partialView)) {
						FloorTemplateAdDivider templateHead = new FloorTemplateAdDivider(this,floor);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteAdTemplate07".toLowerCase().equals(partialView)) {
						FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,floor,9);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMSiteAdTemplate08".toLowerCase().equals(partialView)) {
						FloorTemplateAdImg templateHead = new FloorTemplateAdImg(this,floor,1);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}else if ("_FloorMsiteGuaGuaLeTemplate".toLowerCase().equals(partialView)) {//刮刮乐效果
						// The scratch card gets the promotion id, the shared share helper, and the
						// intent's FROME_GUAGUACARD extra (default 0).
						guaGuaCard = new FloorGuaGuaCard(this, floor, mPromotionSysNo, mShareUtil, getIntent().getIntExtra("FROME_GUAGUACARD", 0), listener);
						guaGuaCard.setLayoutParams(params);
						containerLayout.addView(guaGuaCard);
					}else if ("_GetRedEnvelopesUserListTemplate".toLowerCase().equals(partialView)) {//红包用户列表
						// Added only when at least one text link exists, with the first link's
						// banner title. It is assigned to the field so that onDestroy can stop it.
						if (floor.getTextLinks() != null && floor.getTextLinks().size() > 0) {
							String title = floor.getTextLinks().get(0).getBannerTitle();
							templateHead = new FloorPrizeResult(this,title,9);
							templateHead.setLayoutParams(params);
							containerLayout.addView(templateHead);
						}
					}else if ("_GetPromotionShareConfigTemplate".toLowerCase().equals(partialView)) {//分享
						//分享标题，默认活动名
						if (floor.getTextLinks() != null && floor.getTextLinks().size() > 0) {
							// The title is the first text link's banner title, falling back to the
							// promotion name when empty. saleAdvertisement is already set by
							// onLoaded at this point.
							shareTitle = TextUtils.isEmpty(floor.getTextLinks().get(0).getBannerTitle()) ? 
									saleAdvertisement.getName(): floor.getTextLinks().get(0).getBannerTitle();
						}
						//分享内容
						if (floor.getBanners() != null && floor.getBanners().size() > 0) {
							// The content is the first banner's title, or the fixed default text
							// when the title is empty.
							shareContent = TextUtils.isEmpty(floor.getBanners().get(0).getBannerTitle()) ?
									"上海自贸区官方购物平台，超过万件进口商品开抢，汇聚全球知名品牌，100%原装进口，海外直销，自贸发货，国内售后，网购海外商品首选平台。" :
									floor.getBanners().get(0).getBannerTitle();
						}
						//分享图片
						if (floor.getBanners() != null && floor.getBanners().size() > 0) {
							
							// With no image URL, the default bitmap is set synchronously.
							// Otherwise the image is fetched off the UI thread, and until it
							// finishes the share click falls back to the default bitmap.
							if(TextUtils.isEmpty(floor.getBanners().get(0).getBannerResourceUrl())){
								shareBitmap = ShareUtil.getPromotionBitmap(this);
							}else{
								shareImgUrl = floor.getBanners().get(0).getBannerResourceUrl();
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										try {
											// decodeStream returns null for undecodable data,
											// which leaves shareBitmap unchanged. The scaled copy
											// is made before the original is recycled. An
											// IOException is only printed.
											Bitmap bitmap=BitmapFactory.decodeStream(new URL(shareImgUrl).openStream());
											if (bitmap != null) {
												shareBitmap=Bitmap.createScaledBitmap(bitmap,120, 120, true);
												bitmap.recycle();
											}
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}).start();
							}

						}
			
						//分享跳转链接
						if (floor.getBanners() != null && floor.getBanners().size() > 0) {
							if (!TextUtils.isEmpty(floor.getBanners().get(0).getBannerLink())) {
								if (!floor.getBanners().get(0).getBannerLink().contains("http://")
										&& !floor.getBanners().get(0).getBannerLink().contains("https://")) {
									shareLinkUrl = "http://"+floor.getBanners().get(0).getBannerLink();
								}else{
									shareLinkUrl = floor.getBanners().get(0).getBannerLink();
								}
							}else{
								shareLinkUrl = ShareUtil.getPromotionUrl(mPromotionSysNo);
							}
						}
					}else if ("_GetRedEnvelopesTemplate".toLowerCase().equals(partialView)) {
						// Red-envelope floor, always built with argument 1.
						Floor520Action templateHead = new Floor520Action(this,floor,1);
						templateHead.setLayoutParams(params);
						containerLayout.addView(templateHead);
					}
				}
			}
			//老模板
		} else {
			// Legacy path: the scroll view is hidden, and the header followed by the footer
			// becomes the content.
			mScrollView.setVisibility(View.GONE);
			StringBuffer sb = new StringBuffer();
			
			if (!StringUtil.isEmpty(info.getHeader())) {
				sb.append(info.getHeader());
			}
			
			if (!StringUtil.isEmpty(info.getFooter())) {
				sb.append(info.getFooter());
			}
			
			String html = sb.toString();
			// Only non-empty combined HTML is substituted for the ${content} placeholder in the
			// promotion template. With both parts empty, no WebView is added.
			if (!StringUtil.isEmpty(html)) {
				html = info.getPromotionTemplate().replace("${content}", html);				
				
				WebView webView = new WebView(this);
				// The WebView fills the FrameLayout and is added as its last child.
				webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
				webView.setVisibility(View.VISIBLE);		
				
				promotionLayout.addView(webView);
				setWebView(webView, html);
			}			
		}		
	}
	
	
private void setWebView(WebView webView, String html) {		
		
		if (!StringUtil.isEmpty(html)) {
			webView.setVisibility(View.VISIBLE);			
			//webview内容单列显示，适宜手机设备
			WebSettings webSettings = webView.getSettings();
			// Scripts can run and open windows. Layout is single column at font size 16, with zoom
			// disabled.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  
		    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		    webSettings.setDefaultFontSize(16);		    
		    webSettings.setSupportZoom(false);
		    webSettings.setBuiltInZoomControls(false);
			// The HTML is loaded with an empty base URL.
			webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			
			
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// UrlLoadUtil.promotionLink decides whether the app handles the link itself.
					// When it does, true stops the WebView from loading the URL; otherwise the
					// default WebViewClient behaviour applies, as it does for empty URLs.
					boolean ret = false;
					
					if (!StringUtil.isEmpty(url)) {
						boolean isRedirect = UrlLoadUtil.promotionLink(PromotionActivity.this, url);
						
						if (!isRedirect) {
							ret = super.shouldOverrideUrlLoading(view, url);
						} else {
							ret = true;
						}
					} else {
						ret = super.shouldOverrideUrlLoading(view, url);
					}
					return ret;
				}
				
			});
			//已登录时同步cookie
			if (CustomerUtil.isLogin()) {
			     // Cookies are synced only for a logged-in customer, after the load call.
			     CookieUtil.setCookie(this);
			}
		}else {
			webView.setVisibility(View.GONE);
		}		
	}
	
	@Override
	protected void onResume() {
		if (guaGuaCard != null) {
			// Sends message 1 to the scratch card's handler before the base onResume runs.
			guaGuaCard.handler.sendEmptyMessage(1);
		}
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Resets the shared static value and stops the user-list floor before the base class tears
		// down.
		onScrollStateChangedFindFirstVisibleItemPosition = 1;	
		if (templateHead != null) {
			templateHead.stop();
		}
		super.onDestroy();
	}
	
}
