/*
 * Lets the user edit share template settings, keeping one template in the shared `template` field.
 * On start it fetches the saved config from the server, and refresh() copies it into the text
 * fields, the two URL-type labels and the fuzzy-line list. Single-choice dialogs change the system
 * template and the URL types. Three sub-screens are opened with startActivityForResult, and their
 * results are merged back into `template` in onActivityResult. save() copies every field back into
 * `template`, replaces the local LitePal row and posts the config map to the server, closing the
 * screen only when the reply status code is nonzero.
 */
package me.tutu.robot.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import me.tutu.robot.AppColors;
import me.tutu.robot.R;
import me.tutu.robot.adapter.FuzzyLineAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.TShareConfig;
import me.tutu.robot.bean.TShareTemplate;
import me.tutu.robot.bean.TShareTemplates;
import me.tutu.robot.bean.TaoWindow;
import me.tutu.robot.bean.WebContent;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

import org.litepal.crud.DataSupport;

/**
 * 分享设置界面
 */

public class ShareConfigActivity extends BaseActivity implements FuzzyLineAdapter.ItemClickListener {

    /**
     * Passed to ToastUtil.showError by every request's failure callback.
     */
    private static final String TAG = ShareConfigActivity.class.getSimpleName();

    /**
     * Request codes that onActivityResult uses to tell the three sub-screens apart, so they must
     * stay distinct.
     */
    private static final int MORE_REQUEST_CODE = 1001;
    private static final int TAO_WINDOW_REQUEST_CODE = 1002;
    private static final int WEB_CONTENT_REQUEST_CODE = 1003;

    @BindView(R.id.share_fuzzy_line_remove_lv)
    ListView shareFuzzyLineRemoveLv;
    @BindView(R.id.share_template_tv)
    TextView share_template_tv;
    @BindView(R.id.share_template_title_tv)
    TextView shareTemplateTitleTv;
    @BindView(R.id.share_with_coupon_et)
    EditText shareWithCouponEt;
    @BindView(R.id.share_without_coupon_et)
    EditText shareWithoutCouponEt;
    @BindView(R.id.share_taopassword_tip_et)
    EditText shareTaopasswordTipEt;
    @BindView(R.id.share_link_tip_et)
    EditText shareLinkTipEt;
    @BindView(R.id.share_qr_code_tip_et)
    EditText shareQRCodeTipEt;
    @BindView(R.id.share_more_config_tv)
    TextView share_more_config_tv;
    /**
     * The "dirty" markers start in whatever state the layout gives them, and onActivityResult
     * makes one visible once its sub-screen returns RESULT_OK.
     */
    @BindView(R.id.share_more_config_dirty_tv)
    TextView shareMoreConfigDirtyTv;
    @BindView(R.id.share_tao_window_tv)
    TextView share_tao_window_tv;
    @BindView(R.id.share_tao_window_dirty_tv)
    TextView shareTaoWindowDirtyTv;
    @BindView(R.id.share_web_content_tv)
    TextView share_web_content_tv;
    @BindView(R.id.share_web_content_dirty_tv)
    TextView shareWebContentDirtyTv;
    @BindView(R.id.share_url_type_tv)
    TextView shareUrlTypeTv;
    @BindView(R.id.share_url_type_title_tv)
    TextView shareUrlTypeTitleTv;
    @BindView(R.id.share_short_url_type_tv)
    TextView shareShortUrlTypeTv;
    @BindView(R.id.share_short_url_type_title_tv)
    TextView shareShortUrlTypeTitleTv;

    /**
     * Only the latest request's subscription is kept: each onStart overwrites it, and onDestroy
     * disposes just this one.
     */
    private Disposable mDisposable;

    /**
     * Created in initViews before initData runs. All three requests share it, each setting its own
     * message and dismissing it in onSucceed or onFailure, never in onEnd.
     */
    private ProgressDialog progressDialog = null;

    private FuzzyLineAdapter fuzzyLineRemoveAdapter;

    /**
     * The template being edited. It is replaced whole by the server fetch, by a system template
     * pick or by the more-config result, and changed in place by save() and by the other two
     * sub-screen results.
     */
    private TShareTemplate template = null;

