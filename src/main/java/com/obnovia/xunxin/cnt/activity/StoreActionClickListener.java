/*
 * Action button handler on the store list. With channelFlag 0, it asks the server to add the user
 * as a member of channelStore; the reply comes back as 105 on activity.handler. Otherwise it
 * switches to channelStore. It saves the store id and store info, closes both database singletons,
 * then opens the main page. Choosing the store already selected just closes the screen.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;

class StoreActionClickListener implements View.OnClickListener {
    final AroundStoreListActivity activity;

    StoreActionClickListener(AroundStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.channelFlag == 0) {  //未加购
            activity.loadingView.setVisibility(View.VISIBLE);
                // needAddFlag is set before the request, so it is in place when the 105 reply is
                // handled.
                activity.needAddFlag = 1;
                new StoreMemberHttpInterface(activity.context, activity.handler,
                        105, String.valueOf(activity.channelStore.storeId)).addStoreMember();
        } else {
        	// 判断是否同一间商家，如果是则不作处理。立即结束
        	if (activity.channelStore.storeId == 
        			StorePrefs2.getInstance().getStoreId()) {
        		// Nothing is saved or closed in this case; the activity finishes and returns at
        		// once.
        		activity.finish();
        		return;
        	}
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.storeId = String.valueOf(activity.channelStore.storeId);
            // The new store id is persisted before the main page opens.
            activity.sessionManager.setLastStoreId(activity.storeId);
            activity.sessionManager.saveAll();
            StorePrefs2.getInstance().saveStoreInfo(activity.channelStore);
            // Both databases are closed before the store switch, as on logout.
            ImDatabaseHelper.closeInstance();
            CntDbManager.getInstance().close();

            activity.openMainPage(activity.storeId);
        }
    }
}
