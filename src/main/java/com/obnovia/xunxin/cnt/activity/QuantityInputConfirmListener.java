/*
 * Confirm callback of the quantity dialog on the goods detail screen. It reads the typed count and
 * refuses it with a toast when it is too long, above storage or above 10000. Otherwise it moves
 * the shared CartCounter by the difference from the dialog's starting count and saves the goods
 * through GoodsDao2. It then refreshes the count, buttons, cart badges and total price, broadcasts
 * a refresh for the store and closes the dialog. An empty field is taken as zero and goes through
 * the same updates.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.CommonDialog.ButtonCallback;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

class QuantityInputConfirmListener implements ButtonCallback
{
  final GoodsDetailActivity activity;
  private final EditText input;
  private final Goods goods;
  /**
   * Count in the cart when the dialog was opened. Every change is applied as a delta from it, not
   * as an absolute value.
   */
  private final int originalCount;
  private final CommonDialog dialog;

  QuantityInputConfirmListener(GoodsDetailActivity activity, EditText input, Goods goods, int originalCount, CommonDialog dialog)
  {
    this.activity=activity;
    this.input=input;
    this.goods=goods;
    this.originalCount=originalCount;
    this.dialog=dialog;
  }

  @Override
  public void onClick()
  {
    if(!TextUtils.isEmpty(input.getText().toString()))
    {
      // More than five characters is refused before parsing, so at most 99999 reaches
      // Integer.valueOf and the int cannot overflow. The 10000 check below then narrows the range.
      if(input.getText().toString().length()>5)
      {
        Toast.makeText(activity.context, "手动输入的值不能大于10000", Toast.LENGTH_SHORT).show();
        return;
      }

      activity.buyNum=Integer.valueOf(input.getText().toString());
      // A negative storage skips this check, so goods with storage -1 are held only to the 10000
      // limit.
      if(goods.storage>=0 && activity.buyNum>goods.storage)
      {
        Toast.makeText(activity.context, "该商品库存剩余 "+goods.storage, Toast.LENGTH_SHORT).show();
        return;
      }
      if(activity.buyNum>10000)
      {
        Toast.makeText(activity.context, "手动输入的值不能大于10000", Toast.LENGTH_SHORT).show();
        return;
      }
      // Only an exact match with storage switches the plus image to pressed; any other count
      // restores the normal one.
      if(activity.buyNum==goods.storage)
      {
        activity.increaseButton.setImageResource(R.drawable.sales_num_jia_press);
      }
      else
      {
        activity.increaseButton.setImageResource(R.drawable.sales_jia_seletor);
      }
      // For example, with 3 in the cart and 7 typed, delta is 4 and the counter gains 4. Typing 1
      // instead gives a delta of -2.
      int delta=activity.buyNum-originalCount;
      CartCounter.getInstance().addCount(goods, delta);
      // When the starting count was zero, updateGoods saves the whole goods; otherwise
      // updateGoodsNum saves only its number.
      if(originalCount==0)
        GoodsDao2.getInstance().updateGoods(activity.getStoreId(), goods);
      else
        GoodsDao2.getInstance().updateGoodsNum(activity.getStoreId(), goods);
      activity.buyNumView.setText(String.valueOf(activity.buyNum));
      if(activity.buyNum>0)
      {
        activity.decreaseButton.setImageResource(R.drawable.sales_jian_seletor);
      }
      else
      {
        activity.decreaseButton.setImageResource(R.drawable.sales_num_jian_press);
      }

      int totalCount=CartCounter.getInstance().getTotalCount();

      // MainActivity.getInstance may return null, so each badge update is guarded. shopNumView and
      // allPriceView are guarded the same way.
      if(totalCount>0)
      {
        if(MainActivity.getInstance()!=null)
          MainActivity.getInstance().cartCountText.setVisibility(View.VISIBLE);
      }
      else
      {
        if(MainActivity.getInstance()!=null)
          MainActivity.getInstance().cartCountText.setVisibility(View.GONE);
      }
      // Counts above 99 show "..." instead of the number, so 120 items read as "..." while 99
      // reads as 99.
      if(totalCount>99)
      {
        if(MainActivity.getInstance()!=null)
          MainActivity.getInstance().cartCountText.setText("...");
        if(activity.shopNumView!=null)
          activity.shopNumView.setText("...");
      }
      else
      {
        if(MainActivity.getInstance()!=null)
          MainActivity.getInstance().cartCountText.setText(String.valueOf(totalCount));
        if(activity.shopNumView!=null)
          activity.shopNumView.setText(String.valueOf(totalCount));
      }
      if(activity.allPriceView!=null)
      {
        activity.allPriceView.setText(activity.priceFormat.format(CartCounter.getInstance().getTotalPrice()));
      }
      // Sent only after the local views are updated, using the store's intent with the refresh
      // action set.
      Intent intent=StoreIntents.createIntent(activity.getStoreId());
      intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
      activity.context.sendBroadcast(intent);
      dialog.dismiss();
    }
    else
    {
      // An empty field clears the item. The delta is minus originalCount, so 4 in the cart becomes
      // 0, and only updateGoodsNum is called here.
      activity.buyNum=0;
      int delta=activity.buyNum-originalCount;
      CartCounter.getInstance().addCount(goods, delta);
      GoodsDao2.getInstance().updateGoodsNum(activity.getStoreId(), goods);
      activity.buyNumView.setText("0");
      activity.decreaseButton.setImageResource(R.drawable.sales_num_jian_press);
      int totalCount=CartCounter.getInstance().getTotalCount();
      if(totalCount>0)
      {
        if(MainActivity.getInstance()!=null)
          MainActivity.getInstance().cartCountText.setVisibility(View.VISIBLE);
      }
      else
      {
        if(MainActivity.getInstance()!=null)
          MainActivity.getInstance().cartCountText.setVisibility(View.GONE);
      }
      if(totalCount>99)
      {
        if(MainActivity.getInstance()!=null)
          MainActivity.getInstance().cartCountText.setText("...");
        if(activity.shopNumView!=null)
          activity.shopNumView.setText("...");
      }
      else
      {
        if(MainActivity.getInstance()!=null)
          MainActivity.getInstance().cartCountText.setText(String.valueOf(totalCount));
        if(activity.shopNumView!=null)
          activity.shopNumView.setText(String.valueOf(totalCount));
      }
      if(activity.allPriceView!=null)
      {
        activity.allPriceView.setText(activity.priceFormat.format(CartCounter.getInstance().getTotalPrice()));
      }
      Intent intent=StoreIntents.createIntent(activity.getStoreId());
      intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
      activity.context.sendBroadcast(intent);
      dialog.dismiss();
    }
  }
}
