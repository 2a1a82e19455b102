/*
 * Lists store category groups for a popup. Each row shows a group name and a nested grid of its
 * child categories. Tapping a row opens ShopClassifyActivity with the group's category code. The
 * adapter starts with no list and shows rows only after setList supplies one, which also refreshes
 * the view. Each row gets a new ClassifyPopupGridAdapter during binding.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.ShopClassifyActivity;
import com.pelmebex.app.entity.myaccount.store.SearchStoreEntity;
import com.pelmebex.app.framework.widget.MyGridView;
import com.pelmebex.app.util.IntentUtil;

import java.util.List;

public class ClassifyPopupAdapter extends BaseAdapter {
    /**
     * Overwritten by every getView call with the holder of the row being bound.
     */
    ViewHolder viewHolder = null;
    private List<SearchStoreEntity> list;
    private Context context;

    public ClassifyPopupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Until setList is called the list is null and no rows are produced.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflated with a null parent, so the layout params declared on the item's root in XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_group, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //组名
        final SearchStoreEntity searchStoreEntity = list.get(position);
        viewHolder.tvGroup.setText(searchStoreEntity.getCategoryName());
        // A new grid adapter is created for each bind; it is attached first and then given the
        // group's children list.
        ClassifyPopupGridAdapter gridAdapter = new ClassifyPopupGridAdapter(context);
        viewHolder.mGridView.setAdapter(gridAdapter);
        gridAdapter.setList(searchStoreEntity.getChildren());
        // With at least one child, the "all" text and the grid become visible and the arrow
        // invisible; with no children, no visibility is changed here.
        if (searchStoreEntity.getChildren() != null && searchStoreEntity.getChildren().size() > 0){
            viewHolder.tvAll.setVisibility(View.VISIBLE);
            viewHolder.ivRight.setVisibility(View.INVISIBLE);
            viewHolder.mGridView.setVisibility(View.VISIBLE);
            viewHolder.ivRight.setVisibility(View.INVISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group's category code is passed to the next screen under "key1".
                IntentUtil.redirectToNextActivity(context, ShopClassifyActivity.class, "key1", searchStoreEntity.getCategoryCode());
            }
        });
        return convertView;
    }

    /**
     * Replaces the list by reference and calls notifyDataSetChanged so the popup redraws; passing
     * null leaves no rows.
     */
    public void setList(List<SearchStoreEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        protected TextView tvGroup;
        protected TextView tvAll;
        protected ImageView ivRight;
        protected MyGridView mGridView;
        private RelativeLayout bt_next;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            tvGroup = (TextView) rootView.findViewById(R.id.tv_group);
            tvAll = (TextView) rootView.findViewById(R.id.tv_all);
            ivRight = (ImageView) rootView.findViewById(R.id.iv_right);
            mGridView = (MyGridView) rootView.findViewById(R.id.mGridView);
            bt_next = (RelativeLayout) rootView.findViewById(R.id.bt_next);
        }
    }
}
