/*
 * Fills a grid with goods on sale. Each cell shows the first product image, the name, the current
 * price, the struck-through original price and, when the price has dropped, a discount badge.
 * setSales replaces the list without refreshing, so the caller triggers a redraw; getCount and
 * getView then read that list through view holders kept in the cell tags. Prices are printed with
 * two decimals, and the discount is shown as tenths of the original price followed by 折.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;

public class SalesGridAdapter extends BaseAdapter {

    private Context context;
    private DisplayImageOptions imageOptions; // imageloader图片显示属性
    private List<Goods> sales; // 在售商品
    private int selectedIndex;
    private int pageIndex;
    private DecimalFormat priceFormat;

    public SalesGridAdapter(Context ctx) {
        this.context = ctx;
        imageOptions = XunXinApplication.getGoodsImageOptions();
        // The 0.00 pattern prints exactly two decimals, so 12.5 appears as 12.50 and 8 as 8.00.
        priceFormat = new DecimalFormat("0.00");
    }

    public void setSales(List<Goods> sales) {
        // No notifyDataSetChanged is called here. A null list gives an empty grid because getCount
        // returns 0 for it.
        this.sales = sales;
    }

    @Override
    public int getCount() {
        return (sales == null ? 0 : sales.size());
    }

    @Override
    public Object getItem(int position) {
        return sales.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sales_gridtem, null);
            viewHolder = new SalesViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.sales_iv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.sales_name_tv);
            viewHolder.nowPriceText = (TextView) convertView.findViewById(R.id.sales_nowprice_tv);
            viewHolder.oldPriceText = (TextView) convertView.findViewById(R.id.sales_oldprice_tv);
            viewHolder.discountButton =(Button)convertView.findViewById(R.id.dazhe_bt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SalesViewHolder) convertView.getTag();
        }

        Goods goods = sales.get(position);
        try {
            // Only the first parsed image URL is used. An empty string shows the bundled goods
            // image. A parse failure is logged and the bundled goods image is shown.
            if (!"".equals(goods.parseImageUrls().get(0))) {
                ImageLoader.getInstance().displayImage((String) goods.parseImageUrls().get(0),
                        viewHolder.imageView, imageOptions);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.commom_goods);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Cancelling stops an earlier load for this recycled cell from overwriting the default
            // picture set next.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageView);
            viewHolder.imageView.setImageResource(R.drawable.commom_goods);
        }
        viewHolder.nameText.setText(goods.goodsName);
        viewHolder.nowPriceText.setText("￥" + priceFormat.format(goods.priceInfo.newPrice));
        viewHolder.oldPriceText.setText("￥" + priceFormat.format(goods.price));
        // The strike-through is applied on every bind, so recycled cells show it as well.
        viewHolder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // 显示折扣
        if (goods.priceInfo.newPrice >= goods.price) {
            // The badge is hidden whenever the new price is equal to or above the original, so
            // only real reductions show a discount.
            viewHolder.discountButton.setVisibility(View.GONE);
        } else {
            viewHolder.discountButton.setVisibility(View.VISIBLE);
            // The ratio is scaled to tenths. A new price of 45 against an original of 60 gives 45
            // / 60 * 10 = 7.5, which %.1f prints as 7.5 before 折 is appended.
            Double mValue = goods.priceInfo.newPrice/goods.price*10;
            viewHolder.discountButton.setText(String.format("%.1f", mValue)+"折");
        }
        return convertView;
    }
    
    static class SalesViewHolder {
        ImageView imageView;
        TextView nameText;
        TextView nowPriceText;
        TextView oldPriceText;
        Button discountButton;
    }
}
