/*
 * Binds the views of ManualTransferActivity's layout onto its fields and wires both the transfer
 * button and the return icon to the one handler, onViewClicked, which receives the clicked View so
 * it can tell them apart. Each lookup throws at construction if an id is missing. unbind clears
 * the fields and detaches both listeners, and it may be called only once.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ManualTransferActivity_ViewBinding implements Unbinder {
  private ManualTransferActivity target;

  /**
   * Kept only so unbind can remove the listener. The activity reaches the same view through
   * transferBtn.
   */
  private View viewManualTransferBtn;

  /**
   * The return icon has no field on the activity, so this reference is the only way to reach it
   * when unbinding.
   */
  private View viewReturnIv;

  public ManualTransferActivity_ViewBinding(ManualTransferActivity target) {
    // Searches from the window's decor view, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ManualTransferActivity_ViewBinding(final ManualTransferActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.manual_transfer_btn, "field 'transferBtn' and method 'onViewClicked'");
    target.transferBtn = Utils.castView(view, R.id.manual_transfer_btn, "field 'transferBtn'", Button.class);
    viewManualTransferBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.manual_transfer_content_et, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.return_iv, "method 'onViewClicked'");
    viewReturnIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ManualTransferActivity target = this.target;
    // Because target was cleared on the first call, a second unbind throws here instead of
    // touching nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferBtn = null;
    target.contentEt = null;

    viewManualTransferBtn.setOnClickListener(null);
    viewManualTransferBtn = null;
    viewReturnIv.setOnClickListener(null);
    viewReturnIv = null;
  }
}
