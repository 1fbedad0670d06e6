/*
 * Click handler for the rotating notice line. It opens LooknoticeActivity for the notice at
 * noticeIndex, passing the Notice as the "noticeBean" extra.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.model.Notice;

// 公告详情
class NoticeDetailClickListener implements View.OnClickListener {
    final MallMainActivity activity;

    NoticeDetailClickListener(MallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Nothing opens when the list is null, when the index is past its end (index 3 with three
        // notices), or when the notice's id is 0.
        if (activity.noticeList != null
                && activity.noticeList.size() > activity.noticeIndex) {
            Notice noticeBean = activity.noticeList
                    .get(activity.noticeIndex);
            if (noticeBean.noticeId != 0) {
                Intent intent = activity.newStoreIntent(activity.context,
                        LooknoticeActivity.class);
                intent.putExtra("noticeBean", noticeBean);
                activity.startActivity(intent);
            }
        }
    }
}
