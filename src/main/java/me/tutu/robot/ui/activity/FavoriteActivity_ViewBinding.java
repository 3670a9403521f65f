/*
 * Connects a FavoriteActivity to the views of its layout: the constructor looks up each required
 * id under a root view, stores the views in the activity's fields, and routes taps on the delete
 * text and on the return icon to the activity's onViewClicked. The two clickable views are also
 * kept here so that unbind can detach their listeners after clearing every field. After unbind the
 * binder cannot be used again.
 */
package me.tutu.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  private View deleteView;

  private View favouriteReturnIvView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set,
   * or the required lookups fail and name the missing field.
   */
  public FavoriteActivity_ViewBinding(FavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    deleteView = view;
    // The anonymous listener captures target, so the activity stays reachable from the view until
    // unbind removes the listener. Both clickable views call the same onViewClicked, which
    // receives the tapped view and so can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.favourite_return_iv, "field 'favouriteReturnIv' and method 'onViewClicked'");
    target.favouriteReturnIv = Utils.castView(view, R.id.favourite_return_iv, "field 'favouriteReturnIv'", ImageView.class);
    favouriteReturnIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.favouriteTitleTv = Utils.findRequiredViewAsType(source, R.id.favourite_title_tv, "field 'favouriteTitleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.favourite_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.verticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    // Nulling target before anything else makes a second unbind call fail here instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.deleteTv = null;
    target.favouriteReturnIv = null;
    target.favouriteTitleTv = null;
    target.mRecyclerView = null;
    target.verticalLine = null;
    target.viewStub = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    favouriteReturnIvView.setOnClickListener(null);
    favouriteReturnIvView = null;
  }
}
