/*
 * Shows a paged grid of extra products for reaching free shipping and tracks how much is still
 * missing as the user adds them to the cart. onCreate reads the store, activity id and missing
 * amount from the intent, then binds the views, then builds the resolver before refresh, because
 * refresh hands mResolver to the scroll listener and to startQuery. Each add-to-cart callback from
 * a grid cell updates the shared prices and amounts fields and rewrites the total and tip texts.
 */
package com.pelmebex.app.activity.cart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.entity.cart.CartFreeProduct;
import com.pelmebex.app.entity.cart.CartResultInfo;
import com.pelmebex.app.framework.adapter.MyDecoratedAdapter;
import com.pelmebex.app.framework.content.CBCollectionResolver;
import com.pelmebex.app.framework.content.CollectionStateObserver;
import com.pelmebex.app.listener.AddCartNumListener;
import com.pelmebex.app.util.CartUtil;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.CartService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.text.DecimalFormat;

public class CartSubActivity extends BaseActivity{
	/**
	 * Intent extra keys for the store value and the activity id; both are passed to
	 * CartService.getCounPon and default to 0 when absent.
	 */
	public final static String COUNPON_STORM_KEY = "PRODUCT_STORM";
	public final static String COUNPON_ACTIVITID_KEY = "PRODUCT_ACTIVITID";
	private LinearLayout mProductListContainerLayout;
	private GridView mProductListView;
	private CollectionStateObserver mObserver;
	private MyMessageListAdapter mAdapter;
	private CBCollectionResolver<CartFreeProduct> mResolver;	
	private CartFreeProduct infos;
	/**
	 * Page requested by the next query; it starts at 1 and is advanced inside the resolver.
	 */
	private int pageNumber = 1;
	private TextView goto_buy;
	private TextView count_price;
	private TextView tips_message;
	private int  activityId;
	private int  store;
	/**
	 * Amount still missing for free shipping, read from the intent and reduced by each successful
	 * add to cart; zero or below means the condition is met.
	 */
	private float  amounts;
	/**
	 * Running total of added goods kept as a numeric string; each add parses it with
	 * Double.parseDouble, so it must always hold a parseable number, hence the initial "0".
	 */
	private String prices;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.cart_sub, "凑免邮");
		getIntents();
		findView();
		getData();
	}
	
	private void getIntents(){
		
		store=getIntent().getIntExtra(COUNPON_STORM_KEY,0);
		activityId= getIntent().getIntExtra(COUNPON_ACTIVITID_KEY, 0);
		// The "amounts" extra has no constant; when it is missing, amounts is 0 and the tip first
		// shows "还差0.00元免邮".
		amounts= getIntent().getFloatExtra("amounts",0);
		prices=String.valueOf(0);
	
	}
	private void findView(){
		mProductListContainerLayout = (LinearLayout)findViewById(R.id.product_list_list_layouts);
		goto_buy=(TextView)findViewById(R.id.goto_buy);
		count_price=(TextView)findViewById(R.id.count_price);
		tips_message=(TextView)findViewById(R.id.tips_message);
		mProductListView = (GridView)findViewById(R.id.product_list_listviewup);
		tips_message.setText("还差"+mypriceToString( amounts)+"元免邮");
		count_price.setText("¥0.00");
		mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked item is stored in the infos field and only its product sys no is
				// forwarded to the detail screen.
				infos = (CartFreeProduct)parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putInt("PRODUCT_SYSNO", infos.getProductSysNo());
				IntentUtil.redirectToNextActivity(CartSubActivity.this, NewProductActivity.class, bundle);
				
			}
		});
		goto_buy.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				// Going to checkout just closes this screen and returns to whatever started it.
				finish();
			}
		});
		
	}
	
	private void getData(){
		// The resolver is called for the first load and again by the scroll listener for later
		// pages, and each call reads the current pageNumber.
		mResolver = new CBCollectionResolver<CartFreeProduct>() {
			@Override
			public HasCollection<CartFreeProduct> query() throws IOException,ServiceException, BizException {
				CartService service = new CartService();
				
						CartResultInfo tt= service.getCounPon(activityId,store,pageNumber);  
						if(tt!=null){
							// pageNumber is advanced only when a non-empty page comes back, so a
							// null or empty result makes the next query ask for the same page
							// again.
							if(tt.getList()!=null&&tt.getList().size()>0){		
								pageNumber++;
							 }
						}	
			return   tt;
			
			}
		};
		// The observer needs the activity here and the adapter later in refresh, before
		// showContent is called.
		mObserver = new CollectionStateObserver();
		mObserver.setActivity(this);
		refresh();

	}
	
	/**
	 * Builds a fresh adapter on every call, so earlier pages are dropped and paging continues from
	 * the current pageNumber rather than from 1.
	 */
	private void refresh() {
		mProductListContainerLayout.setVisibility(View.VISIBLE);
		mProductListView.setVisibility(View.VISIBLE);
		mAdapter = new MyMessageListAdapter(this);
		mAdapter.setVisible(true);
		mProductListView.setAdapter(mAdapter);

		mObserver.setAdapters(mAdapter);
		mObserver.showContent();
		// The scroll listener gets both adapter and resolver so that scrolling can fetch further
		// pages through the same query.
		mProductListView.setOnScrollListener(new MyDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
		mAdapter.startQuery(mResolver);
	}
	
	/**
	 * Grid adapter that lets MyDecoratedAdapter choose between error, loading and product cells;
	 * the retry button in the error cell calls retry().
	 */
	private class MyMessageListAdapter extends MyDecoratedAdapter<CartFreeProduct> {
		private Context mContext;
		private LayoutInflater inflater;
		private MyMessageListAdapter(Context context) {
			super(context);
			mContext = context;
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		// show error status
		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			View errorView = inflater.inflate(R.layout.frm_list_item_error, parent, false);
			errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retry();
				}
			});
			return errorView;
		}

		// show loading status
		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			return inflater.inflate(R.layout.frm_list_item_loading, parent, false);
		}

		// show product item
		@Override
		protected View newNormalView(int position, View convertView, final ViewGroup parent) {
			final CartFreeProduct product = getItem(position);
			ViewHolder holder;
			// A new holder and a newly inflated cell are created when there is no recycled view or
			// the recycled view carries no tag; otherwise the tagged holder is reused.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.cartsub_cell_product_layout, null);
				holder.imageLayout = (LinearLayout)convertView.findViewById(R.id.product_image_layout);
				holder.image = (ImageView)convertView.findViewById(R.id.product_imageview);
				holder.tradeTypeTextView = (TextView)convertView.findViewById(R.id.product_tradetype_textview);
				holder.titleTextView = (TextView)convertView.findViewById(R.id.product_title_textview);
				holder.phonePriceImg = (ImageView)convertView.findViewById(R.id.product_phoneprice_img);
				holder.priceTextView = (TextView)convertView.findViewById(R.id.product_price_textview);
				holder.addCartLayout = (LinearLayout)convertView.findViewById(R.id.product_addcart_layout);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}	
			
			// Square-ish image box of half the screen width minus 5dp in pixels; for example a
			// 1080px-wide screen at density 3 gives 540 - 15 = 525px.
			int imgHeight = DisplayUtil.getScreenWidth((Activity) mContext) / 2 - DisplayUtil.getPxByDp(mContext, 5);
			holder.imageLayout.getLayoutParams().height = imgHeight;
			String imageUrl = ImageUrlUtil.getImageUrl(ImageUrlUtil.getImage(product.getProductDefaultImage()));
			
			if(!StringUtil.isEmpty(imageUrl)){
				ImageLoaderUtil.displayImage(imageUrl, holder.image, R.drawable.loadingimg_m);
			}else{				
				holder.image.setImageResource(R.drawable.loadingimg_m);
			}		      
			
		    // Trade type 0 gets the purple direct-mail label, 1 the green free-trade label, 3
		    // hides the label, and any other value gets the green "other" label.
		    if(product.getProductTradeType()==0){
		    	holder.tradeTypeTextView.setText(getResources().getString(R.string.product_directmail_label));
		    	holder.tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_purple_box);
		    	holder.tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_purple));
		    }else if(product.getProductTradeType()==1){
		    	holder.tradeTypeTextView.setText(getResources().getString(R.string.product_freetrade_label));
		    	holder.tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_green_box);
		    	holder.tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_green));
		    }else if(product.getProductTradeType()==3){
		    	holder.tradeTypeTextView.setVisibility(View.GONE);
		    }else{
		    	holder.tradeTypeTextView.setText(getResources().getString(R.string.product_other_label));
		    	holder.tradeTypeTextView.setBackgroundResource(R.drawable.rounded_corners_green_box);
		    	holder.tradeTypeTextView.setTextColor(getResources().getColor(R.color.product_green));
		    }
		      
		    SpannableStringBuilder builder = new SpannableStringBuilder();
		    
		    String spaceString = "";		    
		    // Eleven leading spaces are added only when the trade-type label is shown, and type 3
		    // gets none; the span below paints those spaces in the transparent colour.
		    if(product.getProductTradeType()!=3){
		    	spaceString = "           ";
		    }
			builder.append(spaceString);
			builder.append(Html.fromHtml(product.getProductName()));
		    ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.transparent));     
		    // The span covers only the padding, [0, spaceString.length()); with an empty padding
		    // for type 3 it has zero length and colours nothing.
		    builder.setSpan(blackSpan, 0, spaceString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		    holder.titleTextView.setText(builder);
		    
		    final double price;
		    // A positive phone price wins over the sales price; the chosen value is final so the
		    // add-to-cart callback can use it.
		    if(product.getPhoneValue() > 0){
		    	price = product.getPhoneValue();
		    	holder.phonePriceImg.setVisibility(View.GONE);
		    }else{
		    	holder.phonePriceImg.setVisibility(View.GONE);
		    	price = product.getSalesPrice();
		    }
		    holder.priceTextView.setText("¥"+StringUtil.getPriceByDouble(price));

			holder.addCartLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CartUtil.AddCart(mContext, product.getProductSysNo(), product.getIncrementQty(),
					new AddCartNumListener() {
						@Override
						public void onChange(int num) {
							// After CartUtil reports the add, the running total grows by price
							// times increment quantity, e.g. "0" plus 8.5 × 2 gives "17.0", which
							// is then shown through StringUtil.getPriceByDouble.
							prices=String.valueOf(Double.parseDouble(prices)+price*product.getIncrementQty());
							count_price.setText("¥"+StringUtil.getPriceByDouble(Double.parseDouble(prices)));
							// The cast applies to price before multiplying; continuing the
							// example, amounts 20 becomes 20 - 17 = 3, so the tip reads
							// "还差3.00免邮".
							amounts=amounts-( float) price*product.getIncrementQty();
							// Once the added goods cover the missing amount, including
							// overshooting it, the tip switches to the free-shipping-reached text.
							if(amounts<=0){
								tips_message.setText("已满足包邮条件");
							}else{
							tips_message.setText("还差"+mypriceToString(amounts)+"免邮");}
						}
					});				
				}
			});
			
			return convertView;
		}
	}
	 /**
	  * Holds the views of one product cell so they are looked up once per inflation.
	  */
	 public final class ViewHolder {
			LinearLayout imageLayout;
			ImageView image;
			TextView tradeTypeTextView;
			TextView titleTextView;
			TextView priceTextView;
			ImageView phonePriceImg;
			LinearLayout addCartLayout;
		}
	 
	 
	 
	 /**
	  * Formats the absolute value with grouping and exactly two decimals, so the sign is always
	  * dropped.
	  */
	 public static String mypriceToString(double f) {
	        DecimalFormat df2 = new DecimalFormat("###,###,###.##");
	        String str = df2.format(Math.abs(f));
	        // Whole numbers format without a decimal part and get ".00" appended, e.g. 30 → "30" →
	        // "30.00"; fractional values are formatted again with two fixed decimals, e.g. 12.5 →
	        // "12.5" → "12.50".
	        if ((str.contains("."))) {
	            df2 = new DecimalFormat("###,###,###.00");
	            str = df2.format(Math.abs(f));
	        } else {
	            str = str + ".00";
	        }
	        // The "#" integer pattern allows zero integer digits, so 0.5 formats as ".50" and is
	        // prefixed here to give "0.50".
	        if (str.indexOf(".") == 0)
	        {
	            str = "0" + str;
	        }
	       
	        return str;
	    }
	
}
