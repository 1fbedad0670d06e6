/*
 * Shows the ImageItem list from the serializable "photos_list" extra in a SafeViewPager, opening
 * at "photos_select_index". The counter and caption are refreshed through doPageSelected. Each
 * page loads a local path or a URL through ImageLoader. A PhotoViewHolder gives the long-press and
 * tap listeners access to this activity, and PhotoOverlayHelper wraps the bar with the close and
 * save buttons.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.lib.view.images.SafeViewPager;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片：the goods pictures ("photos_list"), opened at "photos_select_index"; a tap shows or hides
 * the bar with close and save.
 */
public class ViewPhotosActivity extends Activity {

	List<ImageItem> photoList;
	int currentIndex;
	SafeViewPager viewPager;
	PhotoOverlayHelper overlayHelper;
	private TextView infoText;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewphotos);
		// Unchecked cast: the extra must be a List of ImageItem. An absent extra becomes an empty
		// list.
		photoList = (List<ImageItem>) getIntent().getSerializableExtra("photos_list");
		if (photoList == null) {
			photoList = new ArrayList<ImageItem>();
		}
		// Defaults to 0 when the extra is missing.
		currentIndex = getIntent().getIntExtra("photos_select_index", 0);
		overlayHelper = new PhotoOverlayHelper(findViewById(R.id.bnt_share_photos_layout));
		infoText = (TextView) findViewById(R.id.text_info);
		findViewById(R.id.bnt_preview_photos).setOnClickListener(new ClosePhotosClickListener(this));
		findViewById(R.id.bnt_share_photos).setOnClickListener(new SavePhotoClickListener(this));

		viewPager = new SafeViewPager(this);
		((ViewGroup) findViewById(R.id.view_container)).addView(viewPager,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewPager.setAdapter(new PhotoPagerAdapter());
		viewPager.setOnPageChangeListener(new PhotosPageChangeListener(this));
		// Runs after setAdapter so the pager has pages to move to. The counter is then set
		// directly instead of waiting for the page-change listener.
		viewPager.setCurrentItem(currentIndex);
		doPageSelected(currentIndex);
	}

	void doPageSelected(int index) {
		if (index >= 0 && index < photoList.size()) {
			String caption = photoList.get(index).getCaption();
			// Example: index 0 of 3 with caption "Front" shows "1/3 Front". An empty caption shows
			// just "1/3".
			infoText.setText((index + 1) + "/" + photoList.size() + (TextUtils.isEmpty(caption) ? "" : " " + caption));
		}
	}

	boolean isLocalImage(String path) {
		// Same rule as in the message viewer: any non-empty path without an "http" prefix is
		// treated as a local file.
		return !TextUtils.isEmpty(path) && !path.startsWith("http");
	}

	/**
	 * Carries only the outer activity, which is what the page listeners are given.
	 */
	class PhotoViewHolder {
		final ViewPhotosActivity activity = ViewPhotosActivity.this;
	}

	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(ViewPhotosActivity.this).inflate(R.layout.goods_photos_view, container, false);
			ImageView image = (ImageView) page.findViewById(R.id.image_frame);
			ImageItem item = photoList.get(position);
			String uri = isLocalImage(item.getPath()) ? "file://" + item.getPath() : item.getUrl();
			ImageLoader.getInstance().displayImage(uri, image, XunXinApplication.getPhotoImageOptions());
			// A new holder is created for each page; it holds no per-page data.
			PhotoViewHolder holder = new PhotoViewHolder();
			image.setOnLongClickListener(new PhotosLongClickListener(holder));
			final ViewPhotoTapListener tapListener = new ViewPhotoTapListener(holder);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click is forwarded as a tap at the centre of the image.
					tapListener.onPhotoTap(v, 0.5f, 0.5f);
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
