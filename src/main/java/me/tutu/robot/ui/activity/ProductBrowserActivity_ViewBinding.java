/*
 * Binds the browser screen's views and click handlers to a ProductBrowserActivity using
 * ButterKnife's helpers, and undoes that in unbind. The constructor looks up each required view
 * under the given root, casts it to the field's type and assigns it. The back and refresh images
 * also get debounced click listeners that call onBackClick and onRefreshClick. Those two views are
 * kept in fields so unbind can detach their listeners after it clears every bound field.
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

public class ProductBrowserActivity_ViewBinding implements Unbinder {
    private ProductBrowserActivity target;

    private View refreshView;

    private View backView;

    public ProductBrowserActivity_ViewBinding(ProductBrowserActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ProductBrowserActivity_ViewBinding(final ProductBrowserActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names both the
        // field and the method in that error.
        view = Utils.findRequiredView(source, R.id.product_browser_back_iv, "field 'mBackIv' and method 'onBackClick'");
        target.mBackIv = Utils.castView(view, R.id.product_browser_back_iv, "field 'mBackIv'", ImageView.class);
        backView = view;
        // The debounced listener ignores further clicks until the current one has been dispatched,
        // so a double tap does not call onBackClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progressBar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.product_browser_refresh_iv, "field 'mRefreshIv' and method 'onRefreshClick'");
        target.mRefreshIv = Utils.castView(view, R.id.product_browser_refresh_iv, "field 'mRefreshIv'", ImageView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefreshClick();
            }
        });
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRootLayout'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.product_browser_title_tv, "field 'mTitleTv'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.product_browser_wv, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        // unbind works once: a second call finds target null and throws instead of clearing again.
        ProductBrowserActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBackIv = null;
        target.mProgressBar = null;
        target.mRefreshIv = null;
        target.mRootLayout = null;
        target.mTitleTv = null;
        target.mWebView = null;

        // The listeners capture the activity, so they are removed to stop the views from keeping
        // it reachable.
        backView.setOnClickListener(null);
        backView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
