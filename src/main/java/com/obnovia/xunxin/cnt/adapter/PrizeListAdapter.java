/*
 * Shows a list of presents and marks each one's exchange button by whether the user's points and
 * the present's remaining count allow it. setPrizes supplies the list and the points together and
 * refreshes, and getView reads both for each row.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>积分兑奖列表的适配器
 */

public class PrizeListAdapter extends BaseAdapter {

    private Context context;
    private List<Present> prizes = new ArrayList<Present>();
    private DisplayImageOptions imageOptions;
    /**
     * Compared with each present's score; it stays 0 until setPrizes sets it.
     */
    private int userPoints = 0;
    
    public PrizeListAdapter(Context context){
        this.context = context;
        imageOptions = XunXinApplication.getPhotoImageOptions();
    }
    
    /**
     * Keeps the given list itself, which must be non-null because getCount calls size on it.
     */
    public void setPrizes(List<Present> prizes, int userPoints){
        this.userPoints = userPoints;
        this.prizes = prizes;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return prizes.size();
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
        
        PrizeViewHolder holder = null;
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.storeprize_item, null);
            holder = new PrizeViewHolder();
            holder.breakView = (TextView) convertView.findViewById(R.id.mbreak);
            holder.prizeImage = (ImageView) convertView.findViewById(R.id.img1);
            holder.prizeNameView = (TextView) convertView.findViewById(R.id.pname);
            holder.scoreView = (TextView) convertView.findViewById(R.id.pscore);
            holder.exchangeButton = (TextView) convertView.findViewById(R.id.exchange);
            holder.countView = (TextView) convertView.findViewById(R.id.pnum);
            
            convertView.setTag(holder);
        }else{
            holder = (PrizeViewHolder) convertView.getTag();
        }
        // Only the first row shows breakView; the else branch hides it again on recycled views.
        if(position == 0){
            holder.breakView.setVisibility(View.VISIBLE);
        }else{
            holder.breakView.setVisibility(View.GONE);
        }
        
        Present prize = prizes.get(position);
        holder.prizeNameView.setText("礼品名称：" + prize.name);
        holder.scoreView.setText("数量：" + prize.num);

        // Type 1 with a URL loads the remote image, and type 3 uses the fixed coupons drawable.
        // For other types, or type 1 without a URL, the image view is left as it was.
        if(prize.type == 1 && !TextUtils.isEmpty(prize.imageUrl)){
            ImageLoader.getInstance().displayImage(prize.imageUrl, holder.prizeImage, imageOptions);
        }else if(prize.type == 3){
            holder.prizeImage.setImageResource(R.drawable.coupons);
        }

        // The first background needs score at most userPoints and num above zero. Score 500 with
        // 500 points and num 3 gets exchange_bg1, while num 0 or score 501 gets exchange_bg2.
        if(prize.score <= userPoints && prize.num > 0 ){
            holder.exchangeButton.setBackgroundResource(R.drawable.exchange_bg1);
        }else{
            holder.exchangeButton.setBackgroundResource(R.drawable.exchange_bg2);
        }

        return convertView;
    }

    /**
     * Row views, found once at inflation and reused through the convertView tag.
     */
    private static class PrizeViewHolder{
        TextView breakView;
        ImageView prizeImage;
        TextView prizeNameView;
        TextView scoreView;
        TextView exchangeButton;
        TextView countView;
    }
}
