/*
 * Opens a new GoodsDetailActivity for the given goods and finishes the current one. The goods is
 * passed as the serializable "goodsBean" extra on the store intent. Goods with flagC 1 get a toast
 * instead.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.model.Goods;

class ReopenGoodsClickListener implements OnClickListener
{
  final GoodsDetailActivity activity;
  private final Goods goods;

  ReopenGoodsClickListener(GoodsDetailActivity activity, Goods goods)
  {
    this.activity=activity;
    this.goods=goods;
  }

  @Override
  public void onClick(View v)
  {
    if(goods.flagC==1)
    {
      Toast.makeText(activity.context, "该商品已不存在", Toast.LENGTH_SHORT).show();
    }
    else
    {
      Bundle bundle = new Bundle();
      bundle.putSerializable("goodsBean", goods);
      Intent intent = activity.createStoreIntent();
      intent.putExtras(bundle);
      intent.setClass(activity.context, GoodsDetailActivity.class);
      activity.context.startActivity(intent);
      // Finishing after the start means the new detail screen replaces this one rather than
      // stacking on top of it.
      activity.finish();
    }
  }
}
