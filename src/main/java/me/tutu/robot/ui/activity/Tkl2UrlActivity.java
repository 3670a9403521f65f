/*
 * Takes the text entered in a box, sends it with identifiers read from PrefsStore to a remote
 * conversion endpoint, and shows any returned link in a dialog that can copy it to the clipboard.
 * On open, the box is prefilled from the clipboard unless the clip carries this screen's own
 * label, so a link it copied is not fed back in. The transfer button acts as a busy flag: it is
 * made unclickable while a request runs and re-enabled in both the success and the failure
 * callbacks. Touches outside a focused text field hide the keyboard, and onDestroy releases the
 * bindings and the pending request.
 */
package me.tutu.robot.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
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

import io.reactivex.disposables.Disposable;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.bean.TTkl2Url;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

public class Tkl2UrlActivity extends BaseActivity {
    public static final String DATA = "data";
    private static final String TAG = Tkl2UrlActivity.class.getSimpleName();
    @BindView(R.id.manual_transfer_content_et)
    EditText contentEt;
    /**
     * Holds the in-flight request handed over in onStart, so onDestroy can cancel it.
     */
    private Disposable mDisposable;
    private Unbinder mUnBinder;
    @BindView(R.id.manual_transfer_btn)
    Button transferBtn;

    private void clean() {
        contentEt.setText(null);
    }

    /**
     * Does nothing without a window token, and HIDE_NOT_ALWAYS leaves the keyboard up if it was
     * forced open.
     */
    private void hideSoftInput(IBinder iBinder) {
        if (iBinder != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds. Any other focus returns false, so the keyboard is left alone.
     */
    private boolean isShouldHideInput(View view, MotionEvent motionEvent) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        // Window coordinates match the event's x and y as the activity receives them. Example: a
        // field at (40, 200) sized 300x80 spans x 40 to 340 and y 200 to 280, so a tap at (100,
        // 300) is outside and returns true. The comparisons are strict, so a tap exactly on an
        // edge also counts as outside.
        int[] location = new int[]{0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = view.getHeight() + top;
        int right = view.getWidth() + left;
        return (motionEvent.getX() > left && motionEvent.getX() < right && motionEvent.getY() > top && motionEvent.getY() < bottom) ? false : true;
    }

    /**
     * Trims the input first; an empty result shows a prompt, focuses the box and sends nothing.
     */
    private void manualTransfer() {
        String trim = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            showToast("请输入口令内容！");
            contentEt.requestFocus();
            return;
        }
        // Disabling the button before subscribing keeps a second tap from starting a parallel
        // request until a callback re-enables it.
        switchTransferButtonGroup(false);
        // Fixed platform, package and version strings go first, then the uuid, invite code and
        // custom code from PrefsStore, with the trimmed text last; threading comes from
        // RxTransformers.applySchedulers.
        ApiClient.getInstance().getService()
                .tkl2url(ApiService.tbk2UrlEndpoint, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), trim)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<TTkl2Url>() {
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        // Re-enabling before reporting lets the user retry after any error.
                        switchTransferButtonGroup(true);
                        ToastUtil.showError(TAG, code, throwable);
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onSucceed(final TTkl2Url TTkl2Url) {
                        switchTransferButtonGroup(true);
                        // A status with code 0 takes precedence over the url: its message is shown
                        // and no dialog opens.
                        if (TTkl2Url.getStatus() != null && TTkl2Url.getStatus().getCode() == 0) {
                            Toast.makeText(Tkl2UrlActivity.this, TTkl2Url.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                        } else if (!TextUtils.isEmpty(TTkl2Url.getUrl())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Tkl2UrlActivity.this);
                            builder.setTitle("请复制链接");
                            builder.setMessage(TTkl2Url.getUrl());
                            builder.setPositiveButton("点我复制", new DialogInterface.OnClickListener() {
                                // The clip label is the same key initViews checks, so a link
                                // copied here is not pasted back into the box next time the screen
                                // opens.
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                                            .setPrimaryClip(ClipData.newPlainText("TUTU_CLIP_KEY_MAIN", TTkl2Url.getUrl()));
                                    showToast("链接已经复制到剪贴板！");
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            AlertDialog show = builder.create();
                            show.show();
                            // getButton is read only after show(), since the dialog's buttons
                            // exist from then on; the null check covers a missing negative button.
                            Button button = show.getButton(DialogInterface.BUTTON_NEGATIVE);
                            if (button != null) {
                                button.setTextColor(Color.GRAY);
                            }
                        } else {
                            Toast.makeText(Tkl2UrlActivity.this, "无效的口令！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 吐司小助手
     *
     * @param msg msg
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * true restores the idle label and clickability, and false shows the waiting label and blocks
     * clicks, which onViewClicked also checks.
     */
    private void switchTransferButtonGroup(boolean flag) {
        transferBtn.setClickable(flag);
        if (flag) {
            transferBtn.setText("转成链接");
        } else {
            transferBtn.setText("正在转成链接，请稍候...");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        View currentFocus;
        // Only ACTION_DOWN is tested, once per gesture, and the focus is captured in the same
        // expression so the keyboard is hidden using that field's window token.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isShouldHideInput((currentFocus = getCurrentFocus()), motionEvent)) {
            hideSoftInput(currentFocus.getWindowToken());
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tkl2url;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //剪贴板内容不是本应用复制的，则填入输入框
        ClipData primaryClip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        // A clip with no description or no label counts as foreign and is used; only the exact
        // label this screen writes is skipped.
        if (primaryClip != null &&
                (primaryClip.getDescription() == null || primaryClip.getDescription().getLabel() == null || !primaryClip.getDescription().getLabel().equals("TUTU_CLIP_KEY_MAIN"))) {
            // Only the first item is read. coerceToText turns a non-text item such as a URI into
            // text, and empty text leaves the box unchanged.
            ClipData.Item itemAt = primaryClip.getItemAt(0);
            if (itemAt != null) {
                CharSequence charSequence = itemAt.coerceToText(getApplicationContext());
                if (!TextUtils.isEmpty(charSequence)) {
                    contentEt.setText(charSequence);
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
        // bind runs after super.onCreate so the views can be found, and the returned Unbinder is
        // kept for onDestroy.
        mUnBinder = ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // Disposing an unfinished request stops its callbacks from touching views that have just
        // been unbound.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutSlide(float f) {
    }

    @OnClick({R.id.manual_transfer_btn, R.id.return_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.manual_transfer_btn:
                // A click while the button is disabled is ignored, which guards the request
                // alongside setClickable.
                if (transferBtn.isClickable()) {
                    manualTransfer();
                    return;
                }
                return;
            case R.id.return_iv:
                finish();
                break;

        }
    }
}
