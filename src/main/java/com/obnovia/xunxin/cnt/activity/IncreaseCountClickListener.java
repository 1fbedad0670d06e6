/*
 * Handles the plus button on the goods detail screen in three cases. Sale state 2 goods are capped
 * at num minus salesNum, and goods with storage other than -1 are capped at storage. Goods with
 * storage -1 have no cap. Each accepted click adds one through CartCounter, shows the returned
 * count, switches the minus image and runs the activity's removeFromCart animation from the tapped
 * button. A refused click shows a toast.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;

class IncreaseCountClickListener implements OnClickListener
{
  final GoodsDetailActivity activity;

  IncreaseCountClickListener(GoodsDetailActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onClick(View v)
  {
    // sale state 2: group purchase with a limited total quantity
    if(activity.goodsBean.saleState==2)
    {
      // The group cap is num - salesNum; with 50 and 20, buyNum may reach 30.
      if(activity.buyNum<activity.goodsBean.priceInfo.num-activity.goodsBean.priceInfo.salesNum)
      {
        activity.cartChanged=true;
        // CartCounter returns the new count, which replaces buyNum so the field follows the shared
        // cart.
        activity.buyNum=CartCounter.getInstance().addCount(activity.goodsBean, 1);
        activity.buyNumView.setText(String.valueOf(activity.buyNum));
        activity.decreaseButton.setImageResource(R.drawable.sales_jian_seletor);
        int[] location=new int[2];
        // The animation starts from the tapped button's window position, written into the
        // two-element array as x then y.
        v.getLocationInWindow(location);
        activity.flyImage=new ImageView(activity.context);
        activity.flyImage.setImageResource(R.drawable.add_to_shop_sign);
        activity.removeFromCart(activity.flyImage, location, activity.goodsBean, CartCounter.getInstance().getTotalPrice());
        activity.snumView.setText(String.valueOf(activity.goodsBean.priceInfo.num-activity.goodsBean.priceInfo.salesNum-activity.buyNum));
        // Same formula as the minus button: (50 - 20 - 10) * 100 / 50 = 40. num must not be
        // zero.
        activity.progressBar.setProgress((activity.goodsBean.priceInfo.num-activity.goodsBean.priceInfo.salesNum-activity.buyNum) * 100/ activity.goodsBean.priceInfo.num);
      }
      else
      {
        Toast.makeText(activity.context, "库存不足", Toast.LENGTH_SHORT).show();
      }
      // Checked after the add, so the click that fills the last slot already switches the image.
      // With a cap of 30, that is the click taking buyNum from 29 to 30.
      if(activity.buyNum>=activity.goodsBean.priceInfo.num-activity.goodsBean.priceInfo.salesNum)
      {
        activity.increaseButton.setImageResource(R.drawable.sales_num_jia_press);
      }
    }
    else
    {
      // Storage -1 takes the else branch below, which adds one on every click without any cap.
      if(activity.goodsBean.storage!=-1)
      {
        if(activity.buyNum<activity.goodsBean.storage)
        {
          activity.cartChanged=true;
          activity.buyNum=CartCounter.getInstance().addCount(activity.goodsBean, 1);
          activity.buyNumView.setText(String.valueOf(activity.buyNum));
          activity.decreaseButton.setImageResource(R.drawable.sales_jian_seletor);
          int[] location=new int[2];
          v.getLocationInWindow(location);
          activity.flyImage=new ImageView(activity.context);
          activity.flyImage.setImageResource(R.drawable.add_to_shop_sign);
          // On the first unit, the animation is posted through the activity's handler to run 50 ms
          // later instead of at once. Later units animate straight away.
          if(activity.buyNum==1)
          {
            // The location array captured here is handed to the runnable, which reads it only when
            // it runs.
            activity.handler.postDelayed(new DelayedFlyRunnable(this, location),50);
          }
          else
          {
            activity.removeFromCart(activity.flyImage, location, activity.goodsBean, CartCounter.getInstance().getTotalPrice());
          }
        }
        else
        {
          Toast.makeText(activity.context, "库存不足", Toast.LENGTH_SHORT).show();
        }
        if(activity.buyNum>=activity.goodsBean.storage)
        {
          activity.increaseButton.setImageResource(R.drawable.sales_num_jia_press);
        }
      }
      else
      {
        activity.cartChanged=true;
        activity.buyNum=CartCounter.getInstance().addCount(activity.goodsBean, 1);
        activity.buyNumView.setText(String.valueOf(activity.buyNum));
        activity.decreaseButton.setImageResource(R.drawable.sales_jian_seletor);
        int[] location=new int[2];
        v.getLocationInWindow(location);
        activity.flyImage=new ImageView(activity.context);
        activity.flyImage.setImageResource(R.drawable.add_to_shop_sign);
        if(activity.buyNum==1)
        {
          activity.handler.postDelayed(new DefaultDelayedFlyRunnable(this, location),50);
        }
        else
        {
          activity.removeFromCart(activity.flyImage, location, activity.goodsBean, CartCounter.getInstance().getTotalPrice());
        }
      }
    }
  }
}
