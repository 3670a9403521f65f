/*
 * Shows a cancelable alert dialog whose custom layout displays one text passed to newInstance and
 * a single OK button. newInstance stores the text in the argument bundle. onCreateDialog inflates
 * the layout into an AlertDialog and hands it to initViews, which fills the text and wires the
 * button. Pressing OK notifies the optional OnResultListener and then dismisses, while back or an
 * outside touch dismisses without notifying.
 */
package me.tutu.robot.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.tutu.robot.R;

public class AlertDialogFragment extends DialogFragment {

    private Activity mActivity;

    private OnResultListener mOnResultListener;

    /**
     * Fills and wires the inflated layout. A missing "content" key gives an empty title, and
     * newInstance leaves that key out for null or empty text.
     */
    private void initViews(View view) {
        Bundle data = getArguments();
        if (data != null) {
            String content = data.getString("content", "");
            ((TextView) view.findViewById(R.id.title_tv)).setText(content);
        }
        TextView okTv = view.findViewById(R.id.ok_tv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnResultListener != null) {
                    mOnResultListener.onAlertDismiss();
                }
                dismiss();
            }
        });
    }


    public static AlertDialogFragment newInstance(String content) {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("content", content);
        }
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflating against the activity's content view with attachToRoot false lets the root's
        // layout params resolve without adding the view there; the dialog hosts it instead.
        mActivity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        AlertDialog dialog = builder.create();
        View view = LayoutInflater
                .from(mActivity)
                .inflate(R.layout.fragment_dialog_alert, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        dialog.setView(view);
        setCancelable(true);
        initViews(view);
        return dialog;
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

    /**
     * The listener lives only in this field, not in the arguments, so a recreated fragment has
     * none until it is set again; without one, OK just dismisses.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onAlertDismiss();
    }

}
