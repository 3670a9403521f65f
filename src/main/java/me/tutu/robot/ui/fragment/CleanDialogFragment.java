/*
 * Cancelable confirmation dialog for clearing the favorites. Its title always reads 确定要清空收藏夹吗？, OK
 * calls OnCleanListener.onClean and dismisses, and Cancel only dismisses. onCreateDialog wraps the
 * inflated layout in an AlertDialog and lets initViews set the title and wire both buttons.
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

public class CleanDialogFragment extends DialogFragment {

    private Activity mActivity;

    private OnCleanListener mOnResultListener;

    private String msg;

    private void initViews(View view) {
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView okTv = view.findViewById(R.id.ok_tv);
        TextView titleTv = view.findViewById(R.id.title);
        titleTv.setText("确定要清空收藏夹吗？");
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnResultListener != null) {
                    mOnResultListener.onClean();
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


    /**
     * Stores msg under the "msg" key, which onCreateView reads back.
     */
    public static CleanDialogFragment newInstance(String msg) {
        CleanDialogFragment f = new CleanDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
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
                .inflate(R.layout.fragment_delete, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        dialog.setView(view);
        // Cancelable, so back or an outside touch closes the dialog without calling onClean.
        setCancelable(true);
        initViews(view);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the bundle set by newInstance; an absent key falls back to the same question
        // used as the fixed title.
        msg = getArguments().getString("msg", "确定要清空收藏夹吗？");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        // Drops the activity taken in onCreateDialog as the fragment leaves it.
        if (mActivity != null) {
            mActivity = null;
        }
        super.onDetach();
    }

    /**
     * Held only in this field; when it is unset, OK still dismisses without clearing anything.
     */
    public void setOnResultListener(OnCleanListener onResultListener) {
        this.mOnResultListener = onResultListener;
    }

    public interface OnCleanListener {
        void onClean();
    }

}
