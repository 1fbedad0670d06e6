/*
 * Fans data sync out to background threads for one store. init stores the application context
 * statically and hands it to five data singletons, and dispatch maps an integer type to a single
 * thread start or to all of them. Threads are built with this manager and can read its storeId and
 * the static appContext, so init must have run before dispatch. Each start returns at once and the
 * threads run concurrently, with no ordering or completion tracking between them.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.util.Log;

import com.obnovia.lib.xxcnt.data.CntRefreshManager;
import com.obnovia.lib.xxcnt.data.NoticeManager;
import com.obnovia.lib.xxcnt.data.OrderManager;
import com.obnovia.lib.xxcnt.data.SalesManager;
import com.obnovia.lib.xxcnt.data.StoreBroadcaster;

/**
 * 同步管理工具  
 */
public class SyncManager {
	public static final String TAG = "SyncService";
	/**
	 * Static and shared by every SyncManager instance; null until init runs, and a later init
	 * replaces it for all of them.
	 */
	static Context appContext;
	
	/**
	 * Package-private so the sync threads can read it as len.storeId; the constructor overwrites
	 * the empty default.
	 */
	String storeId = "";

	public SyncManager (String storeId) {
		this.storeId = storeId;
	}

	/**
	 * Gives the same context to each singleton; call it before any dispatch so the threads see a
	 * non-null appContext.
	 */
	public static void init(Context context) {
		SyncManager.appContext = context;
		CntRefreshManager.getInstance().setContext(appContext);
		NoticeManager.getInstance().setContext(appContext);
		SalesManager.getInstance().setContext(appContext);
		OrderManager.getInstance().setContext(appContext);
		StoreBroadcaster.getInstance().setContext(appContext);
	}

