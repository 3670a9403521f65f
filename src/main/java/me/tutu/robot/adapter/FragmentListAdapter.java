package me.tutu.robot.adapter;

import android.support.v4.b.ad;
import android.support.v4.b.u;
import android.support.v4.b.z;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends ad {

    private List<u> fragments = new ArrayList<>();

    public FragmentListAdapter(z fm) {
        super(fm);
    }

    @Override
    public u a(int position) {
        return fragments.get(position);
    }

    /**
     * This replaces the contents instead of appending. The caller's elements are copied in, so
     * later edits to that list are not seen here.
     */
    public void setFragments(List<u> list) {
        this.fragments.clear();
        this.fragments.addAll(list);
    }

    @Override
    public int b() {
        return fragments == null ? 0 : fragments.size();
    }
}
