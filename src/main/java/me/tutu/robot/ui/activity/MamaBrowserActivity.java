package me.tutu.robot.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import me.tutu.robot.R;

/**
 * The product browser used as the shop's sign-in page. Once the user has signed in, the page's
 * cookies are sent back by local broadcast and the screen closes: the whole cookie for mode
 * "cookie", the user id (cookie "unb") for mode "user_id". Without a mode it is a plain browser.
 */
public class MamaBrowserActivity extends ProductBrowserActivity {

    public static final String DATA_MODE = "mode";
    public static final String MODE_COOKIE = "cookie";
    public static final String MODE_USER_ID = "user_id";

    // 淘宝登录后的用户 id
    private static final String COOKIE_USER_ID = "unb";

    TextView mWebViewMask;

    private String mMode;
    private String mLoginUrl;
    // Set once the result is sent, so later page loads do not send it again.
    private boolean mDone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mama_browser;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mMode = intent.getStringExtra(DATA_MODE);
            mLoginUrl = intent.getStringExtra(DATA_URL);
        }
        mWebViewMask.setVisibility(View.GONE);
        // The page loads asynchronously, so the client set here still sees its first load.
        super.initViews(savedInstanceState);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // The mask covers only the pages after the sign-in page, while their cookies are
                // read.
                if (!mDone && !TextUtils.isEmpty(mMode) && !isLoginPage(url) && !TextUtils.equals(url, mLoginUrl)) {
                    mWebViewMask.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (!mDone && !checkCookie(url)) {
                    mWebViewMask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                mWebViewMask.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the cookies of the finished page and, when the mode's value is there, sends it and
     * closes the screen. Returns true when it did.
     */
    private boolean checkCookie(String url) {
        if (TextUtils.isEmpty(mMode) || TextUtils.isEmpty(url)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        Intent intent;
        if (MODE_COOKIE.equals(mMode)) {
            // The sign-in page has cookies of its own: only a page after it, or the user-id
            // cookie, shows that the user has signed in.
            if ((isLoginPage(url) || TextUtils.equals(url, mLoginUrl))
                    && TextUtils.isEmpty(getCookieValue(cookie, COOKIE_USER_ID))) {
                return false;
            }
            intent = new Intent("me.tutu.tb.cookie.got");
            intent.putExtra("cookie", cookie);
        } else if (MODE_USER_ID.equals(mMode)) {
            String userId = getCookieValue(cookie, COOKIE_USER_ID);
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            intent = new Intent("me.tutu.tb.user_id.got");
            intent.putExtra("userId", userId);
        } else {
            return false;
        }
        mDone = true;
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
        return true;
    }

    /**
     * True for the sign-in pages, e.g. login.m.taobao.com or www.alimama.com/member/login.htm.
     * The query is left out, since the redirect target after sign-in sits there.
     */
    private static boolean isLoginPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        return (host + path).toLowerCase().contains("login");
    }

    /**
     * The value of one cookie in a "name=value; name2=value2" string, or null.
     */
    private static String getCookieValue(String cookie, String name) {
        for (String pair : cookie.split(";")) {
            int index = pair.indexOf('=');
            if (index > 0 && name.equals(pair.substring(0, index).trim())) {
                String value = pair.substring(index + 1).trim();
                return TextUtils.isEmpty(value) ? null : value;
            }
        }
        return null;
    }
}
