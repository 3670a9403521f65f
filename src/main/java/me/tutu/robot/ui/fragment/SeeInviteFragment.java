/*
 * Shows a dialog with the stored invite code and three actions. Copy and switch pass the displayed
 * code to the registered listener and then close the dialog; cancel only closes it. onCreateDialog
 * inflates the layout into an AlertDialog and wires the buttons. setOnResultListener must be
 * called before a button is pressed for the callbacks to fire; with no listener, copy and switch
 * only dismiss.
 */
package me.tutu.robot.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.tutu.robot.R;

public class SeeInviteFragment extends DialogFragment {
    private static final String TAG = SeeInviteFragment.class.getSimpleName();
    /**
     * Host activity, set in onCreateDialog and cleared in onDetach.
     */
    private Activity mActivity;
    private OnResultListener mOnResultListener;

    private void initViews(View parent) {
        final TextView codeTv = parent.findViewById(R.id.invite_code_tv);
        final TextView cancelTv = parent.findViewById(R.id.cancel_tv);
        TextView copyTv = parent.findViewById(R.id.copy_tv);
        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnResultListener != null) {
                    mOnResultListener.onCopyClick(codeTv.getText().toString());
                }
                dismiss();
            }
        });
        TextView modifyTv = parent.findViewById(R.id.switch_tv);
        modifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnResultListener != null) {
                    mOnResultListener.onSwitchClick(codeTv.getText().toString());
                }
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The displayed code is read from PrefsStore each time the dialog is built.
        codeTv.setText(me.tutu.robot.util.PrefsStore.getInviteCode());
    }

    public static SeeInviteFragment newInstance(String inviteCode) {
        SeeInviteFragment fragment = new SeeInviteFragment();
        Bundle args = new Bundle();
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
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        AlertDialog alertDialog = builder.create();
        // The content view is passed only for layout parameters; attachToRoot is false, so setView
        // adds the inflated view to the dialog.
        View root = LayoutInflater.from(mActivity).inflate(R.layout.fragment_dialog_invite,
                getActivity().findViewById(android.R.id.content), false);
        alertDialog.setView(root);
        // The back key and outside touches do not close the dialog; only its buttons do.
        setCancelable(false);
        initViews(root);
        return alertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        if (mActivity != null) {
            mActivity = null;
        }

        super.onDetach();
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
    }

    /**
     * Both callbacks receive the code text as it is displayed in the dialog.
     */
    public interface OnResultListener {
        void onCopyClick(String inviteCode);

        void onSwitchClick(String inviteCode);
    }
}
