/*
 * Shows a non-cancelable alert dialog built from a custom layout that holds an OK text and a
 * cancel text. OK first notifies the listener passed to setOnResultListener, if one is set, and
 * then dismisses the dialog. Cancel only dismisses. Because setCancelable(false) is applied, back
 * presses and outside touches do not close the dialog, so the user must tap one of the two texts.
 * The listener must be set before the user taps OK, and it lives only in a field, so a re-created
 * fragment starts without one.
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

public class NoticeDialogFragment extends DialogFragment {

    private Activity mActivity;
    private OnResultListener mOnResultListener;

    private void initViews(View view) {

        TextView cancelView = (TextView) view.findViewById(R.id.cancel_tv);
        TextView okView = (TextView) view.findViewById(R.id.ok_tv);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, OK behaves the same as cancel.
                if (mOnResultListener != null) {
                    mOnResultListener.onLoginOut();
                }
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public static NoticeDialogFragment newInstance() {
        NoticeDialogFragment fragment = new NoticeDialogFragment();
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
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();

        // Passing the activity's content view as parent with attachToRoot false lets the layout's
        // root LayoutParams resolve without adding the view there; the dialog hosts it instead.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_dialog_notice,
                (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        dialog.setView(view);

        // Applies to the dialog this fragment shows, blocking back-press and outside-touch
        // dismissal.
        setCancelable(false);
        initViews(view);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onDetach() {
        // Drops the activity reference taken in onCreateDialog so the detached fragment no longer
        // holds it.
        if (mActivity != null) {
            mActivity = null;
        }
        super.onDetach();
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
    }

    /**
     * Called when the user confirms with OK, before the dialog is dismissed.
     */
    public interface OnResultListener {
        void onLoginOut();
    }
}
