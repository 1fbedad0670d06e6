/*
 * Opens the store map screen from the mall store list, passing the activity's storeGroups as an
 * extra under the key mStoreListBean.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.Serializable;

class MallStoreMapClickListener implements OnClickListener {

	final MallStoreListActivity activity;

	MallStoreMapClickListener(MallStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = activity.createClassIntent(activity, AroundStoreMapActivity.class);
		Bundle bundle = new Bundle();
		// The cast needs storeGroups to be Serializable at run time, or a ClassCastException is
		// thrown here.
		bundle.putSerializable("mStoreListBean", (Serializable)activity.storeGroups);
		i.putExtras(bundle);
		activity.startActivity(i);
	}

}
