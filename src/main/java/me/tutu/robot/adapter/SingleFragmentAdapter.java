/*
 * Gives a FragmentPagerAdapter its pages in the order they were appended through addFragment.
 */
package me.tutu.robot.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class SingleFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public SingleFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * A null fragment is dropped, so getItem does not return null; the pager is not notified here.
     */
    public void addFragment(Fragment f) {
        if (f != null) fragments.add(f);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
