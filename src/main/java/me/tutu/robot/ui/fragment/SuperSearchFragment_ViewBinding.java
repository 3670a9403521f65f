/*
 * Wires SuperSearchFragment's search button and edit field from its layout and routes button
 * clicks to onSearchClick. The button view is kept in its own field so unbind can remove its click
 * listener after nulling the fragment's fields.
 */
package me.tutu.robot.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.ClearEditText;

public class SuperSearchFragment_ViewBinding implements Unbinder {
  private SuperSearchFragment target;

  private View searchStartView;

  public SuperSearchFragment_ViewBinding(final SuperSearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.super_search_start, "field 'mSearch' and method 'onSearchClick'");
    target.mSearch = Utils.castView(view, R.id.super_search_start, "field 'mSearch'", TextView.class);
    searchStartView = view;
    // Butter Knife's debouncing listener drops repeat clicks arriving in quick succession, so a
    // fast double tap starts the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.super_search_edit, "field 'mSearchEdit'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    SuperSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mSearchEdit = null;

    // Removing the listener stops the view from calling back into a fragment whose bindings were
    // already cleared.
    searchStartView.setOnClickListener(null);
    searchStartView = null;
  }
}
