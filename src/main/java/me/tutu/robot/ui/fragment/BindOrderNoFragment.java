/*
 * Non-cancelable dialog that asks for an order number and reports it on Bind. onCreateDialog
 * builds an AlertDialog around the inflated layout and passes the view to initViews. initViews
 * wires Bind to send the text of order_no_tv to the OnResultListener and then dismiss, and wires
 * Cancel to dismiss alone.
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

public class BindOrderNoFragment extends DialogFragment {

    private static final String TAG = BindOrderNoFragment.class.getSimpleName();

    private Activity mActivity;

    private OnResultListener mOnResultListener;

    private void initViews(View view) {
        final TextView orderNoTv = view.findViewById(R.id.order_no_tv);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView bindTv = view.findViewById(R.id.bind_tv);
        bindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnResultListener != null) {
                    // Passes the text as it stands, untrimmed and possibly empty; nothing is
                    // checked before dismissing.
                    mOnResultListener.onBindClick(orderNoTv.getText().toString());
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
    }


    public static BindOrderNoFragment newInstance(String orderNo) {
        BindOrderNoFragment f = new BindOrderNoFragment();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        AlertDialog dialog = builder.create();
        View view = LayoutInflater
                .from(mActivity)
                .inflate(R.layout.fragment_dialog_bind_order_no, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        dialog.setView(view);
        // With cancel off, back and outside touches leave the dialog open, so only the two buttons
        // close it.
        setCancelable(false);
        initViews(view);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        // Drops the activity reference taken in onCreateDialog once the fragment leaves it.
        if (mActivity != null) {
            mActivity = null;
        }
        super.onDetach();
    }

    /**
     * Held only in this field; if it is unset, Bind still dismisses but reports nothing.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onBindClick(String content);
    }

}
