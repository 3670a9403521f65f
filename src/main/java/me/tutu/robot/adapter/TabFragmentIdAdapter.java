package me.tutu.robot.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentIdAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabFragmentIdAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Fragments and titles must be added together so that getPageTitle(position) returns the title of the
     * fragment at getItem(position).
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    // Item id is taken from the fragment instance rather than its position.
    @Override
    public long getItemId(int position) {
        super.getItemId(position);
        // hashCode is an int widened to long, so ids may be negative, and two distinct fragments
        // with equal hashes share an id.
        return fragments != null ? fragments.get(position).hashCode() : super.getItemId(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
