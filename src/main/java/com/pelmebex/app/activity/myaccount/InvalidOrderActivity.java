/*
 * Lets the user pick one of six reasons for voiding an order and submits it with the order number.
 * onCreate reads the order number and the source page from the intent, wires each option row to
 * setUI, and preselects the first option. setUI highlights the tapped row, hides the others' check
 * images and stores the reason text in invalideContent. cancel refreshes that text if the
 * free-text option is chosen, calls MyOrderService.voidSO through MyAsyncTask and, on success,
 * shows the returned message and returns to the source page chosen by fromPage. keepDown closes
 * the page without sending anything.
 */
package com.pelmebex.app.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.webservice.MyOrderService;
import com.pelmebex.app.webservice.ServiceException;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;

/**
 * 订单作废页
 */
public class InvalidOrderActivity  extends BaseActivity {
	/**标识从订单处理页面进入的订单项*/
	public static final int FROM_ORDER_HANDLE_PAGE = 1;
	/**标识从订单跟踪分组页面进入的订单项*/
	public static final int FROM_GROUP_BY_PAGE = 2;
	/**进入此页面的来源页面key*/
	public static final String FROM_PAGE = "FROM_PAGE";
	/**返回时表示作废成功操作的resultcode*/
	public static final int INVALID_ORDER_RESULT_KEY = 201;
	/**判断按钮布局的标识*/
	private static final int ONELAYOUT_INDEX = 0;
	/**
	 * Each index matches exactly one case in setUI; OTHERLAYOUT_INDEX is the option whose reason
	 * comes from otherEt instead of a fixed label.
	 */
	private static final int TWOLAYOUT_INDEX = 1;
	private static final int THREELAYOUT_INDEX = 2;
	private static final int FOURLAYOUT_INDEX = 3;
	private static final int FIVELAYOUT_INDEX = 4;
	private static final int OTHERLAYOUT_INDEX = 5;
	/**带传递过来的作废的订单项*/
	public static final String ORDER_ITEM_SYSONO = "ORDER_ITEM_SYSONO";
	
	/**各按钮布局*/
	private RelativeLayout oneLayout;
	private RelativeLayout twoLayout;
	private RelativeLayout threeLayout;
	private RelativeLayout fourLayout;
	private RelativeLayout fiveLayout;
	private RelativeLayout otherLayout;
	/**
	 * Free-text reason, read only when the "other" option is selected.
	 */
	private EditText otherEt;
	
