/*
 * Starts the guide's closing animation once. The first click marks the activity loaded and blocks
 * touches on the pager. It then slides the left image left and the right image right by half the
 * screen width over 1.5 seconds, while fading both to 80 percent opacity. A GuideAnimationListener
 * on the right image's set gets the animation events, together with the container.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

class GuideStartClickListener implements OnClickListener
{
  final GuidePageActivity activity;
  private final ImageView leftImage;
  private final ImageView rightImage;
  private final LinearLayout container;

  GuideStartClickListener(GuidePageActivity activity, ImageView leftImage, ImageView rightImage, LinearLayout container)
  {
    this.activity=activity;
    this.leftImage=leftImage;
    this.rightImage=rightImage;
    this.container=container;
  }

  @Override
  public void onClick(View v)
  {
    // The loaded flag makes every later click do nothing, so the animations and listener are set
    // up only once.
    if(!activity.loaded)
    {
      // block touches on the pager while the images slide apart
      activity.viewPager.setOnTouchListener(new ConsumeTouchListener(this));
      activity.loaded=true;
      // Each image moves half the screen width; on a 1080-pixel-wide screen that is 540 pixels in
      // each direction.
      TranslateAnimation anim = new TranslateAnimation(0, -activity.screenSize.x / 2, 0, 0);
      anim.setInterpolator(new AccelerateInterpolator(3));
      anim.setDuration(1500);
      AlphaAnimation alphaAnim=new AlphaAnimation(1f,0.8f);
      alphaAnim.setInterpolator(new AccelerateInterpolator());
      alphaAnim.setDuration(1500);
      AnimationSet animSeet= new AnimationSet(false);
      // With fill-after off, each image returns to its start position once the animation ends.
      animSeet.setFillAfter(false);
      animSeet.setRepeatCount(0);
      animSeet.addAnimation(anim);
      animSeet.addAnimation(alphaAnim);
      animSeet.setDuration(1500);
      leftImage.startAnimation(animSeet);

      TranslateAnimation anim2 = new TranslateAnimation(0, activity.screenSize.x / 2, 0, 0);
      anim2.setInterpolator(new AccelerateInterpolator(3));
      anim2.setDuration(1500);
      AnimationSet animSeet2= new AnimationSet(false);
      animSeet2.setFillAfter(false);
      animSeet2.setRepeatCount(0);
      animSeet2.addAnimation(anim2);
      // The same alpha animation object is added to both sets.
      animSeet2.addAnimation(alphaAnim);
      animSeet2.setDuration(1500);
      rightImage.startAnimation(animSeet2);
      animSeet2.setAnimationListener(new GuideAnimationListener(this, container));
    }
  }
}
