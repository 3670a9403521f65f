package me.tutu.robot.adapter;

import android.support.v4.b.ad;
import android.support.v4.b.u;
import android.support.v4.b.z;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentPagerAdapter extends ad {

    private List<u> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TitledFragmentPagerAdapter(z fm) {
        super(fm);
    }

    @Override
    public u a(int position) {
        return fragments.get(position);
    }

    /**
     * Fragment and title are appended in one step so that the title at each position belongs to
     * the fragment there.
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
