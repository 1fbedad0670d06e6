/*
 * Launches an app for the tapped row, taking the row MenuItem's detail as the package name. Any
 * exception while starting it shows a toast saying the app cannot start.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.obnovia.xunxin.cnt.view.MenuItem;

class MorePackageItemClickListener implements OnItemClickListener {

	final MorePackageActivity activity;

	MorePackageItemClickListener(MorePackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MenuItem pack = activity.packages.get(position);
        try {
            // getLaunchIntentForPackage returns null for a package with no launch entry, and
            // startActivity then throws, which the catch below handles.
            Intent i = activity.getPackageManager().getLaunchIntentForPackage(pack.detail);
            activity.startActivity(i);
        } catch (Exception ex) {
            Toast.makeText(activity, "该App无法启动！", Toast.LENGTH_LONG).show();
        }
	}

}
