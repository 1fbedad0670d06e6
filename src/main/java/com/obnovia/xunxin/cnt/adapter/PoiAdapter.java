/*
 * Lists map points of interest with their name and address, ticking the check box only on the row
 * at selectedIndex. setPoiList swaps the list and moves the selection back to the first row, but
 * neither setter notifies the list view, so callers refresh afterwards. Rows are reused through a
 * PoiViewHolder stored in the view tag.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter {

    private Context context;
    private List<PoiInfo> poiList;
    /**
     * Defaults to 0, so the first entry starts checked. A negative index or one past the end ticks
     * no row.
     */
    private int selectedIndex = 0;

    public PoiAdapter(Context context, ArrayList<PoiInfo> poiList) {
        this.context = context;
        this.poiList = poiList;
    }
    
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * @return the poiList
     */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /**
     * @param poiList the poiList to set
     */
    public void setPoiList(List<PoiInfo> poiList) {
        // The old index may not fit the new list, so the selection resets to the first row.
        this.selectedIndex = 0;
        this.poiList = poiList;
    }

    @Override
    public int getCount() {
        // The constructor stores whatever list it is given, so a null list makes this throw.
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the PoiInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PoiViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.map_edit_list_item, null);
            holder = new PoiViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.iv_check_state);
            convertView.setTag(holder);
        } else {
        	holder = (PoiViewHolder) convertView.getTag();
        }
        
        holder.nameView.setText(poiList.get(position).name);
        holder.addressView.setText(poiList.get(position).address);
        // Set on every bind, both ways, so a recycled row never keeps an earlier tick.
        if (selectedIndex == position) {
        	holder.checkBox.setChecked(true);
        } else {
        	holder.checkBox.setChecked(false);
        }
        
        return convertView;
    }

    public class PoiViewHolder {
    	public TextView nameView;
    	public TextView addressView;
    	public CheckBox checkBox;
    }
}
