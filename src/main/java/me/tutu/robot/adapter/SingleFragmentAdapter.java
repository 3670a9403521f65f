package me.tutu.robot.adapter;

import android.support.v4.b.ad;
import android.support.v4.b.u;
import android.support.v4.b.z;

import java.util.ArrayList;
import java.util.List;

public class SingleFragmentAdapter extends ad {

    private List<u> fragments = new ArrayList<>();

    public SingleFragmentAdapter(z fm) {
        super(fm);
    }

    @Override
    public u a(int position) {
        return fragments.get(position);
    }

    /**
     * Null fragments are dropped, so the count and positions cover only the non-null ones added.
     */
    public void addFragment(u f) {
        if (f != null) fragments.add(f);
    }

    @Override
    public int b() {
        return fragments == null ? 0 : fragments.size();
    }
}
