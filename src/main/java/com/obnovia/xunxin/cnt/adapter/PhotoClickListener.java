/*
 * Opens ViewPhotosActivity when a carousel page is tapped. Each URL becomes an ImageItem, as a net
 * URL if it starts with "http" and as a local path otherwise. Each item takes the caption at the
 * same index, so captions must be at least as long as imageUrls. The list and a start index go to
 * the activity as extras. The adapter's context must be an Activity, and nothing happens when
 * there are no URLs.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.xunxin.cnt.activity.ViewPhotosActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;
	private final int index;

	PhotoClickListener(ImagePagerAdapter owner,int position) {
		this.owner = owner;
		this.index=position;
	}

	@Override
	public void onClick(View view) {
		ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
		if (owner.imageUrls.size() > 0) {
			for (int i = 0; i < owner.imageUrls.size(); i++) {		
				if (owner.imageUrls.get(i).startsWith("http")) {
					ImageItem photo = new ImageItem();
					photo.setNetUrl(owner.imageUrls.get(i));
					photo.setCaption(owner.captions.get(i));
					photos.add(photo);
				} else {
					ImageItem photo = new ImageItem();
					photo.setLocalPath(owner.imageUrls.get(i));
					photo.setCaption(owner.captions.get(i));
					photos.add(photo);
				}
			}
			
			Intent intent=new Intent(owner.context,ViewPhotosActivity.class);			
			//设置查看图片的位置
			if(owner.loop){
				if(index%2==0)
					intent.putExtra("photos_select_index", 1);
				else
					intent.putExtra("photos_select_index", 0);
			}
			else{
				// With more than one image, page 0 and the last page are copies of the last and first images.
				intent.putExtra("photos_select_index",(index - 1 + owner.imageUrls.size()) % owner.imageUrls.size());
			}

			Bundle bundler = new Bundle();
			
			if(owner.loop){
				// Loop mode drops the first two items before sending, which needs at least two
				// URLs or remove(0) throws.
				photos.remove(0);
				photos.remove(0);
				bundler.putSerializable("photos_list", photos);
			}
			else{
				bundler.putSerializable("photos_list", photos);
			}
			
			intent.putExtras(bundler);			
			((Activity)owner.context).startActivity(intent);
		}
		
	}
}
