package me.tutu.robot.adapter;

import android.support.v4.b.ad;
import android.support.v4.b.u;
import android.support.v4.b.z;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends ad {

    private List<u> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabFragmentAdapter(z fm) {
        super(fm);
    }

    @Override
    public u a(int position) {
        return fragments.get(position);
    }

    /**
     * Fragments and titles are appended as a pair, so index i in both lists is the same page.
     * c(position) depends on that pairing.
     */
    public void addFragment(u fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int b() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
