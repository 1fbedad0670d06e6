/*
 * List adapter for TitlePopup that draws each item as a single-line, centered white TextView with
 * the item's icon on its left, reading the popup's items, context and itemHeight at bind time.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TitlePopupAdapter extends BaseAdapter {
    final TitlePopup popup;

    TitlePopupAdapter(TitlePopup popup) {
        this.popup = popup;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A row is created only when there is no recycled view; styling set here is kept when the
        // row is reused.
        if (convertView == null) {

            textView = new TextView(popup.context);
            textView.setTextColor(popup.context.getResources().getColor(android.R.color.white));
            // Size is in scaled pixels, the unit TextView.setTextSize(float) uses; the padding
            // below is in raw pixels.
            textView.setTextSize(18);
            textView.setPadding(0, 10, 0, 10);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
        } else {
            textView = (TextView) convertView;
        }

        // Text, icon and height are set on every bind because a recycled row still shows the
        // previous item's values.
        IconTitleItem item = (IconTitleItem) popup.items.get(position);
        textView.setText(item.title);
        textView.setCompoundDrawablePadding(15);
        textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        // Fixes the row at exactly itemHeight pixels.
        textView.setHeight(popup.itemHeight);
        return textView;
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return popup.items.get(position);
    }

    public int getCount() {
        return popup.items.size();
    }
}
