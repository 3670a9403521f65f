/*
 * Binds DetailPictureFragment's mWebView to the web_view view in the given root, failing if it is
 * missing or of another type. unbind clears the field again.
 */
package me.tutu.robot.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import me.tutu.robot.R;

public class DetailPictureFragment_ViewBinding implements Unbinder {
  private DetailPictureFragment target;

  public DetailPictureFragment_ViewBinding(DetailPictureFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    DetailPictureFragment target = this.target;
    // unbind works only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
