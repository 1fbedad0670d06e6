/*
 * Handles a tap on a popup menu row: it dismisses the window first, then hands the tapped item and
 * its position to the window's selection listener if one is set.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    
    final MenuPopupWindow menu;
    
    MenuItemClickListener(MenuPopupWindow menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // 关闭显示
        menu.dismiss();
        // 回调监听器
        if (menu.itemSelectListener != null) 
            menu.itemSelectListener.onItemSelect(menu.items.get(position), position);
    }
}
