/*
 * Grid adapter for store subcategories: each cell shows a child category name. Tapping a cell
 * opens ShopClassifyActivity with that category's code under the extra key "key1". The list is
 * supplied later through setList, which replaces it and refreshes the grid.
 */
package com.pelmebex.app.activity.myaccount.MyNewStoreFragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.app.R;
import com.pelmebex.app.activity.myaccount.ShopClassifyActivity;
import com.pelmebex.app.entity.myaccount.store.SearchStoreEntity;
import com.pelmebex.app.util.IntentUtil;

import java.util.List;

/**
 * 店铺分类的子分类网格
 */
public class ClassifyPopupGridAdapter extends BaseAdapter {
    private List<SearchStoreEntity.ChildrenBean> list;
    private Context context;

    public ClassifyPopupGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid asks for no views before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Recycled cells keep their view but get new text and a new click listener bound to
            // the current child.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_grid, parent, false);
        }
        final SearchStoreEntity.ChildrenBean child = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(child.getCategoryName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.redirectToNextActivity(context, ShopClassifyActivity.class, "key1", child.getCategoryCode());
            }
        });
        return convertView;
    }

    public void setList(List<SearchStoreEntity.ChildrenBean> list) {
        // Keeps the caller's list reference, so later changes to that list appear on the next
        // refresh.
        this.list = list;
        notifyDataSetChanged();
    }
}
