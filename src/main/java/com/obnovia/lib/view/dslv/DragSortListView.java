package com.obnovia.lib.view.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose items the user can reorder: a long press picks an item up, lifting the finger
 * over another row drops it there. The owner moves the data in its DropListener and calls
 * moveItem to move the checked states along.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	private boolean measured = true;
	private int dragFrom = INVALID_POSITION;
	private int downPosition = INVALID_POSITION;
	private float downY;
	private final Runnable startDrag = new Runnable() {
		@Override
		public void run() {
			dragFrom = downPosition;
		}
	};

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragFrom = INVALID_POSITION;
			downY = ev.getY();
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (dropListener != null && downPosition != INVALID_POSITION) {
				postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragFrom != INVALID_POSITION) {
				return true;
			}
			if (Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				removeCallbacks(startDrag);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(startDrag);
			if (dragFrom != INVALID_POSITION) {
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				int from = dragFrom;
				dragFrom = INVALID_POSITION;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && to != INVALID_POSITION) {
					dropListener.drop(from, to);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Moves the checked state of the item at from to to, shifting the ones in between.
	 */
	public void moveItem(int from, int to) {
		SparseBooleanArray checked = getCheckedItemPositions();
		if (checked == null || from == to) {
			return;
		}
		boolean fromChecked = checked.get(from);
		int step = from < to ? 1 : -1;
		for (int i = from; i != to; i += step) {
			setItemChecked(i, checked.get(i + step));
		}
		setItemChecked(to, fromChecked);
	}

	/**
	 * While off, layout requests (e.g. from items changing their height) are held back; turning it
	 * on lays the list out again.
	 */
	public void setMeasuredStatus(boolean measured) {
		this.measured = measured;
		if (measured) {
			requestLayout();
		}
	}

	@Override
	public void requestLayout() {
		if (measured) {
			super.requestLayout();
		}
	}
}
