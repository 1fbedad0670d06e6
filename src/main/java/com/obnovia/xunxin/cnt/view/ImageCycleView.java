/*
 * An image banner that pages through a list of image URLs without end. setData makes one indicator
 * dot per URL and installs a pager adapter that reports Integer.MAX_VALUE pages, mapping each
 * position onto the URL list by modulo. Timing uses a Handler: restartCycle cancels any pending
 * scrollTask and posts it again 3000 ms ahead, and the page listener calls restartCycle each time
 * scrolling goes idle. Selecting a page updates currentIndex, the dots and the description text.
 * Image loading goes to the ImageCycleListener that setData hands to the adapter.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;

/**
 * 广告轮播控件
 * 
 */
public class ImageCycleView extends LinearLayout {
  private TextView titleView;
  private Context context;
  private float density;

  private ViewGroup containerView;

  ViewPager pager = null;
  private CyclePagerAdapter adapter;// 自定义的图片轮播Adapter
  private ViewGroup dotContainer;

  private ImageView dot = null;
  ImageView[] dots = null;
  private TextView[] indicatorViews;
  private int currentIndex = 0;
  ArrayList<String> descriptions;
  private TextView descriptionView;

  Handler handler = new Handler();
  Runnable scrollTask = new AutoScrollRunnable(this);
  boolean paused;

  /**
   * Only the two-argument constructor inflates the layout and binds pager and dotContainer. With
   * this constructor those fields stay null, so setData needs a view built the other way.
   */
  public ImageCycleView(Context context) {
    super(context);
  }

  public ImageCycleView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    density = displayMetrics.density;

    LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);

    this.pager = (ViewPager) findViewById(R.id.adv_pager);
    this.pager.setOnPageChangeListener(new PageChangeListener());
    this.pager.setOnTouchListener(new CycleTouchListener(this));

    this.dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
    this.descriptionView = (TextView) findViewById(R.id.viewGroup2);

  }

  /** 装填图片数据 */
  public void setData(ArrayList<String> imageUrls, ArrayList<String> descriptions,
      ImageCycleListener listener) {
    this.descriptions = descriptions;
    // Clearing the container first means a second setData call replaces the old dots instead of
    // adding to them.
    this.dotContainer.removeAllViews();

    // imageUrls must not be empty, because instantiateItem and onPageSelected both take positions
    // modulo this count.
    int dotCount = imageUrls.size();

    this.dots = new ImageView[dotCount];
    for (int i = 0; i < dotCount; i++) {
      dot = new ImageView(this.context);
      LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      params.setMargins(0, 0, 10, 0);
      dot.setLayoutParams(params);
      this.dots[i] = dot;
      // The pager starts at position 0, and 0 modulo the count is dot 0, so the first dot starts
      // selected.
      if (i == 0) {
        this.dots[i].setBackgroundResource(R.drawable.ad_selected);
      } else {
        this.dots[i].setBackgroundResource(R.drawable.ad_unselected);
      }
      this.dotContainer.addView(this.dots[i]);
    }
    this.adapter = new CyclePagerAdapter(this.context, imageUrls, descriptions, listener);
    this.pager.setAdapter(this.adapter);
    // A single image never starts the timer. With two or more, the first scroll task is queued
    // 3000 ms after setData.
    if (dotCount > 1) {
      restartCycle();
    }

  }

  public void startCycle() {
    restartCycle();
  }

  public void pauseCycle() {
    stopCycle();
  }

  /**
   * Removing before posting leaves at most one scrollTask pending and resets the delay. For
   * example, idle at t and idle again at t+1 s gives one run at t+4 s.
   */
  final void restartCycle() {
    stopCycle();
    handler.postDelayed(scrollTask, 3000);
  }

  final void stopCycle() {
    paused = true;
    handler.removeCallbacks(scrollTask);
  }

  private final class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

      // This maps the virtual page to a real index. With 3 images, position 7 gives dot 1.
      int newPosition = position % dots.length;

      currentIndex = newPosition;
      dots[newPosition].setBackgroundResource(R.drawable.ad_selected);

      // When descriptions is not null, it needs at least as many entries as there are images, or
      // get throws.
      if (descriptions != null) {
        descriptionView.setText(descriptions.get(newPosition));

      }

      for (int i = 0; i < dots.length; i++) {
        if (newPosition != i) {
          dots[i].setBackgroundResource(R.drawable.ad_unselected);
        }
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // After a manual drag the 3 s wait starts over from the moment the page settles.
      if (state == ViewPager.SCROLL_STATE_IDLE)
        restartCycle();
    }
  }

  class CyclePagerAdapter extends PagerAdapter {
    ArrayList<String> imageUrls = new ArrayList<String>();
    private ArrayList<String> descriptions = new ArrayList<String>();

    ImageCycleListener listener;
    private ArrayList<ImageView> recycledViews;
    private Context context;

    public CyclePagerAdapter(Context context, ArrayList<String> imageUrls,
        ArrayList<String> descriptions, ImageCycleListener listener) {
      this.context = context;
      this.imageUrls = imageUrls;
      this.descriptions = descriptions;
      this.listener = listener;
      this.recycledViews = new ArrayList<ImageView>();
    }

    @Override
    public int getCount() {
      return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // With 4 URLs, position 9 loads URL index 1.
      String url = imageUrls.get(position % imageUrls.size());
      ImageView contentView;
      // Reuses views released by destroyItem and only creates one when the pool is empty.
      if (recycledViews.isEmpty()) {
        contentView = new ImageView(context);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));
        contentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      } else {
        contentView = recycledViews.remove(0);
      }
      // The click listener is set again on every bind because a pooled view may still hold an
      // earlier position.
      contentView.setOnClickListener(new CycleClickListener(this, position));
      contentView.setTag(url);
      container.addView(contentView);
      listener.loadImage(url, contentView);
      return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      ImageView contentView = (ImageView) object;
      // The released view goes into the pool that instantiateItem draws from.
      pager.removeView(contentView);
      recycledViews.add(contentView);

    }
  }

  public interface ImageCycleListener {
    void onImageClick(int position, View imageView);
    /**
     * This is called for every page bound, including pooled views that still show an older image,
     * so it must replace the view's content.
     */
    void loadImage(String imageUrl, ImageView imageView);
  }



}
