/*
 * Builds a card for the first banner in a list: its image, a title and short description cut from
 * the banner title, and a like counter with a like button. The constructor inflates the layout,
 * binds the child views in initView, then fills them in setData, so setData relies on initView
 * having run first. Tapping the image or the text area opens the banner link through BannerUtil.
 * Tapping the like button first goes through the login check and then sends a like or unlike
 * request. The fields num and isLike hold the card's own copy of the like count and state, and
 * they change after each successful request, so repeated taps alternate between like and unlike.
 */
package com.pelmebex.app.activity.shops.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.ThaiUpVoteUtils;

import java.util.List;

public class ThaiGoodsExplainTemplate extends LinearLayout {
    private Context context;
    private LayoutInflater mLayoutInflater;
    protected ImageView imgGoodsPic;
    protected TextView tvGoodsTitle;
    protected ImageView ivZan;
    protected TextView tvZanNum;
    protected LinearLayout linBtZan;
    protected TextView tvGoodsContent;
    /**
     * Like count shown on the card; it starts from the banner's count and moves by one after each
     * like or unlike request returns.
     */
    private int num;
    /**
     * 1 when the current banner is liked, anything else counts as not liked; it decides whether
     * the next tap sends "0" or "1".
     */
    private int isLike;
    private RelativeLayout reTopImg;
    protected LinearLayout linTextZan;

    public ThaiGoodsExplainTemplate(Context context, List<BannerInfo> items) {
        super(context);
        this.context = context;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater nothing is inflated and the child views stay null, so initView and
        // setData are skipped together rather than run against an empty layout.
        if (mLayoutInflater != null) {
            this.mLayoutInflater.inflate(R.layout.thai_img_text_layout,this);
            initView();
            setData(items);
        }
    }

    private void initView() {
        this.imgGoodsPic = (ImageView) this.findViewById(R.id.img_goods_pic);
        this.tvGoodsTitle=(TextView)this.findViewById(R.id.tv_goods_title);
        this.ivZan=(ImageView)this.findViewById(R.id.iv_zan);
        this.tvZanNum=(TextView)this.findViewById(R.id.tv_zan_num);
        this.linBtZan=(LinearLayout)this.findViewById(R.id.lin_bt_zan);
        this.tvGoodsContent=(TextView)this.findViewById(R.id.tv_goods_content);
        this.reTopImg=(RelativeLayout)this.findViewById(R.id.re_top_img);
        this.linTextZan=(LinearLayout)this.findViewById(R.id.lin_text_zan);

    }

