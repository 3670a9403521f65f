/*
 * Looks up the title and subtitle text views of a roommate row by id and stores them on the
 * holder. unbind nulls both fields and throws on a second call, because target is cleared first.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class RoommateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoommateAdapter.ViewHolder target;

  public RoommateAdapter$ViewHolder_ViewBinding(RoommateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemAllTitleTv = Utils.findRequiredViewAsType(source, R.id.item_all_title_tv, "field 'itemAllTitleTv'", TextView.class);
    target.itemAllSubTitleTv = Utils.findRequiredViewAsType(source, R.id.item_all_sub_title_tv, "field 'itemAllSubTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RoommateAdapter.ViewHolder target = this.target;
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.itemAllTitleTv = null;
    target.itemAllSubTitleTv = null;
  }
}
