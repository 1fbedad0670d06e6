/*
 * Toggles a goods row's selection when the row is tapped. It updates the adapter's shared
 * selectedIds list and the checkbox image, then signals the adapter's handler.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.R;

class GoodsCheckClickListener implements View.OnClickListener {
  final GoodsListAdapter2 adapter;
  
  GoodsCheckClickListener(GoodsListAdapter2 adapter) {
    this.adapter = adapter;
  }
  
  public void onClick(View v) {
    // getView stores the holder on the row layout and the row position on the checkbox, so both
    // tags are read back here.
    GoodsListAdapter2.GoodsViewHolder holder = (GoodsListAdapter2.GoodsViewHolder)v.getTag();
    int position = ((Integer)holder.checkBox.getTag()).intValue();
    System.out.println("position==" + position);
    
    Goods goods = (Goods)this.adapter.goods.get(position);
    
    String goodsId = String.valueOf(goods.goodsId);
    System.out.println("position==" + goodsId);
    if (this.adapter.selectedIds.contains(goodsId)) {
      this.adapter.selectedIds.remove(goodsId);
      holder.checkBox.setBackgroundResource(R.drawable.unchecked);
    } else {
      this.adapter.selectedIds.add(goodsId);
      holder.checkBox.setBackgroundResource(R.drawable.checked);
    }
    
    // After every toggle, an empty message with what 0 goes to the adapter's handler.
    this.adapter.handler.sendEmptyMessage(0);
  }
}
