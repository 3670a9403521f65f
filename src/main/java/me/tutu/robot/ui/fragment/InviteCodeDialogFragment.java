/*
 * Shows a dialog that asks for an activation code and hands it back to a caller-set listener.
 * onCreateDialog builds a non-cancelable AlertDialog from an inflated layout and wires its two
 * text buttons in initViews. OK trims the input and, when it is empty, shows a toast and leaves
 * the dialog open; otherwise it passes the trimmed code to the listener, if one is set, and
 * dismisses. Cancel only dismisses. The activity captured in onCreateDialog is used for the toast
 * and cleared again on detach.
 */
package me.tutu.robot.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import me.tutu.robot.R;

public class InviteCodeDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateDialog and nulled in onDetach; the OK handler's toast relies on it being
     * set while the dialog is up.
     */
    private Activity mActivity;

    private OnResultListener mOnResultListener;

    private void initViews(View view) {
        final EditText editText = (EditText) view.findViewById(R.id.edit);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView okTv = (TextView) view.findViewById(R.id.ok_tv);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editText.getText().toString().trim();
                // Input is trimmed first, so a code of only spaces counts as empty and keeps the
                // dialog open.
                if (TextUtils.isEmpty(s)){
                    Toast.makeText(mActivity, "激活码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener is optional; without one a valid code is dropped and the dialog
                    // still closes.
                    if (mOnResultListener != null) {
                        mOnResultListener.onOkClick(s);
                    }
                    dismiss();
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public static InviteCodeDialogFragment newInstance() {
        return new InviteCodeDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        // Passing the content view as parent with attachToRoot false lets the layout's root params
        // resolve without adding the view there; the AlertDialog hosts it instead.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_invite_code, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        dialog.setView(view);
        // Back press and outside taps no longer close the dialog, so only the two buttons end it.
        this.setCancelable(false);
        initViews(view);

        return dialog;
    }

    @Override
    public void onDetach() {
        if (mActivity != null) {
            mActivity = null;
        }
        super.onDetach();
    }

    /**
     * Held only in this field; call before the user can press OK.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onOkClick(String inviteCode);
    }
}
