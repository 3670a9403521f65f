/*
 * Shows a centred, untitled dialog that lists every TAdZone row stored in the local LitePal
 * database. Tapping a row closes the dialog and passes that row to the listener set with
 * setOnActionListener. Only the cancel button or a row tap closes it from within, because touches
 * outside are ignored.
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

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.adapter.AdZoneAdapter;
import me.tutu.robot.bean.TAdZone;

import org.litepal.crud.DataSupport;

public class AdZoneListDialogFragment extends DialogFragment implements AdZoneAdapter.OnItemClickListener{

    /**
     * These fields are set in onCreateView, which must run before onViewCreated fills the adapter.
     */
    private RecyclerView mRecyclerView;
    private ImageView cancelBtn;
    private AdZoneAdapter mAdapter;

    /**
     * This field is optional. When it is null, a tap only closes the dialog.
     */
    private OnAdZoneListActionListener mOnAdZoneListActionListener;

    /**
     * Allowing state loss avoids an IllegalStateException when the dialog is dismissed after the
     * host has saved its state.
     */
    public void dismissDialogUI() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_adzone_list, container, false);
        cancelBtn = (ImageView) view.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogUI();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.adzone_list_rv);
        // The dialog created in onCreateDialog already exists at this point, so its context is
        // used for the layout manager.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getDialog().getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new AdZoneAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every stored row is read on the main thread each time the view is created, and the
        // adapter's data is replaced with them.
        List<TAdZone> tAdZoneList = DataSupport.findAll(TAdZone.class); // 本地数据

        mAdapter.setData(tAdZoneList);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        // requestFeature must run before any content is set, which is why it is called here before
        // the view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        if (window != null) {
            // The size and gravity are applied on every resume: full width, height fitted to the
            // content, and centred.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setOnActionListener(OnAdZoneListActionListener listener) {
        this.mOnAdZoneListActionListener = listener;
    }

    @Override
    public void onItemClick(View itemView, TAdZone data) {
        // The dialog is dismissed before the listener is called, so the listener runs after the
        // dismiss has been requested.
        dismissDialogUI();
        if (mOnAdZoneListActionListener != null) {
            mOnAdZoneListActionListener.onAdZoneClick(data);
        }
    }

    public interface OnAdZoneListActionListener {
        void onAdZoneClick(TAdZone data);
    }
}
