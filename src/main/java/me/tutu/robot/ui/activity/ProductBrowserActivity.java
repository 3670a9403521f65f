/*
 * In-app browser that loads the URL passed in the "url" extra into a WebView, shows each page
 * title in the header, and shows load progress in a bar. Loading waits on two runtime permissions.
 * initViews configures the WebView and then hands off to
 * ProductBrowserActivityPermissionsDispatcher, which calls back into permissionSucceed,
 * permissionRationale, permissionDenied or permissionNeverAsk. Back presses walk the WebView
 * history before closing, and the lifecycle methods pause, resume and destroy the WebView along
 * with the activity.
 */
package me.tutu.robot.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import permissions.dispatcher.PermissionRequest;

public class ProductBrowserActivity extends BaseActivity {

    private static final String TAG = ProductBrowserActivity.class.getSimpleName();

    /**
     * Intent extra key under which callers pass the page address.
     */
    public static final String DATA_URL = "url";

    @BindView(R.id.product_browser_back_iv)
    ImageView mBackIv;

    @BindView(R.id.product_browser_title_tv)
    TextView mTitleTv;

    @BindView(R.id.product_browser_wv)
    WebView mWebView;

    @BindView(R.id.web_progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.container)
    LinearLayout mRootLayout;

    @BindView(R.id.product_browser_refresh_iv)
    ImageView mRefreshIv;

    /**
     * Stays null if there is no intent or the extra is absent. It is read only when
     * permissionSucceed loads the page.
     */
    private String mUrl;

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_browser;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra(DATA_URL);
        }
        WebSettings settings = mWebView.getSettings();
        // DOM storage, JavaScript and script-opened windows are enabled so that pages relying on
        // them work inside this view.
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(true);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(webView, handler, error);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value re-shows a hidden bar and sets its
                // level, so a reload that reports 10 after a finished page brings the bar back at
                // 10.
                if (100  == newProgress) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The header follows the page, replacing its text on every title report.
                mTitleTv.setText(title);
            }
        });

        // Loading is handed to the dispatcher. mUrl is loaded only once both permissions are held,
        // which may happen later in onRequestPermissionsResult.
        ProductBrowserActivityPermissionsDispatcher.permissionSucceedWithCheck(this);
    }

    /**
     * The only place the page is loaded, reached either straight from initViews or later from the
     * permission result.
     */
    void permissionSucceed() {
        mWebView.loadUrl(mUrl);
    }

    /**
     * Shown when the system says a rationale is due. Confirming re-issues the request through
     * request.proceed, and cancelling ends in permissionDenied through request.cancel.
     */
    void permissionRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("没有所需权限，将无法打开优惠券，请点击下方“确定”后同意取得权限。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                request.proceed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                request.cancel();
            }
        });
        builder.create().show();
    }

    void permissionDenied() {
        Toast.makeText(this, "没有权限，无法打开优惠券", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached after a denial where the system will no longer prompt, so the remaining route is the
     * app's settings page, offered in ask4Permission.
     */
    void permissionNeverAsk() {
        ask4Permission();
    }

    private void ask4Permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("注意");
        builder.setMessage("因为功能需要权限，请点击下方“设置”按钮后进入权限设置打开所需权限。");
        builder.setNegativeButton("关闭", null);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI points the details screen at this app.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through page history and closes the activity only from the first page.
        // The header back icon finishes at once instead.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    public void onBackClick() {
        finish();
    }

    @OnClick
    public void onRefreshClick() {
        mWebView.reload();
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
        // empty
    }

    @Override
    public void onSwipeBackLayoutCancel() {
        // empty
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is removed from its parent and emptied before destroy, so the destroyed
            // view no longer belongs to the layout.
            mRootLayout.removeView(mWebView);
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        // pauseTimers applies to all WebViews in the process, so it has to be balanced by
        // resumeTimers in onResume.
        mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match the request code and choose the
        // callback.
        ProductBrowserActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