	/**
	 * Order number sent to voidSO; it is 0 when the intent carries no ORDER_ITEM_SYSONO extra.
	 */
	private int sysoNo;
	/**
	 * Chooses where a successful void returns to; the -1 default falls into the default branch in
	 * onLoaded, which only finishes.
	 */
	private int fromPage;
	/**
	 * Reason currently selected; setUI writes it and cancel may overwrite it just before the
	 * request is built.
	 */
	private String invalideContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout and page title before findView, so the option views exist when they are
		// looked up.
		putContentView(R.layout.invalid_order_main_layout,"订单作废");
		// findView must run before setUI, because setUI dereferences every layout field.
		findView();
		fromPage = getIntent().getIntExtra(FROM_PAGE, -1);
		sysoNo = getIntent().getIntExtra(ORDER_ITEM_SYSONO, 0);
		// Preselecting the first option means invalideContent already holds that row's label even
		// if the user never taps a row.
		setUI(ONELAYOUT_INDEX);
	}
	
	/**
	 * Looks up the six option rows and the text box, then gives each row a listener that passes
	 * its own index to setUI.
	 */
	private void findView(){
		oneLayout = (RelativeLayout)findViewById(R.id.invalid_order_one_layout);
		twoLayout = (RelativeLayout)findViewById(R.id.invalid_order_two_layout);
		threeLayout = (RelativeLayout)findViewById(R.id.invalid_order_three_layout);
		fourLayout = (RelativeLayout)findViewById(R.id.invalid_order_four_layout);
		fiveLayout = (RelativeLayout)findViewById(R.id.invalid_order_five_layout);
		otherLayout = (RelativeLayout)findViewById(R.id.invalid_order_other_layout);
		otherEt = (EditText)findViewById(R.id.invalid_order_other_et);
		
		oneLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setUI(ONELAYOUT_INDEX);
			}
		});
		
		twoLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setUI(TWOLAYOUT_INDEX);
			}
		});
		
		threeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setUI(THREELAYOUT_INDEX);
			}
		});
		
		fourLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setUI(FOURLAYOUT_INDEX);
			}
		});
		
		fiveLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setUI(FIVELAYOUT_INDEX);
			}
		});
		
		otherLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setUI(OTHERLAYOUT_INDEX);
			}
		});
	}
	
	/**
	 * 设置显示页面（index值和各按钮布局一一对应）
	 * @param index
	 */
	@SuppressWarnings("deprecation")
	private void setUI(int index){
		// All cases assume one child order: child 0 of each row is a TextView label; child 1 is
		// the check ImageView in the first five rows and child 2 in the "other" row. Reordering
		// children in the layout makes these casts throw ClassCastException. Each case turns the
		// chosen label red with its check visible, and the other five black with their checks
		// GONE.
		switch (index) {
		case ONELAYOUT_INDEX:
			//布局切换
			((TextView)oneLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_red));
			((ImageView)oneLayout.getChildAt(1)).setVisibility(View.VISIBLE);
			
			((TextView)twoLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)twoLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)threeLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)threeLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fourLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fourLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fiveLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fiveLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)otherLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)otherLayout.getChildAt(2)).setVisibility(View.GONE);
			
			//设置作废原因
			invalideContent = ((TextView)oneLayout.getChildAt(0)).getText().toString();
			// For the fixed options the reason is the label text itself, e.g. tapping the second
			// row stores twoLayout's label.
			break;
			
		case TWOLAYOUT_INDEX:
			//布局切换
			((TextView)oneLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)oneLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)twoLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_red));
			((ImageView)twoLayout.getChildAt(1)).setVisibility(View.VISIBLE);
			
			((TextView)threeLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)threeLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fourLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fourLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fiveLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fiveLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)otherLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)otherLayout.getChildAt(2)).setVisibility(View.GONE);
			
			//设置作废原因
			invalideContent = ((TextView)twoLayout.getChildAt(0)).getText().toString();
			break;
			
		case THREELAYOUT_INDEX:
			//布局切换
			((TextView)oneLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)oneLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)twoLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)twoLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)threeLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_red));
			((ImageView)threeLayout.getChildAt(1)).setVisibility(View.VISIBLE);
			
			((TextView)fourLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fourLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fiveLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fiveLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)otherLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)otherLayout.getChildAt(2)).setVisibility(View.GONE);
			
			//设置作废原因
			invalideContent = ((TextView)threeLayout.getChildAt(0)).getText().toString();
			break;
			
		case FOURLAYOUT_INDEX:
			//布局切换
			((TextView)oneLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)oneLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)twoLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)twoLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)threeLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)threeLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fourLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_red));
			((ImageView)fourLayout.getChildAt(1)).setVisibility(View.VISIBLE);
			
			((TextView)fiveLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fiveLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)otherLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)otherLayout.getChildAt(2)).setVisibility(View.GONE);
			
			//设置作废原因
			invalideContent = ((TextView)fourLayout.getChildAt(0)).getText().toString();
			break;
			
		case FIVELAYOUT_INDEX:
			//布局切换
			((TextView)oneLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)oneLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)twoLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)twoLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)threeLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)threeLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fourLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fourLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fiveLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_red));
			((ImageView)fiveLayout.getChildAt(1)).setVisibility(View.VISIBLE);
			
			((TextView)otherLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)otherLayout.getChildAt(2)).setVisibility(View.GONE);
			
			//设置作废原因
			invalideContent = ((TextView)fiveLayout.getChildAt(0)).getText().toString();
			break;
			
		case OTHERLAYOUT_INDEX:
			//布局切换
			((TextView)oneLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)oneLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)twoLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)twoLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)threeLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)threeLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fourLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fourLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)fiveLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_black));
			((ImageView)fiveLayout.getChildAt(1)).setVisibility(View.GONE);
			
			((TextView)otherLayout.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.invalid_font_red));
			((ImageView)otherLayout.getChildAt(2)).setVisibility(View.VISIBLE);
			
			//设置作废原因
			invalideContent = otherEt.getText().toString();
			break;
		}
	}
	
	/**
	 * 保留订单，关闭页面
	 * @param v
	 */
	public void keepDown(View v){
		// Closes the page without calling the service, so the order is left as it was.
		finish();
	}
	
	/**
	 * 作废
	 * @param v
	 */
	public void cancel(View v){
		//选中"其他"时取输入框中的最新内容
		if (otherLayout.getChildAt(2).getVisibility() == View.VISIBLE) {
			// The "other" check image being visible marks the free-text option as chosen;
			// rereading the box here picks up text typed after the row was tapped.
			invalideContent = otherEt.getText().toString();
		}
		// The loading indicator opened here is closed at the start of onLoaded.
		showLoading("正在取消订单");
		// Anonymous MyAsyncTask: callService builds the void request, and onLoaded is written to
		// handle its ResultData<String>.
		@SuppressWarnings("rawtypes")
		MyAsyncTask task = new MyAsyncTask<ResultData<String>>(this) {
			@Override
			public ResultData<String> callService() throws IOException,
					JsonParseException, BizException, ServiceException {
				MyOrderService service = new MyOrderService();
				// Both sysoNo and invalideContent are read from the fields when callService runs,
				// so they carry the values current at that point.
				return service.voidSO(sysoNo,invalideContent);
			}

			@Override
			public void onLoaded(ResultData<String> result) throws Exception {
				// Closed before the result is checked, so the indicator is removed for null or
				// failed results too.
				closeLoading();
				// When the result is null or not successful, this callback neither shows a message
				// nor leaves the page.
				if (result!=null&&result.isSuccess()) {
					// The data string of a successful result is shown to the user as the message.
					MyToast.show(InvalidOrderActivity.this, result.getData());
					Bundle bundle = new Bundle();
					// Example: fromPage 2 sends MyAccountGroupByActivity a bundle whose
					// ORDER_ITEM_BACK holds result.getCode(), with INVALID_ORDER_RESULT_KEY (201)
					// as the request value; fromPage 1 does the same toward OrderHandleActivity.
					switch (fromPage) {
					case FROM_ORDER_HANDLE_PAGE:
						bundle.putInt("ORDER_ITEM_BACK", result.getCode());
						IntentUtil.redirectToMainActivity(InvalidOrderActivity.this, 
								OrderHandleActivity.class, bundle, INVALID_ORDER_RESULT_KEY);
						break;
					case FROM_GROUP_BY_PAGE:
						bundle.putInt("ORDER_ITEM_BACK", result.getCode());
						IntentUtil.redirectToMainActivity(InvalidOrderActivity.this, 
								MyAccountGroupByActivity.class, bundle, INVALID_ORDER_RESULT_KEY);
						break;

					// Any other source value, including the -1 default when FROM_PAGE is absent,
					// just closes the page with no bundle.
					default:
						finish();
						break;
					}
				} 
			}
		};
		// Starts the task built above; onLoaded is where the outcome is handled.
		task.executeTask();
	}
}
