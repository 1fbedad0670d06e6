/*
 * Switches the sales page between grid and list display. After a tap, displayMode 1 means the grid
 * is visible and 0 means the list is visible, and the toggle icon is swapped to match.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.R;

class ToggleLayoutClickListener implements View.OnClickListener {
    final MainSalesFragment fragment;

    ToggleLayoutClickListener(MainSalesFragment mainSalesFragment) {
        this.fragment=mainSalesFragment;
    }

    @Override
    public void onClick(View view) {
        // displayMode is static, so the chosen layout is shared by every MainSalesFragment
        // instance in the process. Any value other than 1 is treated as list mode and switches to
        // the grid.
        if (MainSalesFragment.displayMode == 1) {
            fragment.gridToggle.setImageDrawable(fragment.context.getResources().getDrawable(R.drawable.sales_title_gezi));
            MainSalesFragment. displayMode = 0;
            fragment.gridView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            // A new layout animation is set on the view being shown, so its rows animate in.
            fragment.listView.setLayoutAnimation(MainSalesFragment.createLayoutAnimation());
        } else {
            fragment.gridToggle.setImageDrawable(fragment.context.getResources().getDrawable(R.drawable.sales_title_list));
            MainSalesFragment. displayMode = 1;
            fragment.gridView.setVisibility(View.VISIBLE);
            fragment. listView.setVisibility(View.GONE);
            fragment.gridView.setLayoutAnimation(MainSalesFragment.createLayoutAnimation());
        }
    }
}
