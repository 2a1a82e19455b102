/*
 * Builds a promotion floor that lists shops by section: for each floor section it inflates a row
 * and fills it with the stores, text links, products and coupons whose floor-section number equals
 * that section's number. Data goes from the FloorEntityInfo given to the constructor into
 * setTextShopingView, which creates the rows, then into setTitle, which adds a header for each
 * matching store and fills that row's product strip and coupon strip. Each header shows a logo, a
 * name, up to two text links and a follow button. The follow button checks login first and then
 * toggles the store's wished flag through AddWishStoreUtil. The context must be an Activity,
 * because the screen width is read through a cast to Activity.
 */
package com.pelmebex.app.promotion.template;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.entity.myaccount.wishlist.StoreInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.entity.product.FloorItemCoupon;
import com.pelmebex.app.entity.product.FloorItemProduct;
import com.pelmebex.app.entity.product.FloorSectionEntity;
import com.pelmebex.app.entity.product.ReceiveCouponModel;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.framework.widget.RoundImageView;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnAddWishListener;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.AddWishStoreUtil;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DateUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.ReceiveCouponUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class FloorTemplateCattleShop extends LinearLayout {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private FloorEntityInfo mInfo;
    private LinearLayout mContentLayout5;
	private ScrollView mScrollView;
	private HashMap<Integer,List<FloorItemProduct>> mMapProduts;
	/**
	 * Screen width in pixels, read once in findView and used by setCounponBannerView to size the
	 * coupon claim buttons; it stays 0 until findView runs.
	 */
	private int mScreenWdith=0;
	/**
	 * When nonzero, setView hides the label layout floor_content_layout_lable; zero leaves it as
	 * inflated.
	 */
	private int mSum;
	private int Priority=1;
	/**
	 * cattle_text_time, coount_time and view_control are reassigned for every section row in
	 * setTextShopingView, so while setTitle runs they point at the row just inflated; setTitle
	 * must run before the next row is inflated.
	 */
	private TextView cattle_text_time;
	
	private LinearLayout coount_time;
	private LinearLayout mContentLayoutLable;
	private boolean flag = true;//true时下一个匹配的文字链显示在店铺简介位置
	private boolean prection;//第一个文字链已显示，下一个匹配的文字链显示在时间位置
	private View view_control;
    /**
     * Inflates floor_template_counpon_layout into this view and builds the content at once; if no
     * LayoutInflater is returned, the view stays empty and init never runs.
     */
    public FloorTemplateCattleShop(Context context, FloorEntityInfo info, ScrollView an_scrollView,int sum) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        mContext = context;
        mInfo = info;
        mSum=sum;
        mScrollView=an_scrollView;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.floor_template_counpon_layout, this);

            init();
        }
    }

    private void init() {
        findView();
        setView();
    }

    private void findView() {
    	mScreenWdith= DisplayUtil.getScreenWidth((Activity) mContext);
        mContentLayout5 = (LinearLayout) findViewById(R.id.floor_content_layout_6);
        mContentLayoutLable = (LinearLayout) findViewById(R.id.floor_content_layout_lable);
    }

    private void setView() {
        // Nothing is built when info is null.
        if (mInfo != null) {
            setTextShopingView();
            if(mSum != 0){
            	mContentLayoutLable.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears earlier rows, then adds one row per floor section. With no stores the whole content
     * layout is hidden; with stores but no sections its visibility is left as inflated.
     */
    private void setTextShopingView(){
    	mContentLayout5.removeAllViews();
    	//店铺
    	if(mInfo.getStores() != null && mInfo.getStores().size() > 0){
    		if(mInfo.getFloorSections() != null && mInfo.getFloorSections().size() > 0){
    			for (FloorSectionEntity item :mInfo.getFloorSections() ) {
    				//加载row(行)取出对象ID
    				View itemContentLayout = mLayoutInflater.inflate(R.layout.floor_template_content_counpon, null);
    				cattle_text_time =  (TextView) itemContentLayout.findViewById(R.id.cattle_text_time);
    				view_control =  (View) itemContentLayout.findViewById(R.id.view_control);
    				coount_time = (LinearLayout) itemContentLayout.findViewById(R.id.coount_time);
    				LinearLayout secondTitleLayout = (LinearLayout) itemContentLayout.findViewById(R.id.floor_title_layout);
					LinearLayout secondContainerLayout = (LinearLayout) itemContentLayout.findViewById(R.id.floor_content_layout);
					LinearLayout secondContainerLayout2 = (LinearLayout) itemContentLayout.findViewById(R.id.floor_content_layout2);
					LinearLayout myStoreSelect = (LinearLayout)itemContentLayout.findViewById(R.id.my_store_select);
					LinearLayout myStoreControl = (LinearLayout)itemContentLayout.findViewById(R.id.my_store_control);
					//标题
					setTitle(secondTitleLayout,secondContainerLayout,secondContainerLayout2,myStoreSelect,item,myStoreControl);
					mContentLayout5.addView(itemContentLayout);	
    			}
    			mContentLayout5.setVisibility(View.VISIBLE);	
    		}
    	}else{
    		mContentLayout5.setVisibility(View.GONE);
    	}
    }
    
    /**
     * For each store whose floor-section number matches the section, adds a header row and fills
     * the section's product and coupon strips. Both strip methods clear their container first, so
     * when several stores match, each one rebuilds the same strips and the last build stays.
     */
    private void setTitle(LinearLayout secondTitleLayout,
			LinearLayout secondContainerLayout,
			LinearLayout secondContainerLayout2,
			LinearLayout myStoreSelect,
			FloorSectionEntity obj,
			LinearLayout myStoreControl){
    	secondTitleLayout.removeAllViews();
    	if(mInfo.getStores() != null && mInfo.getStores().size() > 0){
    		for (final StoreInfo item : mInfo.getStores()) {
    			if(obj.getSysNo() == item.getFloorSectionSysNo()){
    				 LinearLayout itemContentLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.item_cattle_title_new_layout, null);
    				 RoundImageView cattleImageHead = (RoundImageView) itemContentLayout.findViewById(R.id.cattle_image_head);
    				 TextView cattleTextName = (TextView) itemContentLayout.findViewById(R.id.cattle_text_name);
    				 final TextView cattleTextContent = (TextView) itemContentLayout.findViewById(R.id.cattle_text_content);
    				 final TextView cattleTextGuanzhu = (TextView) itemContentLayout.findViewById(R.id.cattle_text_guanzhu);
    				 cattleTextName.setText(item.getStoreName());
    				 // The first matching text link goes into the description text and sets
    				 // prection; the second goes into the time slot and clears prection; any
    				 // further matches are ignored. Example: links A, B and C for one section show
    				 // A in the description, B in the time slot and C nowhere.
    				 if(mInfo.getTextLinks() != null && mInfo.getTextLinks().size() > 0){
    					 for (final BannerInfo textLinkitem : mInfo.getTextLinks()) {
    						 if(item.getFloorSectionSysNo() == textLinkitem.getFloorSectionSysNo()){
        						 
        						 if (flag) {
        							cattleTextContent.setVisibility(View.VISIBLE);
        							cattleTextContent.setText(textLinkitem.getBannerTitle());
        							flag=false;
        							prection=true;
        							 //为按钮赋值
        							Event(cattleTextContent,textLinkitem);
								}else {
									if (prection) {
										coount_time.setVisibility(View.VISIBLE);
										cattle_text_time.setText(textLinkitem.getBannerTitle());
										Event(cattle_text_time,textLinkitem);
										prection=false;
									}
									
								}
        						 
        					 }
						}
    				 }
    				 // Reset so the next matching store again puts its first link in the
    				 // description position.
    				 flag=true;
    				  
    				ImageLoaderUtil.displayImage(item.getLogoUrl(), cattleImageHead, R.drawable.loadingimg_s);
    				// Draws the follow button from the store's wished state at the moment the
    				// header is built.
    				wish(item.isIsWished(),cattleTextGuanzhu);
    				//关注
    				 cattleTextGuanzhu.setOnClickListener(new OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						
    						// When not logged in, shows a toast and opens login; the follow action
    						// then runs only from the login callback.
    						if (!CustomerUtil.isLogin()) {
    							MyToast.show(mContext, "请先登录");
    							CustomerUtil.checkLogin(mContext,
    									LoginActivity.class,
    									new OnLoginListener(
    											new LoginCallback() {
    												@Override
    												public void OnLogined(
    														CustomerInfo customer,
    														Bundle data) {
    													wishStore(item,cattleTextGuanzhu);
    												}
    												
    											}));
    							} else {
    								wishStore(item,cattleTextGuanzhu);
							}
    					}
    				});
    				 secondTitleLayout.addView(itemContentLayout);
    				 //商品广播
    				 setSecondBannerView(secondContainerLayout,obj,myStoreSelect);
					 //优惠券广播
					 setCounponBannerView(secondContainerLayout2,obj);
					 // The row's store block is shown once at least one store matched this
					 // section.
					 myStoreControl.setVisibility(View.VISIBLE);
    			}
    		}
    	}
    }

    
    
    /**
     * Makes the text view open the banner's target through BannerUtil.bannerLink when tapped.
     */
    private void Event(TextView txt,final BannerInfo item){
    	
    	txt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                BannerUtil.bannerLink(mContext, item);
            }
		});
    }
    
    /**
     * Cancels the follow when the store is already wished, otherwise adds it; the model's wished
     * flag changes only inside the listener callback. The button's background and colour are not
     * redrawn here, because wish sets them only when the header is built.
     */
    private void wishStore(final StoreInfo item, TextView cattleTextGuanzhu) {
		
		if(item.isIsWished()){
			//取消店铺关注
			AddWishStoreUtil.cancelWishGuanZhu(mContext, item.getStoreSysNo(), new OnAddWishListener() {
				@Override
				public void onAddWish() {
					item.setIsWished(false);
				}
			});
		}else{
			//添加店铺关注
			AddWishStoreUtil.addWishGuanZhu(mContext, item.getStoreSysNo(), new OnAddWishListener() {
				@Override
				public void onAddWish() {
					item.setIsWished(true);
				}
			});
		}
	}
    
    
    
    /**
     * Both states show the same label; true gives the red box and red text, false gives the gray
     * box and gray text.
     */
    private void wish(boolean pre,TextView cattleTextGuanzhu){
    	if (pre) {
    		cattleTextGuanzhu.setText("  + 关 注   ");
    		// setBackground exists from API 16; older releases use setBackgroundDrawable instead.
    		if(Build.VERSION.SDK_INT>=16){
    			cattleTextGuanzhu.setBackground(getResources().getDrawable(R.drawable.myaccount_collect_red_box));
                } else{
                	cattleTextGuanzhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.myaccount_collect_red_box));
                }
    		cattleTextGuanzhu.setTextColor(getResources().getColor(R.color.red));
        } else {
        	cattleTextGuanzhu.setText("  + 关 注   ");
    		if(Build.VERSION.SDK_INT>=16){
    			cattleTextGuanzhu.setBackground(getResources().getDrawable(R.drawable.myaccount_collect_gray_box));
                } else{
                	cattleTextGuanzhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.myaccount_collect_gray_box));
                }
    		cattleTextGuanzhu.setTextColor(getResources().getColor(R.color.cart_black_999999));
		}
    }
    
    /**
     * Adds one coupon card per coupon of this section into the given container, which setTitle
     * passes as the row's second content layout; each card has a square claim button.
     */
    private void setCounponBannerView(LinearLayout secondContainerLayout, FloorSectionEntity obj){
    	int _2_deyong=DisplayUtil.getPxByDp(mContext, 100);
    	// The claim button's side is the screen width less 100dp, divided by six. Example: a
    	// 1080px screen at density 3 gives (1080 - 300) / 6 = 130px.
    	int _295=(mScreenWdith-_2_deyong)/6;
    	secondContainerLayout.removeAllViews();
    	if(mInfo.getCoupons() != null && mInfo.getCoupons().size() > 0){
    		for (final FloorItemCoupon item : mInfo.getCoupons()) {
    			if(obj.getSysNo() == item.getFloorSectionSysNo() ){
    				LinearLayout itemContentLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.item_cattle_content_new_layout, null);
    				TextView textView=(TextView) itemContentLayout.findViewById(R.id.thank_you_pay_type_textview);
    				TextView name=(TextView) itemContentLayout.findViewById(R.id.name);
    				TextView content=(TextView) itemContentLayout.findViewById(R.id.content);
    				TextView time=(TextView) itemContentLayout.findViewById(R.id.time);
    				 // params is the button's existing layout params, changed in place below so
    				 // the new height and width apply when the card is laid out.
    				 LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
    				 LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    				 // Margins are raw pixels, not dp, so they look smaller on denser screens.
    				 pm.setMargins(10, 10, 10, 20);
					 itemContentLayout.setLayoutParams(pm);
					   params.height=_295; 
					   params.width=_295; 
					   name.setText("店铺专享:"+item.getCouponName());
					   content.setText(item.getCouponDesc());
					   // Begin and end dates are reformatted by DateUtil and shown together as one
					   // validity range.
					   String start = DateUtil.getStringShortFormatData(item.getBeginDateStr());
					   String end = DateUtil.getStringShortFormatData(item.getEndDateStr());
					   time.setText(start + "至" + end +"有效");
					   textView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Claims the coupon using its merchant, store and coupon numbers.
							ReceiveCouponUtil.receiveCoupon(mContext, new ReceiveCouponModel(item.getMerchantSysNo(), item.getStoreSysNo(), item.getCouponSysNo()));
						}
					});
    				 secondContainerLayout.addView(itemContentLayout);
    			}
			}
		}
    }
    
    
    
    
    /**
     * Adds one product card per product of this section. myStoreSelect becomes visible when any
     * product matches; it is hidden only when the product list is null or empty, and left as is
     * when the list has products but none of them match.
     */
    private void setSecondBannerView(LinearLayout secondContainerLayout,FloorSectionEntity obj,LinearLayout myStoreSelect){
    	secondContainerLayout.removeAllViews();
    	if(mInfo.getProducts() != null && mInfo.getProducts().size() > 0){
			for (final FloorItemProduct item : mInfo.getProducts()) {
				if(obj.getSysNo() == item.getFloorSectionSysNo()){
					LinearLayout itemContentLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.item_floor_content_layout, null);

	                ImageView floorProductIcon = (ImageView) itemContentLayout.findViewById(R.id.floor_content_imageview);
	                TextView floorProductTitle = (TextView) itemContentLayout.findViewById(R.id.floor_content_name);
	                TextView floorProductPriceRel = (TextView) itemContentLayout.findViewById(R.id.floor_content_price);

	                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(ImageUrlUtil.getImage(item.getDefaultImage())), floorProductIcon, R.drawable.loadingimg_h);
	                floorProductTitle.setText(item.getProductTitle());
	                myStoreSelect.setVisibility(View.VISIBLE);
	                // The shown price is the real price plus the cash rebate, or the phone price
	                // plus the rebate when a phone price above zero is set. Example: real 99,
	                // phone 89 and rebate 5 shows 94; with phone 0 it shows 104.
	                double price= item.getRealPrice() + item.getCashRebate();
	                if (item.getPhoneValue()>0) {
	                	 price = item.getPhoneValue() + item.getCashRebate();
				}
	                floorProductPriceRel.setText(StringUtil.priceToString(price));
	                secondContainerLayout.addView(itemContentLayout);
	                
	                itemContentLayout.setOnClickListener(new OnClickListener() {
	       				 @Override
	       				 public void onClick(View arg0) {
	       					 Bundle bundle = new Bundle();
	       					 // The product detail screen receives the product number under the
	       					 // PRODUCT_SYSNO key.
	       					 bundle.putInt("PRODUCT_SYSNO", item.getProductSysNo());
	       					 IntentUtil.redirectToNextActivity(mContext, NewProductActivity.class, bundle);
	       				 }
	       			 });
	                
	                
				} 	
			}
		}else{
			myStoreSelect.setVisibility(View.GONE);
		}
    }

   
}
