/*
 * Closes the WebViewActivity as soon as its top close button is clicked, with no confirmation.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * WebView顶部关闭按钮单击事件监听器
 */
class WebViewCloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
