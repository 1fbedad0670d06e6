/*
 * An ExpandableListView that draws a header view pinned over the top of the list for the row at
 * the first visible position. The adapter must implement both ExpandableListAdapter and
 * PinnedHeaderAdapter, because setAdapter and updateHeader cast to each. After every layout and
 * scroll, updateHeader asks the adapter for the header state of that row. HIDDEN hides the header,
 * PINNED shows it opaque at the top, and PUSHED slides it up and fades it as the first row's
 * bottom edge rises. The header is never added as a child: onMeasure measures it and dispatchDraw
 * draws it. Taps on it and clicks on groups toggle the group, and the expanded state is kept in
 * the adapter.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	private static final int MAX_ALPHA = 255;
	private PinnedHeaderAdapter pinnedAdapter;
	private View headerView;
	/**
	 * This flag controls both drawing the header and treating touches in its area as header taps.
	 */
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;
	private float downX;
	private float downY;

	public interface PinnedHeaderAdapter {
		public static final int STATE_HIDDEN = 0;

		public static final int STATE_PINNED = 1;

		public static final int STATE_PUSHED = 2;

		void configureHeader(View header, int groupPosition, int childPosition, int alpha);

		int getHeaderState(int groupPosition, int childPosition);

		int getGroupState(int groupPosition);

		void setGroupState(int groupPosition, int state);
	}

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		initListeners();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	public void setHeaderView(View view) {
		headerView = view;
		// Match-parent width lets measureChild in onMeasure give the header the list's full width.
		// The requested layout triggers that measure.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	private void initListeners() {
		// The list listens to itself. Setting another OnScrollListener or OnGroupClickListener
		// replaces these, and the header then stops following scrolls or group clicks.
		setOnScrollListener(this);
		setOnGroupClickListener(this);

	}

	/**
	 * This acts on the group of the first visible row, which is the group the header shows. A
	 * PINNED group collapses and any other state expands. setSelectedGroup then brings that
	 * group's row to the top.
	 */
	private void toggleGroup() {
		int position = getFirstVisiblePosition();
		long pos = getExpandableListPosition(position);
		int groupPosition = ExpandableListView
				.getPackedPositionGroup(pos);
		if (pinnedAdapter.getGroupState(groupPosition) == PinnedHeaderAdapter.STATE_PINNED) {
			this.collapseGroup(groupPosition);
			pinnedAdapter.setGroupState(groupPosition,
					PinnedHeaderAdapter.STATE_HIDDEN);
		} else { // if it's collapse.
			this.expandGroup(groupPosition);
			pinnedAdapter.setGroupState(groupPosition,
					PinnedHeaderAdapter.STATE_PINNED);
		}
		this.setSelectedGroup(groupPosition);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;

		if (headerVisible == true) {

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// A DOWN inside the header's measured rectangle, counted from the list's top-left
				// corner, is kept from the list so the row underneath is not pressed.
				if (!(downX <= headerWidth && downY <= headerHeight))
					result = super.onTouchEvent(ev);
				break;

			case MotionEvent.ACTION_UP:
				float up_x = ev.getX();
				float up_y = ev.getY();
				float dx = Math.abs(up_x - downX);
				float dy = Math.abs(up_y - downY);
				// An UP counts as a header tap only if it lands inside the header and the movement
				// stays within the header's size. For a 480x60 header, DOWN (100,20) then UP
				// (120,30) toggles the group.
				if (!(up_x <= headerWidth && up_y <= headerHeight
						&& dx <= headerWidth && dy <= headerHeight))
					result = super.onTouchEvent(ev);
				else if (headerView != null) {
					toggleGroup();
				}
				break;

			default:
				result = super.onTouchEvent(ev);
				break;
			}

		} else {
			result = super.onTouchEvent(ev);
		}
		return result;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Passing an adapter without PinnedHeaderAdapter throws ClassCastException here, after the
		// list has already taken it.
		pinnedAdapter = (PinnedHeaderAdapter) adapter;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true stops the list's own expand and collapse, since this method does that
		// itself and keeps the adapter's state in step. A group whose state is neither HIDDEN nor
		// PINNED is left unchanged, but the click is still consumed.
		if (pinnedAdapter.getGroupState(groupPosition) == PinnedHeaderAdapter.STATE_HIDDEN) {
			pinnedAdapter.setGroupState(groupPosition,
					PinnedHeaderAdapter.STATE_PINNED);
			parent.expandGroup(groupPosition);
		} else if (pinnedAdapter.getGroupState(groupPosition) == PinnedHeaderAdapter.STATE_PINNED) {
			pinnedAdapter.setGroupState(groupPosition,
					PinnedHeaderAdapter.STATE_HIDDEN);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is measured with the list's own specs on every pass. Its size is cached
			// for hit-testing and for layout.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}

	}

	/**
	 * -1 matches no header state, so the first layout that has an adapter always places the
	 * header.
	 */
	private int lastState = -1;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int position = getFirstVisiblePosition();
		long pos = getExpandableListPosition(position);
		int groupPosition = ExpandableListView
				.getPackedPositionGroup(pos);
		int childPosition = ExpandableListView
				.getPackedPositionChild(pos);
		// The state is read only once an adapter is set; until then the last state is kept.
		int state = pinnedAdapter != null
				? pinnedAdapter.getHeaderState(groupPosition, childPosition) : lastState;
		if (headerView != null && pinnedAdapter != null && state != lastState) {
			lastState = state;
			headerView.layout(0, 0, headerWidth, headerHeight);
		}

		// The header is recomputed after every layout, so data changes show up without a scroll.
		updateHeader(groupPosition, childPosition);

	}

	public void updateHeader(int groupPosition, int childPosition) {
		if (headerView != null && pinnedAdapter != null
				&& ((ExpandableListAdapter) pinnedAdapter).getGroupCount() != 0) {
			int state = pinnedAdapter.getHeaderState(groupPosition,
					childPosition);
			switch (state) {
			case PinnedHeaderAdapter.STATE_HIDDEN:
				headerVisible = false;
				break;

			case PinnedHeaderAdapter.STATE_PINNED:
				pinnedAdapter.configureHeader(headerView, groupPosition,
						childPosition, MAX_ALPHA);
				// The header is laid out again only when it is off position, which avoids a layout
				// call on each scroll.
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;

			case PinnedHeaderAdapter.STATE_PUSHED:
				View firstView = getChildAt(0);
				int bottom = firstView.getBottom();
				int headerHeight = headerView.getHeight();
				int y;
				int alpha;
				// For a header 60 high with the first row's bottom at 45, y is -15 and alpha is
				// 255*45/60 = 191. The local height is the laid-out height, and it shadows the
				// measured field that is used for the bottom edge.
				if (bottom < headerHeight) {
					y = (bottom - headerHeight);
					alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
				} else {
					y = 0;
					alpha = MAX_ALPHA;
				}
				pinnedAdapter.configureHeader(headerView, groupPosition,
						childPosition, alpha);
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerWidth, this.headerHeight + y);
				}
				headerVisible = true;
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// The header is drawn after the rows, so it covers them. It is not a child, so it is
			// drawn by hand with the list's drawing time.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		long pos = getExpandableListPosition(firstVisibleItem);
		int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
		int childPosition = ExpandableListView.getPackedPositionChild(pos);
		// This uses the same first-visible mapping as onLayout, so the header follows the scroll
		// between layouts.
		updateHeader(groupPosition, childPosition);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
