/*
 * Opens GoodsDetailActivity for the goods item attached to the tapped view, passing it as a
 * Serializable extra and the adapter's source through StoreIntents.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.activity.GoodsDetailActivity;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

class GoodsDetailClickListener implements View.OnClickListener {
  final GoodsListAdapter2 adapter;
  
  GoodsDetailClickListener(GoodsListAdapter2 adapter) {
    this.adapter = adapter;
  }
  
  public void onClick(View v)
  {
    // getView tags lookView with its Goods, so this listener works only on views tagged that way.
    Goods goods = (Goods)v.getTag();
    
    Bundle bundle = new Bundle();
    
    bundle.putSerializable("goodsBean", goods);
    
    Intent intent = StoreIntents.createIntentForClass(this.adapter.context, GoodsDetailActivity.class, this.adapter.source);
    intent.putExtras(bundle);
    this.adapter.context.startActivity(intent);
  }
}
