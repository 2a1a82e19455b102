/*
 * Lets the user pick add-on products, grouped by sale gift type, and submits one group's picks to
 * the cart service. The intent carries a JSON list of OrderGiftItem, which is split into one list
 * per gift type; setView then builds one section per type with a row per product. Toggling a row
 * adds or removes an activity-number/product pair in mSelectedHashMap under that item's type, and
 * rows already marked selected are added while they are built. A section's add button sends only
 * that type's picks; the JSON-serialised result is passed on to CartActivity and this screen
 * closes.
 */
package com.pelmebex.app.activity.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.cart.CartResult;
import com.pelmebex.app.entity.cart.OrderGiftItem;
import com.pelmebex.app.entity.cart.OrderGiftReqItem;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.CartService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.Gson;
import com.bellelor.lib.json.JsonParseException;
import com.bellelor.lib.json.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 选择加购商品
 * 
 * ClassName: PlusBuyActivity 
 */
public class PlusBuyActivity extends BaseActivity {
	
	//Activity重定向返回结果data携带的key
	public final static String PLUS_BUY_RESULT_DATA_KEY="PLUS_BUY_RESULT_DATA";
	//页面跳转携带的key
	public final static String PLUS_BUY_DATA_KEY = "PLUS_BUY_DATA";
	//Activity重定向返回结果code
	public final static int PLUS_BUY_RESULT_CODE_KEY = 110;

	//HashMap<加购类型,List<加购商品>>
	private HashMap<Integer,List<OrderGiftItem>> mHashMap;	
	/**
	 * Selected picks per gift type, each stored as an activity number plus product sys no; a type
	 * may map to an empty list after everything in it is deselected.
	 */
	private HashMap<Integer,List<OrderGiftReqItem>> mSelectedHashMap;
	
