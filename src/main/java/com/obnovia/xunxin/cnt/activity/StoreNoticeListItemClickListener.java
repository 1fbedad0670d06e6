/*
 * On a notice tap, marks an unread notice (extraFlag 0) as read through NoticeDao. Only if that
 * call returns true does it set extraFlag to 1 and refresh noticeAdapter. It then opens
 * LooknoticeActivity with the notice as the "noticeBean" extra, whether or not the mark succeeded.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.dao.NoticeDao;
import com.obnovia.lib.xxcnt.model.Notice;

import java.io.Serializable;

class StoreNoticeListItemClickListener implements AdapterView.OnItemClickListener {
	final StoreNoticeListActivity activity;
	
	StoreNoticeListItemClickListener(StoreNoticeListActivity val) {
		activity = val;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		if (((Notice) activity.notices.get(position)).extraFlag == 0) {
			if (NoticeDao.getInstance().markNoticeRead(activity.getStoreId(), (Notice) activity.notices.get(position))) {
				((Notice) activity.notices.get(position)).extraFlag = 1;
				activity.noticeAdapter.notifyDataSetChanged();
			}
		}
		Intent intent = activity.createStoreIntent();
		intent.setClass(activity, LooknoticeActivity.class);
		intent.putExtra("noticeBean", (Serializable) activity.notices.get(position));
		activity.startActivity(intent);
	}
}
