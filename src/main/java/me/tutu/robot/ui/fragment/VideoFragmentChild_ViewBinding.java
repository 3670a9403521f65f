/*
 * Connects VideoFragmentChild's annotated fields and its to-top click handler to views in the
 * inflated layout, and undoes both in unbind. The constructor fails at once through the Utils
 * helpers if a required id is missing or of the wrong type. unbind may run only once; a second
 * call throws because target has already been cleared.
 */
package me.tutu.robot.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tutu.robot.R;

public class VideoFragmentChild_ViewBinding implements Unbinder {
  private VideoFragmentChild target;

  private View viewToTopIv;

  @UiThread
  public VideoFragmentChild_ViewBinding(final VideoFragmentChild target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error thrown when the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.video_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The view is kept in viewToTopIv so unbind can detach its click listener.
    // DebouncingOnClickListener forwards clicks to onToTopClick.
    view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
    target.mToTop = Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
    viewToTopIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToTopClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the nulling below still has a reference.
    VideoFragmentChild target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mToTop = null;

    viewToTopIv.setOnClickListener(null);
    viewToTopIv = null;
  }
}