    private void setData(final List<BannerInfo> items) {

        // Only the first banner is used; a null or empty list hides the whole card.
        if (items != null && items.size() > 0) {

            // A first banner without an image URL also hides the whole card, through the matching
            // else.
            if (!TextUtils.isEmpty(items.get(0).getBannerResourceUrl())) {
                // GIF URLs go through Glide so they animate, with the source cached on disk; other
                // images are requested at size 200 through ImageUrlUtil.
                if (items.get(0).getBannerResourceUrl().endsWith(".gif")) {

                    Glide.with(context).load(items.get(0).getBannerResourceUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.loadingimg_s).into(imgGoodsPic);

                } else {
                    ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(items.get(0).getBannerResourceUrl(), 200), imgGoodsPic, R.drawable.loadingimg_s);
                }
                if (!TextUtils.isEmpty(items.get(0).getBannerTitle())){
                    //商品标题和内容分开 |
                    if(items.get(0).getBannerTitle().contains("|")){
                        String[] titleName =items.get(0).getBannerTitle().split("\\|");
                        // A title made only of '|' characters splits into no pieces; the title
                        // view then keeps its layout text and the description is hidden.
                        if(titleName!=null&&titleName.length>0){
                            tvGoodsTitle.setText(titleName[0]);
                            // The description is everything after the first '|', so
                            // 'Tea|Green|Loose' gives title 'Tea' and description 'Green|Loose',
                            // while 'Tea|' gives an empty description, which is hidden.
                            String content=items.get(0).getBannerTitle().substring(items.get(0).getBannerTitle().indexOf("|")+1,items.get(0).getBannerTitle().length());
                            if(!TextUtils.isEmpty(content)){
                                // Descriptions over 50 characters are cut to their first 49 and
                                // given '...', so a 60-character text shows 49 characters plus the
                                // dots.
                                if(content.length()>50){
                                    tvGoodsContent.setText(content.substring(0,49)+"...");
                                }else {
                                    tvGoodsContent.setText(content);
                                }
                            }else {
                                tvGoodsContent.setVisibility(View.GONE);
                            }
                        }else {
                            tvGoodsContent.setVisibility(View.GONE);
                        }
                    }else {
                        tvGoodsTitle.setText(items.get(0).getBannerTitle());
                        tvGoodsContent.setVisibility(View.GONE);
                    }
                }else {
                    tvGoodsTitle.setVisibility(View.GONE);
                    tvGoodsContent.setVisibility(View.GONE);
                }


            // Counts above 9999 show as '9999+', and zero or negative counts show as '0'.
            if(items.get(0).getLikesCount()>0){
               if(items.get(0).getLikesCount()>9999){
                   tvZanNum.setText("9999+");
               }else {
                   tvZanNum.setText(items.get(0).getLikesCount()+"");
               }
            }else {
                tvZanNum.setText("0");
            }
                // A banner flagged as self page with no title has nothing to show in the text row,
                // so that row is hidden.
                if(items.get(0).getIsSelfPage()==1&&TextUtils.isEmpty(items.get(0).getBannerTitle())){
                    linTextZan.setVisibility(View.GONE);
                }
                // The liked state uses the red icon, text and outline, and any other value uses
                // the gray style; the same two styles are reapplied after each like request.
                if(items.get(0).getIslike()==1){
                        ivZan.setImageResource(R.drawable.icn_zan_red);

                    tvZanNum.setTextColor(context.getResources().getColor(R.color.red_text));
                    linBtZan.setBackgroundResource(R.drawable.bg_red_hollo_round40_fame);
                }else {
                    ivZan.setImageResource(R.drawable.icn_zan);
                    tvZanNum.setTextColor(context.getResources().getColor(R.color.commonHintColor));
                    linBtZan.setBackgroundResource(R.drawable.bg_gray_hollo_round40_fame);
                }
                // The like button appears only when the self-page flag is 0.
                if(items.get(0).getIsSelfPage()==0){
                    linBtZan.setVisibility(View.VISIBLE);
                }else {
                    linBtZan.setVisibility(View.GONE);
                }
                linTextZan.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerUtil.bannerLink(context,items.get(0));

                    }
                });
                reTopImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                     BannerUtil.bannerLink(context,items.get(0));
                    }
                });
                // Seed the shared state from the banner; the click handlers read and change these
                // fields rather than the banner, so the banner object keeps its original count.
                num=items.get(0).getLikesCount();
                isLike=items.get(0).getIslike();
                linBtZan.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent only from the login callback, so a user who is not
                        // logged in goes through LoginActivity first.
                        CustomerUtil.checkLogin(context, LoginActivity.class,new OnLoginListener(new LoginCallback() {
                            @Override
                            public void OnLogined(CustomerInfo customer, Bundle bundle) {

                                if (isLike==1){
                                    // '0' asks to remove the like; on success the count drops by
                                    // one and the gray style is applied.
                                    ThaiUpVoteUtils.upVote(context, items.get(0).getBannerId()+"", "0", new ThaiUpVoteUtils.OnResult() {
                                        @Override
                                        public void onSuccess(boolean isSuccess, String msg) {
                                            num--;
                                            isLike=0;

                                            ivZan.setImageResource(R.drawable.icn_zan);
                                            tvZanNum.setTextColor(context.getResources().getColor(R.color.commonHintColor));
                                            linBtZan.setBackgroundResource(R.drawable.bg_gray_hollo_round40_fame);

                                            // The text is updated only while the count is not
                                            // negative; for example, 10000 when liked becomes 9999
                                            // and then shows '9999' instead of '9999+'.
                                            if(num>=0){
                                                if(num>9999){
                                                    tvZanNum.setText("9999+");
                                                }else {
                                                    tvZanNum.setText(num+"");
                                                }
                                            }

                                        }
                                    });
                                }else {
                                    // '1' adds a like; on success the count rises by one and the
                                    // red style is applied, so 9999 becomes 10000 and shows
                                    // '9999+'.
                                    ThaiUpVoteUtils.upVote(context, items.get(0).getBannerId()+"", "1", new ThaiUpVoteUtils.OnResult() {
                                        @Override
                                        public void onSuccess(boolean isSuccess, String msg) {
                                             num++;
                                             isLike=1;
                                            ivZan.setImageResource(R.drawable.icn_zan_red);
                                            tvZanNum.setTextColor(context.getResources().getColor(R.color.red_text));
                                            linBtZan.setBackgroundResource(R.drawable.bg_red_hollo_round40_fame);
                                            if(num>=0){
                                                if(num>9999){
                                                    tvZanNum.setText("9999+");
                                                }else {
                                                    tvZanNum.setText(num+"");
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }));
                    }
                });

            }else {
                setVisibility(View.GONE);
            }
        }else {
            setVisibility(View.GONE);
        }


    }
}
