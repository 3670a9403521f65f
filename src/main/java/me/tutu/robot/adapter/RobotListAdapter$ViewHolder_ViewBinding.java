/*
 * Finds the three views of a robot list row by id and stores them on the holder's fields. unbind
 * sets those fields back to null.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class RobotListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RobotListAdapter.ViewHolder target;

  public RobotListAdapter$ViewHolder_ViewBinding(RobotListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemAllTitleTv = Utils.findRequiredViewAsType(source, R.id.item_all_title_tv, "field 'itemAllTitleTv'", TextView.class);
    target.itemAllSubTitleTv = Utils.findRequiredViewAsType(source, R.id.item_all_sub_title_tv, "field 'itemAllSubTitleTv'", TextView.class);
    target.itemOnoffSw = Utils.findRequiredViewAsType(source, R.id.robot_onoff_sw, "field 'itemOnoffSw'", Switch.class);
  }

  @Override
  public void unbind() {
    RobotListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws. Each
    // binding can be released only once.
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.itemAllTitleTv = null;
    target.itemAllSubTitleTv = null;
    target.itemOnoffSw = null;
  }
}
