/*
 * Shows a title-less dialog with a tip line and a share text, plus a close icon and a share
 * button. Both strings sit in fields that onCreate fills from saved state or from the arguments,
 * and onSaveInstanceState writes them back under the same keys, so they survive recreation.
 * onCreateView copies them into the views, so it depends on onCreate having run first. The share
 * button sends the text through a chooser as a plain-text SEND intent aimed at one fixed
 * component, then closes the dialog. The close icon only dismisses.
 */
package me.tutu.robot.ui.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import me.tutu.robot.R;

public class ShareInviteCodeDialogFragment extends DialogFragment {
    /**
     * Arguments and saved state use these same key literals, so one key set serves both sources.
     */
    public static final String EXTRA_SHARE_CONTENT = "EXTRA_SHARE_CONTENT";
    public static final String EXTRA_SHARE_TIP = "EXTRA_SHARE_TIP";
    private TextView btnShareInviteCode;
    private ImageView cancelBtn;
    private TextView contentTextView;
    private String shareContent;
    private String shareTip;
    private TextView titleTextView;

    /**
     * dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
     * where a plain dismiss would throw.
     */
    public void dismissDialogUI() {
        dismissAllowingStateLoss();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, and a missing key falls back to an empty
        // string. If neither bundle exists, both fields stay null and the text views show nothing.
        if (savedInstanceState != null) {
            this.shareTip = savedInstanceState.getString("EXTRA_SHARE_TIP", "");
            this.shareContent = savedInstanceState.getString("EXTRA_SHARE_CONTENT", "");
            return;
        }
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            this.shareTip = arguments.getString("EXTRA_SHARE_TIP", "");
            this.shareContent = arguments.getString("EXTRA_SHARE_CONTENT", "");
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the dialog don't close it, so it closes only through its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        // It must be requested before the dialog gets its content view, so it goes here and not in
        // onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Fills the title and content views from the fields and wires the two buttons. Each button
     * ends by dismissing the dialog.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_invite_code, container, false);
        this.titleTextView = ((TextView) view.findViewById(R.id.title));
        this.titleTextView.setText(this.shareTip);
        this.contentTextView = ((TextView) view.findViewById(R.id.content));
        this.contentTextView.setText(this.shareContent);
        this.cancelBtn = ((ImageView) view.findViewById(R.id.btn_cancel));
        this.cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareInviteCodeDialogFragment.this.dismissDialogUI();
            }
        });
        this.btnShareInviteCode = ((TextView) view.findViewById(R.id.btn_share_invite_code));
        this.btnShareInviteCode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareInviteCodeDialogFragment.this.showDetailUI();
            }
        });
        return view;
    }

    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Full width, wrapped height, centred. This is set in onResume, once the dialog window
            // exists and is shown.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Stores the current strings under the keys onCreate reads first, so a recreated dialog shows
     * the same text.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("EXTRA_SHARE_TIP", this.shareTip);
        outState.putString("EXTRA_SHARE_CONTENT", this.shareContent);
    }

    /**
     * Builds an explicit SEND intent: setComponent pins the target activity, the tip goes in as
     * the subject and the content as the text. The intent is then wrapped in a chooser with a
     * fixed title. FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
     */
    public void share(String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.setAction("android.intent.action.SEND");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/*");
        intent.putExtra("android.intent.extra.SUBJECT", this.shareTip);
        intent.putExtra("android.intent.extra.TEXT", this.shareContent);
        startActivity(Intent.createChooser(intent, "来自今挑"));
    }

    /**
     * Shares only when the content is non-empty. The dialog is dismissed in both cases, so a tap
     * with nothing to share just closes it.
     */
    public void showDetailUI() {
        if (!TextUtils.isEmpty(this.shareContent)) {
            share("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        }
        dismissDialogUI();
    }
}
