package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.dslv.DragSortListView;
import com.obnovia.lib.xxcnt.model.Goods;

class DragDropListener implements DragSortListView.DropListener {

	final MainTypeFragment fragment;

	DragDropListener(MainTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void drop(int from, int to) {
		// A drop in place changes nothing; otherwise the adapter moves the item first, then list.moveItem
		// gets the same pair.
		if (from != to) {
			DragSortListView list = fragment.getGoodsList();
			Goods item = (Goods) fragment.adapter.getItem(from);
			fragment.adapter.removeGoods(item);
			fragment.adapter.addGoodsAt(item, to);
			list.moveItem(from, to);
		}
	}

}
