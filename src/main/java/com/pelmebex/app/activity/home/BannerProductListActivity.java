/*
 * Shows the products of one promotion. The title, promotion number, banner link and a redirect
 * flag are read from the launching intent. A CBContentResolver then fetches the promotion list,
 * and onLoaded either fills the list and top banner, opens the banner link in a web view, or shows
 * an empty label. Back navigation goes to HomeActivity when the screen was opened through a
 * redirect.
 */
package com.pelmebex.app.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.home.PromotionInfo;
import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.util.BaseUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.HomeService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 活动详情
 */
public class BannerProductListActivity extends BaseActivity {
    /**
     * These three keys name the intent extras that getIntentData reads.
     */
    public static final String BANNER_PROMOTION_TITLE = "BANNER_PROMOTION_TITLE";
    public static final String BANNER_PROMOTION_SYSNO = "BANNER_PROMOTION_SYSNO";
    public static final String BANNER_PROMOTION_BANNERLINK = "BANNER_PROMOTION_BANNERLINK";
    private CBContentResolver<List<PromotionInfo>> mResolver;
    private String mPromotionTitle;
    private int mPromotionSysNo;
    private String mBannerLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read first, because the title feeds putContentView and the promotion
        // number feeds the query in getData.
        getIntentData();
        putContentView(R.layout.home_banner_product_layout, mPromotionTitle);
        getData();
    }

    /**
     * Set from the START_IS_REDIRECT extra and checked only in onBackPressed.
     */
    private boolean mIsStartPromote = false;

    private void getIntentData() {
        this.mPromotionTitle = this.getIntent().getStringExtra(
                BANNER_PROMOTION_TITLE);
        // Defaults to -1 when the extra is absent, and that value is passed unchanged to
        // getPromotionInfoList.
        this.mPromotionSysNo = this.getIntent().getIntExtra(
                BANNER_PROMOTION_SYSNO, -1);
        this.mBannerLink = this.getIntent().getStringExtra(
                BANNER_PROMOTION_BANNERLINK);
        // Trimmed only when present, so a missing title stays null.
        if (this.mPromotionTitle != null)
            this.mPromotionTitle = this.mPromotionTitle.trim();
        mIsStartPromote = this.getIntent().getBooleanExtra(
                "START_IS_REDIRECT", false);
    }

    private void getData() {
        // query performs the service call, and onLoaded receives its returned list.
        mResolver = new CBContentResolver<List<PromotionInfo>>() {

            @Override
            public List<PromotionInfo> query() throws IOException,
                    ServiceException, BizException {
                return new HomeService()
                        .getPromotionInfoList(mPromotionSysNo);
            }

            @Override
            public void onLoaded(List<PromotionInfo> result) {

                // A null or empty result means there are no products, so the banner link, if one
                // was given, decides what happens next.
                if (result == null || result.size() <= 0) {
                    if (!StringUtil.isEmpty(mBannerLink)) {
                        // Only http and https links open the web view and close this screen. Any
                        // other non-empty link leaves the screen unchanged, with no empty label.
                        if (mBannerLink.startsWith("http://")
                                || mBannerLink.startsWith("https://")) {
                            BaseUtil.goWebView(BannerProductListActivity.this,
                                    mBannerLink);
                            BannerProductListActivity.this.finish();
                        }
                    } else {
                        ((TextView) findViewById(R.id.home_banner_product_empty_layout)).setVisibility(View.VISIBLE);
                    }

                } else {
                    setContentView(result);
                }
            }

        };
        ContentStateObserver observer = new ContentStateObserver();
        // The observer is given the content root plus the list, loading and error view ids, and is
        // bound to the resolver before the query starts.
        observer.setView(getWindow().getDecorView().findViewById(
                android.R.id.content), R.id.home_banner_productlist,
                R.id.loading, R.id.error);
        observer.setResolver(mResolver);
        // Visibility is set before startQuery, so the resolver is already visible when the query
        // begins.
        mResolver.setVisible(true);
        mResolver.startQuery();

    }

    /**
     * Merges the products of every promotion in order and takes the banner from the first
     * promotion that has one. For example, promotion A with 2 products and no banners, then B with
     * 3 products and banners x and y, gives 5 items and banner x.
     */
    private void setContentView(List<PromotionInfo> result) {
        List<RecommendItemInfo> itemInfos = new ArrayList<RecommendItemInfo>();
        String bannerUrlString = null;
        for (PromotionInfo promotionInfo : result) {
            if (promotionInfo.getProductList() != null) {
                itemInfos.addAll(promotionInfo.getProductList());
            }
            // The null check on bannerUrlString keeps the first banner found, so later promotions
            // cannot replace it.
            if (promotionInfo.getBannerList() != null && !promotionInfo.getBannerList().isEmpty() && bannerUrlString == null) {
                bannerUrlString = promotionInfo.getBannerList().get(0).getBannerResourceUrl();
            }
        }
        ListView gridView = (ListView) findViewById(R.id.home_banner_productlist);
        BannerProductGridViewAdapter adapter = new BannerProductGridViewAdapter(this, itemInfos);
        gridView.setAdapter(adapter);

        ImageView banner = (ImageView) findViewById(R.id.home_banner_img);
        if (bannerUrlString != null) {
            ImageLoaderUtil.displayImage(bannerUrlString, banner, R.drawable.loadingimg_banner);
        } else {
            // With no banner URL in any promotion, the image is removed from the layout instead of
            // showing a placeholder.
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened through a redirect there is no previous screen to return to, so back opens
        // HomeActivity and finishes this one.
        if (mIsStartPromote) {
            IntentUtil.redirectToNextActivity(this, HomeActivity.class);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }
}
