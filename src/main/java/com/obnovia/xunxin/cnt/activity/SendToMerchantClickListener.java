/*
 * Starts a chat with the merchant from the scan detail screen and closes the screen. This happens
 * only when the scanned goods has a name or an image.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class SendToMerchantClickListener implements OnClickListener
{
  final GoodsScanDetailActivity activity;

  SendToMerchantClickListener(GoodsScanDetailActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onClick(View view)
  {
    // One of the two is enough. When both are empty or null, a toast is shown and the screen stays
    // open.
    if (!TextUtils.isEmpty(activity.name) || !TextUtils.isEmpty(activity.img))
    {
      activity.startChat();
      activity.finish();
    }
    else
    {
      Toast.makeText(activity, "由于该商品的信息太少，不能发给商家", Toast.LENGTH_SHORT).show();
    }
  }
}
