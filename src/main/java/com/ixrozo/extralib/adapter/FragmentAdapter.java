package com.ixrozo.extralib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public final class FragmentAdapter extends FragmentPagerAdapter {

	/**
	 * The list is kept as given, not copied. Its size must stay in step with getCount and its
	 * order with the pages.
	 */
	private List<? extends Fragment> fragments;

	public FragmentAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public final Fragment getItem(int position) {
		// The manager asks for a page only while it holds no fragment for it. Position runs from 0
		// to size minus 1.
		return fragments.get(position);
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

}
