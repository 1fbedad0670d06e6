/*
 * Main-thread handler for MallMainActivity that picks its action by msg.what. It can refresh the
 * countdown, set the sign icon from an HTTP response, fill the service phone and owner text from
 * StorePrefs2, pass a store response on to the activity, or flip the notice banner. Code 107
 * reschedules itself every 3000 ms while more than one notice exists, so the banner keeps rotating
 * until the list shrinks to one.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.xunxin.cnt.R;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *刷新数据
 */
class MallMainHandler extends Handler {
	final MallMainActivity activity;

	MallMainHandler(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		String storeTel;
		HttpResponse2 result;
		switch(msg.what)
		{
		case 101:
			activity.refreshCountdown();
			break;
		case 102:
			result = (HttpResponse2)msg.getData().getSerializable("result");
			if (result.isSuccess())
    		{
    			try {
					JSONObject jsonObject = result.getJson().getJSONObject("datas");
					// issign 1 shows store_sign_over and any other value shows mall_sign; a
					// missing or null field leaves the icon unchanged.
					if (!jsonObject.isNull("issign"))
					{
						int issign = jsonObject.getInt("issign");
	    				if (issign == 1) {
	    					activity.signView.setImageResource(R.drawable.store_sign_over);
	    				} else {
	    					activity.signView.setImageResource(R.drawable.mall_sign);
	    				}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
			break;
		case 104:
			storeTel = StorePrefs2.getInstance().getStoreTel();
			activity.userAccount = StorePrefs2.getInstance().getStoreOwner();
			activity.telText.setText("服务电话：" +storeTel);
			activity.ownerText.setText("迅信号："+activity.userAccount);	

			activity.loadItemTexts();
			break;

		case 106:
			result = (HttpResponse2)msg.getData().getSerializable("result");

			activity.handleStoreResponse(result);
			break;
			
		case 107:
			if (activity.noticeList.size() > 1)
			{
				// With 2 notices, index 1 becomes 2 % 2 = 0. With 5 notices, index 2 becomes 3 % 3
				// = 0. So the index cycles over at most the first three notices.
				++activity.noticeIndex;
				if (activity.noticeList.size()<3) {
					activity.noticeIndex = activity.noticeIndex % activity.noticeList.size();
				} else 
					activity.noticeIndex = activity.noticeIndex % 3;
				activity.noticeFlipper.setInAnimation(AnimationUtils.loadAnimation(activity.context ,R.anim.rushgoods_anim1));  //安装动画文件   
				activity.noticeFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity.context ,R.anim.rushgoods_anim2)); 
				activity.noticeFlipper.showNext();
				activity.mainHandler.sendEmptyMessageDelayed(107, 3000);
			}
			break;

		}
	}
}
