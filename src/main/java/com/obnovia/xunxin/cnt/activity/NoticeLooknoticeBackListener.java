/*
 * Back handling for the notice screen. Outside edit mode 1 it closes at once. In edit mode 1,
 * leading and trailing spaces are trimmed before comparing, so edits made only of such spaces
 * count as no change.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class NoticeLooknoticeBackListener implements OnClickListener {

	final NoticeLooknoticeActivity activity;

	NoticeLooknoticeBackListener(NoticeLooknoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.editMode == 1) {
			// 内容与原公告一致时直接关闭，否则先确认
			if (activity.notice.title.trim().equals(activity.titleEdit.getText().toString().trim())
					&& activity.notice.content.trim().equals(activity.contentEdit.getText().toString().trim())) {
				activity.finish();
			}
			else {
				activity.confirmDiscard();
			}
		}
		else {
			activity.finish();
		}
	}

}
