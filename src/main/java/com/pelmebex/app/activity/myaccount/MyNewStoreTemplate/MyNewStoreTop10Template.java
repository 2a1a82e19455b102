/*
 * Shows up to ten products from a Top10Info list in a grid that does not scroll vertically, inside
 * a LinearLayout that inflates its own layout. The whole view is hidden when the list is null or
 * empty. The int type goes to the grid layout manager and also divides the screen width to size
 * each product image. Each cell shows the image, title, origin flag and label and price, and a tap
 * opens NewProductActivity for that product's SysNo.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreTemplate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.myaccount.store.Top10Info;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

public class MyNewStoreTop10Template extends LinearLayout {
	private Context context;
	private LayoutInflater mLayoutInflater;
	private RecyclerView recyclerView;
	private List<Top10Info> datas;
	private int mScreenWdith;
	private int type;
	public MyNewStoreTop10Template(Context context,List<Top10Info> datas,int type){
		super(context);
		setBackgroundColor(context.getResources().getColor(R.color.white));
		this.context = context;
		this.datas = datas;
		this.type = type;
		mLayoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		if (mLayoutInflater != null) {
			mLayoutInflater.inflate(R.layout.new_store_top10_layout, this);
			init();
		}
	}
	
	private void init() {
		if(datas != null && datas.size() > 0){
			// The context must be an Activity or this cast throws ClassCastException. The screen
			// width is only read here, before the adapter exists, so every bind uses this value.
			mScreenWdith = DisplayUtil.getScreenWidth((Activity) context);
			recyclerView = (RecyclerView) findViewById(R.id.home_line_two_product_recyclerview);
			setBackgroundColor(getResources().getColor(R.color.white));
			recyclerView.addItemDecoration(new RecycleDividerGridItem(context, R.color.grid_item_divide, 2));
			// Vertical scrolling is turned off and nested scrolling is disabled below, so the grid
			// takes its full height inside whatever scrolling parent holds this view.
			MyNewStoreGridLayoutManager layoutManager = new MyNewStoreGridLayoutManager(context, type, 0) {  
	            @Override  
	            public boolean canScrollVertically() {  
	               //直接禁止GridLayoutManager纵向滚动  
	                return false;  
	            }  
	        };
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(new MyRecyclerAdapter(context, datas));
			recyclerView.setNestedScrollingEnabled(false);
		}else{
			this.setVisibility(View.GONE);
		}
	}
	 /**
	  * Binds one Top10Info per cell and caps the count at ten. It reads the outer view's
	  * mScreenWdith and type, so it is only built after init has set them.
	  */
	 class MyRecyclerAdapter extends	RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {
	        private List<Top10Info> datas;
	        private LayoutInflater inflater;
	        
	        public MyRecyclerAdapter(Context context, List<Top10Info> datas) {
	            this.datas = datas;
	            inflater = LayoutInflater.from(context);
	        }
	        @Override
	        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
	            return new MyHolder(inflater.inflate(R.layout.new_store_top10_item, null));
	        }
	 
			@Override
			public void onBindViewHolder(MyHolder myHolder, int i) {
				ImageView img = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_img);
				TextView title = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_title);
				TextView priceTv = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_price);
				ImageView countrySign = (ImageView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country_sign);
				TextView countryName = (TextView) myHolder.itemView.findViewById(R.id.home_line_two_product_item_country);
				//动态设置图片大小，根据不同的手机分辨率来设置图片大小
				ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
		        // The side is (screen width minus getPxByDp(type*30)) / type, in integer pixels.
		        // For example, a 1080 screen with type 2 and getPxByDp(60) returning 180 gives
		        // (1080-180)/2 = 450.
		        layoutParams.width = (mScreenWdith - DisplayUtil.getPxByDp(context,(type*30)))/type;
		        layoutParams.height = (mScreenWdith - DisplayUtil.getPxByDp(context,(type*30)))/type;
		        img.setLayoutParams(layoutParams);
				// Declared final so the click listener below can capture the bound product.
				final Top10Info floorItemProduct = datas.get(i);
				title.setText(floorItemProduct.getProductTitle()); 
				if(!TextUtils.isEmpty(floorItemProduct.getOriginName())){
				    // Origins whose name contains any of these four place names get no flag. Any
				    // other non-empty origin shows a flag image loaded from the origin code.
				    if(floorItemProduct.getOriginName().contains("中国")||floorItemProduct.getOriginName().contains("香港")|| 
				    floorItemProduct.getOriginName().contains("台湾")||floorItemProduct.getOriginName().contains("澳门")){
				        countrySign.setVisibility(View.GONE);
				    } else {
				        countrySign.setVisibility(View.VISIBLE);
				        ImageLoaderUtil.displayImage(floorItemProduct.getOriginCode(), countrySign,
				                R.drawable.loadingimg_country);
				    }
				    // Trade type 3 gets the shorter "进口" suffix, and every other trade type gets
				    // "原装进口".
				    if (floorItemProduct.getProductTradeType() == 3) {
				        countryName.setText(floorItemProduct.getOriginName()+"进口");
				    } else {
				        countryName.setText(floorItemProduct.getOriginName()+"原装进口");
				    }
				} else {
				    // An empty origin makes the flag INVISIBLE, so it still takes its space. The
				    // countryName text is not touched on this branch.
				    countrySign.setVisibility(View.INVISIBLE);
				    countrySign.setVisibility(View.INVISIBLE);
				}
				ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(floorItemProduct.getDefaultImage(), 200), img,
						R.drawable.loadingimg_h);
				
				double price = floorItemProduct.getPhoneShowPrice();
				priceTv.setText(StringUtil.formatPriceStore(context, price));
				myHolder.itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The product is identified to NewProductActivity only by its SysNo under
						// the "PRODUCT_SYSNO" key.
						bundle.putInt("PRODUCT_SYSNO", floorItemProduct.getSysNo());
						IntentUtil.redirectToNextActivity(context,NewProductActivity.class,bundle);
					}
				});
			}
			
	        @Override  
	        public int getItemCount() {
				// Caps the visible items at ten. For example, 14 products show 10 and 7 show 7.
				int count = datas.size();
				if (count >= 10)
					count = 10;
	            return count;  
	        }  
	 
	        class MyHolder extends RecyclerView.ViewHolder {  
                public MyHolder(View itemView) {  
                    super(itemView);  
                }  
            }  
	    }
	
}
