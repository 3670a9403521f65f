/*
 * Confirmation dialog for deleting one item. newInstance stores the item id in the arguments,
 * onCreateView reads it back, and tapping OK passes the id to the registered OnResultListener
 * before dismissing. Cancel closes the dialog without a callback.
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

public class DeleteDialogFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreateView, which runs after onCreateDialog but before any
     * button can be tapped.
     */
    private String itemId;
    private OnResultListener mOnResultListener;

    private Activity mActivity;

    public interface OnResultListener {
        void onOkClick(String itemId);
    }

    private void initViews(View view) {
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView okTv = (TextView) view.findViewById(R.id.ok_tv);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the tap only dismisses.
                if (mOnResultListener != null) mOnResultListener.onOkClick(itemId);
                dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public static DeleteDialogFragment newInstance(String itemId) {
        DeleteDialogFragment fragment = new DeleteDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("itemId", itemId);
        fragment.setArguments(bundle);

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
        final AlertDialog dialog = builder.create();
        final LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The content view supplies layout parameters for inflation; attachToRoot is false because
        // the dialog hosts the view.
        View view = inflater.inflate(R.layout.fragment_delete, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        dialog.setView(view);
        // Unlike the contact dialog, this one can be cancelled with the back button, which gives
        // no callback.
        setCancelable(true);

        initViews(view);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance; without them getArguments is null and this
        // line throws.
        itemId = bundle.getString("itemId");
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
}
