/*
 * Shows the settings "about" screen: a version label plus rows for the welcome guide, feature
 * introduction, feedback, update check and sharing, with some rows hidden by stored channel
 * values. onCreate sets up the title bar and then calls initViews, which registers two broadcast
 * receivers that onDestroy unregisters: one for DownloadManager completion and one for the custom
 * update action. Tapping the update row checks connectivity and starts a StoreDataThread. When a
 * download succeeds, the completion receiver looks it up by id, hands the file to the package
 * installer and ends the process. Sharing fills a string template, chosen by channel id, with the
 * stored store info and the user id.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

/**
 * 设置   关于我们 界面
 */
public class StoreAboutOurActivity extends SearchActivity implements OnClickListener 
{
private String logTag = "StoreAboutOurActivity";

	
	private LinearLayout welcomeLayout;  // 欢迎
	private LinearLayout featuresLayout; // 功能
	private LinearLayout helpLayout;     // 使用帮助
	private LinearLayout updateLayout;   // 检查更新
	private LinearLayout shareLayout;    // 分享
	private TextView versionText;        // 当前版本
	private LinearLayout copyrightLayout; // 版权信息
			
	String tipText = "";
    private Handler handler = new Handler();;
   
    DownloadManager.Request downloadRequest;
    String downloadUrl;
    /**
     * Receives the custom update broadcast; it is registered in initViews and unregistered in
     * onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver updateReceiver = new StoreUpdateReceiver(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_aboutour_activity);
		
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("关于"+this.getResources().getString(R.string.app_name), Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new StoreCloseListener(this));
		
		// initViews must always register both receivers, because onDestroy unregisters both
		// without checking, and unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		initViews();
		initData();
	}

	private void initData() {
		
	}

	private void initViews() {
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		//注册广播
		downloadReceiver = new DownloadCompleteReceiver();
		// ACTION_DOWNLOAD_COMPLETE fires for any finished DownloadManager download, so the
		// receiver re-queries the download id before acting.
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		welcomeLayout = (LinearLayout)findViewById(R.id.huanying_ll);
		featuresLayout = (LinearLayout)findViewById(R.id.gongneng_ll);
		helpLayout = (LinearLayout)findViewById(R.id.bangzhu_ll);
		updateLayout = (LinearLayout)findViewById(R.id.gengxin_ll);
		versionText = (TextView)findViewById(R.id.our_version_tv);
		shareLayout = (LinearLayout)findViewById(R.id.fenxiang_ll);
		copyrightLayout = (LinearLayout)findViewById(R.id.wjd_copyright_ll);
		
		//渠道类型为1时隐藏版权信息
		String channel_type=PrefUtils.getString(this, "channel_type");
		if(channel_type.equalsIgnoreCase("1")){
			copyrightLayout.setVisibility(View.GONE);
		}
		
		try {
			String pkName=this.getPackageName();
			// versionName comes from this package's own PackageInfo, so a version of 2.3 is shown
			// as "V2.3版".
			String versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			
			versionText.setText("V"+versionName+"版");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		String channelId=PrefUtils.getString(this, "channel_id");
		// For channel 6 the welcome and features rows are hidden and get no listener, so their
		// onClick cases can only run on other channels.
		if(channelId.equalsIgnoreCase("6")){
			// 渠道6隐藏欢迎和功能按钮
			welcomeLayout.setVisibility(View.GONE);
			featuresLayout.setVisibility(View.GONE);
		}else{
			welcomeLayout.setOnClickListener(this);
			featuresLayout.setOnClickListener(this);
		}

		
		helpLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		
		IntentFilter filter=new IntentFilter();
		filter.addAction("action.DownGengXin2");//版本更新通知
		registerReceiver(updateReceiver, filter);
		
		
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.huanying_ll:
			Intent intent1=createIntentTo(StoreAboutOurActivity.this, GuidePageActivity.class);
			startActivity(intent1);
			break;
		case R.id.gongneng_ll://功能介绍
			Intent intent2=createIntentTo(StoreAboutOurActivity.this, StoreGongnengActivity.class);
			startActivity(intent2);
			break;
		case R.id.bangzhu_ll:  //问题反馈
			Intent intent3=createIntentTo(StoreAboutOurActivity.this, StoreyijianActivity.class);
			intent3.putExtra("xunxin",0); //不是讯信问题
			startActivity(intent3);
			break;
		case R.id.gengxin_ll:
			
			ConnectivityManager manager = (ConnectivityManager)
					this.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active; both null and
			// not-available show the toast and leave onClick early.
			NetworkInfo info = manager.getActiveNetworkInfo();
			// 如果没网络，则先返回
			if (info==null || !info.isAvailable()) {
				
				Toast.makeText(this, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}
		
			// The update check runs on its own thread, built with this activity, rather than on
			// the UI thread.
			new StoreDataThread(this).start();
			
			break;
		case R.id.fenxiang_ll:
			//分享
			Store store = StorePrefs2.getInstance().getStoreInfo();
			// The default template takes four arguments: store name, member name, app website, and
			// a referral made from the member name, "&f=" and the user id (member "shop01" with
			// user 123 gives "shop01&f=123").
			String shareText = String.format(getResources().getString(R.string.share_cntmsg), 
					store.storeName,
					store.memberName,
					AppConfig.getAppWebsite(),
					store.memberName+"&f="+PreferenceStore.getInstance().getUserId());
			
			//按渠道定制分享信息
			String channelId=PrefUtils.getString(this, "channel_id");
			// Channel 6 replaces the text with a two-argument template (website and referral),
			// channel 1 uses its own four-argument template, and every other channel keeps the
			// default text.
			if(channelId.equalsIgnoreCase("6")){
					shareText = String.format(getResources().getString(R.string.share_cntmsg_jtjc), 
					AppConfig.getAppWebsite(),
					store.memberName+"&f="+PreferenceStore.getInstance().getUserId());
				
			}else if(PrefUtils.getString(this, "channel_id").equalsIgnoreCase("1")){
				shareText = String.format(getResources().getString(R.string.share_cntmsg_qpyc), 
						store.storeName,
						store.memberName,
						AppConfig.getAppWebsite(),
						store.memberName+"&f="+PreferenceStore.getInstance().getUserId());
			}
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(sendIntent, "分享"+store.storeName+"给我的朋友"));
			
			break;
		default:
			break;
		}
		
	}
	
	
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(updateReceiver);
	}
     
     //下载完成广播
     class DownloadCompleteReceiver extends BroadcastReceiver{

   		@Override
   		public void onReceive(Context context, Intent intent) {
   			DownloadManager dManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
   			if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())){
   				// A missing id extra falls back to 0, which then matches no download row.
   				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
   				Query query = new Query();	
   				query.setFilterById(id);	
   				// The query is filtered to the single download id; moveToFirst fails if that
   				// download no longer exists, and nothing happens.
   				Cursor c = dManager.query(query);	
   				if (c.moveToFirst()) {	
   				    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);	
   				    // Only a successful status goes on to install; failed or other states are
   				    // ignored without feedback.
   				    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {	
   				         String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
   				         Toast.makeText(StoreAboutOurActivity.this, "下载完成"+uriString, Toast.LENGTH_SHORT).show();
   				         //自动安装apk
   				         Intent installintent = new Intent(Intent.ACTION_VIEW);
   				         // NEW_TASK lets the installer activity start as its own task.
   				         installintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   				         installintent.setDataAndType(Uri.parse(uriString), "application/vnd.android.package-archive");
   				         
   				         // The installer is started and the process is killed right after, so
   				         // onDestroy and its receiver unregistration do not run on this path.
   				         startActivity(installintent);
   				         //杀掉 当前进程
   				         android.os.Process.killProcess(android.os.Process.myPid());   	 	
   				    }	
   				}	
   			}
   		}
    	 
    }
    /**
     * Assigned in initViews and unregistered in onDestroy.
     */
    private DownloadCompleteReceiver downloadReceiver;
    DownloadManager downloadManager;
    
}
