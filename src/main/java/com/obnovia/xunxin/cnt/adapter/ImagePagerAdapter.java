/*
 * Pager adapter for an image carousel. The constructor builds one ImageView per URL. It loads URLs
 * whose first character is h or H through the universal image loader and shows the default goods
 * drawable for anything else. It then lists the pages as the last image, every image, then the
 * first image. A single image yields one page. Pages are cached, not recreated: instantiateItem
 * re-adds the cached view and attaches a PhotoClickListener with the page position.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.LinkedList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter{

	private LinkedList<View> pageViews;
	private ImageView[] imageViews;
	Context context;
	List<String> imageUrls;	
	List<String> captions;
	boolean loop;
	private DisplayImageOptions imageOptions;
	
	public ImagePagerAdapter(Context context, List<String> imageUrls, List<String> captions, boolean isLoop){
		this.imageUrls = imageUrls;
		this.captions=captions;
		this.context = context;
		this.loop = isLoop;	
		imageOptions = XunXinApplication.getDefaultImageOptions();
		
		if(imageUrls.size()>0){
			imageViews = new ImageView[imageUrls.size()];
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if (!TextUtils.isEmpty(imageUrls.get(i)) && imageUrls.get(i).length() > 0
						&& (imageUrls.get(i).substring(0, 1).equalsIgnoreCase("h")
								|| imageUrls.get(i).substring(0, 1).equalsIgnoreCase("H"))) {
					ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView, imageOptions);
				} else {
					imageView.setBackgroundResource(R.drawable.commom_goods);
				}
				imageViews[i] = imageView;
			}
		}		
		
		// imageViews stays null for an empty URL list, which leaves getCount at 0.
		if(imageViews != null) {
			pageViews = new LinkedList<View>();
			// E.g. images A, B, C give pages C, A, B, C, A, so the end pages share ImageView
			// objects with inner pages.
			pageViews.add(imageViews[imageViews.length - 1]);
			if(imageViews.length > 1) {
				for(ImageView v: imageViews) {
					pageViews.add(v);
				}
				pageViews.add(imageViews[0]);	
			} 	
		}
	}

	@Override
	public int getCount() {
		return pageViews == null ? 0 : pageViews.size();//返回view个数
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1; //这里我们做比较相同的判断就可以啦
	}

	/**
	 * Pages are never removed here; instantiateItem detaches and re-adds them.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.get(position);

		// An end page's view may already have a parent, and addView throws for a view that has
		// one, so the view is removed first.
		container.removeView(view);
		container.addView(view);
		
		view.setOnClickListener(new PhotoClickListener(this,position));

		return view;

	}
}