	/**
	 * 数据刷新和同步
	 * @param type  同步类型，0 同步所有
	 */ 
	public void dispatch(int type) {
		// Type to thread started: 1 OrderSyncThread, 2 CreditsSyncThread, 3 SellerSyncThread, 4
		// ExchangeSyncThread, 5 SalesSyncThread2, 6 GoodsSyncThread, 7 AreaSyncThread2, 8
		// NoticeSyncThread, 9 PresentSyncThread, 10 AreaSyncThread, 12 StoreCenterSyncThread, 13
		// MemberCouponsSyncThread; any other value starts nothing.
		switch (type) {
		case 0: {
			syncAll();
			break;
		}
		case 1: {
			startPresentSync();
			break;
		}
		case 2: {
			startSalesCaseSync();
			break;
		}
		case 3: {
			startExchangeSync();
			break;
		}
		case 4: {
			startPresentCaseSync();
			break;
		}
		case 5: {
			startSalesSync();
			break;
		}
		case 6: {
			startOrderSync();
			break;
		}
		case 7: {
			startAreaSync();
			break;
		}
		case 8: {
			startNoticeCaseSync();
			break;
		}
		case 9: {
			startCreditsSync();
			break;
		}
		case 10: {
			startSignSync();
			break;
		}
		case 11: {
			// There is no break here: type 11 starts SalesSyncThread and then falls into case 13,
			// so it also starts MemberCouponsSyncThread.
			startNoticeSync();
		}
		case 13: {
			startMemberCouponsSync();
			break;
		}
		case 12: {
			startStoreCenterSync();  
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Starts 18 threads back to back without waiting; StoreCenterSyncThread is the one dispatch
	 * target not started here. The start order fixes only launch order, and completion order is
	 * left to the scheduler.
	 */
	private void syncAll() {
		startSalesSync();
		
		Log.d(TAG, "====>sync syncAdvertiseCase case...");
		startAdvertiseSync();
        
		Log.d(TAG, "====>sync syncSignCase case...");

		startSignSync();

		Log.d(TAG, "====>sync syncAreaCase case...");
		startAreaSync();
		Log.d(TAG, "====>sync syncClassCase case...");
		startOrderSync();
		Log.d(TAG, "====>sync syncGoodsCase case...");
		startPresentSync();

		Log.d(TAG, "====>sync order case...");
		startNoticeCaseSync();

		Log.d(TAG, "====>sync notice case...");
		startNoticeSync();

		Log.d(TAG, "====>sync sales case...");
		startSalesCaseSync();

		Log.d(TAG, "====>sync Credits case...");
		startCreditsSync();
		Log.d(TAG, "====>sync syncPresentCase case...");
		startPresentCaseSync();

		Log.d(TAG, "====>sync syncExchangeCase case...");
		startExchangeSync();

		Log.d(TAG, "====>sync syncSellerCase case...");
		startSellerSync(); 
		
		Log.d(TAG, "====>sync syncPhraseCase case...");
		startAddressSync();

		Log.d(TAG, "====>sync syncAddressCase case...");

		Log.d(TAG, "====>sync syncRockCase case...");
		startRockSync();

		Log.d(TAG, "====>sync syncActiveCase case...");
		startActiveSync();
		
		Log.d(TAG, "====>sync syncStoreTypeCase case...");
		startStoreTypeSync();
		
		Log.d(TAG, "====>sync syncAllStoreCase case...");
		startMemberCouponsSync();

		Log.d(TAG, "====>sync membercoupons case...");
	}


	/**
	 * Each start method makes a new thread per call and nothing checks whether an earlier one is
	 * still running, so repeated dispatch calls run copies side by side.
	 */
	private void startMemberCouponsSync() {
		MemberCouponsSyncThread l = new MemberCouponsSyncThread(this);
		l.start();
	}
 
	private void startActiveSync() {
		CacheSyncThread t = new CacheSyncThread(this);
		t.start();
	}

	private void startStoreTypeSync() {
		StoreSyncThread t = new StoreSyncThread(this);
		t.start();
	}

	private void startRockSync() {
		ActiveSyncThread l = new ActiveSyncThread(this);
		l.start();
	}

	private void startSignSync() {
		AreaSyncThread t = new AreaSyncThread(this);
		t.start();

	}

	private void startSellerSync() {
		PhraseSyncThread t = new PhraseSyncThread(this);
		t.start();

	}

	private void startExchangeSync() {
		SellerSyncThread t = new SellerSyncThread(this);
		t.start();

	}

	private void startPresentCaseSync() {
		ExchangeSyncThread t = new ExchangeSyncThread(this);
		t.start();
	}

	private void startAdvertiseSync() {
		MaxIdSyncThread l = new MaxIdSyncThread(this);
		l.start();
	}
	private void startStoreCenterSync() {
		Log.d(TAG, "");
		StoreCenterSyncThread sc=new StoreCenterSyncThread(this);
		sc.start();
	}
	private int startSalesSync() {
		SalesSyncThread2 s=new SalesSyncThread2(this);
		s.start();
		return 0;
	}

	private int startAddressSync() {
		AddressSyncThread log = new AddressSyncThread(this);
		log.start();
		return 0;
	}

	private int startCreditsSync() {
		PresentSyncThread t = new PresentSyncThread(this);
		t.start();
		return 0;
	}

	private int startSalesCaseSync() {
		CreditsSyncThread t = new CreditsSyncThread(this);
		t.start();
		return 0;
	}

	private int startPresentSync() {
		OrderSyncThread l = new OrderSyncThread(this);
		l.start();
		return 0;
	}

	/**
	 * startOrderSync, startAreaSync and startNoticeCaseSync are public, so outside code can start
	 * GoodsSyncThread, AreaSyncThread2 or NoticeSyncThread without going through dispatch.
	 */
	public void startOrderSync() {
		GoodsSyncThread t = new GoodsSyncThread(this);
		t.start();
	}
	
	
	public void startAreaSync(){
		AreaSyncThread2 t=new AreaSyncThread2(this);
		t.start();
	}

	public int startNoticeCaseSync() {
		NoticeSyncThread t = new NoticeSyncThread(this);
		t.start();
		return 0;
	}

	private void startNoticeSync() {
		SalesSyncThread t = new SalesSyncThread(this);
		t.start();
	}

}
