/*
 * Click handler for the tree row that shows all goods: it reloads the full list only when the
 * row's clicked marker is GONE, records -3 as the selected class, copies the row text into the
 * heading and selects the node.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.TreeNode;

class  AllClassItemClickListener implements OnClickListener {
	final MainTypeFragment fragment;
	private final TreeNode node;
	
	AllClassItemClickListener(MainTypeFragment fragment, TreeNode node) {
		this.fragment = fragment;
		this.node = node;
	}

	@Override
	public void onClick(View view) {
		ImageView clicked = (ImageView)view.findViewById(R.id.clicked);
		if (clicked.getVisibility() == View.GONE) {
			fragment.new AllGoodsLoadTask().execute(new String[]{});
		}
		// -3 is the value SyncBroadcastReceiver checks to rerun AllGoodsLoadTask on a local
		// refresh.
		fragment.selectedClass = -3;
		TextView tv = (TextView)view.findViewById(R.id.tv);
		fragment.typeTv.setText(tv.getText().toString());
		fragment.treeView.selectNode(node);
	}

}
