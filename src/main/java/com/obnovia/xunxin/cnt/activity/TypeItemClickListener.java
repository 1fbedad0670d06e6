/*
 * Handles a tap on a tree row that clears the class filter. It may start a local goods load,
 * resets selectedClass to 0, copies the row text into the header, shows the current goods count
 * and selects the node.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.TreeNode;

class TypeItemClickListener implements View.OnClickListener {

	private final TreeNode node;
	final MainTypeFragment fragment;

	TypeItemClickListener(MainTypeFragment fragment, TreeNode typeName) {
		this.fragment = fragment;
		this.node = typeName;
	}

	@Override
	public void onClick(View v) {
		ImageView flagImg = (ImageView) v.findViewById(R.id.clicked);
		// LocalGoodsLoadTask starts only when the row's "clicked" marker is GONE.
		if (flagImg.getVisibility() == View.GONE) {
			fragment.new LocalGoodsLoadTask().execute(new String[] { "" });
		}
		// selectedClass is reset whether or not a load was started.
		fragment.selectedClass = 0;
		TextView listClass = (TextView) v.findViewById(R.id.tv);
		fragment.typeTv.setText(listClass.getText().toString());
		// The count is goods.size() at click time, before any started task has run, so twelve
		// items show "(12)".
		fragment.goodsNum.setText("(" + fragment.goods.size() + ")");
		fragment.treeView.selectNode(node);
	}

}
