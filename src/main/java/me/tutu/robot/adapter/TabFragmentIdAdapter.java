package me.tutu.robot.adapter;

import android.support.v4.b.ad;
import android.support.v4.b.u;
import android.support.v4.b.z;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentIdAdapter extends ad {

    private List<u> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabFragmentIdAdapter(z fm) {
        super(fm);
    }

    @Override
    public u a(int position) {
        return fragments.get(position);
    }

    /**
     * Fragments and titles must be added together so that c(position) returns the title of the
     * fragment at a(position).
     */
    public void addFragment(u fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int b() {
        return fragments == null ? 0 : fragments.size();
    }

    // Item id is taken from the fragment instance rather than its position.
    @Override
    public long b(int position) {
        super.b(position);
        // hashCode is an int widened to long, so ids may be negative, and two distinct fragments
        // with equal hashes share an id.
        return fragments != null ? fragments.get(position).hashCode() : super.b(position);
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
