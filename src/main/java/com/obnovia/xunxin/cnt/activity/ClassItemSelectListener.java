/*
 * Click handler for a category row bound to a fixed TreeNode: the heading takes the row text, and
 * when the row's clicked marker is GONE, the gcId of the OrderBean under tag_first becomes
 * selectedClass and that category's goods are loaded. The node is selected after this.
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
class  ClassItemSelectListener implements OnClickListener {
	final MainTypeFragment fragment;
	private final TreeNode node;
	
	ClassItemSelectListener(MainTypeFragment fragment, TreeNode node) {
		this.fragment = fragment;
		this.node = node;
	}

	@Override
	public void onClick(View view) {
		ImageView clicked = (ImageView)view.findViewById(R.id.clicked);
		TextView tv = (TextView)view.findViewById(R.id.tv);
		fragment.typeTv.setText(tv.getText().toString());
		if (clicked.getVisibility() == View.GONE) {
			OrderBean classTag = (OrderBean)view.getTag(R.id.tag_first);
			// Unlike ClassItemClickListener, the category id comes from gcId rather than the node
			// offset.
			fragment.selectedClass = classTag.gcId;
			fragment.new GoodsByClassTask().execute(new String[]{classTag.gcId+""});
		}
		fragment.treeView.selectNode(node);
	}
}
