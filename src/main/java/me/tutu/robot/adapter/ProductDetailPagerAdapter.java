/*
 * Pages a pager through a fragment list supplied by setFragments and titles the pages from a fixed
 * two-entry array by position. Until a non-empty list is set the count is zero; getItem and
 * getPageTitle assume the position lies within both the list and the array.
 */
package me.tutu.robot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ProductDetailPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private String[] titles = new String[]{"商品", "详情"};
	
	public ProductDetailPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	public void setFragments(List<Fragment> fragments) {
		// Null or empty input is ignored, and any earlier list is kept.
		if (fragments == null || fragments.size() == 0) return;
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
