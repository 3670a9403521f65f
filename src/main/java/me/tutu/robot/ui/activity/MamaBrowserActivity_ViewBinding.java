/*
 * Assigns MamaBrowserActivity's seven annotated views from a root view, which defaults to the
 * decor view. The views are the back and refresh icons, a progress bar, the root layout, the
 * title, the SDK WebView and a mask text view. The back and refresh icons get debouncing listeners
 * that call onBackClick and onRefreshClick. Every lookup is required and fails at construction if
 * an id is missing or a view has the wrong type. unbind nulls each field and detaches both
 * listeners. It throws if the bindings were already cleared.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import me.tutu.robot.R;

public class MamaBrowserActivity_ViewBinding implements Unbinder {
  private MamaBrowserActivity target;

  /**
   * The two clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewProductBrowserBackIv;

  private View viewProductBrowserRefreshIv;

  public MamaBrowserActivity_ViewBinding(MamaBrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MamaBrowserActivity_ViewBinding(final MamaBrowserActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup supplies both the mBackIv field and the click target.
    view = Utils.findRequiredView(source, R.id.product_browser_back_iv, "field 'mBackIv' and method 'onBackClick'");
    target.mBackIv = Utils.castView(view, R.id.product_browser_back_iv, "field 'mBackIv'", ImageView.class);
    viewProductBrowserBackIv = view;
    // Debouncing drops rapid repeat taps, so a double tap triggers onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.product_browser_refresh_iv, "field 'mRefreshIv' and method 'onRefreshClick'");
    target.mRefreshIv = Utils.castView(view, R.id.product_browser_refresh_iv, "field 'mRefreshIv'", ImageView.class);
    viewProductBrowserRefreshIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClick();
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRootLayout'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.product_browser_title_tv, "field 'mTitleTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.product_browser_wv, "field 'mWebView'", WebView.class);
    target.mWebViewMask = Utils.findRequiredViewAsType(source, R.id.product_browser_mask_tv, "field 'mWebViewMask'", TextView.class);
  }

  @Override
  public void unbind() {
    MamaBrowserActivity target = this.target;
    // The target is nulled first, so a second unbind fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mProgressBar = null;
    target.mRefreshIv = null;
    target.mRootLayout = null;
    target.mTitleTv = null;
    target.mWebView = null;
    target.mWebViewMask = null;

    // Detaching the listeners stops the anonymous classes from holding the captured target.
    viewProductBrowserBackIv.setOnClickListener(null);
    viewProductBrowserBackIv = null;
    viewProductBrowserRefreshIv.setOnClickListener(null);
    viewProductBrowserRefreshIv = null;
  }
}
