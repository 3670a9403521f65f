/*
 * Looks up JdOrderListFragment's tab layout, pager and view stub by id and assigns them to its
 * fields; unbind sets them back to null. Each view is required, so a layout missing an id throws
 * while binding with the field named in the message, and a second unbind throws
 * IllegalStateException.
 */
package me.tutu.robot.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class JdOrderListFragment_ViewBinding implements Unbinder {
  private JdOrderListFragment target;

  public JdOrderListFragment_ViewBinding(JdOrderListFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    JdOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mViewStub = null;
  }
}
