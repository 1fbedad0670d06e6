/*
 * Keeps WIMService running. On the once-a-minute time-tick broadcast it starts the service only if
 * the activity manager does not list it among the running services, and on any other action it
 * receives it starts the service unconditionally.
 */
package com.obnovia.srv.cntim;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class BootBroadcastReceiver extends BroadcastReceiver {
    //重写onReceive方法
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean isWork = false;
            List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
            for (int i = 0; i < list.size(); i++) {
                // The match is on the fully qualified class name as a literal string, so renaming
                // or moving WIMService means changing this literal too.
                if ("com.obnovia.srv.cntim.WIMService".equals(list.get(i).service.getClassName())) {
                    isWork = true;
                }
            }
            if (!isWork) {
                Intent intentService = new Intent(context, WIMService.class);
                context.startService(intentService);
            }
        } else {
            Intent intentService = new Intent(context, WIMService.class);
            context.startService(intentService);
        }
    }
}
