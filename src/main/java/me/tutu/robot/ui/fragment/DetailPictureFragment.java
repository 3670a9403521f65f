/*
 * Shows a product's picture details in a WebView by loading a bundled HTML asset. Once that page
 * finishes loading, it hands the product's item id to the page's getiteminfo script. The
 * DetailData arrives in the arguments Bundle set by newInstance and is read in initViews.
 * onPageFinished then reads it, so the arguments must be present before the page loads. The
 * resume, pause and destroy overrides keep the WebView in step with the fragment's lifecycle.
 */
package me.tutu.robot.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.DetailData;

public class DetailPictureFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the DetailData and initViews reads it back.
     */
    public static final String PRODUCT_DATA = "product_data";
    @BindView(R.id.web_view)
    WebView mWebView;
    private DetailData mDetailData;

    /**
     * Packs detailData into the arguments Bundle rather than a field, so the data is still there
     * when the system recreates the fragment from its arguments.
     */
    public static DetailPictureFragment newInstance(DetailData detailData) {

        Bundle args = new Bundle();
        args.putParcelable(PRODUCT_DATA, detailData);
        DetailPictureFragment fragment = new DetailPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_picture;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments mDetailData stays null, and the getItemid call in onPageFinished then
        // throws a NullPointerException.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDetailData = bundle.getParcelable(PRODUCT_DATA);
        }
        WebSettings mWebSettings = mWebView.getSettings();
        // DOM storage and JavaScript are switched on because the asset page is driven by a script
        // call from onPageFinished.
        mWebSettings.setDomStorageEnabled(true);
        //设置适应Html5的一些方法
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > 19) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(true);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            // After the page loads, calls its getiteminfo function with the item id quoted as a
            // string. For example, item id 123 gives javascript:getiteminfo('123'). Below API 19
            // the call goes through loadUrl with a javascript: URL. From API 19 on,
            // evaluateJavascript runs it and the callback discards the returned value.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (Build.VERSION.SDK_INT < 19) {
                    mWebView.loadUrl("javascript:getiteminfo('" + mDetailData.getItemid() + "')");
                } else {
                    mWebView.evaluateJavascript("javascript:getiteminfo('" + mDetailData.getItemid() + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }

        });
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onLazyLoad() {
        // Loads the bundled HTML page from the app's assets, and its completion triggers the
        // getiteminfo call.
        mWebView.loadUrl("file:///android_asset/image_detail.html");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView and its JavaScript timers together with the fragment, matching the
        // pause in onPause.
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onDestroyView() {
        // Hides the WebView, detaches its children and destroys it before the superclass tears the
        // view down. The null check covers a view that was never bound.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
