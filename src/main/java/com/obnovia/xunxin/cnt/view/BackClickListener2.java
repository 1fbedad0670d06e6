/*
 * Click listener for the search screen's title-bar back button that closes the screen by finishing
 * its activity.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final SearchActivity activity;
    
    BackClickListener2(SearchActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.finish();
    }
}
