/*
 * Shows the detail page's description tab for one product: its HTML description in a web view, a
 * fixed price note, and a grid of up to six products recommended by the product's store. setData
 * must be called before the fragment resumes, because onResume runs getData, which reads the
 * stored ProductDetail without a null check. Every resume reloads the description and, when store
 * info exists, requests the store's recommendations again. Each load gives the grid a new
 * MyAdapter, which reuses cell views through a holder and sizes every image as a square derived
 * from the screen width.
 */
package com.pelmebex.app.activity.product.frg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.NewProductActivity;
import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.ResultData;
import com.pelmebex.app.entity.product.ProductDetail;
import com.pelmebex.app.entity.product.RecomendProduct;
import com.pelmebex.app.util.DisplayUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.IntentUtil;
import com.pelmebex.app.util.MyAsyncTask;
import com.pelmebex.app.util.StringUtil;
import com.pelmebex.app.webservice.ProductService;
import com.pelmebex.app.webservice.ServiceException;
import com.lzy.widget.vertical.VerticalGridView;
import com.lzy.widget.vertical.VerticalScrollView;
import com.lzy.widget.vertical.VerticalWebView;
import com.bellelor.lib.json.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;

public class ProductParFragment extends BaseFragment {

    /**
     * Captured in onCreate and used later by the async task, the adapter's inflater, dp conversion
     * and navigation to other products.
     */
    private Context context;
    private Activity activity;
    private VerticalGridView myGridView;
    private VerticalWebView webView;

    /**
     * Stored by setData and read on every resume; getData dereferences it directly, so it must be
     * set before onResume.
     */
    private ProductDetail mProductDetail;
    /**
     * Replaced on each successful recommendation load and handed to a new adapter.
     */
    private ArrayList<RecomendProduct> recomdData;
    private VerticalScrollView scrollView;
    /**
     * Screen width in pixels, read once in onCreate; getView derives each recommendation's image
     * size from it.
     */
    private int mScreenWdith;
    /**
     * Fixed HTML text rendered into price_desc through Html.fromHtml on every call to setWebView.
     */
    private String priceDescHtml = "<font color='#666666'><b><tt>划线价：</tt></b></font>" +
            "<font color='#999999'>商品展示的划线价可能是品牌专柜价、商品吊牌价或品牌供应商提供的建议零售价等，" +
            "并非原价，该价格仅供您参考。</font>";

