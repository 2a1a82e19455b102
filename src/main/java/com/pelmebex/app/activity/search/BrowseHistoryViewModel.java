/*
 * Shows the user's recent browse history in a list, or an empty-state layout when there is none,
 * and lets the user open a record, delete one, or clear them all. setContent is the single refresh
 * point: it reloads records through BrowseHistoryManager, builds a fresh BrowseHistoryAdapter over
 * them, and switches between the list, the empty layout and the optional clear-all button. Both
 * confirmation dialogs change stored history first and then call setContent, so the screen matches
 * storage. The adapter binds each row through a view holder kept in the row's tag.
 */
package com.pelmebex.app.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.product.ProductUtil;
import com.pelmebex.app.entity.product.HistoryRecord;
import com.pelmebex.app.framework.widget.MyToast;
import com.pelmebex.app.util.BrowseHistoryManager;
import com.pelmebex.app.util.DialogUtil;
import com.pelmebex.app.util.ImageLoaderUtil;
import com.pelmebex.app.util.ImageUrlUtil;
import com.pelmebex.app.util.StringUtil;

import java.util.List;

/**
 * Acts as the list's own click and long-click listener; setContent registers it on the ListView
 * only when there are records to show.
 */
class BrowseHistoryViewModel  implements AdapterView.OnItemClickListener, 
                                         AdapterView.OnItemLongClickListener{
    
    /**
     * Used for dialogs, toasts, string resources, BrowseHistoryManager and navigation to product
     * detail.
     */
    private Activity                            mActivity;
    
    /**
     * May be null; each visibility change on it is guarded.
     */
    private View                                mClearAllButtonView;
    private ListView                            mListView;
    private LinearLayout                        mEmptyLayout;
    
    /**
     * Rebuilt by every setContent that finds records, and null until the first such refresh.
     */
    private BrowseHistoryAdapter                mBrowseHistoryAdapter;
    /**
     * Holds the last list loaded by getBrowseHistoryRecords and is overwritten on each call, even
     * when the result is empty.
     */
    private List<HistoryRecord>                 mHistoryRecords;
    
    BrowseHistoryViewModel(Activity activity, 
                           View clearAllButtonView,
                           ListView listView,
                           LinearLayout emptyLayout){
        this.mActivity          = activity;
        this.mClearAllButtonView= clearAllButtonView;
        this.mListView          = listView;
        this.mEmptyLayout       = emptyLayout;
    }
    
    void setContent(){
        // Each getBrowseHistoryRecords call reloads from storage; it returns null for an empty
        // list, so this branch runs only with at least one record.
        if(this.getBrowseHistoryRecords() != null && this.getBrowseHistoryRecords().size() > 0){
            // A new adapter replaces any previous one rather than updating it in place.
            mBrowseHistoryAdapter = new BrowseHistoryAdapter(this.getBrowseHistoryRecords(), mActivity);
            mListView.setAdapter(mBrowseHistoryAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if(mClearAllButtonView != null)
                mClearAllButtonView.setVisibility(View.VISIBLE);
        }else{
            // With no records, any old adapter stays attached but the list is hidden, so only the
            // empty layout shows.
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            if(mClearAllButtonView != null)
                mClearAllButtonView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Loads up to 10 browse history records.
     * @return the records, or null if there are none
     */  
    private List<HistoryRecord> getBrowseHistoryRecords() {
        BrowseHistoryManager historyManager = new BrowseHistoryManager(mActivity);
        mHistoryRecords = historyManager.getHistoryRecordList(10);
        // Returning null instead of an empty list lets callers use a single null check to pick the
        // empty state.
        return mHistoryRecords != null && mHistoryRecords.size() > 0 ?  mHistoryRecords : null;
    }
    
    /**
     * A null image view is skipped; otherwise the loading drawable shows until the image arrives.
     */
    private void setImageView(ImageView imageView,String imageURL) {
        if (imageView != null) {
            ImageLoaderUtil.displayImage(imageURL, imageView,
                    R.drawable.loadingimg_h);
        }
    }
    
    /**
     * Only the dialog's confirm handler wipes stored history, so dismissing the dialog changes
     * nothing.
     */
    void clearAll(){
        String title = mActivity.getString(R.string.more_browse_history_clearhistory_dialog_title);
        String msg = mActivity.getString(R.string.more_browse_history_clearhistory_dialog_message);
        DialogUtil.getConfirmAlertDialog(mActivity,
                title,
                msg,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        BrowseHistoryManager browseHistoryManager = new BrowseHistoryManager(mActivity);
                        browseHistoryManager.emptyHistory();
                        // Refreshing after emptying storage makes the empty layout replace the
                        // list and hides the clear-all button.
                        BrowseHistoryViewModel.this.setContent();
                        MyToast.show(mActivity, "操作成功。");
                    }
                }).show();
    }
    
    /**
     * The record is final so the dialog handler can use it. Deletion is by its id, and setContent
     * then reloads, so the row disappears, or the empty state appears if it was the last one.
     */
    private void deleteSelectedItem(final HistoryRecord record){
        String title = "提示";
        String msg = "确认删除此商品?";
        DialogUtil.getConfirmAlertDialog(mActivity, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                BrowseHistoryManager browseHistoryManager = new BrowseHistoryManager(mActivity);
                browseHistoryManager.deleteProduct(record.getId());
                BrowseHistoryViewModel.this.setContent();
                MyToast.show(mActivity, "删除成功。");
            }
        }).show();
    }
    
    @Override
    public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
        // The record's id is used as the product system number for the detail screen.
        int productSysNo = ((HistoryRecord)mBrowseHistoryAdapter.getItem(position)).getId();
        ProductUtil.goProductDetail(mActivity, productSysNo);
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Returning true consumes the long press, so it is not also handled as an item click.
        HistoryRecord record = (HistoryRecord) parent.getItemAtPosition(position);
        deleteSelectedItem(record);
        return true;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById.
     */
    private static class BroweHistoryViewHolder{
        ImageView itemImageView;
        TextView itemTitleTextView;
        TextView itemCurrentPriceTextView;
    
    }
    
    /**
     * Keeps the list passed at construction. It is never updated in place; setContent builds a new
     * adapter instead.
     */
    private class BrowseHistoryAdapter extends BaseAdapter{
        private Context context;
        private List<HistoryRecord> historyRecords;

        public BrowseHistoryAdapter(List<HistoryRecord> historyRecords,Context context) {
            this.historyRecords = historyRecords;
            this.context = context;  
        }

        @Override
        public int getCount() {
            return this.historyRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return this.historyRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            BroweHistoryViewHolder viewHolder = null;
            // A row is inflated and given a holder only when no recycled view is supplied; a
            // recycled view already carries its holder in its tag.
            if(convertView == null){
                convertView = layoutInflater.inflate(R.layout.more_browse_history_list_cell, null);
                viewHolder = new BroweHistoryViewHolder();
                viewHolder.itemImageView        = (ImageView)convertView.findViewById(R.id.more_browse_history_product_image);
                viewHolder.itemTitleTextView    = (TextView)convertView.findViewById(R.id.more_browse_history_product_title);
                viewHolder.itemCurrentPriceTextView = (TextView) convertView.findViewById(R.id.more_browse_history_product_price);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (BroweHistoryViewHolder) convertView.getTag();
            }
            
            this.fillData(position, viewHolder);
            return convertView;
        }

        private void fillData(int position, BroweHistoryViewHolder viewHolder) {
            HistoryRecord historyRecord = this.historyRecords.get(position);
            
            // The image loads only when both the record's URL and the address ImageUrlUtil derives
            // from it are non-null.
            if (historyRecord.getImageurl() != null) {
                String imageUrl = ImageUrlUtil.getImageUrl(historyRecord.getImageurl());
                if (imageUrl != null) {
                    setImageView(viewHolder.itemImageView, imageUrl);
                }
            }
            
            if (historyRecord.getTitle() != null) {
                viewHolder.itemTitleTextView.setText(historyRecord.getTitle());
            }
            // A price of zero is still shown; only negative values skip the price text.
            if (historyRecord.getCurrentPrice() >= 0) {
                viewHolder.itemCurrentPriceTextView.setText(StringUtil.priceToString(historyRecord.getCurrentPrice()));
            }
        }
        
    }
}
