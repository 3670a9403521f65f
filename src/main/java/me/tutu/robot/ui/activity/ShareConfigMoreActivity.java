/*
 * Edits the extra sharing options of a TShareTemplate passed in by a caller and returns the edited
 * object as the activity result. startActivity launches this screen for a result, with the
 * template in the EXTRA_SHARE_TEMPLATE extra. initViews reads that extra, copies its values into
 * the bound views through initData, and wires the prefix and suffix text views to input dialogs.
 * The save button runs save, which writes each view's value back into the same template and
 * finishes with RESULT_OK; the return button finishes without setting a result. A touch outside
 * the focused EditText hides the soft keyboard.
 */
package me.tutu.robot.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sevenheaven.iosswitch.ShSwitchView;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.TShareTemplate;

public class ShareConfigMoreActivity extends BaseActivity {
    /**
     * Key used both for the template sent in by startActivity and for the one returned in the
     * result Intent, so the caller reads its result under the same name it sent.
     */
    public static final String EXTRA_SHARE_TEMPLATE = "EXTRA_SHARE_TEMPLATE";
    @BindView(R.id.taopassword_prefix_tv)
    TextView taopasswordPrefixTv;
    @BindView(R.id.taopassword_suffix_tv)
    TextView taopasswordSuffixTv;
    @BindView(R.id.no_encrypt_pwd_sw)
    ShSwitchView noEncryptPwdSw;
    @BindView(R.id.qq_append_click_sw)
    ShSwitchView qqAppendClickSw;
    @BindView(R.id.custom_tkl_url_et)
    EditText customTklUrlEt;
    private static final String TAG = ShareConfigMoreActivity.class.getSimpleName();

    /**
     * Holds the object being edited between initViews and save; it stays null if the launching
     * Intent carried no template under the extra key.
     */
    private TShareTemplate template = null;

    /**
     * Builds the result from the current view state rather than from any earlier edits: all five
     * template fields are overwritten from the views, so a value entered in a dialog survives only
     * through the text view that shows it.
     */
    private void save() {
        if (template == null) {
            // With no incoming template, a default instance is read by the CREATOR from a freshly
            // obtained, empty Parcel, and the parcel is returned to the pool right after.
            Parcel parcel = Parcel.obtain();
            template = TShareTemplate.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }

        String customTklUrl = customTklUrlEt.getText().toString();
        template.setTpwdPerfix(taopasswordPrefixTv.getText().toString());
        template.setTpwdSuffix(taopasswordSuffixTv.getText().toString());
        template.setNoEncryTpwd(noEncryptPwdSw.isOn());
        template.setQqAppendSClick(qqAppendClickSw.isOn());
        template.setCustomTklUrl(customTklUrl);

        // The result goes back in a fresh Intent under the same key; calling finish() right after
        // setResult delivers it to the caller's onActivityResult with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SHARE_TEMPLATE, template);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Pushes values into the views only when a template came in; otherwise the layout's own
     * defaults stay, and save will write those.
     */
    private void initData() {
        if (template != null) {
            taopasswordPrefixTv.setText(template.getTpwdPerfix());
            taopasswordSuffixTv.setText(template.getTpwdSuffix());
            noEncryptPwdSw.setOn(template.isNoEncryTpwd());
            qqAppendClickSw.setOn(template.isQqAppendSClick());
            customTklUrlEt.setText(template.getCustomTklUrl());
        }
    }

    /**
     * Callers use this instead of a plain start so the result reaches their onActivityResult under
     * requestCode; a null template is allowed and makes save build a default one.
     */
    public static void startActivity(Activity activity, int requestCode, TShareTemplate template) {
        Intent intent = new Intent(activity, ShareConfigMoreActivity.class);
        intent.putExtra(EXTRA_SHARE_TEMPLATE, template);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Return closes without setResult, so the caller gets the default canceled result and keeps
     * its old template; only the save button sends RESULT_OK.
     */
    @OnClick({R.id.share_config_return_iv, R.id.share_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_config_return_iv:
                finish();
                break;
            case R.id.share_save_tv:
                save();
                break;
        }
    }

    /**
     * True only when focus is on an EditText and the touch falls outside its window rectangle.
     * Example: a field at window position (100, 200) sized 300x50 spans x 100..400 and y 200..250,
     * so a touch at (50, 220) gives true. The comparisons are strict, so a touch exactly on an
     * edge counts as outside. A null or non-EditText focus always gives false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean hide = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                hide = true;
            }
        }
        return hide;
    }

    /**
     * A null token, as for a view not attached to a window, skips the call; HIDE_NOT_ALWAYS does
     * not close a keyboard that was shown with SHOW_FORCED.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first down of a gesture is checked, so a drag that starts inside the field
        // keeps the keyboard; the event is always passed on to super so views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_config_more;
    }

    @Override
    public void initViews(Bundle saveInstanceState) {

        // Relies on the launching Intent having extras, which startActivity always provides; the
        // parcelable itself may be null.
        template = getIntent().getExtras().getParcelable(EXTRA_SHARE_TEMPLATE);
        initData();

        taopasswordPrefixTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new EditText, so the dialog opens empty rather than showing
                // the current prefix; OK copies its text, even when empty, into the text view that
                // save later reads.
                final EditText input = new EditText(ShareConfigMoreActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(ShareConfigMoreActivity.this);
                builder.setTitle("请输入淘口令头符号")
                        .setView(input)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                taopasswordPrefixTv.setText(input.getText().toString());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });
        taopasswordSuffixTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText input = new EditText(ShareConfigMoreActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(ShareConfigMoreActivity.this);
                builder.setTitle("请输入淘口令尾符号")
                        .setView(input)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                taopasswordSuffixTv.setText(input.getText().toString());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Enables the base class's swipe-back gesture; the slide and cancel callbacks below do
        // nothing.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
