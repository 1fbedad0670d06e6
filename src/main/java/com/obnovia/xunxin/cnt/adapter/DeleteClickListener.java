/*
 * Asks for confirmation before removing a goods item from the cart list. Each tap builds a new
 * CommonDialog with the adapter's context and TAG. The confirm button hands the item and the
 * dialog to DeleteConfirmListener, which does the removal, and the cancel button uses
 * EmptyCallback.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.model.Goods;

class DeleteClickListener implements View.OnClickListener {

    final GoodsListAdapter3 adapter;
    private final Goods goods;

    DeleteClickListener(GoodsListAdapter3 adapter, Goods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        CommonDialog dialog = new CommonDialog(adapter.context, GoodsListAdapter3.TAG, 1);
        dialog.setTitle("确定从购物车移除？");
        dialog.setMessage("");

        dialog.setConfirmButton(new DeleteConfirmListener(this, goods, dialog), "确定");
        dialog.setCancelButton(new EmptyCallback(this), "取消");

        dialog.showNextDialog();
    }
}
