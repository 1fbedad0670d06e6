/*
 * A long press on a store in the nearby store list opens a CommonDialog titled with
 * R.string.sure_out_biz. The pressed position goes both to the activity and to the
 * GoodsCollectCallback confirm handler.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.cnt.R;

class StoreLongClickListener implements AdapterView.OnItemLongClickListener {

    final AroundStoreListActivity activity;

    StoreLongClickListener(AroundStoreListActivity a) { activity = a; }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final AroundStoreListActivity self = activity;
        // The pressed position is stored in pendingMyCount, and needAddFlag is reset to 0 before
        // the dialog opens.
        self.pendingMyCount = position;
        self.needAddFlag = 0;
        CommonDialog commonDialog = new CommonDialog(self.context,
                "AroundStoreListActivity",
                1);
        commonDialog.setTitle(self.getResources().getString(R.string.sure_out_biz));
        commonDialog.setMessage("");
        commonDialog.setConfirmButton(new GoodsCollectCallback(this, position, commonDialog), "确定");
        commonDialog.setCancelButton(new EmptyConfirmListener(this), "取消");
        commonDialog.showNextDialog();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
