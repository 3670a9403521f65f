/*
 * Connects ChatRobotListActivity to its layout by looking up the switch, ViewStub and RecyclerView
 * into the activity's fields and routing the back and add buttons to onViewClicked. unbind undoes
 * all of it, and only once.
 */
package me.tutu.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ChatRobotListActivity_ViewBinding implements Unbinder {
  private ChatRobotListActivity target;

  private View viewRobotListReturnIv;

  private View viewRobotAddIv;

  public ChatRobotListActivity_ViewBinding(ChatRobotListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatRobotListActivity_ViewBinding(final ChatRobotListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, instead of
    // leaving a null field.
    target.robotOnoffSw = Utils.findRequiredViewAsType(source, R.id.robot_onoff_sw, "field 'robotOnoffSw'", Switch.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.robot_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.robot_list_return_iv, "method 'onViewClicked'");
    viewRobotListReturnIv = view;
    // Debounced listeners drop rapid repeat clicks, so one quick double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.robot_add_iv, "method 'onViewClicked'");
    viewRobotAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatRobotListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.robotOnoffSw = null;
    target.viewStub = null;
    target.mRecyclerView = null;

    // The views are kept in fields only so that their click listeners can be detached here.
    viewRobotListReturnIv.setOnClickListener(null);
    viewRobotListReturnIv = null;
    viewRobotAddIv.setOnClickListener(null);
    viewRobotAddIv = null;
  }
}
