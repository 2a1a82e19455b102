/*
 * Builds a horizontal strip of up to ten tappable items for a promotion floor, and each item opens
 * its banner target through BannerUtil.bannerLink. Image banners take precedence: text links are
 * used only when the banner list is null or empty, and with neither of them nothing is added. Each
 * item is a quarter of the screen wide, so about four fit on screen and the rest scroll, with a
 * 1px gray divider between neighbours. The context must be a PromotionNewActivity, because the
 * screen width is read through that cast.
 */
package com.pelmebex.app.promotion.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.PromotionNewActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.product.FloorEntityInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;

import java.util.HashMap;
import java.util.List;

public class FloorTemplateFooter extends LinearLayout {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private FloorEntityInfo mInfo;
    private HorizontalScrollView mainLayout;
    private HashMap<Integer, List<BannerInfo>> mMapBannerInfo = new HashMap<Integer, List<BannerInfo>>();

    public FloorTemplateFooter(Context context, FloorEntityInfo info) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        mContext = context;
        mInfo = info;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.floor_template_footer_layout, this);

            init();
        }
    }

    /**
     * 获取view高度
     */
    public int getViewHeight() {
        // Unspecified specs let the scroll view report its natural height, with no limit from a
        // parent. It measures directly, so it does not depend on a layout pass having run.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mainLayout.measure(w, h);
        return mainLayout.getMeasuredHeight();
    }

    private void init() {
        findView();
        setView();
    }

    private void findView() {
        mainLayout = (HorizontalScrollView) findViewById(R.id.floor_template_footer_main_layout);

    }

    private void setView() {
        // Nothing is added when info is null.
        if (mInfo != null) {
            setContentView();
        }
    }

    private void setContentView() {
        if (mInfo.getBanners() != null && mInfo.getBanners().size() > 0) {
            int itemContent;
            //设置图片限制为10,超过10的不显示
            if( mInfo.getBanners().size()>=10 ){
            	itemContent= 10;
            }else{
            	itemContent= mInfo.getBanners().size();
            }
            for (int i = 0; i < itemContent; i++) {
            	
            	final BannerInfo bannerInfo = mInfo.getBanners().get(i);
                // The same container is found on each pass, so items are appended to it in list
                // order.
                LinearLayout itemLayout = (LinearLayout) findViewById(R.id.floor_template_footer_content_layout);
                
                View itemContentLayout = mLayoutInflater.inflate(R.layout.floor_template_footer_item_layout, null);

                ImageView img = (ImageView) itemContentLayout.findViewById(R.id.floor_template_footer_content_item_img);
                TextView name = (TextView) itemContentLayout.findViewById(R.id.floor_template_footer_content_item_name);
                
                // The image is made visible only for a nonempty URL, though the loader is called
                // either way.
                if (bannerInfo.getBannerResourceUrl() != null && !bannerInfo.getBannerResourceUrl().equals("")) {
                	img.setVisibility(View.VISIBLE);
                }
                
                ImageLoaderUtil.displayImage(bannerInfo.getBannerResourceUrl(), img, R.drawable.loadingimg_s);
                // Titles longer than five characters are cut to five plus an ellipsis, so ABCDEFG
                // becomes ABCDE... in the strip.
                name.setText(bannerInfo.getBannerTitle().length() > 5 ? bannerInfo.getBannerTitle().substring(0, 5) + "..." : bannerInfo.getBannerTitle());

                int screenWidth = DisplayUtil.getScreenWidth((PromotionNewActivity) mContext);
                // Each item is a quarter of the screen wide: a 1080px screen gives 270px per item.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth / 4, LayoutParams.FILL_PARENT);
                itemLayout.addView(itemContentLayout, linearParams);
                
                // A divider follows every item except the last, so n items get n - 1 dividers.
                if(i != itemContent-1) {
                	View view = new View(mContext);
                	LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(1, LayoutParams.FILL_PARENT);
                	view.setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));
                	itemLayout.addView(view, linearParams1);
                }
                
                itemContentLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						BannerUtil.bannerLink(mContext, bannerInfo);
					}
				});

            }
        } else if (mInfo.getTextLinks() != null && mInfo.getTextLinks().size() > 0) {
        	
        	int itemContent;
        	//设置文字滚动条只显示10个
        	if( mInfo.getTextLinks().size()>=10 ){
        		itemContent= 10;
        	}else{
        		itemContent= mInfo.getTextLinks().size();
        	}
        	
            for (int i = 0; i < itemContent; i++) {
            	final BannerInfo floorItemTextLink = mInfo.getTextLinks().get(i);
                LinearLayout itemLayout = (LinearLayout) findViewById(R.id.floor_template_footer_content_layout);
                // The weight sum is set to the item count, while each item below still gets a
                // fixed quarter-screen width.
                itemLayout.setWeightSum(itemContent);
                View itemContentLayout = mLayoutInflater.inflate(R.layout.floor_template_footer_item_layout, null);

                TextView name = (TextView) itemContentLayout.findViewById(R.id.floor_template_footer_content_item_name);
                // Text-link items use the same five-character cut as the banner titles.
                name.setText(floorItemTextLink.getBannerTitle().length() > 5 ? floorItemTextLink.getBannerTitle().substring(0, 5) + "..." : floorItemTextLink.getBannerTitle());

                int screenWidth = DisplayUtil.getScreenWidth((PromotionNewActivity) mContext);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth / 4, LayoutParams.FILL_PARENT);
                itemLayout.addView(itemContentLayout, linearParams);
                
                if (i != itemContent - 1) {
                	View view = new View(mContext);
                	LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(1, LayoutParams.FILL_PARENT);
                	view.setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));
                	itemLayout.addView(view, linearParams1);
                }
                
                itemContentLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						BannerUtil.bannerLink(mContext, floorItemTextLink);
					}
				});

            }
        }

    }

}
