/*
 * Shows a modal progress dialog whose single text line comes from the "msg" argument set by
 * newInstance. onCreate applies the dialog theme, then onCreateDialog inflates the layout into an
 * AlertDialog, makes it non-cancelable and fills the text through initViews. The public constants
 * are ready-made wait messages; DO_COMMON and DO_TRANSFER hold the same text.
 */
package me.tutu.robot.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.tutu.robot.R;

public class ProgressDialogFragment extends DialogFragment {
    public static final String DO_LOGIN_CODE = "登录中，请稍候...";
    public static final String DO_SMS_CODE = "验证码获取中，请稍候...";
    public static final String DO_COMMON = "处理中，请稍候...";
    public static final String DO_REGISTER = "注册中，请稍候...";
    public static final String DO_BIND_CODE = "绑定中，请稍候...";
    public static final String DO_CLEAR_CACHE = "清理中，请稍候...";
    public static final String DO_TRANSFER = "处理中，请稍候...";
    private Activity mActivity;

    private void initViews(View view) {
        Bundle bundle = getArguments();
        TextView textView = (TextView) view.findViewById(R.id.login_tv);
        // Relies on the arguments Bundle set by newInstance; if the "msg" key is absent the label
        // shows an empty string rather than null.
        textView.setText(bundle.getString("msg", ""));
    }

    public static ProgressDialogFragment newInstance(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setArguments(bundle);
        return progressDialogFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is STYLE_NORMAL, so only the given theme changes the dialog's look.
        setStyle(0, R.style.selectorDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        mActivity = getActivity();
        AlertDialog create = new AlertDialog.Builder(mActivity).create();
        // Passing the content view as parent with attachToRoot false lets the layout's root params
        // resolve without adding the view there; the dialog takes the view instead.
        View inflate = LayoutInflater.from(mActivity)
                                     .inflate(R.layout.fragment_dialog_progress, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        create.setView(inflate);
        // Back presses and outside touches cannot dismiss the dialog, so every caller must dismiss
        // it itself.
        setCancelable(false);
        initViews(inflate);
        return create;
    }
}
