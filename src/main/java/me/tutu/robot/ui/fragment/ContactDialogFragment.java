/*
 * Dialog that fetches contact details from the server when created, loads the returned QR code
 * image into the dialog and remembers the WeChat id. The request map is built off the main thread
 * by JNIUtil.encodeSignedRequest from the device info, then sent through ApiClient's
 * getCustomService. Tapping OK hands the WeChat id to the registered OnResultListener once one has
 * arrived; cancel just closes the dialog. The request's disposable is kept so onDetach can cancel
 * it.
 */
package me.tutu.robot.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.Map;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.bean.ContactBean;
import me.tutu.robot.jni.JNIUtil;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.AppUtil;

public class ContactDialogFragment extends DialogFragment {

    private static final String TAG = ContactDialogFragment.class.getSimpleName();

    /**
     * Null until a response has been parsed successfully, so OK taps before then only close the
     * dialog.
     */
    private String wehcatId;

    private OnResultListener mOnResultListener;

    /**
     * Captured in onCreateDialog and cleared in onDetach; the request-building and parsing steps
     * use it.
     */
    private Activity mActivity;

    private Disposable mDisposable;

    public interface OnResultListener {
        void onCopyWeChatClick(String weChatId);
    }

    private void initViews(View view) {

        final ImageView qrIv = (ImageView) view.findViewById(R.id.qr_iv);

        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView okTv = (TextView) view.findViewById(R.id.ok_tv);

        okTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both a listener and a loaded id are needed; otherwise the tap just dismisses.
                if (mOnResultListener != null && !TextUtils.isEmpty(wehcatId))
                    mOnResultListener.onCopyWeChatClick(wehcatId);

                dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The dummy value only starts the chain, so that the signing step in map runs on an io
        // scheduler.
        Observable
                .just(new Long(0))
                .map(new Function<Long, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(Long aLong) throws Exception {
                        return JNIUtil.encodeSignedRequest(mActivity, AppUtil.getDeviceInfo(mActivity));
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(Map<String, Object> map) throws Exception {
                        ApiClient
                                .getInstance()
                                .getService()
                                .getCustomService(map)
                                .compose(RxTransformers.<JsonObject>applySchedulers())
                                .subscribe(new ApiObserver<JsonObject>() {
                                    @Override
                                    public void onEnd() {

                                    }

                                    @Override
                                    public void onFailure(int code, Throwable e) {

                                    }

                                    // Stored so onDetach can cancel the request while it is still
                                    // in flight.
                                    @Override
                                    public void onStart(Disposable disposable) {
                                        mDisposable = disposable;
                                    }

                                    @Override
                                    public void onSucceed(JsonObject json) {
                                        // The response may arrive after the dialog has detached;
                                        // returning early avoids loading into a dialog with no
                                        // activity.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // A null result leaves both the image and the WeChat id
                                        // unset.
                                        ContactBean contactBean = AppUtil.parseContact(mActivity, json);
                                        if (contactBean != null) {
                                            String qrcode = contactBean.getQrcode();
                                            Log.d("east", "qrcode: " + qrcode);
                                            Glide
                                                    .with(getActivity())
                                                    .load(qrcode)
                                                    .into(qrIv);

                                            wehcatId = contactBean.getWechatId();
                                        }
                                    }
                                });
                    }
                });
    }

    public static ContactDialogFragment newInstance(String itemId) {
        ContactDialogFragment fragment = new ContactDialogFragment();

        Bundle bundle = new Bundle();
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
        // The content view supplies layout parameters for inflation, but attachToRoot is false
        // because the dialog owns the view.
        View view = inflater.inflate(R.layout.fragment_dialog_contact, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        dialog.setView(view);
        // Non-cancelable, so the back button does not close it; only the two buttons dismiss it.
        setCancelable(false);

        initViews(view);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Dispose first so no request callback fires after detach, then drop the activity reference.
     */
    @Override
    public void onDetach() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

        if (mActivity != null) {
            mActivity = null;
        }

        super.onDetach();
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
    }
}
