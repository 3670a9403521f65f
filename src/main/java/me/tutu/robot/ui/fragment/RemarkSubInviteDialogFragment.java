/*
 * Shows a dialog for editing the remark on one invite line, prefilled from the TInviteLine passed
 * in through arguments. newInstance puts the line into the arguments, and onCreateDialog reads it
 * back, inflates the layout and wires the buttons through initViews. On confirm the input is
 * trimmed and empty text is refused with a toast; otherwise the invite code and remark go to the
 * registered listener and the dialog closes. The listener lives only in a field set by
 * setOnResultListener, not in the arguments, so it must be set again on a recreated fragment.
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
import me.tutu.robot.bean.TInviteLine;

public class RemarkSubInviteDialogFragment extends DialogFragment {

    /**
     * Key used by newInstance to store the invite line and by onCreateDialog to read it back.
     */
    public static final String INVITE_DATA = "invite_data";

    private Activity mActivity;

    /**
     * Assigned in onCreateDialog just before initViews dereferences it, so the arguments must hold
     * a non-null line.
     */
    private TInviteLine data;

    private OnResultListener mOnResultListener;

    private void initViews(View view) {
        // 激活码
        String inviteCode = data.getInviteCode();
        // A null or empty code leaves the title text that the layout defines.
        if (!TextUtils.isEmpty(inviteCode)) {
            TextView titleTv = view.findViewById(R.id.title);
            titleTv.setText("激活码备注[" + inviteCode + "]");
        }
        // 备注
        final EditText remarkEdit = view.findViewById(R.id.edit);
        String parentRemark = data.getParentRemark();
        if (!TextUtils.isEmpty(parentRemark)) {
            remarkEdit.setText(parentRemark);
        }
        // 确定
        final TextView remarkOkTv = view.findViewById(R.id.ok_tv);
        remarkOkTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming makes a blank entry count as empty, and "  vip  " is delivered as
                // "vip".
                String remark = remarkEdit.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    Toast.makeText(mActivity, "备注不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // With no listener set the remark is dropped, but the dialog still closes.
                    if (mOnResultListener != null) {
                        // The code is read from data again rather than from the title, so it is
                        // passed even when it was empty and no title was set.
                        mOnResultListener.onOkClick(data.getInviteCode(), remark);
                    }
                    dismiss();
                }
            }
        });
        // 取消
        final TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static RemarkSubInviteDialogFragment newInstance(TInviteLine data) {
        RemarkSubInviteDialogFragment fragment = new RemarkSubInviteDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(INVITE_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        // Passing the activity content view as parent with attachToRoot false lets the root's
        // layout params resolve without adding the view to that parent.
        View view = LayoutInflater.from(mActivity).inflate(R.layout
                        .fragment_remark_sub_invite,
                (ViewGroup) getActivity().findViewById(android.R.id.content),
                false);
        dialog.setView(view);
        // Applied to the fragment, this stops back presses and outside touches from closing the
        // dialog, so only the two buttons dismiss it.
        setCancelable(false);
        // getArguments is null if the fragment was built without newInstance, and the call would
        // then throw here.
        data = getArguments().getParcelable(INVITE_DATA);
        initViews(view);
        return dialog;
    }

    @Override
    public void onDetach() {
        // Releases the activity reference, which onCreateDialog assigns again the next time it
        // runs.
        if (mActivity != null) {
            mActivity = null;
        }
        super.onDetach();
    }

    /**
     * Receives the invite code and the trimmed, non-empty remark.
     */
    public interface OnResultListener {
        void onOkClick(String code, String remark);
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
    }
}
