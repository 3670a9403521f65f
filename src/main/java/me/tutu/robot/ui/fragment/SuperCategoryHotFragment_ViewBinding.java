/*
 * Binds SuperCategoryHotFragment's banner and recycler view from its layout, and on unbind nulls
 * both fields, refusing a second unbind.
 */
package me.tutu.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import me.tutu.robot.R;

public class SuperCategoryHotFragment_ViewBinding implements Unbinder {
  private SuperCategoryHotFragment target;

  public SuperCategoryHotFragment_ViewBinding(SuperCategoryHotFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type makes these lookups throw with the field named in the
    // message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SuperCategoryHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.mBanner = null;
    target.mRecyclerView = null;
  }
}
