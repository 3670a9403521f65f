/*
 * Serves a pager from two parallel lists that addFragment fills in step, so the fragment and the
 * title at each index belong to the same page. getItem, getCount and getPageTitle all read by that
 * shared index. addFragment does not call notifyDataSetChanged, so pages added after the adapter
 * is attached to a pager are not announced to it.
 */
package me.tutu.robot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private List<String> titles;
	
	public FragmentTabAdapter(FragmentManager fm) {
		super(fm);
		fragments = new ArrayList<>();
		titles = new ArrayList<>();
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	public void addFragment(Fragment fragment, String title) {
		this.fragments.add(fragment);
		this.titles.add(title);
	}
	
	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
