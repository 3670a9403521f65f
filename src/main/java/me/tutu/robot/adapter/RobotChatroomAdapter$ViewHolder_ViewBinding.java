/*
 * Connects a RobotChatroomAdapter.ViewHolder to the title, subtitle and on/off switch of one row,
 * looking each up by id in source and checking its type, and clears those fields again on unbind.
 * A second unbind throws because target is already null. No listeners are attached here, since the
 * holder sets its own.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class RobotChatroomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RobotChatroomAdapter.ViewHolder target;

  public RobotChatroomAdapter$ViewHolder_ViewBinding(RobotChatroomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemAllTitleTv = Utils.findRequiredViewAsType(source, R.id.item_all_title_tv, "field 'itemAllTitleTv'", TextView.class);
    target.itemAllSubTitleTv = Utils.findRequiredViewAsType(source, R.id.item_all_sub_title_tv, "field 'itemAllSubTitleTv'", TextView.class);
    target.itemOnoffSw = Utils.findRequiredViewAsType(source, R.id.chatroom_onoff_sw, "field 'itemOnoffSw'", Switch.class);
  }

  @Override
  public void unbind() {
    RobotChatroomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAllTitleTv = null;
    target.itemAllSubTitleTv = null;
    target.itemOnoffSw = null;
  }
}
