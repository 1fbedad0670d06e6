/*
 * Starts PersonAdressActivity from the cart fragment with the extra "come" set to 1; the intent
 * and the launch match AddAddressClickListener exactly.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class ChooseAddressClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    ChooseAddressClickListener(MainGouWuFragment mainGouWuFragment) {
        this.fragment = mainGouWuFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = fragment.createClassIntent(fragment.context, PersonAdressActivity.class);
        intent.putExtra("come", 1);
        fragment.startActivity(intent);
    }
}
