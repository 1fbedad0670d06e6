/*
 * Thread that reads the "membercoupons" version and has MemberCouponsHttpInterface sync coupons
 * from that version for the manager's store id.
 */
package com.obnovia.lib.xxcnt.service;

/**
 * 会员优惠券同步线程
 */
class MemberCouponsSyncThread extends Thread {
    final com.obnovia.lib.xxcnt.service.SyncManager len;

    MemberCouponsSyncThread(com.obnovia.lib.xxcnt.service.SyncManager len) {
        this.len = len;
    }

    public void run() {
        // The version key uses the fixed store value "-1"; len.storeId only reaches the interface
        // constructor.
        String version = com.obnovia.lib.xxcnt.dao.VersionDao.getInstance().
                getVersion("-1","membercoupons");
        com.obnovia.lib.xxcnt.api.MemberCouponsHttpInterface i = new com.obnovia.lib.xxcnt.api.MemberCouponsHttpInterface(SyncManager.appContext, null, 0,
                len.storeId);
        i.syncMemberCoupons(version);
    }
}
