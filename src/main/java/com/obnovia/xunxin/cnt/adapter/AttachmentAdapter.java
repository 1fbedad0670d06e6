/*
 * Feeds a grid with one cell per MenuItem, showing that item's icon and label. Until setItems is
 * called, the adapter holds an empty list and reports zero cells.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends BaseAdapter {

    private List<MenuItem> items = new ArrayList<MenuItem>();
    private Context context;

    public AttachmentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference itself and does not notify the grid, so the caller must
     * refresh it. A null list would make getCount throw.
     */
    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item = items.get(position);
        // Inflates a fresh cell on every call instead of reusing convertView. Passing false for
        // attachToRoot leaves it to the grid to add the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
        ImageView itemIcon = (ImageView) view.findViewById(R.id.iv_attachment_item);
        TextView itemName = (TextView) view.findViewById(R.id.tv_attachment_name);
        itemIcon.setImageDrawable(item.icon);
        itemName.setText(item.label);
        return view;
    }
}
