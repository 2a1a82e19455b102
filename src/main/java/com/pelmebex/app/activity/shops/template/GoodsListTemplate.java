/*
 * Shows a vertical list of goods cards built from BannerInfo entries, and hides itself when none
 * qualify. The constructor inflates the layout and sets up the RecyclerView. It then keeps only
 * banners whose title has text both before and after a "|" and hands them to GoodsListAdapter.
 * Each row sizes its image from the screen width, splits the title into a heading and a
 * description, and styles a like button from the entry's count and state. Pressing that button
 * goes through CustomerUtil.checkLogin and then ThaiUpVoteUtils.upVote; on success OnClick flips
 * its own like state and redraws the row.
 */
package com.pelmebex.app.activity.shops.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.login.LoginActivity;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.listener.LoginCallback;
import com.pelmebex.app.listener.OnLoginListener;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.CustomerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.ThaiUpVoteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsListTemplate extends LinearLayout {

    /**
     * Kept for the inner adapter and OnClick, which read it for colors, banner navigation and
     * voting calls.
     */
    private Context context;
    protected RecyclerView mRecyclerview;
    private LayoutInflater mLayoutInflater;


    public GoodsListTemplate(Context context, List<BannerInfo> bannersListBean) {
        super(context);
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service comes back null, nothing is inflated and setData never runs, so
        // the view stays empty but visible.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.thai_recycle_img_template_layout, this);
            initView();
            setData(bannersListBean);
        }

    }

    private void initView() {
        mRecyclerview = findViewById(R.id.home_horizontal_slide_img_recyclerview);
        // A LinearLayoutManager built this way lays rows out vertically; with nested scrolling
        // off, the list moves with its scrolling parent.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * Filters the banners down to the ones a row can show and hands them to a new adapter; a null,
     * empty or fully filtered list hides the whole template with GONE.
     */
    private void setData(List<BannerInfo> bannersListBean) {

        if (bannersListBean != null && bannersListBean.size() > 0) {
            List<BannerInfo> listBan = new ArrayList<>();
            for (int i = 0; i < bannersListBean.size(); i++) {
                BannerInfo bannerInfo = bannersListBean.get(i);
                // An entry needs a non-empty title and image URL, and the title must contain "|"
                // with non-empty text on both sides of the first one: "Tea|Green leaf" is kept,
                // "|Green leaf" fails because split gives an empty first element, and "Tea|" fails
                // because nothing follows the "|".
                if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.getBannerTitle()) && !TextUtils.isEmpty(bannerInfo.getBannerResourceUrl())) {
                    if (bannerInfo.getBannerTitle().contains("|")) {
                        String[] titleName = bannerInfo.getBannerTitle().split("\\|");
                        if (titleName != null && titleName.length > 0 && !TextUtils.isEmpty(titleName[0])) {
                            String content = bannerInfo.getBannerTitle().substring(bannerInfo.getBannerTitle().indexOf("|") + 1, bannerInfo.getBannerTitle().length());
                            if (!TextUtils.isEmpty(content)) {
                                listBan.add(bannersListBean.get(i));
                            }
                        }
                    }

                }
            }
            if (listBan != null && listBan.size() > 0) {
                mRecyclerview.setAdapter(new GoodsListAdapter(context, listBan));
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.BaseViewHolder> {

        private final Context mContext;
        private final List<BannerInfo> data;
        private LayoutInflater inflater;


        public GoodsListAdapter(Context context, List<BannerInfo> data) {
            this.mContext = context;
            this.data = data;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public GoodsListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(inflater.inflate(R.layout.thai_googs_list_item, null));
        }


        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            final BannerInfo bannerInfo = data.get(position);
            if (bannerInfo != null) {
                ViewGroup.LayoutParams layoutParams = holder.imgThaiPic.getLayoutParams();
                // The image is square, with a side equal to the screen width less
                // getPxByDp(mContext, 60), divided by 2.5: with a 1080 screen and 180 returned for
                // 60, both sides become (1080 - 180) / 2.5 = 360. The cast requires the adapter's
                // context to be an Activity, otherwise binding throws ClassCastException.
                layoutParams.width = (int) ((double) (DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.getPxByDp(mContext, 60)) / 2.5);
                layoutParams.height = (int) ((double) (DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.getPxByDp(mContext, 60)) / 2.5);
                holder.imgThaiPic.setLayoutParams(layoutParams);
                ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(bannerInfo.getBannerResourceUrl(), 200), holder.imgThaiPic, R.drawable.loadingimg_h);

                if (!TextUtils.isEmpty(bannerInfo.getBannerTitle())) {
                    if (bannerInfo.getBannerTitle().contains("|")) {
                        String[] titleName = bannerInfo.getBannerTitle().split("\\|");
                        if (titleName.length > 0) {
                            // The heading is the text before the first "|" and the description is
                            // everything after it, so later "|" stay in the description: "A|B|C"
                            // shows "A" and "B|C".
                            holder.tvGoodsTitle.setText(titleName[0]);

                            String content = bannerInfo.getBannerTitle().substring(bannerInfo.getBannerTitle().indexOf("|") + 1, bannerInfo.getBannerTitle().length());
                            if (!TextUtils.isEmpty(content)) {
                                //判断超出部分显示省略号
                                if (content.length() > 50) {
                                    // Descriptions longer than 50 characters are cut to their
                                    // first 49 characters and followed by "...", so a 60-character
                                    // text shows as 52 characters.
                                    holder.tvGoodsInfo.setText(content.substring(0, 49) + "...");
                                } else {
                                    holder.tvGoodsInfo.setText(content);
                                }
                            }
                        }
                    }


                }
                //设置view是否可见
                if (position == data.size() - 1) {
                    // The divider under the last row is hidden with INVISIBLE, which keeps its
                    // space; every other row sets it visible again because holders are reused.
                    holder.viewLine.setVisibility(View.INVISIBLE);
                } else {
                    holder.viewLine.setVisibility(View.VISIBLE);
                }

                // Counts above 9999 show as "9999+", counts from 1 to 9999 show as digits, and
                // zero or negative counts show as "0"; for example, 12000 gives "9999+".
                if (bannerInfo.getLikesCount() > 0) {
                    //判断点赞多少还是9999+
                    if (bannerInfo.getLikesCount() > 9999) {
                        holder.tvZanNum.setText("9999+");
                    } else {
                        holder.tvZanNum.setText("" + bannerInfo.getLikesCount());
                    }
                } else {
                    holder.tvZanNum.setText("0");
                }

                // An islike of 1 marks the entry as liked and gives it the red icon, text color
                // and frame; any other value gives it the gray set.
                if ( bannerInfo.getIslike() == 1) {
                    //点赞
                    holder.ivZan.setImageResource(R.drawable.icn_zan_red);
                    holder.tvZanNum.setTextColor(context.getResources().getColor(R.color.red_text));
                    holder.linBtZan.setBackgroundResource(R.drawable.bg_red_hollo_round40_fame);
                } else {
                    //没有点赞
                    holder.ivZan.setImageResource(R.drawable.icn_zan);
                    holder.tvZanNum.setTextColor(context.getResources().getColor(R.color.commonHintColor));
                    holder.linBtZan.setBackgroundResource(R.drawable.bg_gray_hollo_round40_fame);
                }
                // The like button is shown only when getIsSelfPage returns 0; otherwise it is
                // removed from the layout.
                if (bannerInfo.getIsSelfPage() == 0) {
                    holder.linBtZan.setVisibility(View.VISIBLE);
                } else {
                    holder.linBtZan.setVisibility(View.GONE);
                }
                // Tapping the info area hands the whole banner to BannerUtil.bannerLink with the
                // outer template's context.
                holder.linInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转
                        BannerUtil.bannerLink(context, bannerInfo);
                    }
                });

                // A new OnClick is made on each bind with the entry's current id, count and like
                // state. Later toggles change only that listener's copies and the row's views, not
                // the BannerInfo, so a rebind shows the BannerInfo values again.
                holder.linBtZan.setOnClickListener(new OnClick(bannerInfo.getBannerId(),bannerInfo.getLikesCount(),bannerInfo.getIslike(),holder.tvZanNum,holder.ivZan,holder.linBtZan));

            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }


        public class BaseViewHolder extends RecyclerView.ViewHolder {


            protected ImageView imgThaiPic;
            protected TextView tvGoodsTitle;
            protected TextView tvGoodsInfo;
            protected ImageView ivZan;
            protected TextView tvZanNum;
            protected LinearLayout linBtZan;
            protected View viewLine;
            private LinearLayout linInfo;

            public BaseViewHolder(View rootView) {
                super(rootView);
                imgThaiPic = rootView.findViewById(R.id.img_thai_pic);
                tvGoodsTitle = rootView.findViewById(R.id.tv_goods_title);
                tvGoodsInfo = rootView.findViewById(R.id.tv_goods_info);
                ivZan = rootView.findViewById(R.id.iv_zan);
                tvZanNum = rootView.findViewById(R.id.tv_zan_num);
                linBtZan = rootView.findViewById(R.id.lin_bt_zan);
                viewLine = rootView.findViewById(R.id.view_line);
                linInfo = rootView.findViewById(R.id.lin_info);

            }
        }
    }

    //判断登陆
    class OnClick implements OnClickListener{

        /**
         * id, num and isLike start with the values from bind and are updated in place after each
         * successful vote, so consecutive taps alternate between unlike and like.
         */
        private String id;
        private int num;
        private int isLike;
        private TextView tvZanNum;
        private ImageView ivZan;
        private LinearLayout linBtZan;
        public OnClick(String id, int likesCount, int islike, TextView tvZanNum, ImageView ivZan, LinearLayout linBtZan) {
            this.num = likesCount;
            isLike =islike;
            this.tvZanNum = tvZanNum;
            this.ivZan = ivZan;
            this.linBtZan = linBtZan;
            this.id =id;
        }

        @Override
        public void onClick(View v) {
            // The vote is sent from the OnLogined callback passed to CustomerUtil.checkLogin, with
            // LoginActivity as the login screen, so nothing is sent unless that callback fires.
            CustomerUtil.checkLogin(context, LoginActivity.class, new OnLoginListener(new LoginCallback() {
                @Override
                public void OnLogined(CustomerInfo customer, Bundle bundle) {

                    // A liked entry sends "0" to remove the like; any other state sends "1" to add
                    // it.
                    if (isLike == 1) {
                        ThaiUpVoteUtils.upVote(context, id + "", "0", new ThaiUpVoteUtils.OnResult() {
                            @Override
                            public void onSuccess(boolean isSuccess, String msg) {
                                // On success the count drops by one and the row switches to the
                                // gray, unliked look.
                                num--;
                                isLike = 0;
                                ivZan.setImageResource(R.drawable.icn_zan);
                                tvZanNum.setTextColor(context.getResources().getColor(R.color.commonHintColor));
                                linBtZan.setBackgroundResource(R.drawable.bg_gray_hollo_round40_fame);
                                // The text is rewritten only for counts of zero or more, so a
                                // count that was 0 and drops to -1 leaves the old text in place;
                                // counts above 9999 again show as "9999+".
                                if (num >= 0) {
                                    if (num > 9999) {
                                        tvZanNum.setText("9999+");
                                    } else {
                                        tvZanNum.setText(num + "");
                                    }

                                }
                            }
                        });
                    } else {
                        ThaiUpVoteUtils.upVote(context, id + "", "1", new ThaiUpVoteUtils.OnResult() {
                            @Override
                            public void onSuccess(boolean isSuccess, String msg) {
                                // On success the count rises by one and the row switches to the
                                // red, liked look; going from 9999 to 10000 shows "9999+".
                                num++;
                                isLike = 1;
                                ivZan.setImageResource(R.drawable.icn_zan_red);
                                tvZanNum.setTextColor(context.getResources().getColor(R.color.red_text));
                                linBtZan.setBackgroundResource(R.drawable.bg_red_hollo_round40_fame);
                                if (num >= 0) {
                                    if (num > 9999) {
                                        tvZanNum.setText("9999+");
                                    } else {
                                        tvZanNum.setText(num + "");
                                    }

                                }


                            }
                        });
                    }
                }
            }));
        }
    }
}
