/*
 * Binds a DetailSimilarAdapter row holder's image, price and title views, and sends debounced
 * clicks on the container to its onItemClick; unbind nulls the fields and removes that listener.
 * ButterKnife.bind finds this class by the holder's binary name plus _ViewBinding.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class DetailSimilarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailSimilarAdapter.ViewHolder target;

  private View containerView;

  public DetailSimilarAdapter$ViewHolder_ViewBinding(final DetailSimilarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_similar_iv, "field 'iv'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_similar_price, "field 'price'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_similar_title, "field 'title'", TextView.class);
    // The container has no holder field, only a click method, so it is found without a cast and
    // kept in containerView for unbind.
    view = Utils.findRequiredView(source, R.id.container, "method 'onItemClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailSimilarAdapter.ViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.price = null;
    target.title = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
