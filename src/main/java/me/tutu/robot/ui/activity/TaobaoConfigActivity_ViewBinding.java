/*
 * Wires the config activity to its layout. The constructor finds seventeen required views by id in
 * the source view and stores fifteen of them in the activity's fields. It routes clicks from five
 * views to the single handler onViewClicked, passing the clicked view so the handler can tell them
 * apart by id. Two of those five, the return image and the pid row, have no field and are held
 * only here. unbind clears every field and listener in one pass, and nulls target first so a
 * second call throws.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sevenheaven.iosswitch.ShSwitchView;

import me.tutu.robot.R;
import me.tutu.robot.widget.ClearEditText;

public class TaobaoConfigActivity_ViewBinding implements Unbinder {
  private TaobaoConfigActivity target;

  /**
   * Each view* field keeps one clickable view apart from the activity's fields, so unbind can
   * still detach its listener after those fields are nulled.
   */
  private View viewLoginAuthTv;

  private View viewStartUseTv;

  private View viewReAuthTv;

  private View viewTaobaoConfigReturnIv;

  private View viewTbPidLl;

  public TaobaoConfigActivity_ViewBinding(TaobaoConfigActivity target) {
    // Binding against the decor view means the activity's content must already be inflated when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TaobaoConfigActivity_ViewBinding(final TaobaoConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has a different type, so every id below must exist in the layout with the stated class.
    target.tbAccountEt = Utils.findRequiredViewAsType(source, R.id.tb_account_et, "field 'tbAccountEt'", ClearEditText.class);
    target.tbPasswordEt = Utils.findRequiredViewAsType(source, R.id.tb_password_et, "field 'tbPasswordEt'", ClearEditText.class);
    target.checkCb = Utils.findRequiredViewAsType(source, R.id.check_cb, "field 'checkCb'", CheckBox.class);
    target.tbPidTv = Utils.findRequiredViewAsType(source, R.id.tb_pid_tv, "field 'tbPidTv'", TextView.class);
    target.tb_pid_label_tv = Utils.findRequiredViewAsType(source, R.id.tb_pid_label_tv, "field 'tb_pid_label_tv'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // reused for its listener.
    view = Utils.findRequiredView(source, R.id.login_auth_tv, "field 'loginAuthTv' and method 'onViewClicked'");
    target.loginAuthTv = Utils.castView(view, R.id.login_auth_tv, "field 'loginAuthTv'", TextView.class);
    viewLoginAuthTv = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. Each
    // listener forwards the clicked view p0, so onViewClicked must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alimamaNicknameLl = Utils.findRequiredViewAsType(source, R.id.alimama_nickname_ll, "field 'alimamaNicknameLl'", LinearLayout.class);
    target.alimamaIdLl = Utils.findRequiredViewAsType(source, R.id.alimama_id_ll, "field 'alimamaIdLl'", LinearLayout.class);
    target.alimamaNicknameTv = Utils.findRequiredViewAsType(source, R.id.alimama_nickname_tv, "field 'alimamaNicknameTv'", TextView.class);
    target.alimamaIdTv = Utils.findRequiredViewAsType(source, R.id.alimama_id_tv, "field 'alimamaIdTv'", TextView.class);
    target.tbAuthExpireLl = Utils.findRequiredViewAsType(source, R.id.tb_auth_expire_ll, "field 'tbAuthExpireLl'", LinearLayout.class);
    // The start button follows the same pattern and shares the same handler, so it is
    // distinguished only by its id.
    view = Utils.findRequiredView(source, R.id.start_use_tv, "field 'startUseTv' and method 'onViewClicked'");
    target.startUseTv = Utils.castView(view, R.id.start_use_tv, "field 'startUseTv'", TextView.class);
    viewStartUseTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbAuthExpireTv = Utils.findRequiredViewAsType(source, R.id.tb_auth_expire_tv, "field 'tbAuthExpireTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_auth_tv, "field 'reAuthTv' and method 'onViewClicked'");
    target.reAuthTv = Utils.castView(view, R.id.re_auth_tv, "field 'reAuthTv'", TextView.class);
    viewReAuthTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch is bound as a plain field with no click routing, so any change handling must be
    // set up by the activity itself.
    target.tbLoginDebugOnoffSw = Utils.findRequiredViewAsType(source, R.id.tb_login_debug_onoff_sw, "field 'tbLoginDebugOnoffSw'", ShSwitchView.class);
    // The return image and the pid row are only click targets, so they are found untyped and never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.taobao_config_return_iv, "method 'onViewClicked'");
    viewTaobaoConfigReturnIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_pid_ll, "method 'onViewClicked'");
    viewTbPidLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaobaoConfigActivity target = this.target;
    // Reading and nulling target first makes a repeat call fail fast instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen view fields set in the constructor are nulled here, including those that also
    // have listeners.
    target.tbAccountEt = null;
    target.tbPasswordEt = null;
    target.checkCb = null;
    target.tbPidTv = null;
    target.tb_pid_label_tv = null;
    target.loginAuthTv = null;
    target.alimamaNicknameLl = null;
    target.alimamaIdLl = null;
    target.alimamaNicknameTv = null;
    target.alimamaIdTv = null;
    target.tbAuthExpireLl = null;
    target.startUseTv = null;
    target.tbAuthExpireTv = null;
    target.reAuthTv = null;
    target.tbLoginDebugOnoffSw = null;

    // Detaching each listener releases the anonymous classes' reference to the activity; the five
    // entries match the five listeners set in the constructor.
    viewLoginAuthTv.setOnClickListener(null);
    viewLoginAuthTv = null;
    viewStartUseTv.setOnClickListener(null);
    viewStartUseTv = null;
    viewReAuthTv.setOnClickListener(null);
    viewReAuthTv = null;
    viewTaobaoConfigReturnIv.setOnClickListener(null);
    viewTaobaoConfigReturnIv = null;
    viewTbPidLl.setOnClickListener(null);
    viewTbPidLl = null;
  }
}