    private TextView price_desc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TAG", "onCreate: ");
        context = getContext();
        activity = getActivity();
        mScreenWdith = DisplayUtil.getScreenWidth(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.product_parameter_frg_layout, null);
        myGridView = (VerticalGridView) v.findViewById(R.id.product_des_recomand_listview);
        webView = (VerticalWebView) v.findViewById(R.id.description_webview);
        scrollView = (VerticalScrollView) v.findViewById(R.id.product_par_scroll_layout);
        price_desc = (TextView) v.findViewById(R.id.price_desc);
        return v;
    }

    @Override
    public void setData(ProductDetail detail) {
        this.mProductDetail = detail;
    }

    /**
     * Shows the web view only when StringUtil.isEmpty reports the HTML as non-empty, and hides it
     * otherwise; the price note is set in both cases.
     */
    private void setWebView(WebView webView, String html) {
        if (!StringUtil.isEmpty(html)) {
            webView.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setDefaultFontSize(16);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            // Loads the markup string itself as UTF-8 HTML, with an empty base URL and history
            // URL, rather than fetching a page.
            webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        } else {
            webView.setVisibility(View.GONE);
        }
        price_desc.setText(Html.fromHtml(priceDescHtml));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment reloads the description and requests
        // recommendations again.
        getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void getData() {


        // A detail without description info passes an empty string, which hides the web view.
        setWebView(webView, mProductDetail.getDescInfo() != null ? mProductDetail.getDescInfo().getDetail() : "");
        // Recommendations are requested only when the detail carries store info; otherwise the
        // grid keeps whatever adapter it already had.
        if (mProductDetail.getStoreBasicInfo() != null) {
            new MyAsyncTask<ResultData<ArrayList<RecomendProduct>>>(context) {
                @Override
                public ResultData<ArrayList<RecomendProduct>> callService() throws IOException, JsonParseException, BizException, ServiceException {
                    // Recommendations are keyed by the store's system number, not by the product.
                    return new ProductService().getRecomdInfo(mProductDetail.getStoreBasicInfo().getSysNo());
                }

                @Override
                public void onLoaded(ResultData<ArrayList<RecomendProduct>> result) throws Exception {
                    // A null result or null data leaves the grid and recomdData unchanged.
                    if (result == null || result.getData() == null) {
                        return;
                    }
                    recomdData = result.getData();
                    MyAdapter adapter = new MyAdapter(context, recomdData);
                    myGridView.setAdapter(adapter);
                }
            }.executeTask();
        }
    }

    @Override
    public void goTop() {
        // Scrolls the outer scroll view back to its top edge.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Binds up to six recommended products to grid cells, each showing a square image, a title and
     * a price; tapping a cell opens NewProductActivity for that product.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private ArrayList<RecomendProduct> mProduct;

        private MyAdapter(Context context, ArrayList<RecomendProduct> product) {
            //根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
            this.mProduct = product;
        }

        @Override
        public int getCount() {
            //How many items are in the data set represented by this Adapter.
            //在此适配器中所代表的数据集中的条目数
            return mProduct.size() > 6 ? 6 : mProduct.size();
        }

        @Override
        public Object getItem(int position) {
            //Get the data item associated with the specified position in the data set.
            //获取数据集中与指定索引对应的数据项
            return position;
        }

        @Override
        public long getItemId(int position) {
            //Get the row id associated with the specified position in the list.
            //获取在列表中与指定索引对应的行id
            return position;
        }

        //Get a View that displays the data at the specified position in the data set.
        //获取一个在数据集中指定索引的视图來显示数据
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Side length of the square image: for a 1080 px screen where 100 dp converts to 300
            // px, (1080 - 300) / 2.31 = 337.66, truncated to 337 px.
            int cellHeight = (int)((mScreenWdith - DisplayUtil.getPxByDp(activity, 100)) / 2.31);

            final RecomendProduct recomdProduct = mProduct.get(position);
            ProductListViewHolder holder = null;
            // A recycled view carries its holder as its tag, so lookups by id happen only when a
            // cell is first inflated.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ProductListViewHolder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.item_details_content_new_layout, null);
                holder = new ProductListViewHolder();
                holder.floorProductIcon1 = (ImageView) convertView.findViewById(R.id.floor_content_imageview); //商品图片
                holder.floorProductTitle1 = (TextView) convertView.findViewById(R.id.floor_content_name);
                holder.floorProductPriceRel = (TextView) convertView.findViewById(R.id.floor_content_price);
                convertView.setTag(holder);
            }

            // The image's layout params are set to the square size on every bind, for both new and
            // recycled cells.
            ViewGroup.LayoutParams layoutParams = holder.floorProductIcon1.getLayoutParams();
            layoutParams.height = cellHeight;
            layoutParams.width = cellHeight;

            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(recomdProduct.getDefaultImage(), 100),
                    holder.floorProductIcon1, R.drawable.loadingimg_h);
            holder.floorProductTitle1.setText(recomdProduct.getProductTitle());
            // Price is current price plus cash rebate, but a positive phone value replaces the
            // current price: current 50 and rebate 5 give 55; with phone value 45 it becomes 50.
            double price = recomdProduct.getmCurrentPrice() + recomdProduct.getmCashRebate();
            if (recomdProduct.getPhoneValue() > 0) {
                price = recomdProduct.getPhoneValue() + recomdProduct.getmCashRebate();
            }
            holder.floorProductPriceRel.setText(StringUtil.priceToString(price));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The target activity reads the product's sysNo from the PRODUCT_SYSNO key.
                    bundle.putInt("PRODUCT_SYSNO", recomdProduct.getSysNo());
                    IntentUtil.redirectToNextActivity(context, NewProductActivity.class, bundle);
                }
            });
            return convertView;
        }

        public class ProductListViewHolder {
            private LinearLayout linControl;
            private ImageView floorProductIcon1;
            private TextView floorProductTitle1;
            private TextView floorProductPriceRel;
            private TextView floorProductPriceLost;
        }
    }
}
