/*
 * Long-running service that, once created, listens for the system's minute tick and on each tick
 * starts the IM service if it is missing from the running-service list. It offers no binding and
 * only logs the command extra of start intents.
 */
package com.obnovia.lib.xxcnt.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class SyncDataService extends Service{

	public final static String logTag = "SyncDataService";
	private static final String imAction = "com.obnovia.xunxin.cnt.intent.action.im";
	/**
	 * The receiver is registered in code because ACTION_TIME_TICK is delivered only to receivers
	 * registered at runtime, not ones declared in the manifest.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		//time tick
		IntentFilter itFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		registerReceiver(new TimeTickReceiver(), itFilter);
	}
	
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * START_STICKY asks the system to recreate the service after it is killed, which keeps the
	 * tick receiver alive. The intent can be null on such a restart, which the check below covers.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null && intent.getExtras() != null){
			Log.d(logTag, "start command:" + intent.getExtras().getInt("command"));
		}
		return START_STICKY;
	}
	
	// restarts the IM service on every time tick if it is not running
	class TimeTickReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(Intent.ACTION_TIME_TICK)) {
			    ActivityManager myManager=(ActivityManager)getBaseContext().getSystemService(Context.ACTIVITY_SERVICE); 
			    List<RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE); 
		
			    boolean isRunning = false;
				// Scans every running service for the IM service class name; a single match is
				// enough to skip the restart.
				for (RunningServiceInfo info: runningService){
			            if ("com.obnovia.srv.cntim.WIMService".equals(info.service.getClassName())) {
			            	isRunning = true;
			            }
		       	}
				if(!isRunning){
					// setPackage limits the action intent to this app's own package, since newer
					// Android rejects implicit intents for starting services.
					context.startService(new Intent(imAction).setPackage(context.getPackageName()));
				}
			}
		}
	}

}
