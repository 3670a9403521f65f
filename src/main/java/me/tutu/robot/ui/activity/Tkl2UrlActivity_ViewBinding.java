/*
 * Connects Tkl2UrlActivity to its layout. The transfer button and the text box are stored in the
 * activity's fields, and clicks on the button and on the return image both go to onViewClicked
 * with the clicked view. unbind clears both fields and both listeners, and works only once.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class Tkl2UrlActivity_ViewBinding implements Unbinder {
  private Tkl2UrlActivity target;

  private View viewManualTransferBtn;

  private View viewReturnIv;

  public Tkl2UrlActivity_ViewBinding(Tkl2UrlActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public Tkl2UrlActivity_ViewBinding(final Tkl2UrlActivity target, View source) {
    this.target = target;

    View view;
    // The button is fetched once untyped, cast for the transferBtn field, and kept in
    // viewManualTransferBtn so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.manual_transfer_btn, "field 'transferBtn' and method 'onViewClicked'");
    target.transferBtn = Utils.castView(view, R.id.manual_transfer_btn, "field 'transferBtn'", Button.class);
    viewManualTransferBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because onViewClicked chooses its action by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.manual_transfer_content_et, "field 'contentEt'", EditText.class);
    // The return image is only a click target, so it has no field on the activity and is held only
    // here.
    view = Utils.findRequiredView(source, R.id.return_iv, "method 'onViewClicked'");
    viewReturnIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Tkl2UrlActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferBtn = null;
    target.contentEt = null;

    // Clearing both listeners releases the anonymous classes that reference the activity.
    viewManualTransferBtn.setOnClickListener(null);
    viewManualTransferBtn = null;
    viewReturnIv.setOnClickListener(null);
    viewReturnIv = null;
  }
}
