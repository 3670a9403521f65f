/*
 * Butter Knife binding for InviteListFragment. The constructor assigns the tab layout, pager and
 * view stub from the inflated source by id, and unbind nulls them again; unbind may run only once.
 */
package me.tutu.robot.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class InviteListFragment_ViewBinding implements Unbinder {

    private InviteListFragment target;

    public InviteListFragment_ViewBinding(final InviteListFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // The stub is bound as a field so the fragment can inflate its error panel on demand.
        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        InviteListFragment target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mViewStub = null;
    }
}
