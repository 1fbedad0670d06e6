/*
 * Handles taps on a category row in the fragment's tree: it selects the node stored under
 * tag_first, copies the row text into the heading, scrolls the category panel to the bottom for
 * rows whose tag_third OrderBean has tagId 1, and loads that category's goods when the row's
 * clicked marker was GONE.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.model.OrderBean;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.TreeNode;

/**
 * 分类项点击监听器
 */
class  ClassItemClickListener implements OnClickListener {
	final MainTypeFragment fragment;

	ClassItemClickListener(MainTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		ImageView clicked = (ImageView)view.findViewById(R.id.clicked);
		// Read before selectNode runs, so the reload decision uses the marker's state at the
		// moment of the tap.
		boolean isVisible = clicked.getVisibility() == View.GONE;
		
		TreeNode node = (TreeNode) view.getTag(R.id.tag_first);
		fragment.treeView.selectNode(node);
		
		TextView tv = (TextView)view.findViewById(R.id.tv);
		fragment.typeTv.setText(tv.getText().toString());
		
		OrderBean classTag = (OrderBean)view.getTag(R.id.tag_third);
		if (classTag.tagId == 1) {
			// post queues the scroll on the UI thread, so it runs after the current click handling
			// has finished.
			fragment.scrollLayout.post(new ScrollDownRunnable(this));
		}
		
		if (isVisible) {
			// The node offset serves as the category id here, and SyncBroadcastReceiver reuses
			// selectedClass to rerun GoodsByClassTask on a local refresh.
			fragment.selectedClass = node.getOffset();
			//refresh data
			fragment.new GoodsByClassTask().execute(new String[]{node.getOffset()+""});
		}
	}
}
