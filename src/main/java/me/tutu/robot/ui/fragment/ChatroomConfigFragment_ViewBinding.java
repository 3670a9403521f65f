/*
 * Connects ChatroomConfigFragment's annotated fields and click handler to views in an inflated
 * layout, and later releases them. The constructor looks up each required id in the source view,
 * casts it to the field's type and stores it on the target. The sync and save views get debouncing
 * click listeners that forward to target.onViewClicked. unbind reverses this by nulling the
 * target's fields and removing both listeners.
 */
package me.tutu.robot.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ChatroomConfigFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null as the already-cleared marker.
   */
  private ChatroomConfigFragment target;

  /**
   * These view references are kept apart from the target's fields so unbind can still remove the
   * listeners after those fields are nulled.
   */
  private View robotSyncRoommateView;

  private View robotSaveView;

  public ChatroomConfigFragment_ViewBinding(final ChatroomConfigFragment target, View source) {
    this.target = target;

    target.chatroomNameTv = Utils.findRequiredViewAsType(source, R.id.robot_room_name_tv, "field 'chatroomNameTv'", TextView.class);
    target.chatroomOnoffSw = Utils.findRequiredViewAsType(source, R.id.robot_room_onoff_sw, "field 'chatroomOnoffSw'", Switch.class);
    target.chatroomPidTv = Utils.findRequiredViewAsType(source, R.id.robot_room_pid_tv, "field 'chatroomPidTv'", TextView.class);
    target.chatroomPidInfoTv = Utils.findRequiredViewAsType(source, R.id.robot_room_pid_info_tv, "field 'chatroomPidInfoTv'", TextView.class);
    target.chatroomTypeTv = Utils.findRequiredViewAsType(source, R.id.robot_room_type_tv, "field 'chatroomTypeTv'", TextView.class);
    target.chatroomTypeInfoTv = Utils.findRequiredViewAsType(source, R.id.robot_room_type_info_tv, "field 'chatroomTypeInfoTv'", TextView.class);
    target.chatroomPrefixEt = Utils.findRequiredViewAsType(source, R.id.robot_room_prefix_et, "field 'chatroomPrefixEt'", EditText.class);
    target.chatroomSuffixEt = Utils.findRequiredViewAsType(source, R.id.robot_room_suffix_et, "field 'chatroomSuffixEt'", EditText.class);
    target.chatroomRemarkEt = Utils.findRequiredViewAsType(source, R.id.robot_room_remark_et, "field 'chatroomRemarkEt'", EditText.class);
    // The sync view is both a field and a click source, so it is found once, cast for the field
    // and reused for the listener. A missing id or a wrong type throws with the quoted
    // description.
    View view = Utils.findRequiredView(source, R.id.robot_sync_roommate_tv, "field 'robotSyncRoommateTv' and method 'onViewClicked'");
    target.robotSyncRoommateTv = Utils.castView(view, R.id.robot_sync_roommate_tv, "field 'robotSyncRoommateTv'", TextView.class);
    robotSyncRoommateView = view;
    // The debouncing listener drops further clicks that arrive before its reset runs, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.robot_room_save_tv, "method 'onViewClicked'");
    robotSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatroomConfigFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatroomNameTv = null;
    target.chatroomOnoffSw = null;
    target.chatroomPidTv = null;
    target.chatroomPidInfoTv = null;
    target.chatroomTypeTv = null;
    target.chatroomTypeInfoTv = null;
    target.chatroomPrefixEt = null;
    target.chatroomSuffixEt = null;
    target.chatroomRemarkEt = null;
    target.robotSyncRoommateTv = null;

    robotSyncRoommateView.setOnClickListener(null);
    robotSyncRoommateView = null;
    robotSaveView.setOnClickListener(null);
    robotSaveView = null;
  }
}