	private LinearLayout mContainer;
	private LayoutInflater mLayoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		putContentView(R.layout.plus_buy_layout, "选择加购商品");
		TrackHelper.track().screen("/plus_buy_layout").title("选择加购商品").with(getTracker());
		init();
	}

	/**
	 * 
	 * @Title: init 
	 * @Description: 初始化
	 * @return: void
	 */
	private void init() {
		// The selection map must exist before setView runs, since building a preselected row calls
		// addSelect.
		mSelectedHashMap = new HashMap<Integer,List<OrderGiftReqItem>>();
		mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
		getIntentData();
		findView();
		setView();
	}

	/**
	 * 
	 * @Title: getIntentData 
	 * @Description: 获取页面栈携带的信息
	 * @return: void
	 */
	private void getIntentData() {
		mHashMap = new HashMap<Integer,List<OrderGiftItem>>();
		String jsonString = getIntent().getStringExtra(PLUS_BUY_DATA_KEY);
		
		// The list type token lets Gson build OrderGiftItem elements; a null list leaves mHashMap
		// empty and no section is drawn.
		Type type = new TypeToken<List<OrderGiftItem>>(){}.getType();
		Gson gson = new Gson();
		List<OrderGiftItem> list = gson.fromJson(jsonString, type);
		if(list!=null){
			for (OrderGiftItem orderGiftItem : list) {
				
				// Items are grouped by sale gift type while keeping their JSON order within each
				// group.
				if(mHashMap.containsKey(orderGiftItem.getSaleGiftType())){
				//更新list
					mHashMap.get(orderGiftItem.getSaleGiftType()).add(orderGiftItem);
				}else{
				//添加list
					List<OrderGiftItem> tempList = new ArrayList<OrderGiftItem>();
					tempList.add(orderGiftItem);
					mHashMap.put(orderGiftItem.getSaleGiftType(), tempList);
				}
			}
		}
	}

	/**
	 * 
	 * @Title: findView 
	 * @Description:绑定View
	 * @return: void
	 */
	private void findView() {
		mContainer = (LinearLayout) findViewById(R.id.plus_buy_container_layout);
	}

	/**
	 * 
	 * @Title: setView 
	 * @Description: 界面展示
	 * @return: void
	 */
	private void setView() {
		// Sections appear in HashMap iteration order of the gift types, not in the order of the
		// JSON list.
		mContainer.removeAllViews();
		if(mHashMap.size()>0){
			Set<Map.Entry<Integer, List<OrderGiftItem>>> enSet = mHashMap.entrySet();
			Iterator<Map.Entry<Integer, List<OrderGiftItem>>> iterator = enSet.iterator();
			while(iterator.hasNext()){
				Map.Entry<Integer, List<OrderGiftItem>> entry = iterator.next();
				List<OrderGiftItem> list = entry.getValue();
				getSaleTypeView(list);
			}
		}
	}

	/**
	 * 
	 * @Title: getSaleTypeView 
	 * @Description: 加购类型展示
	 * @param list
	 * @return: void
	 */
	private void getSaleTypeView(final List<OrderGiftItem> list) {
		if(list!=null&&list.size()>0){
			// The first item of a non-empty group supplies the gift type for the heading and for
			// the add button of the whole section.
			final OrderGiftItem giftItem = list.get(0);
			LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.plus_buy_saletype_layout, null);
			TextView tipTextView = (TextView) view.findViewById(R.id.plus_saletype_textview);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.plus_product_layout);
			TextView addCartTextView = (TextView) view.findViewById(R.id.plus_addcart_textview);
			// The type code is turned into a label by getSaleType and inserted into the
			// cart_plus_saletype_tip string.
			tipTextView.setText(getResources().getString(R.string.cart_plus_saletype_tip,getSaleType(giftItem.getSaleGiftType())));
			addCartTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addCart(giftItem.getSaleGiftType());
				}
			});
			for (OrderGiftItem item : list) {
				layout.addView(getProductItemView(item));
			}
			mContainer.addView(view);
		}
	}

	/**
	 * 
	 * @Title: getProductItemView 
	 * @Description: 单个商品展示
	 * @param item
	 * @return
	 * @return: View
	 */
	private View getProductItemView(final OrderGiftItem item) {
		LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.plus_buy_item_product_layout, null);
		ImageView image = (ImageView) view.findViewById(R.id.cart_plus_buy_image);
		TextView title = (TextView) view.findViewById(R.id.cart_plus_buy_title);
		TextView num = (TextView) view.findViewById(R.id.cart_plus_buy_num_textview);
		TextView price = (TextView) view.findViewById(R.id.cart_plus_buy_price);
		final View check = view.findViewById(R.id.cart_plus_buy_check);
		
		ImageLoaderUtil.displayImage(item.getDefaultImage(), image, R.drawable.loadingimg_m);
		title.setText(item.getProductName());
		num.setText(getResources().getString(R.string.cart_take_gift_quantity, String.valueOf(item.getUnitQuantity())));
		price.setText(StringUtil.priceToString(item.getUnitSalePrice()));
		// The check view's tag holds the row state, "1" for selected and "0" for not, and the
		// click handler reads it to decide whether to add or remove.
		if(item.isIsSelect()){
			check.setBackgroundResource(R.drawable.icon_item_selected);
			check.setTag("1");
			addSelect(item);
		}else{
			check.setBackgroundResource(R.drawable.icon_item_select);
			check.setTag("0");
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = check.getTag().toString();
				if("0".equals(tag)){
					check.setBackgroundResource(R.drawable.icon_item_selected);
					check.setTag("1");
					addSelect(item);
				}else{
					check.setBackgroundResource(R.drawable.icon_item_select);
					check.setTag("0");
					removeSelect(item);
				}
			}
		});
		return view;
	}
	
	/**
	 * 
	 * @Title: addCart 
	 * @Description:选购加购商品
	 * @param saleType 加购类型
	 * @return: void
	 */
	private void addCart(final int saleType){
		// A type with no entry, or whose list has been emptied by deselection, only shows the
		// "请选择商品" toast and sends nothing.
		if(mSelectedHashMap.containsKey(saleType)){
			final List<OrderGiftReqItem> list = mSelectedHashMap.get(saleType);
			if(list!=null&&list.size()>0){
				showLoading(R.string.loading_message_tip);
				new MyAsyncTask<ResultData<CartResult>>(this){

					@Override
					public ResultData<CartResult> callService()throws IOException, JsonParseException, BizException, ServiceException {
						CartService service = new CartService();
						// The request is built from that type's list as it stands when the task
						// runs.
						return service.sltPlusBuyProduct(mSelectedHashMap.get(saleType));
					}

					@Override
					public void onLoaded(ResultData<CartResult> result)throws Exception{
						closeLoading();
						
						Type type = new TypeToken<ResultData<CartResult>>(){}.getType();
						
						Bundle bundle = new Bundle();
						Gson gson = new Gson();
						// The service result is re-serialised with its full generic type so that
						// the cart screen can read it back from the bundle under
						// PLUS_BUY_RESULT_DATA_KEY.
						String json = gson.toJson(result, type);
						
						bundle.putString(PLUS_BUY_RESULT_DATA_KEY, json);
						// Sends the bundle to CartActivity through IntentUtil with result code
						// 110, then closes this screen.
						IntentUtil.redirectToMainActivity(PlusBuyActivity.this, CartActivity.class, bundle, PLUS_BUY_RESULT_CODE_KEY);
						finish();
					}
				}.executeTask();
			}else{
				MyToast.show(this, "请选择商品");
			}
		}else{
			MyToast.show(this, "请选择商品");
		}
	}

	/**
	 * Maps gift type codes 0 to 3 to their Chinese labels; any other code gives an empty string.
	 */
	private String getSaleType(int saleType) {
		String str = "";
		switch (saleType) {
		case 0:
			str = "单品买赠";
			break;
		case 1:
			str = "同时购买";
			break;
		case 2:
			str ="买满即送";
			break;
		case 3:
			str ="厂商赠品";
			break;
		}
		return str;
	}

	/**
	 * 
	 * @Title: addSelect 
	 * @Description: 新增一个加购商品
	 * @param item
	 * @return: void
	 */
	private void addSelect(OrderGiftItem item) {
		if(mSelectedHashMap.containsKey(item.getSaleGiftType())){
			List<OrderGiftReqItem> list = mSelectedHashMap.get(item.getSaleGiftType());
			// The activity-number/product pair is checked first so that a preselected row or a
			// repeated click never adds the same pair twice.
			if(!isExist(list, item.getActivityNo(), item.getProductSysNo())){
				OrderGiftReqItem reqItem = new OrderGiftReqItem();
				reqItem.setActivityNo(item.getActivityNo());
				reqItem.setProductSysNo(item.getProductSysNo());
				list.add(reqItem);
			}
		}else{
			List<OrderGiftReqItem> list = new ArrayList<OrderGiftReqItem>();
			
			OrderGiftReqItem reqItem = new OrderGiftReqItem();
			reqItem.setActivityNo(item.getActivityNo());
			reqItem.setProductSysNo(item.getProductSysNo());
			list.add(reqItem);
			mSelectedHashMap.put(item.getSaleGiftType(), list);
		}
	}

	/**
	 * 
	 * @Title: removeSelect 
	 * @Description:删除一个加购商品
	 * @param item
	 * @return: void
	 */
	private void removeSelect(OrderGiftItem item) {
		// Removes only the first entry whose activity number and product sys no both match, and
		// leaves the type's list in the map even when it becomes empty.
		if(mSelectedHashMap.containsKey(item.getSaleGiftType())){
			List<OrderGiftReqItem> list = mSelectedHashMap.get(item.getSaleGiftType());
			if(list!=null&&list.size()>0){
				for (OrderGiftReqItem orderGiftReqItem : list) {
					if(orderGiftReqItem.getActivityNo()==item.getActivityNo()&&orderGiftReqItem.getProductSysNo()==item.getProductSysNo()){
						// The break right after removing is needed, because carrying on with the
						// for-each over an ArrayList that was just modified would make its
						// iterator throw ConcurrentModificationException.
						list.remove(orderGiftReqItem);
						break;
					}
				}
			}
		}
	}

	/**
	 * 
	 * @Title: isExist 
	 * @Description:判断加购商品是否选中
	 * @return: boolean
	 */
	private boolean isExist(List<OrderGiftReqItem> list,int ActivityNo,int sysNo){
		// A null or empty list counts as containing nothing, so the caller adds the pair.
		if(list!=null&&list.size()>0){
			for (OrderGiftReqItem orderGiftReqItem : list) {
				if(orderGiftReqItem.getActivityNo()==ActivityNo&&orderGiftReqItem.getProductSysNo()==sysNo){
					return true;
				}
			}
		}
		return false;
	}

}
