package com.obnovia.xunxin.cnt.view.menu.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The side drawer of the main screens. attachToActivity moves the activity's content into this
 * view, above the menu; opening the menu shrinks the content towards the other side so the menu
 * shows beside it. The activity hands every touch to dispatchTouchEvent.
 */
public class HeaderController extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	public interface SideMenuListener {
		void onMenuOpened();

		void onMenuClosed();
	}

	private ImageView backgroundImage;
	private ImageView shadowImage;
	private View leftMenu;
	private View rightMenu;
	private LinearLayout leftMenuLayout;
	private View contentView;
	private SideMenuListener menuListener;
	private float scaleValue = 0.5f;
	private boolean opened = false;
	private int openDirection = DIRECTION_LEFT;
	private boolean[] disabledDirections = new boolean[2];
	private List<View> ignoredViews = new ArrayList<View>();

	private float downX;
	private float downY;
	private boolean gestureIgnored;
	private boolean swiping;
	private int touchSlop;

	public HeaderController(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.residemenu, this);
		backgroundImage = (ImageView) findViewById(R.id.iv_background);
		shadowImage = (ImageView) findViewById(R.id.iv_shadow);
		leftMenu = findViewById(R.id.rl_left_menu);
		rightMenu = findViewById(R.id.rl_right_menu);
		leftMenuLayout = (LinearLayout) findViewById(R.id.layout_left_menu);
		leftMenu.setVisibility(View.GONE);
		rightMenu.setVisibility(View.GONE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Puts this view in the activity's window in place of its content and holds the content
	 * above the menu.
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		contentView = decorView.getChildAt(0);
		decorView.removeViewAt(0);
		addView(contentView);
		decorView.addView(this, 0);
	}

	public void setBackground(int resId) {
		backgroundImage.setImageResource(resId);
	}

	public void setDirectionDisable(int direction) {
		disabledDirections[direction] = true;
	}

	public void setShadowVisible(boolean visible) {
		shadowImage.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void setMenuListener(SideMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/**
	 * Adds a block to the left menu, below the ones added before.
	 */
	public void addMenuItem(View view) {
		leftMenuLayout.addView(view);
	}

	/**
	 * A swipe that starts on an ignored view (a banner, a pager) does not move the menu.
	 */
	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	/**
	 * Forgets the ignored views.
	 */
	public void resetMenu() {
		ignoredViews.clear();
	}

	public void openMenu(int direction) {
		if (disabledDirections[direction] || contentView == null) {
			return;
		}
		openDirection = direction;
		View menu = direction == DIRECTION_LEFT ? leftMenu : rightMenu;
		menu.setVisibility(View.VISIBLE);
		int width = contentView.getWidth();
		contentView.setPivotX(direction == DIRECTION_LEFT ? width * 1.5f : width * -0.5f);
		contentView.setPivotY(contentView.getHeight() * 0.5f);
		contentView.animate().scaleX(scaleValue).scaleY(scaleValue).setDuration(250).start();
		opened = true;
		if (menuListener != null) {
			menuListener.onMenuOpened();
		}
	}

	public void closeMenu() {
		if (contentView != null) {
			contentView.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
		}
		leftMenu.setVisibility(View.GONE);
		rightMenu.setVisibility(View.GONE);
		opened = false;
		if (menuListener != null) {
			menuListener.onMenuClosed();
		}
	}

	/**
	 * While the menu is open, a tap on the shrunk content closes it; otherwise a horizontal
	 * swipe opens the menu of its side, and all other touches go on to the views.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getRawX();
		float y = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			swiping = false;
			gestureIgnored = isInIgnoredView(x, y);
			if (opened && isInContent(x, y)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (swiping) {
				return true;
			}
			float dx = x - downX;
			if (!opened && !gestureIgnored && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(y - downY) * 2) {
				int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
				if (!disabledDirections[direction]) {
					swiping = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					openMenu(direction);
					return true;
				}
			}
			if (opened && isInContent(downX, downY)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				swiping = false;
				return true;
			}
			if (opened && isInContent(downX, downY)) {
				closeMenu();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The shrunk content's edge, from the pivot openMenu sets: 1.5 widths for the left menu,
	 * -0.5 widths for the right one.
	 */
	private boolean isInContent(float x, float y) {
		if (contentView == null) {
			return false;
		}
		int width = contentView.getWidth();
		if (openDirection == DIRECTION_LEFT) {
			return x >= width * 1.5f * (1 - scaleValue);
		}
		return x <= width * (1.5f * scaleValue - 0.5f);
	}

	private boolean isInIgnoredView(float x, float y) {
		Rect rect = new Rect();
		for (View v : ignoredViews) {
			if (v.isShown() && v.getGlobalVisibleRect(rect) && rect.contains((int) x, (int) y)) {
				return true;
			}
		}
		return false;
	}
}
