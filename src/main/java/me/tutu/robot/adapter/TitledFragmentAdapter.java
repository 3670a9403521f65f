/*
 * Builds a FragmentPagerAdapter whose pages and tab titles come from two lists that grow in
 * parallel. addFragment appends one fragment and its title, and getItem and getPageTitle read the
 * same index in each list.
 */
package me.tutu.robot.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TitledFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Both lists grow together, keeping index i of titles matched to index i of fragments, which
     * getPageTitle(position) relies on.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the titles list throws IndexOutOfBoundsException; a null title passed
        // to addFragment is returned as is.
        return titles.get(position);
    }
}
