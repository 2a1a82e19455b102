/*
 * Shows the member's shipping addresses in a list loaded in the background, and lets the user
 * either edit an address or pick one for checkout. The mode is decided by the incoming intent.
 * onCreate reads the intent extras, wires the add button to goCreate and starts the load; the
 * resolver's onLoaded passes the list to setPageContent, which stores the count in mNum and
 * installs the adapter or shows the empty layout. goCreate checks mNum against a limit of five:
 * below it, the editor opens; at the limit, a popup is shown instead, with its height estimated
 * from the text width. Coming back from the editor reloads the list through onActivityResult.
 */
package com.pelmebex.app.activity.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.base.BaseActivity;
import com.pelmebex.app.activity.checkout.CheckOutActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.myaccount.address.ShippingAddressInfo;
import com.pelmebex.app.framework.content.CBContentResolver;
import com.pelmebex.app.framework.content.ContentStateObserver;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.MyAccountService;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/**
 * 该类的主要功能是：
 * 1.显示我的收货地址清单.
 * 2.提供该收货地址的创建入口
 * 3.点击后进入该收货地址的编辑页面,或在结算流程中选择该收货地址
 *
 */
public class MyShipAddressListActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /** 新增收货地址对应的请求code */
    private static int REQUEST_CODE_ADDRESS_ADD = 1;
    
    /** 编辑收货地址对应的请求code */
    private static int REQUEST_CODE_ADDRESS_EDIT = 2;

    /** 收货地址信息ListView */
    private ListView mListView;

    /** 我的收货地址适配器 */
    private ShippingAddressAdapter mAdapter;

    /**
     * Used by the adapter's getView to build rows; it is set in onCreate before the first load
     * starts, so it is ready when rows are built.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * A new resolver replaces this one on every reload, and its onLoaded callback is what feeds
     * setPageContent.
     */
    private CBContentResolver<List<ShippingAddressInfo>> mResolver;

    /** 是否显示错误提示框 */
    private Boolean mPopupWindowShown = false;

    /** 错误提示框 */
    private PopupWindow mPopupWindow;

    /** 是否从我的帐号页面进入；从结算流程进入时为false,表示可以选择 */
    private boolean mIsFromMyAccount = false;

    /** 由结算页面传入的用户所选的当前的收货地址 */
    private int mShippingAddressID = -1;
    
    /** 页面返回结果 SHIP_ADDRESS_RESULT_CODE_KEY */
    public static final int SHIP_ADDRESS_RESULT_CODE_KEY = 100;
    
    /** 页面返回结果 DATA KEY  */
    public static final String SHIP_ADDRESS_RESULT_DATA_KEY = "SHIP_ADDRESS_RESULT_DATA";

    /** 上一个页面传入的收货地址信息  */
    public final static String SHIP_ADDRESS_SYSNO_KEY = "SHIP_ADDRESS_SYSNO";

    /** 所关联的该会员的收货地址个数,最多5个 */
    private int mNum = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When "from myaccount page" is true the list is in management mode and tapping a row
        // edits it; otherwise it is in checkout mode and tapping a row selects it.
        mIsFromMyAccount = getIntent().getBooleanExtra("from myaccount page", false);
        // The checkout page's current address sysNo, or -1 when the extra is missing;
        // fillViewHolderData highlights the row whose sysNo equals it.
        mShippingAddressID = getIntent().getIntExtra(SHIP_ADDRESS_SYSNO_KEY,-1);
        if (mIsFromMyAccount) {
            putContentView(R.layout.myaccount_shippingaddress_list,
                    R.string.myaccount_shippingaddress_manager_title);
        } else {
            putContentView(R.layout.myaccount_shippingaddress_list,
                    R.string.myaccount_shippingaddress_manager_checkout_title);
        }

        // The add button stays active whatever the list size; goCreate applies the five-address
        // limit when it is tapped.
        showRightIconButton(R.drawable.btn_add_new, new View.OnClickListener() {

            public void onClick(View v) {
                goCreate();
            }
        });

        findView();

        mLayoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        requestShippingAddressInfosList();
    }


    /**
     * 根据id查找视图
     */
    private void findView()
    {
        mListView = (ListView)findViewById(R.id.myaccount_shippingaddress_list);

        View footerView =
                LayoutInflater.from(MyShipAddressListActivity.this).inflate(
                        R.layout.myaccount_shippingaddress_list_tips, null);
        // The footer is added before any adapter is set, so the ListView wraps the adapter. For
        // the footer position, getItem on that wrapper returns null, which onItemClick relies on.
        mListView.addFooterView(footerView);
    }


    /**
     * 我的收货地址列表的异步线程获取
     * 
     */
    private void requestShippingAddressInfosList()
    {
        // query() makes the service call and onLoaded receives its result; each call to this
        // method builds a fresh resolver, so a reload never reuses an old one.
        mResolver = new CBContentResolver<List<ShippingAddressInfo>>() {

            @Override
            public List<ShippingAddressInfo> query() throws IOException, ServiceException,
                    BizException {
                return new MyAccountService().getShippingAddressList();
            }

            @Override
            public void onLoaded(List<ShippingAddressInfo> result) {
                setPageContent(result);
            }
        };

        ContentStateObserver observer = new ContentStateObserver();
        // The observer gets the content root plus the ids of the list, loading and error views. It
        // is attached to the resolver before startQuery, so it sees this load from its start.
        observer.setView(getWindow().getDecorView().findViewById(android.R.id.content),
                R.id.myaccount_shippingaddress_list, R.id.loading, R.id.error);
        observer.setResolver(mResolver);

        mResolver.setVisible(true);
        mResolver.startQuery();
    }


    /**
     * 加载我的收货地址页面数据
     * 
     * @param shippingAddressInfoList 我的收货地址信息
     */
    private void setPageContent(List<ShippingAddressInfo> shippingAddressInfoList)
    {
        // A null result counts as zero addresses, so after a failed or empty load goCreate still
        // lets the user add one.
        mNum = (shippingAddressInfoList == null) ? 0 : shippingAddressInfoList.size();

        LinearLayout emptyLayout =
                (LinearLayout)findViewById(R.id.myaccount_shippingaddress_empty);

        // With a null or empty list, the list is hidden and the empty layout is shown; an adapter
        // from an earlier load stays attached but is not visible.
        if (shippingAddressInfoList != null && shippingAddressInfoList.size() > 0) {
            mAdapter = new ShippingAddressAdapter(this, shippingAddressInfoList);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The cast goes through Adapter because getAdapter returns the footer wrapper here, and
        // position counts the footer row too.
        ShippingAddressInfo info =
                (ShippingAddressInfo)(((Adapter) adapterView.getAdapter()).getItem(position));

        // 点击底部提示视图时没有对应的收货地址
        if (info == null) {
            return;
        }

        // Management mode sends the whole address as a serializable extra to the editor; the
        // result comes back through onActivityResult under REQUEST_CODE_ADDRESS_EDIT.
        if (mIsFromMyAccount) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SHIPPING_ADDRESS_DETAIL", info);

            IntentUtil.redirectToSubActivity(MyShipAddressListActivity.this,
                    MyShipAddressEditActivity.class,
                    bundle, REQUEST_CODE_ADDRESS_EDIT);
        } else {
       
            // Checkout mode sends only the chosen sysNo under SHIP_ADDRESS_RESULT_DATA_KEY, along
            // with SHIP_ADDRESS_RESULT_CODE_KEY (100), to the checkout page.
            Bundle bundle = new Bundle();
            bundle.putInt(SHIP_ADDRESS_RESULT_DATA_KEY,info.getSysNo());
            IntentUtil.redirectToMainActivity(this, CheckOutActivity.class, 
                    bundle,SHIP_ADDRESS_RESULT_CODE_KEY);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both OK and canceled results reload the list whatever the requestCode, so returning from
        // adding or from editing both refresh it; any other result code leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            requestShippingAddressInfosList();
        } else if (resultCode == Activity.RESULT_CANCELED) {

            requestShippingAddressInfosList();
        } 

    }


    /**
     * 新建我的收货地址的处理
     * 
     */
    private void goCreate()
    {

        // mNum comes from the last completed load and is 0 before one finishes. For example, with
        // 5 stored addresses the popup appears, while with 4 the editor opens under
        // REQUEST_CODE_ADDRESS_ADD.
        if (mNum >= 5) {
            // The flag stops a second popup from being stacked on one that is still showing; the
            // dismiss listener clears it.
            if (!mPopupWindowShown) {
                showShippingMethodSettingErrorMessage();

            }

        } else {
            IntentUtil.redirectToSubActivity(this, MyShipAddressEditActivity.class,
                    REQUEST_CODE_ADDRESS_ADD);
        }

    }


    /**
     * 弹出提示框
     */
    private void showShippingMethodSettingErrorMessage()
    {
        String error = getResources().getString(R.string.myaccount_shippingaddress_counttip);

        // 5dp is used both as the text padding on all sides and as the gap between the alert icon
        // and the text.
        int padding = DisplayUtil.getPxByDp(this, 5);

        TextView textview = new TextView(this);

        textview.setBackgroundColor(getResources().getColor(R.color.myaccount_black));
        textview.setPadding(padding, padding, padding, padding);
        textview.setText(error);
        textview.setTextColor(getResources().getColor(R.color.white));
        textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_white, 0, 0, 0);
        textview.setCompoundDrawablePadding(padding);
        textview.setGravity(Gravity.CENTER_VERTICAL);

        View parent = findViewById(android.R.id.content);

        /**
         * 计算出要显示多少行
         **/
        Paint p = new Paint();
        // The Paint takes the TextView's text size, so measureText gives the message's width laid
        // out on a single line.
        Rect bounds = new Rect();
        p.setTextSize(textview.getTextSize());
        p.getTextBounds(error, 0, error.length(), bounds);
        float textWidth = p.measureText(error);

        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int paddingTop = textview.getPaddingTop();
        int paddingLeft = textview.getPaddingLeft();
        int paddingRight = textview.getPaddingRight();
        int paddingBottom = textview.getPaddingTop();
        Drawable compoundDrawable = textview.getCompoundDrawables()[0];
        int compoundDrawableWidth =
                compoundDrawable == null ? 0 : compoundDrawable.getIntrinsicWidth();
        int compoundDrawableHeight =
                compoundDrawable == null ? 0 : compoundDrawable.getIntrinsicHeight();
        int compoundDrawablePadding = textview.getCompoundDrawablePadding();
        int compoundPaddingTop = textview.getCompoundPaddingTop();
        int compoundPaddingBottom = textview.getCompoundPaddingBottom();

        int lines;
        // The line count is the single-line width divided by the usable width, which is the screen
        // width minus the side paddings, the icon width and the icon gap, truncated toward zero.
        // For example, 900 over 400 gives 2.25, so 2 lines; 300 over 400 gives 0, which is raised
        // to 1.
        if ((int)(textWidth
                / (width - paddingLeft - paddingRight - compoundDrawableWidth - compoundDrawablePadding)) == 0) {
            lines = 1;
        } else {
            lines =
                    (int)(textWidth
                            / (width - paddingLeft - paddingRight - compoundDrawableWidth - compoundDrawablePadding));

        }

        int popupHeight;
        // The height allows for one extra line beyond the estimate plus the vertical paddings,
        // unless the icon with its compound paddings is taller. For example, with a line height of
        // 40, 2 lines and 10px padding: 10 + 40*3 + 10 = 140.
        if (paddingTop + textview.getLineHeight() * (lines + 1) + paddingBottom >= compoundDrawableHeight
                + compoundPaddingTop + compoundPaddingBottom) {
            popupHeight = paddingTop + textview.getLineHeight() * (lines + 1) + paddingBottom;
        } else {
            popupHeight = compoundDrawableHeight + compoundPaddingTop + compoundPaddingBottom;
        }

        // The popup spans the full screen width and is created focusable, so it takes input while
        // it is shown.
        mPopupWindow = new PopupWindow(textview, width, popupHeight, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        int titleHeight = DisplayUtil.getPxByDp(this, 70);
        // Placed 70dp below the top of the content root and centered horizontally.
        mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, titleHeight);
        mPopupWindowShown = true;

        // The flag is cleared on every dismissal path, not only on touch, so goCreate can show the
        // popup again afterwards.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                mPopupWindowShown = false;
            }
        });

        // Every touch is consumed by returning true, and the first one dismisses the popup, so any
        // tap closes it without reaching the views underneath.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindowShown) {
                    mPopupWindow.dismiss();
                }
                return true;
            }
        });

    }

    /*
     * Shipping Address Adapter 该适配器数据没有变化，仅需一次性加载。
     */
    private class ShippingAddressAdapter extends BaseAdapter
    {
        /**
         * Holds the list passed from setPageContent; each reload builds a new adapter instead of
         * changing this one.
         */
        private List<ShippingAddressInfo> mShippingAddressInfoList;


        /**
         * 结合一个List来初始化Adapter 初始化器
         */
        public ShippingAddressAdapter(Context context,
                List<ShippingAddressInfo> shippingAddressInfoList)
        {
            mShippingAddressInfoList = shippingAddressInfoList;
        }


        @Override
        public int getCount() {
            // A null list reads as zero rows, so getView never runs for it.
            return (mShippingAddressInfoList == null) ? 0 : mShippingAddressInfoList.size();
        }


        @Override
        public Object getItem(int position) {
            // For a position past the list end, List.get throws, so only real address positions
            // should be passed in.
            return (mShippingAddressInfoList == null) ? null : mShippingAddressInfoList
                    .get(position);
        }


        @Override
        public long getItemId(int position) {
            // The id is simply the position; onItemClick does not use it.
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent)
        {
            ShippingAddressAdapterViewHolder viewHolder;

            // A new row is inflated only when there is no recycled view; the holder stored in the
            // tag avoids running findViewById again on reuse.
            if (convertView == null) {

                viewHolder = new ShippingAddressAdapterViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.myaccount_shippingaddress_list_item, null);

                viewHolder.itemLayout =
                        (LinearLayout)convertView
                                .findViewById(R.id.myaccount_shippingaddress_list_item_layout);

                viewHolder.itemTextView =
                        (TextView)convertView
                                .findViewById(R.id.myaccount_shippingaddress_list_item_content);

                viewHolder.itemImageView =
                        (ImageView)convertView
                                .findViewById(R.id.myaccount_shippingaddress_list_item_image);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ShippingAddressAdapterViewHolder)convertView.getTag();
            }

            // There is no null check here, because getCount returns 0 for a null list and getView
            // is then never called.
            ShippingAddressInfo shippingAddressInfo = mShippingAddressInfoList.get(position);

            fillViewHolderData(viewHolder, shippingAddressInfo);

            return convertView;
        }


        /**
         *
         * @param viewHolder 缓存视图
         * @param shippingAddressInfo 收货地址详细信息
         */
        private void fillViewHolderData(ShippingAddressAdapterViewHolder viewHolder,
                final ShippingAddressInfo shippingAddressInfo)
        {
            // Each non-empty field adds a label, spaces and the value, and all but the zip code
            // end with a newline. For example, a row with only a name and a zip code gives "label
            // name\nlabel   zip", and empty fields leave no blank lines.
            StringBuffer stringBuffer = new StringBuffer();

            if (!StringUtil.isEmpty(shippingAddressInfo.getReceiveName())) {
                stringBuffer.append(getResources().getString(R.string.checkout_shipping_address_contract_label))
                .append("  ")
                .append(shippingAddressInfo.getReceiveName()).append("\n");
            }

            if (!StringUtil.isEmpty(shippingAddressInfo.getCellPhone())) {
                stringBuffer.append(getResources().getString(R.string.checkout_shipping_address_cellphone_label))
                .append("    ")
                .append(shippingAddressInfo.getCellPhone()).append("\n");
                
            }

            if (!StringUtil.isEmpty(shippingAddressInfo.getPhone())) {
                stringBuffer.append(
                        getResources()

                                .getString(R.string.checkout_shipping_address_phone_label))

                        .append("   ")

                        .append(shippingAddressInfo.getPhone()).append("\n");
            }

            if (!StringUtil.isEmpty(shippingAddressInfo.getReceiveArea())) {
                stringBuffer.append(getResources().getString(R.string.checkout_shipping_address_city_label))
                .append("   ")
                .append(shippingAddressInfo.getReceiveArea()).append("\n");
            }

            if (!StringUtil.isEmpty(shippingAddressInfo.getAddress())) {
                stringBuffer
                .append(getResources()
                .getString(R.string.checkout_shipping_address_address_label))
                .append("   ")
                .append(shippingAddressInfo.getAddress()).append("\n");
            }

            if (!StringUtil.isEmpty(shippingAddressInfo.getZipCode())) {
                stringBuffer
                        .append(getResources().getString(R.string.checkout_shipping_address_code_label))
                        .append("   ")
                        .append(shippingAddressInfo.getZipCode());
            }

            viewHolder.itemTextView.setText(stringBuffer.toString());
            
            // In management mode the default address is highlighted; in either mode so is the
            // address whose sysNo matches mShippingAddressID. Both branches set the same box
            // background, so only the text color differs.
            if ((mIsFromMyAccount && shippingAddressInfo.getIsDefault()) 
                    || (shippingAddressInfo.getSysNo() == mShippingAddressID)) {
                viewHolder.itemTextView.setTextColor(getResources().getColor(R.color.product_blue));
                viewHolder.itemLayout.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.myaccount_box));

            } else {
                viewHolder.itemTextView.setTextColor(getResources().getColor(R.color.myaccount_black));
                viewHolder.itemLayout.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.myaccount_box));
            }

            // The icon image depends on the mode, but the click listener set below is the same in
            // both modes.
            if (mIsFromMyAccount) {
                viewHolder.itemImageView.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_edit_address));

            } else {

                viewHolder.itemImageView.setImageDrawable(getResources().getDrawable(
                        R.drawable.edit));
            }

            // The icon always opens the editor under REQUEST_CODE_ADDRESS_EDIT, so in checkout
            // mode a row tap selects the address while an icon tap edits it. The listener is set
            // again on every bind, so a recycled row always points at its current address.
            viewHolder.itemImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SHIPPING_ADDRESS_DETAIL", shippingAddressInfo);

                    IntentUtil.redirectToSubActivity(MyShipAddressListActivity.this,
                            MyShipAddressEditActivity.class,
                            bundle, REQUEST_CODE_ADDRESS_EDIT);
                }
            });

        }

        /**
         * 缓存视图
         */
        private class ShippingAddressAdapterViewHolder {
            /**
             * Row views cached by getView and filled by fillViewHolderData on each bind.
             */
            LinearLayout itemLayout;

            TextView itemTextView;

            ImageView itemImageView;
            
        }

    }

}
