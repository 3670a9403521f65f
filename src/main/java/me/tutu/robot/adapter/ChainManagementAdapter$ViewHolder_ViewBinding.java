/*
 * Connects a ChainManagementAdapter row holder to the views of its inflated layout and releases
 * them in unbind. ButterKnife.bind locates this class from the holder's binary name plus the
 * _ViewBinding suffix, so renaming either breaks binding.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.DrawableLeftTextView;

public class ChainManagementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChainManagementAdapter.ViewHolder target;

  /**
   * Kept apart from the holder field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View inviteCodeCopyView;

  public ChainManagementAdapter$ViewHolder_ViewBinding(final ChainManagementAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.itemAllTitleTv = Utils.findRequiredViewAsType(source, R.id.item_all_title_tv, "field 'itemAllTitleTv'", TextView.class);
    target.itemAllVoucherTv = Utils.findRequiredViewAsType(source, R.id.item_all_voucher_tv, "field 'itemAllVoucherTv'", TextView.class);
    // Fails with an exception if the layout lacks this id; the text names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.invite_code_copy_tv, "field 'inviteCodeCopyTv' and method 'onDeleteClick'");
    target.inviteCodeCopyTv = Utils.castView(view, R.id.invite_code_copy_tv, "field 'inviteCodeCopyTv'", DrawableLeftTextView.class);
    inviteCodeCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChainManagementAdapter.ViewHolder target = this.target;
    // Unbinding twice fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAllTitleTv = null;
    target.itemAllVoucherTv = null;
    target.inviteCodeCopyTv = null;

    inviteCodeCopyView.setOnClickListener(null);
    inviteCodeCopyView = null;
  }
}
