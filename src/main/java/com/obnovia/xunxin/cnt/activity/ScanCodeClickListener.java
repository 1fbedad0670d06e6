/*
 * Starts the barcode CaptureActivity from the cart fragment with type "shop_cart" and request code
 * 1, so the scan result returns to the fragment under that code.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class ScanCodeClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    ScanCodeClickListener(MainGouWuFragment mainGouWuFragment) {
        this.fragment = mainGouWuFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = fragment.createDefaultStoreIntent();
        intent.putExtra("type", "shop_cart");
        intent.setClass(fragment.context, CaptureActivity.class);
        fragment .startActivityForResult(intent,1);
    }
}
