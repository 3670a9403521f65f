/*
 * Creates or edits one invite-code record. It reads an optional record from the launching intent
 * and prefills the form, and when that record has a code it fetches the details from the server.
 * Commit and share both go through commitPost. That method checks the name, disables both buttons
 * and posts the form. On an accepted reply it writes the record into the local LitePal table and
 * broadcasts a change so the list screen reloads, then either finishes or opens the share dialog.
 * mDisposable holds only the latest request, and onDestroy disposes it after clearing the view
 * bindings. A touch outside the focused text field hides the soft keyboard.
 */
package me.tutu.robot.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.ChainManagement;
import me.tutu.robot.bean.ChainManagementBean;
import me.tutu.robot.bean.MineMenu;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.ui.fragment.ShareInviteCodeDialogFragment;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

import org.litepal.crud.DataSupport;

public class ChainEditActivity extends BaseActivity {

    /**
     * Intent extra key for the ChainManagement record to edit; when the extra is absent, the
     * screen creates a new record instead.
     */
    public static final String DATA = "data";
    private static final String TAG = ChainEditActivity.class.getSimpleName();

    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.share_btn)
    Button shareBtn;
    @BindView(R.id.invite_code_tv)
    TextView inviteCodeTv;
    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.wechatname_et)
    EditText wechatnameEt;
    @BindView(R.id.wechatid_et)
    EditText wechatIdEt;
    @BindView(R.id.invite_remark_et)
    EditText remarkEt;

    /**
     * Record passed in through DATA, or null when creating. Its invite code decides whether
     * details are fetched and whether commitPost updates an existing record or creates one.
     */
    private ChainManagement data = null;

    private Unbinder mUnBinder;


    /**
     * Holds only the most recent request: commitPost disposes a still-running detail request
     * before replacing it, and onDestroy disposes whatever is left.
     */
    private Disposable mDisposable;

    /**
     * Dispatch incoming touch events.
     *
     * @param ev The motion event being dispatched.
     *
     * @return Return true if the event was handled, false otherwise.
     */
    @Override
    public boolean dispatchTouchEvent (MotionEvent ev) {

        // Only the start of a gesture is checked, so moves and lifts never hide the keyboard; the
        // event is passed on to super in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View view = getCurrentFocus();
            // isShouldHideInput returns false for a null view, so view is non-null whenever
            // getWindowToken is reached.
            if (isShouldHideInput(view, ev)) {
                hideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public int getLayoutId () {
        return R.layout.activity_chain_edit;
    }

    @Override
    public boolean isSupportSwipeBack () {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide (float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel () {

    }

    @Override
    protected BasePresenter onCreatePresenter () {
        return null;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unbinder is kept so onDestroy can clear the bound view fields and click listeners.
        mUnBinder = ButterKnife.bind(this);
    }


    @Override
    public void initViews (Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Null when launched from the list screen's add button, which puts no extra.
            data = intent.getParcelableExtra(DATA);
        }

        if (data != null) {
            inviteCodeTv.setText(data.getInviteCode());
            wechatnameEt.setText(data.getWechatName());
            remarkEt.setText(data.getRemark());

            // Tapping the code copies the label's current text to the clipboard; an empty label
            // copies nothing.
            inviteCodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    String content = ((TextView) view).getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        ClipboardManager clipboardManager =
                                (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("TUTU_CLIP_KEY_MAIN", content));
                        showToast("激活码:" + content + " 已经复制到剪贴板！");
                    }
                }
            });
        }

        // Details are fetched only for an existing code; with no record or an empty code, the form
        // stays as filled above.
        String inviteCode = data == null ? "" : data.getInviteCode();
        if (!TextUtils.isEmpty(inviteCode)) {
            initData(inviteCode);
        }

    }

    private void initData (String inviteCode) {

        // Sends the stored identity values from PrefsStore with the code being edited. On success
        // the reply's name, id and remark replace what the intent filled in; the wechat id field
        // is only ever filled from this reply.
        ApiClient.getInstance().getService()
                .getChainDetail(ApiService.accountInfoUrl, "android", "me.tutu.robot",
                        PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(),
                        PrefsStore.getCustomCode(), inviteCode)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<ChainManagementBean>() {
                    @Override
                    public void onStart (Disposable disposable) {
                        mDisposable = disposable;

                    }

                    @Override
                    public void onSucceed (ChainManagementBean chainManagementBean) {
                        int code = chainManagementBean.getStatus().getCode();
                        Log.d("east", "onSucceed: " + code);
                        // A status code of 0, or a reply without data, is treated as failure here.
                        // Otherwise the server's values overwrite the fields filled from the
                        // intent.
                        if (code == 0 || chainManagementBean.getData() == null) {
                            showToast("获取激活码详情失败！");

                        } else {

                            ChainManagement data = chainManagementBean.getData();
                            wechatnameEt.setText(data.getWechatName());
                            wechatIdEt.setText(data.getWechatId());
                            remarkEt.setText(data.getRemark());
                        }
                    }

                    @Override
                    public void onFailure (int i, Throwable throwable) {
                        ToastUtil.showError(TAG, i, throwable);

                    }

                    @Override
                    public void onEnd () {

                        // Runs when the request ends and makes both buttons clickable again.
                        commitBtn.setClickable(true);
                        shareBtn.setClickable(true);
                    }
                });
    }

    @OnClick({R.id.commit_btn, R.id.share_btn, R.id.return_iv})
    public void onViewClicked (View view) {
        // Commit and share both submit the form; the flag only changes the final toast and whether
        // an existing record opens the share dialog.
        switch (view.getId()) {
            case R.id.commit_btn:
                commitPost(false);
                break;
            case R.id.share_btn:
                commitPost(true);
                break;
            case R.id.return_iv:
                finish();
                break;
        }
    }

    /**
     * Empties every field, including the invite-code label, and puts focus back on the name field.
     */
    private void clean () {
        wechatnameEt.setText(null);
        wechatIdEt.setText(null);
        remarkEt.setText(null);
        inviteCodeTv.setText(null);
        wechatnameEt.requestFocus();
    }

    /**
     * Tags and click listeners are detached before removal, so no removed view keeps a MineMenu or
     * a listener that refers to this activity.
     */
    private void clearSubMenus (LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setTag(null);
            child.setOnClickListener(null);
        }
        container.removeAllViews();
    }

    /**
     * Rebuilds the menu row inside chain_menu_container. Old items are cleared first, then one
     * item_mime_menu layout is inflated per entry, in list order.
     */
    private void createMineMenus (List<MineMenu> menus) {
        LinearLayout container = (LinearLayout) findViewById(R.id.chain_menu_container);
        clearSubMenus(container);
        for (int i = 0; i < menus.size(); i++) {
            MineMenu menu = menus.get(i);
            LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_mime_menu, null);
            container.addView(item);
            ((LinearLayout.LayoutParams) item.getLayoutParams()).weight = 1.0f;
            TextView titleTv = (TextView) item.getChildAt(0);
            titleTv.setText(menu.getTitle());
            // With an empty subtitle, the second child keeps the text from its layout.
            if (!TextUtils.isEmpty(menu.getSubTitle())) {
                ((TextView) item.getChildAt(1)).setText(menu.getSubTitle());
            }
            // The menu rides on the title view's tag, so the listener reads the clicked entry from
            // the view it receives.
            titleTv.setTag(menu);
            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    MineMenu clicked = (MineMenu) view.getTag();
                    String type = clicked.getType();
                    // "url" opens the product browser with the menu value as its url extra;
                    // "action" and every other type do nothing.
                    if (type.equals("url")) {
                        Intent intent = new Intent(ChainEditActivity.this, ProductBrowserActivity.class);
                        intent.putExtra("url", clicked.getValue());
                        startActivity(intent);
                    } else if (type.equals("action")) {
                    }
                }
            });
        }
    }

    /**
     * Posts the form to create a record (no current code) or to update the one being edited, then
     * mirrors the server's answer into the local table.
     */
    private void commitPost (final boolean share) {

        String wechatName = wechatnameEt.getText().toString().trim();
        String wechatId = wechatIdEt.getText().toString().trim();
        String remark = remarkEt.getText().toString().trim();

        // Only the name is required; wechat id and remark may be sent empty.
        if (TextUtils.isEmpty(wechatName)) {
            showToast("请填写合伙人微信名字！");
            wechatnameEt.requestFocus();
            return;
        }

        // Disabling both buttons blocks a second submit while this request runs. They are
        // re-enabled in onEnd, or at once when the server rejects the reply.
        commitBtn.setClickable(false);
        shareBtn.setClickable(false);

        // An empty code asks the server to create a record; a non-empty one names the record to
        // update.
        final String childInviteCode = data == null ? "" : data.getInviteCode();
        ApiClient.getInstance().getService()
                .createChain(ApiService.createAccountUrl, "android",
                        "me.tutu.robot",
                        PrefsStore.getUuid(),
                        "1.6.2",
                        PrefsStore.getInviteCode(),
                        PrefsStore.getCustomCode(),
                        childInviteCode,
                        wechatId,
                        wechatName,
                        remark)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<ChainManagementBean>() {
                    @Override
                    public void onStart (Disposable disposable) {
                        // Cancels a detail fetch still in flight, so its late reply cannot
                        // overwrite the fields that were just submitted.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        mDisposable = disposable;
                    }

                    @Override
                    public void onSucceed (ChainManagementBean chainManagementBean) {


                        int code = chainManagementBean.getStatus().getCode();
                        Log.d("east", "onSucceed: " + code);
                        ChainManagement data = chainManagementBean.getData();

                        // A zero status, no data, or an empty returned code counts as a rejection:
                        // the buttons are freed right away and the server's message is shown.
                        if (code == 0 || data == null || TextUtils.isEmpty(data.getInviteCode())) {
                            commitBtn.setClickable(true);
                            shareBtn.setClickable(true);
                            showToast(chainManagementBean.getStatus().getMsg());
                            return;
                        }

                        ChainManagement model = null;

                        // The local row is looked up by the edited code first, then by the code
                        // the server returned, so an edit and a fresh create both reuse a matching
                        // row.
                        if (!TextUtils.isEmpty(childInviteCode)) {
                            model = DataSupport
                                    .where("inviteCode = ?", childInviteCode)
                                    .findFirst(ChainManagement.class);
                        }

                        if (model == null) {

                            model = DataSupport
                                    .where("inviteCode = ?", data.getInviteCode())
                                    .findFirst(ChainManagement.class);
                        }

                        boolean isNewChain = false;
                        // With no local row, a blank ChainManagement is built through its CREATOR
                        // from a freshly obtained Parcel and given the returned code and a status
                        // name. isNewChain marks this path.
                        if (model == null) {
                            Parcel parcel = Parcel.obtain();
                            model = ChainManagement.CREATOR.createFromParcel(parcel);
                            parcel.recycle();
                            model.setStatusName("未激活");
                            model.setInviteCode(data.getInviteCode());
                            isNewChain = true;
                        }


                        // Only the name and remark are copied onto the stored row before it is
                        // saved.
                        model.setWechatName(wechatName);
                        model.setRemark(remark);

                        model.save();

                        // The list screen listens for this local action and reloads its rows from
                        // the table.
                        Intent intent = new Intent();
                        intent.setAction("me.tutu.code.modified");
                        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(ChainEditActivity.this);
                        mLocalBroadcastManager.sendBroadcast(intent);

                        // An edit made with the share button shows no toast here because the share
                        // dialog follows; a create always shows a toast.
                        if (!TextUtils.isEmpty(childInviteCode)) {
                            if (!share) {
                                showToast("激活码信息修改成功");
                            }
                        } else {
                            showToast("激活码创建成功");
                        }

                        // Finishes when there is no share content, or when an existing row was
                        // edited with commit. Otherwise the dialog opens: a new row with share
                        // content opens it even from commit, while an existing row opens it only
                        // from share.
                        if (TextUtils.isEmpty(data.getShareContent()) || (!isNewChain && !share)) {
                            finish();
                        } else {
                            showShareDialog(data.getShareTip(), data.getShareContent());
                        }

                    }

                    @Override
                    public void onFailure (int i, Throwable throwable) {
                        ToastUtil.showError(TAG, i, throwable);

                    }


                    @Override
                    public void onEnd () {

                        commitBtn.setClickable(true);
                        shareBtn.setClickable(true);
                    }
                });
    }

    /**
     * Shows the share dialog under a fixed tag and first removes any earlier instance, so at most
     * one is attached. Adding to the back stack lets back close the dialog.
     */
    private void showShareDialog (String shareTip, String shareContent) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("inviteCodeShareDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        ShareInviteCodeDialogFragment shareInviteCodeDialogFragment = new ShareInviteCodeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SHARE_TIP", shareTip);
        bundle.putString("EXTRA_SHARE_CONTENT", shareContent);
        shareInviteCodeDialogFragment.setArguments(bundle);
        // show commits the transaction, which throws IllegalStateException once the activity state
        // has been saved; that case is only logged and no dialog appears.
        try {
            shareInviteCodeDialogFragment.show(ft, "inviteCodeShareDialog");
        } catch (IllegalStateException e) {
            Log.e("share", e.getMessage(), e);
        }

    }


    /**
     * 判定是否需要隐藏
     */
    private boolean isShouldHideInput (View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies outside its window
        // bounds. The comparisons are strict, so an edge counts as outside: a field at left 100
        // with width 200 has right 300, and a touch at x 300 hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    /**
     * 隐藏软键盘
     */
    private void hideSoftInput (IBinder token) {
        // A null token gives no window to act on, so nothing is hidden. With HIDE_NOT_ALWAYS, a
        // keyboard shown with SHOW_FORCED stays up.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();

        if (this.mUnBinder != null) {
            mUnBinder.unbind();
        }

        // Disposing the tracked request stops its callbacks, which use view fields that unbind has
        // just set to null.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }

    private void showToast (String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
