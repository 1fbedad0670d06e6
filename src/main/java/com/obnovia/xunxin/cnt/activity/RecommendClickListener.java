/*
 * Handles the recommend button. Goods already added get a toast. Goods without a barcode get a
 * confirm dialog whose confirm button calls createToHouse. All other goods show the loading layout
 * and are searched by barcode.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obnovia.lib.utils.StringUtils2;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.GoodsHttpInterface;

class RecommendClickListener implements OnClickListener
{
  final GoodsDetailActivity activity;

  RecommendClickListener(GoodsDetailActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onClick(View v)
  {
    if(activity.goodsAdded)
    {
      Toast.makeText(activity.context, "已经推荐过了", Toast.LENGTH_SHORT).show();
    }
    else if(StringUtils2.isEmpty(activity.goodsBean.barcode))
    {
      CommonDialog dialog= new CommonDialog(activity.context, "", 2);
      dialog.setTitle("该商品没有条形码，将会添加到已下架列表");
      dialog.setMessage("");
      dialog.setConfirmButton(new RecommendConfirmListener(this, dialog), "确定");
      dialog.setCancelButton(new RecommendCancelListener(this), "取消");
      dialog.showNextDialog();
    }
    else
    {
      activity.loadingLayout.setVisibility(View.VISIBLE);
      // Uses request code 5 with the activity's handler; the no-barcode path uses code 6 for
      // createToHouse.
      new GoodsHttpInterface(activity.context, activity.handler, 5, activity.getStoreId()).searchHouse(activity.goodsBean.barcode);
    }
  }
}
