/*
 * Backs the popup menu's list, drawing each icon-and-title entry from the owning window's item
 * list as a centred, single-line TextView.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class MenuAdapter extends BaseAdapter {

    final MenuPopupWindow menu;
    
    MenuAdapter(MenuPopupWindow menu) {
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // New TextViews get the fixed colour, size, padding and gravity once; recycled views
        // already have them, so only the text, icon and height are set on each call.
        if (convertView == null) {
            textView = new TextView(menu.context);
            textView.setTextColor(menu.context.getResources().getColor(android.R.color.black));
            textView.setTextSize(16);
            textView.setPadding(0, 10, 0, 10);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
        } else {
            textView = (TextView) convertView;
        }
        IconTitleItem item = menu.items.get(position);
        textView.setText(item.title);
        textView.setCompoundDrawablePadding(15);
        textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        // Height comes from the window's itemHeight, which stays 0 unless a caller sets it.
        textView.setHeight(menu.itemHeight);
        return textView;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids because items carry no identifier of their own.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return menu.items.get(position);
    }

    @Override
    public int getCount() {
        return menu.items.size();
    }
}
