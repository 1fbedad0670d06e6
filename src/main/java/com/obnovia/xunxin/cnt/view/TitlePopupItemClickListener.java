/*
 * Row-click handler for TitlePopup that closes the popup, then passes the tapped item and its
 * position to the popup's ItemClickListener if one is set.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;
import android.widget.AdapterView;

class TitlePopupItemClickListener implements AdapterView.OnItemClickListener {
    final TitlePopup popup;

    TitlePopupItemClickListener(TitlePopup popup) {
        this.popup = popup;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();

        if (popup.itemClickListener != null) {
            popup.itemClickListener.onItemPicked(popup.items.get(position), position);
        }
    }
}
