/*
 * Connects ActivityListActivity's fields to views found under a source view and routes back-icon
 * clicks through a debouncing listener. unbind undoes both and may run only once.
 */
package me.tutu.robot.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

/**
 * Binds ActivityListActivity's views and sends back-icon clicks to onBackClick. A missing id throws
 * here.
 */
public class ActivityListActivity_ViewBinding implements Unbinder {
  private ActivityListActivity target;

  private View backView;

  public ActivityListActivity_ViewBinding(ActivityListActivity target) {
    // Without an explicit source, the window's decor view is searched, so this must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityListActivity_ViewBinding(final ActivityListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_list_back_iv, "field 'mBackIv' and method 'onBackClick'");
    target.mBackIv = Utils.castView(view, R.id.activity_list_back_iv, "field 'mBackIv'", ImageView.class);
    // The back view is kept so unbind can still remove its listener after the field has been
    // cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_list_title, "field 'mTitleTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_list_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ActivityListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
