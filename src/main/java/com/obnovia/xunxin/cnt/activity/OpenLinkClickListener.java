/*
 * Opens the goods' link in WebViewActivity, passing it as the "weburl" extra.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenLinkClickListener implements OnClickListener
{
  final GoodsDetailActivity activity;

  OpenLinkClickListener(GoodsDetailActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onClick(View v)
  {
    String weburl=activity.goodsBean.link;
    if(!weburl.contains("http"))
    {
      weburl="http://"+activity.goodsBean.link;
    }
    Intent intent=new Intent();
    intent.setClass(activity.context, WebViewActivity.class);
    intent.putExtra("weburl",weburl);
    activity.startActivity(intent);
  }
}
