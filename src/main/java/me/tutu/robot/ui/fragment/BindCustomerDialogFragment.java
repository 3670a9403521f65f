/*
 * Dialog for binding a customer name to an order, or clearing it. newInstance parcels the
 * TOrderLine into the arguments, and onCreateDialog unpacks it into data before calling initViews.
 * initViews reads data to fill the title and name field and to build the button handlers. Every
 * result reaches the caller through OnResultListener.onOkClick with the order number and a name,
 * where an empty name means unbind. The dialog is not cancelable, so it closes only through its
 * buttons.
 */
package me.tutu.robot.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import me.tutu.robot.bean.TOrderLine;

public class BindCustomerDialogFragment extends DialogFragment {

    public static final String ORDER_DATA = "order_data";

    private Activity mActivity;

    private OnResultListener mOnResultListener;

    private TOrderLine data;

    /**
     * Needs data to be set already; onCreateDialog assigns it just before calling this.
     */
    private void initViews(View view) {
        final String orderNo = data.getOrderNo();
        // The title shows only the last six characters of the order number, e.g. ABC123456789
        // gives 客户绑定[456789].
        if (!TextUtils.isEmpty(orderNo)) {
            ((TextView) view.findViewById(R.id.title)).
                    setText("客户绑定[" + orderNo.substring(orderNo.length() - 6) + "]");
        }
        final EditText customerNameEt = view.findViewById(R.id.edit);
        final TextView unbindCustomerTv = view.findViewById(R.id.unbind_customer_tv);
        String customName = data.getCustomName();
        // The unbind action is made visible here only when the order already has a name; otherwise
        // it keeps the visibility given by its layout.
        if (!TextUtils.isEmpty(customName)) {
            customerNameEt.setText(customName);
            unbindCustomerTv.setVisibility(View.VISIBLE);
        }
        unbindCustomerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setTitle("确定解绑该客户？")
                        .setMessage(R.string.unbind_customer_tip)
                        .setPositiveButton("解绑",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mOnResultListener != null) {
                                    mOnResultListener.onOkClick(data.getOrderNo(), "");
                                }
                                dismiss();
                            }
                        })
                        .setNegativeButton("下次", null)
                        .create().show();
            }
        });
        TextView okTv = view.findViewById(R.id.ok_tv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String customName = customerNameEt.getText().toString().trim();
                // Blank or whitespace-only input is rejected with a toast, and the dialog stays
                // open.
                if (TextUtils.isEmpty(customName)) {
                    Toast.makeText(mActivity, "客户名字不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (mOnResultListener != null) {
                        mOnResultListener.onOkClick(data.getOrderNo(), customName);
                    }
                    dismiss();
                }
            }
        });
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public static BindCustomerDialogFragment newInstance(TOrderLine data) {
        BindCustomerDialogFragment f = new BindCustomerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ORDER_DATA, data);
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
                .inflate(R.layout.fragment_bind_customer, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        dialog.setView(view);
        // Back and outside touches are ignored, so a result or a cancel has to go through the
        // buttons.
        setCancelable(false);
        // Must run before initViews, which dereferences data at once; the bundle comes from
        // newInstance.
        data = getArguments().getParcelable(ORDER_DATA);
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
     * The listener is kept only in this field, so a recreated fragment reports nothing until it is
     * set again.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onOkClick(String orderNo, String customName);
    }

}
