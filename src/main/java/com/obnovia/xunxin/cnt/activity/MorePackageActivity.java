/*
 * Lists the apps installed on the device, excluding this app's own package, in a grid.
 * LoadPackagesTask shows the loading view in onPreExecute and builds a MenuItem per package off
 * the main thread. onPostExecute then hands the filled list to the adapter, attaches the adapter
 * to the grid and hides the loading view. Taps on grid items go to MorePackageItemClickListener.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.AttachmentAdapter;
import com.obnovia.xunxin.cnt.view.MenuItem;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MorePackageActivity extends SearchActivity {

	private LinearLayout loadingView;
	private AttachmentAdapter packageAdapter;
	List<MenuItem> packages = new ArrayList<MenuItem>();
	private GridView appGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morepackage_activity);

		SecondTitleBar titleBar3 = getTitleBar();
		titleBar3.setAppNameColor("更多插件", Color.rgb(255, 255, 255));
		titleBar3.showBackButton(R.drawable.back_btn, new MorePackageCloseListener(this));
		appGrid = (GridView) findViewById(R.id.Applist);
		packageAdapter = new AttachmentAdapter(this);
		loadingView = (LinearLayout) findViewById(R.id.xunxin_waiting);
		LoadPackagesTask loadPackagesTask = new LoadPackagesTask();
		// The single empty-string argument is not read by loadPackages.
		loadPackagesTask.execute(new String[]{""});
		appGrid.setOnItemClickListener(new MorePackageItemClickListener(this));

	}

	public class LoadPackagesTask extends AsyncTask {

		@Override
		protected void onPostExecute(Object result) {
			// loadPackages always returns null, so the cast is of null; the items themselves come
			// from the packages field.
			showPackages((String) result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadPackages((String[]) params);
		}

		protected void showPackages(String result) {
			super.onPostExecute(result);
			packageAdapter.setItems(packages);
			appGrid.setAdapter(packageAdapter);
			loadingView.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingView.setVisibility(View.VISIBLE);
		}

		protected String loadPackages(String... params) {

			// The flag also asks for packages that were uninstalled but kept their data.
			List<PackageInfo> packageInfos = getPackageManager() .getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
			for (int i = 0; i < packageInfos.size(); i++) {
				PackageInfo packageInfo = packageInfos.get(i);
				MenuItem item = new MenuItem();
				// The label is the app's display name, and detail holds the package name that the
				// filter below checks.
				item.label = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
				item.detail = packageInfo.packageName;
				item.icon = packageInfo.applicationInfo.loadIcon(getPackageManager());
				if(!item.detail.equals("com.obnovia.xunxin.cnt")){
					// Items are appended to the field, and the field is not cleared anywhere in
					// this class.
					packages.add(item);
				}
			}
			return null;
		}
	}

}
