/*
 * Acts only on finished edits: the two earlier callbacks do nothing, and afterTextChanged passes
 * the live Editable on, so the activity reads the text after each change.
 */
package com.obnovia.xunxin.cnt.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every edit of the title search box to the activity's onSearchTextChanged.
 */
class SearchTextWatcher implements TextWatcher {

    private SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable e) {
        activity.onSearchTextChanged(e);
    }
}
