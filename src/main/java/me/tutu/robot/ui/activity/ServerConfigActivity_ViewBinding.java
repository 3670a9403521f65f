/*
 * Connects ServerConfigActivity to its layout. It finds the switch and stores it in the activity's
 * field, and it sends clicks on the return icon to onViewClicked. unbind undoes both steps and may
 * run only once.
 */
package me.tutu.robot.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sevenheaven.iosswitch.ShSwitchView;

import me.tutu.robot.R;

public class ServerConfigActivity_ViewBinding implements Unbinder {
  private ServerConfigActivity target;

  private View serverConfigReturnIvView;

  public ServerConfigActivity_ViewBinding(ServerConfigActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ServerConfigActivity_ViewBinding(final ServerConfigActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException if the id is missing or the view is not a ShSwitchView.
    target.serverOnoffSw = Utils.findRequiredViewAsType(source, R.id.server_onoff_sw, "field 'serverOnoffSw'", ShSwitchView.class);
    view = Utils.findRequiredView(source, R.id.server_config_return_iv, "method 'onViewClicked'");
    serverConfigReturnIvView = view;
    // The debouncing base class drops a click that arrives before clicking is re-enabled on the
    // main thread, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerConfigActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverOnoffSw = null;

    // The listener captured target, so clearing it stops the view from holding on to the activity.
    serverConfigReturnIvView.setOnClickListener(null);
    serverConfigReturnIvView = null;
  }
}
