/*
 * Shows a list of LocationItem entries as one-line rows that display only the item's name,
 * recycling row views through a holder kept in each view's tag.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.LocationItem;

import java.util.List;

public class NearStoreAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and not copied, so the caller's changes to this list appear on the next
	 * redraw once the adapter is notified.
	 */
	private List<LocationItem> items;

	public NearStoreAdapter(Context context, List<LocationItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearStoreViewHolder vh;
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its name TextView is cached on the tag; recycled rows skip the lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.nearstore_item, null);
			vh = new NearStoreViewHolder();
			vh.label = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(vh);
		} else {
			vh = (NearStoreViewHolder) convertView.getTag();
		}

		LocationItem item = items.get(position);
		vh.label.setText(item.getName());

		return convertView;
	}

	static class NearStoreViewHolder {
		TextView label;
	}
}
