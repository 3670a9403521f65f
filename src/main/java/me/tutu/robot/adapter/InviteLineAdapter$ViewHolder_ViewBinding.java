/*
 * Binds one row view to InviteLineAdapter.ViewHolder. The constructor finds each view the holder
 * needs by id, casts it to its field's type and stores it in the holder. It also makes clicks on
 * the container call onContainerClick. ButterKnife.bind in the holder's constructor creates this
 * object with the row view as source. unbind later clears those fields and the container's
 * listener, and it may run only once.
 */
package me.tutu.robot.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class InviteLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteLineAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listener it set on the container.
   */
  private View containerView;

  public InviteLineAdapter$ViewHolder_ViewBinding(final InviteLineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the row layout lacks this id, so
    // a missing view fails here at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onContainerClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", ConstraintLayout.class);
    containerView = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so one tap
    // cannot toggle the row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContainerClick(v);
      }
    });
    target.createTime = Utils.findRequiredViewAsType(source, R.id.item_create_time_tv, "field 'createTime'", TextView.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.item_invite_code_tv, "field 'inviteCode'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.item_phone_tv, "field 'phone'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.item_remark_tv, "field 'remark'", TextView.class);
    target.actionLl = Utils.findRequiredViewAsType(source, R.id.item_invite_line_action_ll, "field 'actionLl'", LinearLayout.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.copy_btn, "field 'btnCopy'", Button.class);
    target.btnRemark = Utils.findRequiredViewAsType(source, R.id.remark_btn, "field 'btnRemark'", Button.class);
    target.btnUpgrade = Utils.findRequiredViewAsType(source, R.id.upgrade_btn, "field 'btnUpgrade'", Button.class);
  }

  @Override
  public void unbind() {
    InviteLineAdapter.ViewHolder target = this.target;
    // A second unbind hits this check because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.createTime = null;
    target.inviteCode = null;
    target.phone = null;
    target.remark = null;
    target.actionLl = null;
    target.btnCopy = null;
    target.btnRemark = null;
    target.btnUpgrade = null;

    // Detaching the listener drops the anonymous class's reference to the holder, so the view no
    // longer keeps it reachable.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
