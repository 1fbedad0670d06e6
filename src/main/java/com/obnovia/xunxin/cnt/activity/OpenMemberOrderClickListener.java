/*
 * Opens MemberOrderActivity from the cart fragment using its default store intent. It is the same
 * launch DialogOpenMemberOrderCallback performs, but with no dialog to close.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class OpenMemberOrderClickListener implements View.OnClickListener {
    final MainGouWuFragment fragment;

    OpenMemberOrderClickListener(MainGouWuFragment mainGouWuFragment) {
        this.fragment=mainGouWuFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent=fragment.createDefaultStoreIntent();
        intent.setClass(fragment.context, MemberOrderActivity.class);
        fragment.startActivity(intent);
    }
}
