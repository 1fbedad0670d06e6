/*
 * Builds the guide's pages from pageImages. Every image except the last two becomes its own
 * full-screen page, and the last two sit side by side in one container that forms the final page.
 * One indicator dot is made per page, with the first drawn as focused. The pager adapter and the
 * page-change listener take the pages and dots from this activity's fields.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages. The last two images share the last page as its left and right half; a tap there
 * slides them apart and leaves the guide.
 */
public class GuidePageActivity extends Activity {
	ViewPager viewPager;
	List<View> pages = new ArrayList<View>();
	int[] pageImages = { R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p41, R.drawable.p42 };
	ImageView[] indicators;
	boolean loaded = false;
	Point screenSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_page_activity);
		screenSize = PrefUtils.getScreenSize(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.iconll);
		// Five images give a count of 4: pages 0 to 2 hold p1 to p3, and page 3 holds p41 and p42
		// as its two halves.
		int count = pageImages.length - 1;
		indicators = new ImageView[count];
		for (int i = 0; i < count; i++) {
			// The last index also reads pageImages[i + 1], so the loop stops one short of the
			// array length to stay in bounds.
			if (i < count - 1) {
				pages.add(newImage(pageImages[i]));
			} else {
				LinearLayout container = new LinearLayout(this);
				ImageView left = newImage(pageImages[i]);
				ImageView right = newImage(pageImages[i + 1]);
				// Width 0 with weight 1 on both halves splits the row evenly, whatever the image
				// sizes.
				container.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				container.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				// The listener gets both halves and the container so it can animate them apart.
				container.setOnClickListener(new GuideStartClickListener(this, left, right, container));
				pages.add(container);
			}
			indicators[i] = new ImageView(this);
			indicators[i].setBackgroundResource(i == 0 ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
			indicatorLayout.addView(indicators[i]);
		}
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	private ImageView newImage(int resId) {
		ImageView image = new ImageView(this);
		// FIT_XY stretches each image to fill its view, ignoring the aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(resId);
		return image;
	}
}
