/*
 * Click handler for the cart fragment that starts PersonAdressActivity with the extra "come" set
 * to 1, building the intent through the fragment's createClassIntent helper.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    AddAddressClickListener(MainGouWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        Intent intent = fragment.createClassIntent(fragment.context, PersonAdressActivity.class);
        intent.putExtra("come", 1);
        fragment.startActivity(intent);
    }
}
