/*
 * Handles the minus button on the goods detail screen. While the count is above zero, it lowers
 * the cart count by one through the shared CartCounter and updates the shown count and the plus
 * button. It also starts the activity's addToCart animation from the cart image's position. For
 * sale state 2 it refreshes the remaining quantity and the progress bar.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;

class DecreaseCountClickListener implements OnClickListener
{
  final GoodsDetailActivity activity;

  DecreaseCountClickListener(GoodsDetailActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onClick(View v)
  {
    if(activity.buyNum>0)
    {
      activity.cartChanged=true;
      // The new count comes from CartCounter's return value rather than buyNum minus one, so the
      // screen shows what the counter holds.
      activity.buyNum=CartCounter.getInstance().subtractCount(activity.goodsBean, 1);
      activity.buyNumView.setText(String.valueOf(activity.buyNum));
      activity.increaseButton.setImageResource(R.drawable.sales_jia_seletor);
      int[] location=new int[2];
      activity.cartImage.getLocationInWindow(location);
      activity.flyImage=new ImageView(activity.context);
      activity.flyImage.setImageResource(R.drawable.add_to_shop_sign);
      activity.addToCart(activity.flyImage, location, activity.goodsBean, CartCounter.getInstance().getTotalPrice());
      // sale state 2: group purchase with a limited total quantity
      if(activity.goodsBean.saleState==2)
      {
        // Remaining is num - salesNum - buyNum; for 50 - 20 - 5 it shows 25. Progress is
        // then 25 * 100 / 50 = 50, truncated by integer division, so num must be above
        // zero.
        activity.snumView.setText(String.valueOf(activity.goodsBean.priceInfo.num-activity.goodsBean.priceInfo.salesNum-activity.buyNum));
        activity.progressBar.setProgress((activity.goodsBean.priceInfo.num-activity.goodsBean.priceInfo.salesNum-activity.buyNum) * 100/ activity.goodsBean.priceInfo.num);
      }
    }
    // Checked after the decrement too, so the click that goes from 1 to 0 already switches the
    // minus image.
    if(activity.buyNum==0)
    {
      activity.decreaseButton.setImageResource(R.drawable.sales_num_jian_press);
    }
  }
}
