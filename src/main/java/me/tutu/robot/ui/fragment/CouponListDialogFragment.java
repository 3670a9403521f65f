/*
 * Dialog listing the coupons passed in its arguments, with an optional load-more button. Choosing
 * a coupon or tapping load-more first dismisses the dialog, then notifies the
 * OnCouponListActionListener; the close button only dismisses. The coupons are read in onCreate
 * and handed to the adapter in onViewCreated.
 */
package me.tutu.robot.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.tutu.robot.R;
import me.tutu.robot.adapter.CouponAdapter;
import me.tutu.robot.bean.TCoupon;

public class CouponListDialogFragment extends DialogFragment implements CouponAdapter.OnCouponItemClickListener {

    /**
     * Keys the caller must put in the arguments; onCreate reads both without checking getArguments
     * for null.
     */
    public static final String EXTRA_TAO_COUPONS = "EXTRA_TAO_COUPONS";
    public static final String EXTRA_LOAD_MORE = "EXTRA_LOAD_MORE";

    private ImageView cancelBtn;
    private RecyclerView mRecyclerView;
    private CouponAdapter mAdapter;
    private ArrayList<TCoupon> coupons;
    private OnCouponListActionListener mOnCouponListActionListener;
    private TextView btnLoadMore;
    /**
     * When false, the load-more button is hidden and never gets a click handler.
     */
    private boolean hasLoadMore;

    public interface OnCouponListActionListener {
        public void onCouponClick(TCoupon coupon);

        public void onLoadMoreCoupons();
    }

    /**
     * Allows dismissing even after the host's state was saved, where plain dismiss would throw.
     */
    public void dismissDialogUI() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coupons = getArguments().getParcelableArrayList(EXTRA_TAO_COUPONS);
        hasLoadMore = getArguments().getBoolean(EXTRA_LOAD_MORE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Window features must be requested before the dialog's content is set, so this is done
        // while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_coupon_list, container, false);

        cancelBtn = (ImageView) v.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogUI();
            }
        });

        btnLoadMore = (TextView) v.findViewById(R.id.btn_load_more);
        if (hasLoadMore) {
            btnLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the listener acts after this dialog has
                    // been asked to close.
                    dismissDialogUI();
                    if (mOnCouponListActionListener != null) {
                        mOnCouponListActionListener.onLoadMoreCoupons();
                    }
                }
            });
        } else {
            btnLoadMore.setVisibility(View.GONE);
        }

        mRecyclerView = (RecyclerView) v.findViewById(R.id.coupon_list_rv);
        // Uses the dialog's context, which exists because onCreateDialog runs before onCreateView.
        LinearLayoutManager mManager = new LinearLayoutManager(getDialog().getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new CouponAdapter();
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        return v;
    }

    @Override
    public void onItemClick(View view, TCoupon tao) {
        dismissDialogUI();
        if (mOnCouponListActionListener != null) {
            mOnCouponListActionListener.onCouponClick(tao);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretches the window to full width with content height and centers it; this is done here
        // because the dialog window exists by the time the fragment resumes.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // The adapter only exists after onCreateView, so the coupons read in onCreate are handed
        // over here.
        mAdapter.setCoupons(coupons);
    }

    public void setOnActionListener(OnCouponListActionListener listener) {
        mOnCouponListActionListener = listener;
    }
}
