/*
 * Shows banner images two to a row in a grid that does not scroll vertically, under an optional
 * title, inside a LinearLayout that inflates its own layout. With fewer than two banners the whole
 * view is hidden. An odd count drops the last banner so rows stay full. Tapping an image passes
 * the bound position through OnItemClickLitener to BannerUtil.bannerLink with that banner.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.home.template.HomeGridLayoutManager;
import com.pelmebex.app.entity.home.BannerInfo;
import com.pelmebex.app.util.BannerUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;

import java.util.List;

public class MyNewStoreTwoImageTemplate extends LinearLayout implements View.OnClickListener {

	private Context context;
	private LayoutInflater mLayoutInflater;
	private RecyclerView mRecyclerView;
	private TwoImagesAdapter adapter;
	private List<BannerInfo> info;
	private TextView titleNameTextView;
	private LinearLayout titleLayout;
	private String titleName = "";
	private int isShowTitle;

	public MyNewStoreTwoImageTemplate(Context context, List<BannerInfo> info,String titleName,int isShowTitle) {
		super(context);
		this.context = context;
		this.info = info;
		this.titleName = titleName;
		this.isShowTitle = isShowTitle;
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setBackgroundColor(context.getResources().getColor(R.color.white));
		mLayoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		if (mLayoutInflater != null) {
			mLayoutInflater.inflate(R.layout.new_store_images_layout, this);
			init();
		}
	}
	/**
	 * 初始化
	 */
	public void init() {
		findView();
	}

	/**
	 * 查找View
	 */
	public void findView() {
		// At least two banners are needed for one full row. Otherwise nothing is looked up and the
		// view is GONE.
		if(info != null && info.size() >= 2){
			titleNameTextView = (TextView) findViewById(R.id.store_title_name);
			titleNameTextView.setText(titleName);
			titleLayout = (LinearLayout) findViewById(R.id.new_store_floor_title_layout);
			// Only the value 1 shows the title bar, and any other value hides it.
			if (isShowTitle == 1) {
				titleLayout.setVisibility(View.VISIBLE);
			} else {
				titleLayout.setVisibility(View.GONE);
			}
			mRecyclerView = (RecyclerView) findViewById(R.id.images_recycler);
			adapter = new TwoImagesAdapter(context, info);
			HomeGridLayoutManager layoutManager = new HomeGridLayoutManager(context, 2, 0) {
				@Override
				public boolean canScrollVertically() {
					// 直接禁止GridLayoutManager纵向滚动
					return false;
				}
			};
			mRecyclerView.setLayoutManager(layoutManager);
			mRecyclerView.setAdapter(adapter);
			mRecyclerView.setNestedScrollingEnabled(false);

			// The adapter reads this listener during each bind and attaches no click handler while
			// it is null.
			adapter.setOnItemClickLitener(new OnItemClickLitener() {
				@Override
				public void onItemClick(View view, int position) {
					BannerUtil.bannerLink(context, info.get(position));
				}
			});
		}else{
			this.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	/**
	 * Each cell is one ImageView sized from the screen width. The list is shared with the outer
	 * view, whose click listener indexes the same list.
	 */
	class TwoImagesAdapter extends RecyclerView.Adapter<TwoImagesAdapter.BaseViewHolder> {

		private final Context mContext;
		private List<BannerInfo> datas;
		private OnItemClickLitener mOnItemClickLitener;

		public TwoImagesAdapter(Context context, List<BannerInfo> datas) {
			mContext = context;
			this.datas = datas;
		}

		@Override
		public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.home_banner_item, parent, false);
			BaseViewHolder holder = new BaseViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(final BaseViewHolder holder, final int position) {
			// The context must be an Activity for this cast. The width is read again on every
			// bind.
			int screenWidth = DisplayUtil.getScreenWidth((Activity) mContext);
			ViewGroup.LayoutParams layoutParams = holder.flashSaleImage.getLayoutParams();
			// Each image is half of (screen width - 30) px wide, with height scaled by 272/350 in
			// integer math. For example, 1080 gives width 525 and height 525*272/350 = 408.
			layoutParams.width = (screenWidth - 30) / 2;
			layoutParams.height = ((screenWidth - 30) / 2) * 272 / 350;
			holder.flashSaleImage.setLayoutParams(layoutParams);

			if (mOnItemClickLitener != null) {
				holder.flashSaleImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the position captured at bind time, not the holder's current
						// adapter position.
						mOnItemClickLitener.onItemClick(holder.flashSaleImage, position);
					}
				});
			}
			BannerInfo bannerInfo = datas.get(position);
			ImageLoaderUtil.displayImage(bannerInfo.getBannerResourceUrl(), holder.flashSaleImage,R.drawable.loadingimg_banner);
		}

		@Override
		public int getItemCount() {
			int size = datas.size();
			// Rounds an odd count down to even. For example, 5 banners show 4, and 4 show 4.
			if ((size % 2) != 0)
				size = datas.size() - size % 2;
			return size;
		}

		public class BaseViewHolder extends RecyclerView.ViewHolder {
			public ImageView flashSaleImage;

			public BaseViewHolder(View itemView) {
				super(itemView);
				flashSaleImage = (ImageView) itemView.findViewById(R.id.home_banner_item_iv);
			}
		}

		/**
		 * Must be called before items are bound, because onBindViewHolder checks the listener only
		 * at bind time.
		 */
		public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
			this.mOnItemClickLitener = mOnItemClickLitener;
		}

	}
}
