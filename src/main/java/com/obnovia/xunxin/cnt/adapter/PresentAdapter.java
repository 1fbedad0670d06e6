/*
 * Lists redeemed gifts with store details, a gift-type badge, an exchange button and an expiry
 * date. getView works out each gift's expiry from its exchange time plus its valid days. It then
 * picks the button's look from exchangeType and, for unredeemed gifts, from whether that expiry
 * has passed. Tapping the button builds a QR code from the scan server, store id and exchange
 * code, and animates the code image in or out. The list starts empty and is replaced through
 * setItems.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.xxcnt.model.SignExchange;
import com.obnovia.xunxin.capture.encoding.QrCodeUtil;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

public class PresentAdapter extends BaseAdapter {
    List<SignExchange> items=new ArrayList<SignExchange>(); 
    private Context context;
    /**
     * 86,400 seconds; converts the gift's valid-day count into seconds.
     */
    private final static int SECONDS_PER_DAY = 24*3600;
    private DisplayImageOptions imageOptions;
   
    public PresentAdapter(Context pContext) {
        context=pContext;
        imageOptions=XunXinApplication.getGoodsImageOptions();
    }

    public void setItems(List<SignExchange> list) {
        items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PresentViewHolder vh;
        if (convertView == null) {
           convertView=LayoutInflater.from(context).inflate(R.layout.mpresent_item, null);
           vh=new PresentViewHolder();
           vh.breakView=(TextView) convertView.findViewById(R.id.mbreak);
           vh.presentImage=(ImageView) convertView.findViewById(R.id.present_img);
           vh.typeImage=(ImageView) convertView.findViewById(R.id.present_type);
           vh.nameText=(TextView) convertView.findViewById(R.id.present_name);
           vh.exchangeButton=(TextView) convertView.findViewById(R.id.exchange);
           vh.endTimeText=(TextView) convertView.findViewById(R.id.end_time);
           vh.storeNameText=(TextView) convertView.findViewById(R.id.store_name);
           vh.storeAddressText=(TextView) convertView.findViewById(R.id.store_address);
           vh.storeTelText=(TextView) convertView.findViewById(R.id.store_tel);
           vh.storeOwnerText=(TextView) convertView.findViewById(R.id.store_owner);
           vh.codeImage=(ImageView)convertView.findViewById(R.id.code_img);
           convertView.setTag(vh);
        } else {
            vh = (PresentViewHolder) convertView.getTag();
        }
        final SignExchange item=items.get(position);
       
        // Recycled rows must hide the break view again, because a recycled row may earlier have
        // been row 0.
        if(position==0){
        	vh.breakView.setVisibility(View.VISIBLE);
        }
        else{
        	vh.breakView.setVisibility(View.GONE);
        }
        vh.storeNameText.setText(item.storeName);
        vh.storeAddressText.setText("兑换地址："+item.storeAddress);
        vh.storeTelText.setText("商家电话："+item.storeTel);
        vh.storeOwnerText.setText("迅信号："+item.storeOwner);
        vh.nameText.setText(item.presentName);
        ImageLoader.getInstance().displayImage(item.presentUrl, vh.presentImage,imageOptions);
        if(item.type==0){//普通礼品
        	vh.typeImage.setImageResource(R.drawable.present_type0);
        }
        else{//中奖礼品
        	vh.typeImage.setImageResource(R.drawable.present_type1);
        }
        //礼品状态：1:已领取  2:已过期
        int endtime=item.exchangeTime+item.day*SECONDS_PER_DAY;
        // endtime and curtime are both Unix seconds. For example, exchangeTime 1,000,000 with
        // day 7 gives endtime 1,604,800.
        int curtime=(int) (System.currentTimeMillis()/1000);
        // Type 0 is unredeemed: its label depends on gift type and switches to the spent style
        // once curtime passes endtime. Types 1 and 2 always get the spent background with fixed
        // labels.
        if(item.exchangeType==0){
        	vh.exchangeButton.setBackgroundResource(R.drawable.present_bt1);
        	if(item.type==0){
        		vh.exchangeButton.setText("兑换二维码");
        	}
        	else{
        		vh.exchangeButton.setText("中奖二维码");
        	}
        	// Strict comparison: at exactly endtime the gift still counts as valid, and one second
        	// later it shows as expired.
        	if(curtime>endtime){//当前时间大于就过期
        		vh.exchangeButton.setBackgroundResource(R.drawable.present_bt2);
            	vh.exchangeButton.setText("已过期");
        	}
        }
        else if(item.exchangeType==1){
        	vh.exchangeButton.setBackgroundResource(R.drawable.present_bt2);
        	vh.exchangeButton.setText("已领取");
        }
        else if(item.exchangeType==2){
        	vh.exchangeButton.setBackgroundResource(R.drawable.present_bt2);
        	vh.exchangeButton.setText("已过期");
        }
        
       
        // The click handler reads the position from this holder through the button's tag, so it
        // always acts on the item the row shows now.
        vh.position=position;
        // Resets the QR image on every bind, because a recycled row may still show another gift's
        // code or be mid-animation, and toggleImage picks its direction from visibility.
        vh.codeImage.clearAnimation();
        vh.codeImage.setVisibility(View.GONE);
        vh.codeImage.setImageBitmap(null);
        vh.exchangeButton.setTag(vh);
        vh.exchangeButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				final PresentViewHolder ov=(PresentViewHolder) v.getTag();
				final SignExchange curitem=items.get(ov.position);
				// The scan URL carries the store id and exchange code. It is encoded at size 330
				// on every tap, including the tap that hides the image.
				String url=AppConfig.getScanServer()+"/scan.php?type=gift&storeid="
						+curitem.storeId+"&code="+curitem.exchangeCode;
				// If encoding fails, the stack trace is printed and the image keeps whatever
				// bitmap it had, but toggleImage still runs.
				try {
					ov.codeImage.setImageBitmap(QrCodeUtil.createQrCodeBitmap(url, 330));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				toggleImage(ov.codeImage);
			}
		});
	        // The same endtime that drives the expired check is shown here as a date.
	        String time=DateUtil.formatSeconds(endtime, "yyyy-MM-dd");
	        vh.endTimeText.setText("有效期至："+time+"逾期作废");
        return convertView;
    }
    /**
     * isShown is also false when an ancestor is hidden. A shown image plays anim2 and becomes
     * GONE; otherwise anim1 plays and it becomes VISIBLE.
     */
    private void toggleImage(ImageView img) {
        if (img.isShown()) {
        	img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.exchangecode_anim2));
        	img.setVisibility(View.GONE);
        } else {
        	img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.exchangecode_anim1));
        	img.setVisibility(View.VISIBLE);
        }
    }

    static class PresentViewHolder {
        public TextView breakView;
        public ImageView presentImage;
        public ImageView typeImage;
        public TextView nameText;
        public TextView storeNameText;
        public TextView storeAddressText;
        public TextView storeTelText;
        public TextView storeOwnerText;
        public TextView exchangeButton;
        public TextView endTimeText;//指定时间
        public ImageView codeImage;//二维码
        public int position;//二维码的位置
    }
}
