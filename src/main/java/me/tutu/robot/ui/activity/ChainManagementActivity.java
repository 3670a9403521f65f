/*
 * List screen for the invite-code records stored in the local LitePal table. refreshList reads the
 * whole table into mData and the adapter, then switches between the list and an empty-state
 * ViewStub. syncRemote fetches the server list, saves new codes or changed status names locally,
 * and refreshes only when it saved something. Tapping a row opens ChainEditActivity with that
 * record and the add button opens it empty; the edit screen's local broadcast after a save
 * triggers another refreshList. Both the clean and the delete dialog callbacks wipe the table and
 * refresh.
 */
package me.tutu.robot.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.adapter.ChainManagementAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.ChainManagement;
import me.tutu.robot.bean.ChainManagementBean;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.ui.fragment.CleanDialogFragment;
import me.tutu.robot.ui.fragment.DeleteDialogFragment;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

import org.litepal.crud.DataSupport;

/**
 * 激活码管理
 */
public class ChainManagementActivity extends BaseActivity
        implements CleanDialogFragment.OnCleanListener, DeleteDialogFragment.OnResultListener {


    private static final String TAG = ChainManagementActivity.class.getSimpleName();
    @BindView(R.id.chain_management_return_iv)
    ImageView chainManagementReturnIv;
    @BindView(R.id.chain_management_title_tv)
    TextView chainManagementTitleTv;
    @BindView(R.id.chain_management_add_iv)
    TextView chainManagementAddTv;
    @BindView(R.id.chain_management_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.vertical_line)
    View verticalLine;
    @BindView(R.id.chain_data_empty_vs)
    ViewStub viewStub;

    /**
     * The same list instance is handed to the adapter; refreshList refills it in place, and row
     * clicks read from it by position.
     */
    private List<ChainManagement> mData = new ArrayList<>();
    private ChainManagementAdapter mChainManagementAdapter;

    /**
     * Holds the sync request so onDestroy can cancel it.
     */
    private Disposable mDisposable;

    /**
     * Registered in initViews for the edit screen's change action and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    private LocalBroadcastManager mLocalBroadcastManager;


    private Unbinder mUnBinder;

    private DeleteDialogFragment mDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chain_management;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {

        mChainManagementAdapter = new ChainManagementAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mChainManagementAdapter);

        // Stored rows are shown right away; the sync then updates the table and refreshes again
        // only if it saved anything.
        refreshList();
        syncRemote();

        mChainManagementAdapter.setListener(new ChainManagementAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ChainManagementActivity.this, ChainEditActivity.class);
                // The record goes to the edit screen as a Parcelable extra under
                // ChainEditActivity.DATA, which makes that screen edit instead of create.
                intent.putExtra(ChainEditActivity.DATA, (Parcelable) mData.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemCopy(View view, int position) {

                String content = mChainManagementAdapter.getItems().get(position).getInviteCode();
                // An empty code copies nothing and shows no toast.
                if (!TextUtils.isEmpty(content)) {
                    ClipboardManager clipboardManager =
                            (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("TUTU_CLIP_KEY_MAIN", content));
                    Toast.makeText(ChainManagementActivity.this, "激活码:" + content + " 已经复制到剪贴板！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        //实例化自定义的广播接收器
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every change broadcast reloads the whole table, whether the edit created or
                // updated a row.
                refreshList();

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("me.tutu.code.modified");
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshList() {
        // The table is the only source of rows; server data shows up here only after syncRemote
        // has saved it.
        List<ChainManagement> accounts = DataSupport.findAll(ChainManagement.class);
        mData.clear();
        mData.addAll(accounts);
        mChainManagementAdapter.setItems(mData);

        // An empty table shows the stub and hides the list; otherwise the reverse.
        if (mData.size() == 0) {
            showView(viewStub);
            hideView(mRecyclerView);
        } else {
            showView(mRecyclerView);
            hideView(viewStub);
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        // A ViewStub's own visibility does not follow its inflated layout, so stubs always get the
        // call. The first VISIBLE inflates the stub, and later calls are forwarded to the inflated
        // layout.
        if (view.getVisibility() != View.VISIBLE || view instanceof ViewStub) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void syncRemote() {

        ApiService service = ApiClient.getInstance().getService();
        // Requests the server's chain list with the stored identity values; the map step turns the
        // reply into the number of local rows it saved.
        service.getChainList(ApiService.accountListUrl, "android", "me.tutu.robot",
                PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(), 1, "")
                .map(new Function<ChainManagementBean, Integer>() {
                    @Override
                    public Integer apply(ChainManagementBean chainManagementBean) throws Exception {

                        int changeCount = 0;

                        // A null reply, null data, or an empty row list saves nothing and yields
                        // 0, so the list is not refreshed.
                        if (chainManagementBean == null || chainManagementBean.getData() == null || chainManagementBean.getData().getRows() == null ||
                                chainManagementBean.getData().getRows().size() == 0) {
                            return changeCount;
                        }
                        for (ChainManagement model : chainManagementBean.getData().getRows()) {

                            boolean isDataChange = false;

                            // Server rows are matched to local rows by invite code only.
                            ChainManagement data = DataSupport
                                    .where("inviteCode = ?", model.getInviteCode())
                                    .findFirst(ChainManagement.class);


                            // An unknown code becomes a new local row holding just the code and
                            // status; a known row is saved only when its status name differs.
                            // Example: three server rows, one new, one with a changed status and
                            // one unchanged, give a count of 2.
                            if (data == null) {
                                Parcel parcel = Parcel.obtain();
                                data = ChainManagement.CREATOR.createFromParcel(parcel);
                                parcel.recycle();
                                data.setInviteCode(model.getInviteCode());
                                data.setStatusName(model.getStatusName());
                                isDataChange = true;
                            } else if (!model.getStatusName().equals(data.getStatusName())) {
                                data.setStatusName(model.getStatusName());
                                isDataChange = true;
                            }

                            if (isDataChange) {
                                changeCount++;
                                data.save();
                            }

                        }

                        return changeCount;
                    }
                })
                .compose(RxTransformers.<Integer>applySchedulers())
                .subscribe(new ApiObserver<Integer>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onSucceed(Integer changeCount) {
                        // Zero means the table is unchanged, so the list already shown is kept.
                        if (changeCount > 0) {
                            refreshList();
                        }
                    }


                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        ToastUtil.showError(TAG, code, throwable);
                    }


                    @Override
                    public void onEnd() {

                    }
                });

    }

    @OnClick({R.id.chain_management_return_iv, R.id.chain_management_add_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chain_management_return_iv:
                finish();
                break;
            case R.id.chain_management_add_iv:
                // Started with no extra, so the edit screen creates a new record.
                Intent intent = new Intent(ChainManagementActivity.this, ChainEditActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClean() {
        // Deletes every stored record, not only the visible ones, then shows the empty state.
        DataSupport.deleteAll(ChainManagement.class);
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.mUnBinder != null) {
            mUnBinder.unbind();
        }

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        if (mReceiver != null) {
            // LocalBroadcastManager.getInstance returns a process-wide instance, so without this
            // call it would keep holding the receiver and this activity.
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }

    }

    @Override
    public void onOkClick(String tag) {
        // The tag is not used; confirming deletes every stored record, the same as onClean.
        DataSupport.deleteAll(ChainManagement.class);
        refreshList();
    }
}
