/*
 * Edits a TaoWindow sharing configuration (user ID, title, title type and an optional logo) and
 * returns it to the caller as the activity result. startActivity sends the object in under
 * EXTRA_SHARE_TAO_WINDOW; initViews reads it, fills the views through initData, and registers a
 * local broadcast receiver that fills in the user ID when one is reported. The logo comes from the
 * Louvre gallery picker, whose choice arrives in onActivityResult and is kept as a path tag on the
 * logo view. On save, a logo that is switched on but is not yet a web URL is uploaded first, and
 * the returned URL is stored before _save sends the result. onDestroy unregisters the receiver.
 */
package me.tutu.robot.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.andremion.louvre.Louvre;
import com.andremion.louvre.home.GalleryActivity;
import com.bumptech.glide.Glide;
import com.sevenheaven.iosswitch.ShSwitchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import me.tutu.robot.AppColors;
import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.SmResult;
import me.tutu.robot.bean.TaoWindow;
import me.tutu.robot.util.HashUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ShareConfigTaoWindowActivity extends BaseActivity {
    /**
     * Key for both the incoming object and the returned one.
     */
    public static final String EXTRA_SHARE_TAO_WINDOW = "EXTRA_SHARE_TAO_WINDOW";

    @BindView(R.id.share_logo_iv)
    ImageView shareLogoIv;
    @BindView(R.id.share_title_et)
    EditText shareTitleEt;
    @BindView(R.id.share_title_type_tv)
    TextView shareTitleTypeTv;
    @BindView(R.id.share_user_id_tv)
    TextView shareUserIdTv;
    @BindView(R.id.share_user_id_tip_tv)
    TextView share_user_id_tip_tv;
    @BindView(R.id.share_use_logo_sw)
    ShSwitchView shareUseLogoSw;
    @BindView(R.id.share_user_id_title_tv)
    TextView share_user_id_title_tv;
    @BindView(R.id.share_logo_title_tv)
    TextView share_logo_title_tv;
    @BindView(R.id.share_title_type_title_tv)
    TextView share_title_type_title_tv;
    private static final String TAG = ShareConfigTaoWindowActivity.class.getSimpleName();
    /**
     * Object being edited; null when the caller passed none, in which case save creates a default
     * one.
     */
    private TaoWindow taoWindow = null;
    /**
     * Created in initViews and used by save's upload path, so save must not run before initViews.
     */
    private ProgressDialog progressDialog = null;

    public static void startActivity(Activity activity, int requestCode, TaoWindow tKeShareConfig) {
        Intent intent = new Intent(activity, ShareConfigTaoWindowActivity.class);
        intent.putExtra(EXTRA_SHARE_TAO_WINDOW, tKeShareConfig);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the text fields and the switch into taoWindow, then decides whether the logo needs an
     * upload. The result is sent at once through _save only when no upload is needed; otherwise it
     * is sent from the upload callback. On failure the activity stays open, with the copied fields
     * already in taoWindow.
     */
    private void save() {

        if (taoWindow == null) {
            Parcel parcel = Parcel.obtain();
            taoWindow = TaoWindow.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }

        taoWindow.setUserId(shareUserIdTv.getText().toString());
        taoWindow.setTitle(shareTitleEt.getText().toString());
        taoWindow.setTitleType(shareTitleTypeTv.getText().toString());
        taoWindow.setUseLogo(shareUseLogoSw.isOn());

        // The logo path is stored as a view tag keyed by the view's own ID; initData sets it from
        // the saved logo, and onActivityResult sets it from the picker.
        String logoPath = (String) shareLogoIv.getTag(R.id.share_logo_iv);
        // true when the logo still has to be uploaded (no path yet or a local file)
        boolean isWeb = true;
        if (!TextUtils.isEmpty(logoPath)) {
            // Example: a stored http(s) address matches WEB_URL, so isWeb becomes false and no
            // upload happens; a picked local file path does not match, so isWeb stays true.
            Matcher matcher = Patterns.WEB_URL.matcher(logoPath);
            isWeb = !matcher.matches();
        }
        // With the logo switch off, the existing logo value in taoWindow is kept as it is, and
        // only useLogo is saved as false.
        if (shareUseLogoSw.isOn() && isWeb) {
            if (TextUtils.isEmpty(logoPath)) {
                Toast.makeText(ShareConfigTaoWindowActivity.this, "请先选择图片！", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.setMessage("正在上传图片，请稍候...");
                progressDialog.show();
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), new File(logoPath));
                // The multipart field is named smfile, and the file name is the hash of the local
                // path plus .jpg, so the same path always uploads under the same name whatever the
                // image's real type.
                MultipartBody.Part file = MultipartBody.Part.createFormData("smfile", HashUtils.hash(logoPath) + ".jpg", requestBody);
                // enqueue runs the request off the main thread, and Retrofit delivers both
                // callbacks on the main thread on Android, so the dialog and toasts are touched
                // directly here.
                ApiClient.getInstance().getApiService().uploadSMFile(file).enqueue(new retrofit2.Callback<SmResult>() {
                    @Override
                    public void onResponse(Call<SmResult> call, Response<SmResult> response) {
                        progressDialog.dismiss();
                        Log.e("SMMS", "" + response.code());
                        if (response.isSuccessful()) {
                            // The URL from the response body's data replaces the local path as the
                            // logo before the result is sent.
                            String url = response.body().getData().getUrl();
                            taoWindow.setLogo(url);
                            _save();
                        } else {
                            Log.d("SMMS", response.message());
                            Toast.makeText(ShareConfigTaoWindowActivity.this, "图片上传失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SmResult> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(ShareConfigTaoWindowActivity.this, "图片上传失败：" + (t!=null?t.getMessage():"ERROR") + "，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } else {
            _save();
        }
    }

    /**
     * Final step of every successful save: sends taoWindow back under the same key with RESULT_OK
     * and closes the screen.
     */
    private void _save() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SHARE_TAO_WINDOW, taoWindow);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the rows for the title-type dialog from AppColors.SHORT_URL_TYPES. The title gets a
     * 1-based position prefix, so a second entry X becomes "2.X", while subTitle and keyword carry
     * the raw value that is later written to the text view.
     */
    private List<Map<String, Object>> getShortUrlTypeData() {
        List<Map<String, Object>> data = new ArrayList<>();
        int index = 1;
        for (String urlType : AppColors.SHORT_URL_TYPES) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", index + "." + urlType);
            map.put("subTitle", urlType);
            map.put("keyword", urlType);
            data.add(map);
            index++;
        }
        return data;
    }

    private void selectLogoFile() {
        // Opens the gallery for a single image; the choice comes back to onActivityResult under
        // LOUVRE_REQUEST_CODE.
        Louvre.init(ShareConfigTaoWindowActivity.this).setRequestCode(LOUVRE_REQUEST_CODE).setMaxSelection(LOUVRE_SELECT_THRESHOLD)
                .setMediaTypeFilter(Louvre.IMAGE_TYPES).open();
    }

    private static final int LOUVRE_SELECT_THRESHOLD = 1;
    private static final int LOUVRE_REQUEST_CODE = 1001;

    /**
     * The logo is shown and tagged only when the stored value is non-empty; Glide loads it into
     * the image view asynchronously.
     */
    private void initData() {
        if (taoWindow != null) {
            shareUserIdTv.setText(taoWindow.getUserId());
            shareTitleEt.setText(taoWindow.getTitle());
            shareUseLogoSw.setOn(taoWindow.isUseLogo());
            shareTitleTypeTv.setText(taoWindow.getTitleType());
            String logoPath = taoWindow.getLogo();
            if(!TextUtils.isEmpty(logoPath)){
                Glide.with(this).load(logoPath).into(shareLogoIv);
                shareLogoIv.setTag(R.id.share_logo_iv,logoPath);
            }
        }
    }

    /**
     * Returns true only when focus is on an EditText and the down touch falls outside its
     * window-relative rectangle, with touches on the edge counting as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean hide = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                hide = true;
            }
        }
        return hide;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always forwarded to super so taps still
        // reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The dialog always starts with row 0 checked, not the currently saved type; picking a row
     * writes its keyword into the title-type text view.
     */
    private void popupTitleTypeList() {
        SimpleAdapter simpleAdapter = new SimpleAdapter(ShareConfigTaoWindowActivity.this, getShortUrlTypeData(), R.layout.item_qrcode_template, new String[]{"title", "subTitle", "keyword"},
                new int[]{R.id.item_template_title_tv, R.id.item_template_sub_title_tv, R.id.item_template_name_tv});
        AlertDialog.Builder builder = new AlertDialog.Builder(ShareConfigTaoWindowActivity.this);
        builder.setSingleChoiceItems(simpleAdapter, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The clicked row's map is read back from the dialog's own list adapter, which is
                // the SimpleAdapter built above, so the keyword key is always present.
                ListAdapter adapter = ((AlertDialog) dialog).getListView().getAdapter();
                Map<String, Object> convertObj = (Map<String, Object>) adapter
                        .getItem(which);
                dialog.dismiss();
                shareTitleTypeTv.setText(((String) convertObj.get("keyword")));
            }

        });
        builder.create().show();
    }

    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_config_tao_window;
    }

    @Override
    public void initViews(Bundle saveInstanceState) {
        // Must exist before any save can start an upload.
        progressDialog = new ProgressDialog(this);
        taoWindow = getIntent().getExtras().getParcelable(EXTRA_SHARE_TAO_WINDOW);
        initData();

        // Updates the user ID text when a broadcast reports an ID; because it is registered
        // through LocalBroadcastManager, only broadcasts sent within this app reach it.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("me.tutu.tb.user_id.got".equals(intent.getAction())) {
                    String userId = intent.getStringExtra("userId");
                    shareUserIdTv.setText(userId);
                }
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter("me.tutu.tb.user_id.got"));

        // These labels and the logo image are made non-clickable and mirror their parent's pressed
        // state, so a tap anywhere in a row goes to the row's click handler and the whole row
        // highlights together.
        shareUserIdTv.setClickable(false);
        shareUserIdTv.setDuplicateParentStateEnabled(true);
        share_user_id_tip_tv.setClickable(false);
        share_user_id_tip_tv.setDuplicateParentStateEnabled(true);
        share_user_id_title_tv.setClickable(false);
        share_user_id_title_tv.setDuplicateParentStateEnabled(true);
        shareLogoIv.setClickable(false);
        shareLogoIv.setDuplicateParentStateEnabled(true);
        share_logo_title_tv.setClickable(false);
        share_logo_title_tv.setDuplicateParentStateEnabled(true);
        share_title_type_title_tv.setClickable(false);
        share_title_type_title_tv.setDuplicateParentStateEnabled(true);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is set in initViews, so this check matters only if the activity is
        // destroyed before initViews ran.
        if (mReceiver != null)
            //注销广播接收者
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @OnClick({R.id.share_config_return_iv, R.id.share_logo_ll, R.id.share_title_type_ll, R.id.share_save_tv, R.id.share_user_id_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_config_return_iv:
                finish();
                break;
            case R.id.share_logo_ll:
                selectLogoFile();
                break;
            case R.id.share_title_type_ll:
                popupTitleTypeList();
                break;
            case R.id.share_save_tv:
                save();
                break;
            case R.id.share_user_id_ll:
                // Started with startActivity rather than for a result, so any ID found there can
                // come back only through the broadcast receiver registered in initViews.
                Intent intent = new Intent(this, MamaBrowserActivity.class);
                intent.putExtra("url", "https://login.m.taobao.com/login.htm?redirectURL=https://i.taobao.com/my_taobao.htm");
                intent.putExtra("mode", "user_id");
                startActivity(intent);
                break;
        }
    }

    /**
     * A long press on the user ID row clears the ID; returning true consumes the press so no click
     * follows.
     */
    @OnLongClick({R.id.share_user_id_ll})
    public boolean onViewLongClicked(View view) {
        switch (view.getId()) {
            case R.id.share_user_id_ll:
                shareUserIdTv.setText("");
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful Louvre pick is handled; other request codes are ignored here.
        if (requestCode == LOUVRE_REQUEST_CODE && resultCode == RESULT_OK) {
            List<Uri> result = GalleryActivity.getSelection(data);
            if (result != null && result.size() > 0) {
                // Picking an image turns the logo switch on so that save will upload it.
                if (!shareUseLogoSw.isOn()) {
                    shareUseLogoSw.setOn(true);
                }
                // The Uri's getPath() serves as a file path both for the tag that save reads and
                // for the preview.
                final String uri = result.get(0).getPath();
                shareLogoIv.setTag(R.id.share_logo_iv, uri);
                Log.d("uri", uri);
                // The 48x48 preview is decoded on the io scheduler because Glide's submit().get()
                // blocks. A decode failure returns null, which RxJava 2 rejects in map, so it ends
                // in the error consumer and is only logged; the tag still holds the path.
                Observable.just(uri).map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String url) throws Exception {
                        Bitmap bitmap = null;
                        try {
                            bitmap = Glide.with(ShareConfigTaoWindowActivity.this).asBitmap().load(new File(url)).submit(48, 48).get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return bitmap;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap url) throws Exception {
                        shareLogoIv.setImageBitmap(url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        Log.d(TAG, "preview failed", t);
                    }
                });
            }
        }
    }
}
