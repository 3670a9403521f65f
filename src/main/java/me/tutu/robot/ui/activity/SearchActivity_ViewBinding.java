/*
 * Binds SearchActivity's back icon, search box, search button, tab layout and pager by id. Clicks
 * on the back icon go to onImageBackClick and clicks on the search button go to onSearchClick. The
 * two clickable views are kept so that unbind can remove their listeners after nulling the fields.
 * unbind throws if called a second time.
 */
package me.tutu.robot.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View backView;
  private View startView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks views up from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_back_iv, "field 'backImage' and method 'onImageBackClick'");
    target.backImage = Utils.castView(view, R.id.search_back_iv, "field 'backImage'", ImageView.class);
    backView = view;
    // A debounced click calls onImageBackClick, dropping quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageBackClick();
      }
    });
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.search_start, "field 'mStart' and method 'onSearchClick'");
    target.mStart = Utils.castView(view, R.id.search_start, "field 'mStart'", TextView.class);
    startView = view;
    // A debounced click calls onSearchClick, so a double tap does not open the results twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.search_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.search_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared before the fields, so a later call throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.mEdit = null;
    target.mStart = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Detaching the listeners drops the references the views hold back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
