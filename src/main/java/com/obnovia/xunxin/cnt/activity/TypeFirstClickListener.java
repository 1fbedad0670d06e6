/*
 * Handles a tap on a first-level row of the type fragment's tree. It reads the row's OrderBean
 * from the tag_first tag and starts a goods load for that class unless the row's clicked marker is
 * visible. It then copies the row text into the header and selects the node. For tag id 1 it posts
 * a scroll of the layout to the bottom.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.model.OrderBean;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.TreeNode;

class TypeFirstClickListener implements View.OnClickListener {

	private final TreeNode itemView;
	final MainTypeFragment fragment;
	private OrderBean tagItem;

	TypeFirstClickListener(MainTypeFragment fragment, TreeNode itemView) {
		this.fragment = fragment;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		tagItem = (OrderBean) v.getTag(R.id.tag_first);
		ImageView flagImg = (ImageView) v.findViewById(R.id.clicked);
		// selectedClass changes and goods load only while the marker is GONE; the header and
		// selection update either way.
		if (flagImg.getVisibility() == View.GONE) {
			fragment.selectedClass = tagItem.gcId;
			fragment.new GoodsByClassTask().execute(new String[] { tagItem.gcId + "" });
		}
		TextView tv = (TextView) v.findViewById(R.id.tv);
		fragment.typeTv.setText(tv.getText().toString());
		fragment.treeView.selectNode(itemView);
		if (tagItem.tagId == 1) {
			// Posting runs the scroll on the UI thread after this click has returned.
			fragment.scrollLayout.post(new ScrollTopRunnable(this));
		}
	}

}
