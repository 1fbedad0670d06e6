/*
 * Closes the ZhuanquDetailActivity as soon as its close button is clicked, with no confirmation.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * 关闭按钮点击事件
 */
class ZhuanquCloseClickListener implements View.OnClickListener {
    final ZhuanquDetailActivity activity;

    ZhuanquCloseClickListener(ZhuanquDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