    /**
     * Builds one dialog row per entry of AppColors.SHORT_URL_TYPES, numbering titles from 1. For
     * example, a second entry "X" gives the title "2.X" and the keyword "X". The keyword is what
     * the click handler copies into the label.
     */
    private List<Map<String, Object>> getShortUrlTypeData() {
        List<Map<String, Object>> data = new ArrayList<>();

        int order = 1;
        for (String shortUrlType : AppColors.SHORT_URL_TYPES) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", order + "." + shortUrlType);
            map.put("subTitle", shortUrlType);
            map.put("keyword", shortUrlType);

            data.add(map);

            ++order;
        }

        return data;
    }

    /**
     * Builds one row per server template. The subtitle joins the prefix and suffix with "～" and
     * puts placeholder text in place of either one when it is blank. "obj_ref" has no view bound
     * to it and only carries the template object back to the click handler.
     */
    private List<Map<String, Object>> getSystemShareTemplateData(List<TShareTemplate> shareTemplateList) {
        List<Map<String, Object>> data = new ArrayList<>();

        for (TShareTemplate shareTemplate : shareTemplateList) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", shareTemplate.getTitle());
            map.put("subTitle", AppUtil.defaultIfBlank(shareTemplate.getTpwdPerfix(), "头符号未设置")
                    + "～"
                    + AppUtil.defaultIfBlank(shareTemplate.getTpwdSuffix(), "尾符号未设置"));
            map.put("keyword", "");
            map.put("obj_ref", shareTemplate);

            data.add(map);
        }

        return data;
    }

    /**
     * Same row layout as getShortUrlTypeData, taken from AppColors.URL_TYPES.
     */
    private List<Map<String, Object>> getUrlTypeData() {
        List<Map<String, Object>> data = new ArrayList<>();

        int order = 1;
        for (String urlType : AppColors.URL_TYPES) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", order + "." + urlType);
            map.put("subTitle", urlType);
            map.put("keyword", urlType);

            data.add(map);

            ++order;
        }

        return data;
    }

    /**
     * A null token means the focused view has no window, and the method then does nothing.
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
     */
    private void hideSoftInput(IBinder token) {
        //软键盘
        if (token != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initData() {
        // If there is no template yet, one is built from a fresh, empty Parcel so that save() and
        // the sub-screens have an object to work on even if the fetch fails.
        if (template == null) {
            Parcel parcel = Parcel.obtain();
            template = TShareTemplate.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }

        progressDialog.setMessage("正在获取分享模版设置，请稍候...");
        progressDialog.show();

        // The fetch identifies the caller by platform, bundle id, stored uuid, version string,
        // invite code and custom code. save() sends the same set of fields.
        ApiClient.getInstance().getService()
                .getCodeConfigSetting(
                        ApiService.GET_CODE_CONFIG_SETTING,
                        "android",
                        "me.tutu.robot",
                        PrefsStore.getUuid(),
                        "1.6.2",
                        PrefsStore.getInviteCode(),
                        PrefsStore.getCustomCode()
                )
                .compose(RxTransformers.<TShareConfig>applySchedulers())
                .subscribe(new ApiObserver<TShareConfig>() {

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable e) {
                        progressDialog.dismiss();
                        ToastUtil.showError(TAG, code, e);
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onSucceed(TShareConfig data) {
                        progressDialog.dismiss();

                        // The template is replaced and the views refreshed only when the response
                        // and its data are both non-null. Otherwise the placeholder stays and the
                        // fields keep their layout defaults.
                        if (data != null && data.getData() != null) {
                            template = data.getData();

                            refresh();
                        }
                    }

                });

    }

    /**
     * 判断是否应该隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Hiding is only considered while an EditText has focus, so taps while any other view is
        // focused leave the keyboard alone.
        if ((v != null) && (v instanceof EditText)) {
            // Example: an EditText at left 40 and top 200, sized 300 by 80, spans x 40–340 and y
            // 200–280. A touch at (100, 250) returns false and keeps the keyboard, while one at
            // (100, 400) returns true. The comparisons are strict, so a touch exactly on an edge
            // counts as outside.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击的是输入框区域，保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }

        return false;
    }

    /**
     * A position of -1 means add a new line. A position of 0 or more edits that row, with the
     * dialog pre-filled with its current text.
     */
    private void popupFuzzyLine(int position) {
        final EditText input = new EditText(this);
        if (position >= 0) {
            input.setText(fuzzyLineRemoveAdapter.getItem(position));
        }

        new AlertDialog.Builder(ShareConfigActivity.this)
                .setTitle("请输入需要模糊替换行的内容")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        String value = input.getText().toString();

                        // Empty input is ignored, so blank lines are never added, and clearing an
                        // edited line leaves the original text unchanged.
                        if (!TextUtils.isEmpty(value)) {
                            if (position >= 0) {
                                // The old item is removed by its value, then the new text is
                                // inserted at the same index so the list order is kept.
                                fuzzyLineRemoveAdapter.remove(fuzzyLineRemoveAdapter.getItem(position));
                                fuzzyLineRemoveAdapter.insert(value, position);
                            } else {
                                fuzzyLineRemoveAdapter.add(value);
                            }
                        }

                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                }).create().show();

    }

    /**
     * The dialog always starts with item 0 checked, whatever the label currently shows. A pick
     * only changes the label, and save() later reads the label into the template.
     */
    private void popupShortUrlTypeList() {
        SimpleAdapter adapter = new SimpleAdapter(this,
                getShortUrlTypeData(),
                R.layout.item_qrcode_template,
                new String[]{"title", "subTitle", "keyword"},
                new int[]{R.id.item_template_title_tv, R.id.item_template_sub_title_tv,
                        R.id.item_template_name_tv});

        AlertDialog.Builder builder = new AlertDialog.Builder(ShareConfigActivity.this);
        builder.setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListView listView = ((AlertDialog) dialog).getListView();
                // The unchecked cast holds because the adapter's rows are the maps built by
                // getShortUrlTypeData.
                Map<String, Object> map = (Map<String, Object>) listView.getAdapter().getItem(which);

                dialog.dismiss();

                shareShortUrlTypeTitleTv.setText((String) map.get("keyword"));
            }
        });
        builder.create().show();
    }

    /**
     * Picking a row discards any unsaved edits: `template` becomes the server object, refresh()
     * overwrites every field and the fuzzy-line list, and the dirty markers are left as they were.
     */
    private void popupSystemShareTemplateList(List<TShareTemplate> shareTemplateList) {
        SimpleAdapter adapter = new SimpleAdapter(this,
                getSystemShareTemplateData(shareTemplateList),
                R.layout.item_qrcode_template,
                new String[]{"title", "subTitle", "keyword"},
                new int[]{R.id.item_template_title_tv, R.id.item_template_sub_title_tv,
                        R.id.item_template_name_tv});

        AlertDialog.Builder builder = new AlertDialog.Builder(ShareConfigActivity.this);
        builder.setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListView listView = ((AlertDialog) dialog).getListView();
                Map<String, Object> map = (Map<String, Object>) listView.getAdapter().getItem(which);

                dialog.dismiss();

                template = (TShareTemplate) map.get("obj_ref");
                // All stored TShareTemplate rows are deleted before saving, so only the chosen
                // template is left in the local table.
                DataSupport.deleteAll(TShareTemplate.class);
                template.save();

                refresh();
            }
        });
        builder.create().show();
    }

    private void popupUrlTypeList() {
        SimpleAdapter adapter = new SimpleAdapter(this,
                getUrlTypeData(),
                R.layout.item_qrcode_template,
                new String[]{"title", "subTitle", "keyword"},
                new int[]{R.id.item_template_title_tv, R.id.item_template_sub_title_tv,
                        R.id.item_template_name_tv});

        AlertDialog.Builder builder = new AlertDialog.Builder(ShareConfigActivity.this);
        builder.setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListView listView = ((AlertDialog) dialog).getListView();
                Map<String, Object> map = (Map<String, Object>) listView.getAdapter().getItem(which);

                dialog.dismiss();

                shareUrlTypeTitleTv.setText((String) map.get("keyword"));
            }
        });
        builder.create().show();
    }

    /**
     * Fetches the system templates with an extra trailing "1" argument. The picker opens only for
     * a non-empty list, so an empty one just dismisses the progress dialog without any message.
     */
    private void prepareSystemShareTemplateList() {
        progressDialog.setMessage("正在获取分享模版列表，请稍候...");
        progressDialog.show();

        ApiClient.getInstance().getService()
                .shareContentTemplateList(
                        ApiService.SHARE_CONTENT_TEMPLATE_LIST,
                        "android",
                        "me.tutu.robot",
                        PrefsStore.getUuid(),
                        "1.6.2",
                        PrefsStore.getInviteCode(),
                        PrefsStore.getCustomCode(),
                        "1"
                )
                .compose(RxTransformers.<TShareTemplates>applySchedulers())
                .subscribe(new ApiObserver<TShareTemplates>() {

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable e) {
                        progressDialog.dismiss();
                        ToastUtil.showError(TAG, code, e);
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onSucceed(TShareTemplates data) {
                        progressDialog.dismiss();

                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            popupSystemShareTemplateList(data.getData());
                        }
                    }

                });
    }

    /**
     * The adapter is cleared first so that repeated refreshes don't pile up duplicate lines. With
     * a null template the method only empties the list and leaves the fields as they were.
     */
    private void refresh() {
        fuzzyLineRemoveAdapter.clear();

        List<String> removeLineList = null;
        if (template != null) {
            shareTemplateTitleTv.setText(template.getTitle());
            shareWithCouponEt.setText(template.getTemp());
            shareWithoutCouponEt.setText(template.getItemTemp());
            shareTaopasswordTipEt.setText(template.getTipTaokl());
            shareLinkTipEt.setText(template.getTipLink());
            shareQRCodeTipEt.setText(template.getTipQR());

            shareUrlTypeTitleTv.setText(template.getUrlType());
            shareShortUrlTypeTitleTv.setText(template.getShortUrlType());

            removeLineList = template.getRemoveLineList();
        }

        if (removeLineList != null) {
            fuzzyLineRemoveAdapter.addAll(removeLineList);
        }
    }

    /**
     * Reads the text fields and the URL-type labels first. These hold the user's current edits,
     * not the template's old values.
     */
    private void save() {
        String temp_with_coupon = shareWithCouponEt.getText().toString();
        String temp_no_coupon = shareWithoutCouponEt.getText().toString();
        String tip_password = shareTaopasswordTipEt.getText().toString();
        String tip_link = shareLinkTipEt.getText().toString();
        String tip_qr_code = shareQRCodeTipEt.getText().toString();
        String url_type = shareUrlTypeTitleTv.getText().toString();
        String short_url_type = shareShortUrlTypeTitleTv.getText().toString();

        progressDialog.setMessage("正在更新分享模版设置，请稍候...");
        progressDialog.show();

        if (template == null) {
            Parcel parcel = Parcel.obtain();
            template = TShareTemplate.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }

        // The title comes from the title label, which only refresh() changes, so it matches the
        // last loaded or picked template.
        template.setTitle(shareTemplateTitleTv.getText().toString());
        template.setTemp(temp_with_coupon);
        template.setItemTemp(temp_no_coupon);
        template.setTipTaokl(tip_password);
        template.setTipLink(tip_link);
        template.setTipQR(tip_qr_code);
        template.setUrlType(url_type);
        template.setShortUrlType(short_url_type);

        // The keys are the server's field names, used as they stand. The prefix, suffix, custom
        // URL, the two flags and both sub-objects are taken from `template`, so only the
        // sub-screens change them.
        Map<String, Object> tConfig = new HashMap<>();
        tConfig.put("tpwdPerfix", template.getTpwdPerfix());
        tConfig.put("tpwdSuffix", template.getTpwdSuffix());
        tConfig.put("temp", temp_with_coupon);
        tConfig.put("itemTemp", temp_no_coupon);
        tConfig.put("tipTaokl", tip_password);
        tConfig.put("tipLink", tip_link);
        tConfig.put("tipQR", tip_qr_code);
        tConfig.put("urlType", template.getUrlType());
        tConfig.put("shorUrlType", template.getShortUrlType());
        tConfig.put("customTklUrl", template.getCustomTklUrl());
        tConfig.put("noEncryTpwd", template.isNoEncryTpwd());
        tConfig.put("qqAppendSClick", template.isQqAppendSClick());
        tConfig.put("taoWindow", template.getTaoWindow());
        tConfig.put("webContent", template.getWebContent());

        // The current lines always replace the template's removeLineList and are always sent,
        // so an empty list clears the stored lines as well.
        List<String> lines = new ArrayList<>();

        for (int i = 0; i < fuzzyLineRemoveAdapter.getCount(); ++i) {
            lines.add(fuzzyLineRemoveAdapter.getItem(i));
        }

        template.setRemoveLineList(lines);

        tConfig.put("removeLineList", lines);

        // The local row is replaced before the server replies, so a failed upload still leaves the
        // edited template stored on the device.
        DataSupport.deleteAll(TShareTemplate.class);
        template.save();

        // The update posts one map holding the identification fields and the nested config map
        // under "config".
        Map<String, Object> params = new HashMap<>();
        params.put("plat", "android");
        params.put("bundle_id", "me.tutu.robot");
        params.put("uuid", PrefsStore.getUuid());
        params.put("v", "1.6.2");
        params.put("invite_code", PrefsStore.getInviteCode());
        params.put("custom_code", PrefsStore.getCustomCode());
        params.put("config", tConfig);
        ApiClient.getInstance().getService()
                .updateCodeConfigSetting(ApiService.UPDATE_CODE_CONFIG_SETTING, params)
                .compose(RxTransformers.<TShareConfig>applySchedulers())
                .subscribe(new ApiObserver<TShareConfig>() {

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable e) {
                        progressDialog.dismiss();
                        ToastUtil.showError(TAG, code, e);
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onSucceed(TShareConfig data) {
                        progressDialog.dismiss();

                        // A missing status, or a status code of 0, is treated as failure, and the
                        // screen stays open so the user can retry. Any other code shows success
                        // and closes the activity.
                        if (data.getStatus() == null || data.getStatus().getCode() == 0) {
                            Toast.makeText(ShareConfigActivity.this, "保存失败，请重试！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShareConfigActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                });

    }

    /**
     * Passes the whole template. onActivityResult replaces `template` with the object that comes
     * back.
     */
    private void startConfigMore() {
        Intent intent = new Intent(this, ShareConfigMoreActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_SHARE_TEMPLATE", template);
        intent.putExtras(bundle);

        startActivityForResult(intent, MORE_REQUEST_CODE);
    }

    /**
     * Passes only the template's TaoWindow. The returned object is set back onto the existing
     * template.
     */
    private void startConfigTaoWindow() {
        Intent intent = new Intent(this, ShareConfigTaoWindowActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_SHARE_TAO_WINDOW", template.getTaoWindow());
        intent.putExtras(bundle);

        startActivityForResult(intent, TAO_WINDOW_REQUEST_CODE);
    }

    /**
     * Passes only the template's WebContent, and the result is set back onto the template in the
     * same way.
     */
    private void startConfigWebContent() {
        Intent intent = new Intent(this, ShareConfigWebContentActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_SHARE_WEB_CONTENT", template.getWebContent());
        intent.putExtras(bundle);

        startActivityForResult(intent, WEB_CONTENT_REQUEST_CODE);
    }

    // 点击输入框以外区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is always passed on to super, so the tap still
        // reaches its target view after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_config;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The progress dialog and the adapter must exist before initData, because initData shows
        // the dialog and its callback's refresh() fills the adapter.
        progressDialog = new ProgressDialog(this);

        fuzzyLineRemoveAdapter = new FuzzyLineAdapter(this);
        fuzzyLineRemoveAdapter.setItemClickListener(this);
        shareFuzzyLineRemoveLv.setAdapter(fuzzyLineRemoveAdapter);

        initData();

        // While a finger is down in this multi-line field, the parent is asked not to intercept
        // the touch, so the text scrolls inside the field instead of the page. Returning false
        // lets the EditText still handle the touch itself.
        shareWithCouponEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    // 按下时请求父控件不要拦截事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (action == MotionEvent.ACTION_UP) {
                    // 抬起时允许父控件拦截事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    // 取消时允许父控件拦截事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }

        });

        // Same touch handling for the second template field.
        shareWithoutCouponEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    // 按下时请求父控件不要拦截事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (action == MotionEvent.ACTION_UP) {
                    // 抬起时允许父控件拦截事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    // 取消时允许父控件拦截事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }

        });

        // These labels sit inside clickable rows. They are made non-clickable and mirror the
        // parent's pressed state, so taps go to the row's @OnClick handler and the whole row
        // highlights.
        share_template_tv.setClickable(false);
        share_template_tv.setDuplicateParentStateEnabled(true);
        shareTemplateTitleTv.setClickable(false);
        shareTemplateTitleTv.setDuplicateParentStateEnabled(true);

        share_more_config_tv.setClickable(false);
        share_more_config_tv.setDuplicateParentStateEnabled(true);
        shareMoreConfigDirtyTv.setClickable(false);
        shareMoreConfigDirtyTv.setDuplicateParentStateEnabled(true);

        share_tao_window_tv.setClickable(false);
        share_tao_window_tv.setDuplicateParentStateEnabled(true);
        shareTaoWindowDirtyTv.setClickable(false);
        shareTaoWindowDirtyTv.setDuplicateParentStateEnabled(true);

        share_web_content_tv.setClickable(false);
        share_web_content_tv.setDuplicateParentStateEnabled(true);
        shareWebContentDirtyTv.setClickable(false);
        shareWebContentDirtyTv.setDuplicateParentStateEnabled(true);

        shareUrlTypeTv.setClickable(false);
        shareUrlTypeTv.setDuplicateParentStateEnabled(true);
        shareUrlTypeTitleTv.setClickable(false);
        shareUrlTypeTitleTv.setDuplicateParentStateEnabled(true);

        shareShortUrlTypeTv.setClickable(false);
        shareShortUrlTypeTv.setDuplicateParentStateEnabled(true);
        shareShortUrlTypeTitleTv.setClickable(false);
        shareShortUrlTypeTitleTv.setDuplicateParentStateEnabled(true);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves both `template` and the dirty markers unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == MORE_REQUEST_CODE) {
            if (shareMoreConfigDirtyTv.getVisibility() != View.VISIBLE) {
                shareMoreConfigDirtyTv.setVisibility(View.VISIBLE);
            }

            // The returned object replaces the whole template without refreshing the views. save()
            // still overwrites the text and URL-type fields from the screen.
            template = data.getParcelableExtra("EXTRA_SHARE_TEMPLATE");
        } else if (requestCode == TAO_WINDOW_REQUEST_CODE) {
            if (shareTaoWindowDirtyTv.getVisibility() != View.VISIBLE) {
                shareTaoWindowDirtyTv.setVisibility(View.VISIBLE);
            }

            TaoWindow taoWindow = data.getParcelableExtra("EXTRA_SHARE_TAO_WINDOW");

            template.setTaoWindow(taoWindow);
        } else if (requestCode == WEB_CONTENT_REQUEST_CODE) {
            if (shareWebContentDirtyTv.getVisibility() != View.VISIBLE) {
                shareWebContentDirtyTv.setVisibility(View.VISIBLE);
            }

            WebContent webContent = data.getParcelableExtra("EXTRA_SHARE_WEB_CONTENT");

            template.setWebContent(webContent);
        }
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops a request that is still running, so its callbacks don't touch the dialog
        // or views after the activity is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }

    /**
     * Tapping a fuzzy line opens the edit dialog for that row.
     */
    @Override
    public void onItemClick(View view, int position) {
        popupFuzzyLine(position);
    }

    /**
     * A long press asks for confirmation, then removes the line by its value.
     */
    @Override
    public void onItemLongClick(View view, final int position) {
        new AlertDialog.Builder(ShareConfigActivity.this)
                .setTitle("确认")
                .setMessage("确定删除该模糊行设置吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fuzzyLineRemoveAdapter.remove(fuzzyLineRemoveAdapter.getItem(position));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    /**
     * ButterKnife sends clicks from every listed view here. Saving is the only action that asks
     * for confirmation first, and the add button calls popupFuzzyLine with -1 to add a new line.
     */
    @OnClick({R.id.share_save_tv, R.id.share_config_return_iv, R.id.share_template_ll, R.id.share_more_config_ll, R.id.share_tao_window_ll, R.id.share_web_content_ll, R.id.share_url_type_ll, R.id.share_short_url_type_ll, R.id.share_add_fuzzy_line_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_save_tv:
                new AlertDialog.Builder(ShareConfigActivity.this)
                        .setTitle("确认")
                        .setMessage("确定保存该模版设置吗？")
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                save();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();

                break;
            case R.id.share_config_return_iv:
                finish();
                break;
            case R.id.share_template_ll:
                prepareSystemShareTemplateList();
                break;
            case R.id.share_more_config_ll:
                startConfigMore();
                break;
            case R.id.share_tao_window_ll:
                startConfigTaoWindow();
                break;
            case R.id.share_web_content_ll:
                startConfigWebContent();
                break;
            case R.id.share_url_type_ll:
                popupUrlTypeList();
                break;
            case R.id.share_short_url_type_ll:
                popupShortUrlTypeList();
                break;
            case R.id.share_add_fuzzy_line_tv:
                popupFuzzyLine(-1);
                break;
        }
    }
}
