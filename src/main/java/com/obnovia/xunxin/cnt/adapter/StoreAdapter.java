/*
 * Shows nearby stores as rows with a rounded image, name, address and distance. The constructor
 * builds image options that use one placeholder for loading, missing and failed images and round
 * the corners by 20 pixels. getView binds each Store from the list given to setItems and formats
 * the distance in meters or kilometers.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {
	
	
	public View headerView;

	private Context context = null;
	
	public List<Store> stores = null;
	
	public Handler handler = null;
	
	private DisplayImageOptions imageOptions;
	
	public StoreAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Memory and disk caching let recycled rows show images again without refetching, and
		// considerExifParams applies the image's EXIF orientation.
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.seller_member_icon)
			.showImageForEmptyUri(R.drawable.seller_member_icon)
			.showImageOnFail(R.drawable.seller_member_icon)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
	}
	
	public void refreshItems(List<Store> items, ViewGroup listView) {}

	public void setItems(List<Store> items) {
		this.stores = new ArrayList<Store>();
		this.stores = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached to a list before setItems is
		// called.
		return (stores == null) ? 0 : stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	public void attachLayout(LinearLayout layout) {}

	public void reset() {}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final Store store = stores.get(position);
	    StoreViewHolder viewHolder = null;
	    if (null == convertView) {
	    	viewHolder = new StoreViewHolder();
	    	convertView = LayoutInflater.from(context).inflate(R.layout.store_child, viewGroup, false);
	    	viewHolder.nameView = (TextView)convertView.findViewById(R.id.store_name_tv);
	    	viewHolder.imageView = (ImageView)convertView.findViewById(R.id.store_iv);
	        viewHolder.addressView = (TextView)convertView.findViewById(R.id.store_address_tv);
	        viewHolder.distanceView = (TextView)convertView.findViewById(R.id.store_long_tv);
	    	convertView.setTag(viewHolder);
	    } else {
	    	viewHolder = (StoreViewHolder) convertView.getTag();
	    }
		
	    // A null or empty image URL skips the loader and shows the generic goods drawable instead
	    // of the store placeholder.
	    if(store.storeImage != null && !store.storeImage.equals("")){
			ImageLoader.getInstance().displayImage(store.storeImage, viewHolder.imageView,imageOptions);
			}
		else{
			viewHolder.imageView.setImageResource(R.drawable.commom_goods);
		}	
		
	    viewHolder.nameView.setText(store.storeName + " ");
		viewHolder.addressView.setText(store.storeAddress);
		// Above 1000 the distance shows in km with two decimals, so 1534 gives 1.53km; 1000 and
		// below stay in meters, so 1000 gives 1000m. String.format uses the default locale, so the
		// decimal separator may be a comma.
		if(store.distance > 1000){
			
			double lengthkm = ((double) store.distance * 1.00)/1000;
			viewHolder.distanceView.setText(String.format("%.2f", lengthkm)+"km");
			
		}else{
			viewHolder.distanceView.setText(store.distance+"m");
		}
		
		return convertView;
	}
	static class StoreViewHolder { 
		private TextView nameView;
		private ImageView imageView;
		public TextView addressView;  
		public TextView distanceView;    
	}
}
