/*
 * Feeds a list of support-library fragments to a ViewPager, one page for each list entry.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * fragment列表适配器
 *
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments=new ArrayList<Fragment>();
		
	public FragmentListAdapter(FragmentManager fm) {
		super(fm);
	}
	public FragmentListAdapter(FragmentManager fm,List<Fragment>fragments) {
		super(fm);
		// Keeps the caller's list object rather than a copy, so later changes to that list show up
		// in getCount and getItem.
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// The inherited default is POSITION_UNCHANGED, so existing pages are kept when
		// notifyDataSetChanged runs.
		return super.getItemPosition(object);
	}

}
