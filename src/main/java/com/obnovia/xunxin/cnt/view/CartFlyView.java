/*
 * Transparent view that flies a small gradient dot from a start point to the cart and then updates
 * the cart display. animateDropScaled and animateDrop each create a ShapeHolder, add it to
 * shapeHolders, and run x, y and alpha animators together. Each animation frame calls invalidate,
 * so onDraw repaints every holder at its current position. The fader's end listener removes the
 * holder and refreshes the count and price views: CartFlyEndListener for animateDropScaled,
 * CartHideEndListener for animateDrop. showFlyingView floats a text label up from a full-screen
 * overlay on the window's decor view.
 */
package com.obnovia.xunxin.cnt.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartFlyView extends View implements ValueAnimator.AnimatorUpdateListener {
	/**
	 * This is the dot's diameter in pixels, and it is also the gradient radius.
	 */
	static final float DOT_SIZE = 26;
	/**
	 * This is the longest drop time in milliseconds for animateDropScaled; animateDrop always uses
	 * FIXED_DURATION instead.
	 */
	static final float MAX_DURATION = 850;
	static final float FIXED_DURATION = 300;
	/**
	 * Only one overlay exists at a time, because showFlyingView detaches the previous one before
	 * adding a new one.
	 */
	private ViewGroup overlayContainer;

	/**
	 * The end listeners share this list and remove each holder when its animation finishes.
	 */
	final ArrayList<ShapeHolder> shapeHolders = new ArrayList<ShapeHolder>();
	boolean isGoodsDetail = false;
	boolean isBigShopCart = false;
	boolean isShopCart = false;

	Context context;
	TextView totalPriceView;
	TextView cartCountView;
	RelativeLayout cartLayout;
	DecimalFormat priceFormat;
	TextView pricePopView;

	/**
	 * The flag is compared ignoring case; null or an unknown value leaves all three mode flags
	 * false. Any of the views may be null, and the listeners check each one before use.
	 */
	public CartFlyView(Context context, TextView cartCountView, TextView totalPriceView, RelativeLayout cartLayout,
			String flag) {
		super(context);

		this.context = context;
		this.totalPriceView = totalPriceView;
		this.cartCountView = cartCountView;
		this.cartLayout = cartLayout;
		priceFormat = new DecimalFormat("0.00");

		// The background is fully transparent, so only the dots show over the views beneath.
		setBackgroundColor(0x00000000);
		if (flag != null) {
			if (flag.equalsIgnoreCase("is_goodsDetail")) {
				isGoodsDetail = true;
			}

			if (flag.equalsIgnoreCase("is_shopcart")) {
				isShopCart = true;
			}

			if (flag.equalsIgnoreCase("is_bigShopCart")) {
				isBigShopCart = true;
			}
		}

	}

	public void animateDropScaled(int x1, int y1, int x2, int y2, final int cartCount, final double totalPrice) {
		final ShapeHolder shapeHolder = createHolder(x1, y1);
		float height = this.getHeight();
		// The duration scales with the distance from y1 to the bottom of the view. With height
		// 1000 and y1 200, it is 800/1000*850 = 680 ms; with y1 600 it is 340 ms, raised to the
		// 450 ms floor. A height of 0 also ends at 450, because the float division gives NaN or
		// infinity.
		int duration = (int) ((height - y1) / height * MAX_DURATION);
		if (duration < 450)
			duration = 450;

		// Accelerating y combined with linear x bends the path into a falling arc.
		ValueAnimator yAnim = ObjectAnimator.ofFloat(shapeHolder, "y", y1, y2);
		yAnim.setDuration(duration);
		yAnim.setInterpolator(new AccelerateInterpolator());
		yAnim.addUpdateListener(this);

		ValueAnimator xAnim = ObjectAnimator.ofFloat(shapeHolder, "x", x1, x2);
		xAnim.setDuration(duration);
		xAnim.setInterpolator(new LinearInterpolator());
		xAnim.addUpdateListener(this);

		// Only the fader carries the end listener. All three animators share one duration, so the
		// cart is updated as the dot arrives.
		ObjectAnimator fader = ObjectAnimator.ofFloat(shapeHolder, "alpha", 0.0f, 1.0f);
		fader.setDuration(duration);
		fader.addListener(new CartFlyEndListener(this, cartCount, totalPrice, x2, y2));
		fader.addUpdateListener(this);

		AnimatorSet animatorSet = new AnimatorSet();
		// The two play() calls link all three animators so they start together.
		animatorSet.play(xAnim).with(yAnim);
		animatorSet.play(yAnim).with(fader);

		animatorSet.start();
	}

	/**
	 * This works like animateDropScaled but uses a fixed 300 ms and CartHideEndListener, which
	 * also handles a count of 0.
	 */
	public void animateDrop(int x1, int y1, int x2, int y2, final int cartCount, final double totalPrice) {
		final ShapeHolder shapeHolder = createHolder(x1, y1);
		ValueAnimator yAnim = ObjectAnimator.ofFloat(shapeHolder, "y", y1, y2);
		yAnim.setDuration((int) FIXED_DURATION);
		yAnim.setInterpolator(new AccelerateInterpolator());
		yAnim.addUpdateListener(this);

		ValueAnimator xAnim = ObjectAnimator.ofFloat(shapeHolder, "x", x1, x2);
		xAnim.setDuration((int) FIXED_DURATION);
		xAnim.setInterpolator(new LinearInterpolator());
		xAnim.addUpdateListener(this);

		ObjectAnimator fader = ObjectAnimator.ofFloat(shapeHolder, "alpha", 0.0f, 1.0f);
		fader.setDuration((int) FIXED_DURATION);
		fader.addListener(new CartHideEndListener(this, cartCount, totalPrice));
		fader.addUpdateListener(this);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(xAnim).with(yAnim);
		animatorSet.play(yAnim).with(fader);

		animatorSet.start();
	}

	private ShapeHolder createHolder(float x, float y) {
		OvalShape circle = new OvalShape();
		circle.resize(DOT_SIZE, DOT_SIZE);
		ShapeDrawable drawable = new ShapeDrawable(circle);
		ShapeHolder shapeHolder = new ShapeHolder(drawable);
		// Subtracting half the size centres the dot on (x, y).
		shapeHolder.setX(x - DOT_SIZE / 2);
		shapeHolder.setY(y - DOT_SIZE / 2);

		// blue ranges from 0 to 149. With blue 100, the inner colour is 0xcc2000 | 80 = 0xcc2050
		// and the edge colour is 0xffff2800 | 100 = 0xffff2864.
		int blue = (int) (Math.random() * 150);
		int color = 0xcc2000 | blue * 4 / 5;
		Paint paint = drawable.getPaint();
		int edgeColor = 0xffff2800 | blue;
		RadialGradient gradient = new RadialGradient(DOT_SIZE / 12, DOT_SIZE / 12, DOT_SIZE, color, edgeColor,
				Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		shapeHolder.setPaint(paint);
		shapeHolders.add(shapeHolder);
		return shapeHolder;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each holder is translated to its own position; save and restore stop one translation
		// from adding to the next.
		for (ShapeHolder shapeHolder : shapeHolders) {
			canvas.save();
			canvas.translate(shapeHolder.getX(), shapeHolder.getY());
			shapeHolder.getShape().draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		invalidate();
	}

	/**
	 * topXY[0] moves 60 px left for placement and is restored afterwards. For example, x 300 gives
	 * a left margin of 240, and the caller's array ends unchanged.
	 */
	void showFlyingView(View flyingView, int[] topXY) {
		int x = topXY[0];
		topXY[0] = x - 60;

		if (overlayContainer != null) {
			overlayContainer.removeAllViews();
			ViewGroup overlayParent = (ViewGroup) overlayContainer.getParent();
			if (overlayParent != null) {
				overlayParent.removeView(overlayContainer);
			}
		}
		overlayContainer = null;
		overlayContainer = addOverlayLayout();
		overlayContainer.addView(flyingView);

		// 2.构建动画
		// 2.1位置
		View container = positionView(flyingView, topXY);
		topXY[0] = x;// 还原位置
		// 2.2位移.需要的效果是移动后的X坐标和之前动画开始的X坐标一致,Y轴网上

		TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, 0.0f, -105);
		translate.setInterpolator(new AccelerateDecelerateInterpolator());
		translate.setRepeatCount(0);
		translate.setDuration(1300);
		translate.setFillAfter(false);
		AlphaAnimation alphap = new AlphaAnimation(0f, 1f);
		alphap.setDuration(1200);
		alphap.setFillAfter(false);

		ScaleAnimation s = new ScaleAnimation(0.0f, 1.5f, 0.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		s.setDuration(1000);
		s.setFillAfter(false);

		AnimationSet set = new AnimationSet(false);
		set.addAnimation(translate);
		set.addAnimation(alphap);
		set.addAnimation(s);
		container.startAnimation(set);

		// 3.GONE消失
		set.setAnimationListener(new VisibilityAnimationListener(this, flyingView));
	}

	private ViewGroup addOverlayLayout() {
		// The context must be an Activity; any other context causes a ClassCastException here.
		Activity activity = (Activity) context;
		ViewGroup view = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout container = new LinearLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		container.setBackgroundResource(android.R.color.transparent);
		view.addView(container);
		return container;
	}

	/**
	 * The margins inside the full-screen LinearLayout overlay place the view's top-left corner at
	 * topXY.
	 */
	private View positionView(View view, int[] topXY) {
		int x = topXY[0];
		int y = topXY[1];
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		view.setLayoutParams(layoutParams);
		return view;
	}
}
