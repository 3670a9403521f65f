/*
 * Serves pages to a FragmentPagerAdapter from an internal list that setFragments replaces as a
 * whole, each page being the fragment at its list index.
 */
package me.tutu.robot.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Copies the entries of the given list into the adapter's own list, so later adds or removes
     * on the caller's list are not seen; this method does not notify the pager of the change.
     */
    public void setFragments(List<Fragment> list) {
        this.fragments.clear();
        this.fragments.addAll(list);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
