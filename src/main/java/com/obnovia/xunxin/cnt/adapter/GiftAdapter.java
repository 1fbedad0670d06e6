/*
 * Shows gifts that can be redeemed with points, one reused row per Present, with its name,
 * remaining count, points cost and an image chosen by the present's type. setGifts stores the list
 * together with the user's points and refreshes the view. getView then checks each gift's cost and
 * stock against those points to pick the exchange button background. A label above the rows is
 * shown only at position 0.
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
 * 赠送礼品
 * 
 * 
 */
public class GiftAdapter extends BaseAdapter {

    private List<Present> gifts = new ArrayList<Present>();
    private Context context;
    private DisplayImageOptions imageOptions;
    /**
     * Set only by setGifts and read in getView for the affordability check.
     */
    private int userPoints = 0; // 用户积分

	public GiftAdapter(Context context) {
		this.context = context;
		imageOptions = XunXinApplication.getPlainImageOptions();
	}

    /** 获取获取赠送礼品展示的信息 */
    public void setGifts(List<Present> gifts, int points) {
        userPoints = points;
        // The list is kept as given and getCount reads its size directly, so the argument must not
        // be null.
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned, so callers must index their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.present_item, null);
            viewHolder = new GiftViewHolder();
            viewHolder.breakLabel = (TextView) convertView.findViewById(R.id.mbreak);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img1);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.pname);
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.pscore);
            viewHolder.exchangeText = (TextView) convertView.findViewById(R.id.exchange);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.pnum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GiftViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may have come from the first
        // position.
        if (position == 0) {
            viewHolder.breakLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.breakLabel.setVisibility(View.GONE);
        }

		Present present = gifts.get(position);

		viewHolder.nameText.setText("礼品名称：" + present.name);
		viewHolder.numText.setText("礼品剩余：" + present.num);
		viewHolder.scoreText.setText("兑换积分：" + present.score);

        // Type 0 with a non-empty URL loads the remote image, type 2 shows the bundled coupons
        // picture, and every other case leaves the image empty.
        if (present.type == 0 && !TextUtils.isEmpty(present.imageUrl)) {
            ImageLoader.getInstance().displayImage(present.imageUrl, viewHolder.imageView, imageOptions);
		} else if(present.type ==2){

            // Cancelling first keeps a load still pending for this recycled ImageView from
            // replacing the local picture afterwards.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageView);
            viewHolder.imageView.setImageResource(R.drawable.coupons);

        } else {
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageView);
            viewHolder.imageView.setImageDrawable(null);
        }
        
		// 积分足够，设置背景色
        if (present.score <= userPoints && present.num > 0) {
            // Both conditions must hold. With 100 points, a gift costing 80 with 3 left gets
            // exchange_bg1, while the same gift with 0 left, or one costing 120, gets
            // exchange_bg2.
            viewHolder.exchangeText.setBackgroundResource(R.drawable.exchange_bg1);
        } else {
            viewHolder.exchangeText.setBackgroundResource(R.drawable.exchange_bg2);
        }
        return convertView;
    }

    private static class GiftViewHolder {
        TextView breakLabel;
        ImageView imageView;
        TextView nameText;
        TextView scoreText;
        TextView exchangeText;
        TextView numText;
    }
}
