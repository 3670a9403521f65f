/*
 * Lets the user paste or type text and send it to the "onestep/process" endpoint for conversion.
 * On opening, the text box is prefilled from the clipboard unless the clip carries the app's own
 * label. While a request is in flight, the transfer button is made unclickable and relabelled. The
 * reply either shows a status message or opens ShareActivity with mapped detail data. It can also
 * open ProductBrowserActivity with a URL. Outside taps hide the keyboard, and the request
 * subscription is disposed in onDestroy.
 */
package me.tutu.robot.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.TaotokenMapper;
import me.tutu.robot.util.ToastUtil;

public class ManualTransferActivity extends BaseActivity {
    private static final String TAG = ManualTransferActivity.class.getSimpleName();
    public final static  String DATA = "data";
    @BindView(R.id.content_et)
    EditText contentEt;
    /**
     * Subscription for the current request, set in onStart and disposed in onDestroy if it is
     * still active.
     */
    private Disposable mDisposable;
    private Unbinder mUnBinder;
    @BindView(R.id.manual_transfer_btn)
    Button transferBtn;
    private Map<String, String> transferButtonMaps = new HashMap<>();
    private List<Button> transferButtonGroup = new ArrayList<>();

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    private void clean() {
        contentEt.setText(null);
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same hit test as the login screen: true only for a press strictly outside the focused
     * EditText's window box.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void manualTransfer() {
        // Read once per send, and used for both the request and the button-state calls.
        final String shareType = PrefsStore.getShareType();

        final String content = contentEt.getText().toString().trim();
        // Content is trimmed first, so input such as "   " counts as empty: a toast appears, focus
        // returns to the field, and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容！");
            contentEt.requestFocus();
            return;
        } else {
            // The button is made unclickable before the call; onViewClicked checks this, so repeat
            // taps cannot start a second request.
            switchTransferButtonGroup(shareType, false);

            // Besides the trimmed content, the request sends fixed platform and app identifiers,
            // the stored uuid, invite code and custom code, the literal "copy" and the share type.
            ApiClient.getInstance().getApi().transfer(AppUtil.resolveUrl("onestep/process")
                    , "android"
                    , "me.tutu.robot"
                    , PrefsStore.getUuid()
                    , "1.6.2"
                    , PrefsStore.getInviteCode()
                    , PrefsStore.getCustomCode()
                    , "copy"
                    , ""
                    , shareType
                    , ""
                    , content
                    , "")
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<FTaotokenBean>() {
                        @Override
                        public void onEnd() {
                        }

                        @Override
                        public void onFailure(int code, Throwable e) {
                            // Restores the button on failure before the error is shown.
                            switchTransferButtonGroup(shareType, true);
                            ToastUtil.showError(TAG, code, e);
                        }

                        @Override
                        public void onStart(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onSucceed(FTaotokenBean response) {
                            // The button is restored first, whatever the reply contains.
                            switchTransferButtonGroup(shareType, true);
                            // A status code of 0 is handled as a message: the server's text is
                            // toasted and the data is not inspected.
                            if (response.getStatus() != null && response.getStatus().getCode() == 0) {
                                Toast.makeText(ManualTransferActivity.this, response.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                            } else if (response.getData() != null) {
                                // Data status 1 opens ShareActivity with mapped DetailData under
                                // "data", and 2 opens ProductBrowserActivity with the URL. Any
                                // other value does nothing.
                                if (response.getData().getStatus() == 1) {
                                    DetailData dadaiData = TaotokenMapper.toDetailData(response.getData());

                                    Intent intent = new Intent(ManualTransferActivity.this, ShareActivity.class);
                                    intent.putExtra("data", dadaiData);
                                    startActivity(intent);
                                } else if (response.getData().getStatus() == 2) {
                                    Intent intent = new Intent(ManualTransferActivity.this, ProductBrowserActivity.class);
                                    intent.putExtra("url", response.getData().getUrl());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
        }
    }

    private void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles clickable rather than enabled and swaps the label. The shareType argument does not
     * change the outcome.
     */
    private void switchTransferButtonGroup(String shareType, boolean enable) {
        transferBtn.setClickable(enable);
        if (enable)
            transferBtn.setText("转链");
        else
            transferBtn.setText("正在转链，请稍候...");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Press-down only; the event always continues to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manual_transfer;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Prefill: a null clip, or one labelled TUTU_CLIP_KEY_MAIN, leaves the field untouched.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        // skip clips that the app put on the clipboard itself
        if (null != data && !(data.getDescription() != null && data.getDescription().getLabel() != null && data.getDescription().getLabel().equals("TUTU_CLIP_KEY_MAIN"))) {
            // Only the first item is used; coerceToText turns non-text items such as URIs into
            // text.
            ClipData.Item item = data.getItemAt(0);
            if (null != item) {
                CharSequence str = item.coerceToText(getApplicationContext());
                // An empty coerced text keeps any existing field content.
                if (!TextUtils.isEmpty(str)) {
                    contentEt.setText(str);
                }
            }
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unbinder is kept so onDestroy can release the bindings.
        mUnBinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds views and then disposes any active request.
        transferButtonGroup.clear();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @OnClick({R.id.return_iv, R.id.manual_transfer_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.manual_transfer_btn:
                // Tapping an unclickable button starts no new request while one is in flight.
                if (transferBtn.isClickable())
                    manualTransfer();
                break;
        }
    }
}
