/*
 * Click listener that opens SearchActivity with an intent built by fragment.createClassIntent from
 * the fragment's context.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final MainChatFragment fragment;

    SearchClickListener(MainChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent invokeIntent =fragment.createClassIntent(fragment.context, SearchActivity.class);
        fragment.startActivity(invokeIntent);
    }
}
