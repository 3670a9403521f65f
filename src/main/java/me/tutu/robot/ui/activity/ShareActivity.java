/*
 * Builds the share screen for one product: it loads share text and images for the item passed in
 * the launching Intent, lets the user check images or a video in a horizontal list, and sends the
 * text to the clipboard and the chosen media to a named external activity. Content arrives through
 * initContent, either mapped locally or fetched by _doInnerTransfer, and always ends in
 * refreshKeyContents, which sets ttao and reloads the image list. The adapter's download callback
 * fills files by list position, and the selection sets, QR swaps and gallery saves all read from
 * it, so files, originalFiles and the adapter's path list must stay aligned by position. The share
 * type (qrcode, link or other) and the copy checkbox decide which template fills the text box.
 * Coupons come from a local broadcast request answered on an app-wide receiver and from a
 * coupon-list request, and both are shown in a dialog fragment whose callbacks reload content with
 * the chosen coupon id.
 */
package me.tutu.robot.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.andremion.louvre.home.GalleryActivity;
import com.andremion.louvre.home.RemoteGalleryActivity;
import com.github.czy1121.view.SegmentedView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.ShareAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiConfig;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.bean.CouponBean;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.ExtraCouponData;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TCoupon;
import me.tutu.robot.bean.TShortUrl;
import me.tutu.robot.bean.TTaotoken;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.snapshot.SnapshotFactory;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.DownloadUtil;
import me.tutu.robot.util.HashUtils;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.TaotokenMapper;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.ui.fragment.CouponListDialogFragment;

import okhttp3.ResponseBody;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Response;

/**
 * Acts as listener for the share-type segmented control and for the coupon dialog, so
 * onSegmentItemSelected, onCouponClick and onLoadMoreCoupons are entered from those widgets rather
 * than called from within this class.
 */
public class ShareActivity extends BaseActivity implements SegmentedView.OnItemSelectedListener, CouponListDialogFragment.OnCouponListActionListener {

    private final static String TAG = ShareActivity.class.getSimpleName();

    /**
     * The two request codes tell the device picker's result apart from the buyer-show picker's
     * result in onActivityResult.
     */
    private static final int LOUVRE_REQUEST_CODE = 1001;
    /**
     * Each thresholds caps how many items its picker lets the user choose: two device images per
     * pick, nine buyer-show items.
     */
    private static final int LOUVRE_SELECT_THRESHOLD = 2;
    private static final int LOUVRE_REMOTE_REQUEST_CODE = 1002;
    private static final int LOUVRE_REMOTE_SELECT_THRESHOLD = 9;

    @BindView(R.id.share_back_iv)
    ImageView shareBackIv;
    @BindView(R.id.share_title_tv)
    TextView shareTitleTv;
    @BindView(R.id.recylcer)
    RecyclerView recylcer;

    /**
     * select_tv both opens the device image picker and shows the count of checked images;
     * select_remote_tv opens the buyer-show picker and is made visible when a video row is
     * checked.
     */
    @BindView(R.id.select_tv)
    TextView selectNumTv;
    @BindView(R.id.select_remote_tv)
    TextView selectVideoTv;

    @BindView(R.id.share_type_ll)
    LinearLayout shareTypeLl;
    @BindView(R.id.share_type_sv)
    SegmentedView shareTypeSv;
    @BindView(R.id.share_config_tv)
    TextView shareConfigTv;
    /**
     * Decides between the two template variants of every share type: checked uses the primary
     * template, unchecked uses the variant whose getter ends in 2.
     */
    @BindView(R.id.copy_on_off_cb)
    CheckBox copyOnOffCb;
    @BindView(R.id.share_version_code_tv)
    TextView versionCodeTv;

    @BindView(R.id.goto_taobao_tv)
    TextView gotoTaobaoTv;
    @BindView(R.id.save2gallery_tv)
    TextView save2GalleryTv;
    @BindView(R.id.coupon_list_tv)
    TextView couponListTv;
    @BindView(R.id.coupon_count_tv)
    TextView couponCountTv;

    @BindView(R.id.share_content_et)
    EditText contentEt;
    @BindView(R.id.share_commission_tv)
    TextView shareCommissionTv;
    @BindView(R.id.share_point_tv)
    TextView sharePointTv;
    @BindView(R.id.share_final_price_tip_tv)
    TextView shareFinalPriceTipTv;

    @BindView(R.id.share_wechat_tv)
    TextView shareWechatTv;
    @BindView(R.id.share_circle_tv)
    TextView shareCircleTv;
    @BindView(R.id.share_weibo_tv)
    TextView shareWeiboTv;
    @BindView(R.id.share_qq_tv)
    TextView shareQqTv;
    @BindView(R.id.share_qzone_tv)
    TextView shareQzoneTv;

    /**
     * Comes from the Intent extra "data"; initViews and initContent dereference it without a
     * check, so the activity must be started with it.
     */
    private DetailData detailData;
    /**
     * Item id sent in the coupon request broadcast, handed to the adapter, and compared with each
     * coupon result so answers for other items are ignored.
     */
    private String mItemid;

    private ShareAdapter shareAdapter;
    /**
     * Backing list of image URLs; it is cleared and refilled in place by initImagesList, after
     * which the adapter is told the data changed.
     */
    private List<String> mData;

    /**
     * List position to local file of the downloaded image; a position is missing until its
     * download callback arrives, and checking, sharing and QR generation all refuse positions with
     * no entry.
     */
    private Map<Integer, File> files = new HashMap<>();
    /**
     * Holds, by position, the image that a generated QR picture replaced in files, so
     * restoreOriginalImages can put it back when the share type leaves qrcode.
     */
    private Map<Integer, File> originalFiles = new HashMap<>();
    /**
     * Absolute paths of checked images; share and save fall back to adding the first image's path
     * when both this and selectVideoUrls are empty, and that path then stays selected.
     */
    private Set<String> selectFileUris = new HashSet<>();
    /**
     * Checked video URLs; unchecking any video row clears the whole set rather than one entry.
     */
    private Set<String> selectVideoUrls = new HashSet<>();
    /**
     * File names of images prepended from the device picker; onDestroy skips them while deleting
     * the downloaded temporary files.
     */
    private Set<String> doNotDeleteFileNames = new HashSet<>();

    private ApiService mApiService;
    /**
     * Every request and background job started here adds its Disposable here, and onDestroy
     * disposes them all so no callback touches views after the activity is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Passed to doOnSubscribe on the Observable.create chains, which have no onStart hook, so they
     * are tracked in mDisposables like the ApiObserver requests.
     */
    private final Consumer<Disposable> mTrackDisposable = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable disposable) throws Exception {
            mDisposables.add(disposable);
        }
    };
    /**
     * One dialog shared by all network steps; each step sets its own message before show and
     * dismisses it on both success and failure.
     */
    private ProgressDialog progressDialog = null;

    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    /**
     * Current share content; initContent sets it to null while loading, and the handlers that need
     * it return early or do nothing while it is null.
     */
    private TTaotoken ttao = null;
    /**
     * Extra coupon for this item received by broadcast; later merged into coupon lists when its
     * activity id is not already present.
     */
    private ExtraCouponData extraCoupon = null;
    /**
     * Guards the automatic QR generation so it runs only for the first position-0 download after
     * each content or image-list reset.
     */
    private boolean originalPrimaryImageDownloaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * No presenter; this screen calls ApiService directly.
     */
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Sets up the list, listeners and coupon receiver, sends the coupon request broadcast, then
     * starts loading content with initContent and an empty coupon id.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(this);

        mApiService = ApiClient.getInstance().getService();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing "data" extra leaves detailData null and the next line throws.
            detailData = intent.getParcelableExtra("data");
            mItemid = detailData.getItemid();
            // Asks for an extra coupon for this item over a local broadcast; mReceiver below
            // handles the "me.tutu.robot.extra.coupon.result" action that carries a coupon back.
            Intent couponIntent = new Intent("me.tutu.find.extra.coupon");
            couponIntent.putExtra("itemId", mItemid);
            LocalBroadcastManager.getInstance(this).sendBroadcast(couponIntent);
        }

        mData = new ArrayList<>();
        shareAdapter = new ShareAdapter(mItemid);
        recylcer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recylcer.setAdapter(shareAdapter);
        shareAdapter.setPaths(mData);
        shareAdapter.setItemListener(new ShareAdapter.ShareItemListener() {
            @Override
            public void onItemCheck(View v, int position, boolean isChecked, String videoUrl) {
                File temp = files.get(position);
                if (isChecked) {
                    if (temp == null) {
                        Toast.makeText(ShareActivity.this, "请等待该图片加载完成之后再选择！", Toast.LENGTH_SHORT).show();
                        ((CheckBox)v).setChecked(false);
                        return;
                    }
                    // A non-empty videoUrl marks the video row; its URL is selected instead of its
                    // local thumbnail file, so the thumbnail is never shared as an image.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        selectVideoUrls.add(videoUrl);
                        selectVideoTv.setVisibility(View.VISIBLE);
                    } else {
                        String path = temp.getAbsolutePath();
                        if (!selectFileUris.contains(path)) {
                            selectFileUris.add(path);
                        }
                    }
                } else {
                    if (temp == null) {
                        return;
                    }
                    // Unchecking the video row clears every selected video and hides the remote
                    // button; any other row only removes its own path, and a path that was never
                    // selected changes nothing.
                    if (!TextUtils.isEmpty(videoUrl) && selectVideoUrls.size() > 0) {
                        selectVideoUrls.clear();
                        selectVideoTv.setVisibility(View.GONE);
                    } else {
                        String path = temp.getAbsolutePath();
                        if (!selectFileUris.contains(path)) {
                            return;
                        }
                        selectFileUris.remove(path);
                    }
                }
                // The counter reflects images only; selected videos are not counted.
                selectNumTv.setText(selectFileUris.size() + "");
            }

            // Opens the full-screen previewer over all URLs in mData, starting at the tapped
            // position; passing 0, 0 to overridePendingTransition turns off the transition
            // animation.
            @Override
            public void onItemClick(View v, int position) {
                List<ImageInfo> imageInfo = new ArrayList<>();
                for (int i=0;i<mData.size();i++) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(mData.get(i));
                    imageInfo.add(info);
                }

                Intent intent = new Intent(ShareActivity.this, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                bundle.putInt("CURRENT_ITEM", position);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

            // Records each finished download under its position; in qrcode mode the first
            // position-0 arrival after a reset also builds the QR picture from it. A null image
            // only produces a toast with the one-based position, for example position 2 reports
            // image 3.
            @Override
            public void onItemImageDownload(File image, int position) {
                if (image != null) {
                    files.put(position, image);
                    if (position == 0 && !originalPrimaryImageDownloaded) {
                        originalPrimaryImageDownloaded = true;
                        if (PrefsStore.getShareType().equals("qrcode")) {
                            generateQRCode(position);
                        }
                    }
                } else {
                    Toast.makeText(ShareActivity.this, "第" + (position+1) + "张图片没加载好！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onVideoClick(View v, String src) {
                Intent videoIntent = new Intent(ShareActivity.this, VideoPlayActivity.class);
                videoIntent.putExtra("video_url", src);
                startActivity(videoIntent);
            }
        });

        // Accepts only results whose item id matches mItemid. When content is loaded and has no
        // coupon list, it pops up a one-entry dialog built from the extra coupon; otherwise the
        // coupon is just stored for later merges.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ExtraCouponData dataTemp = intent.getParcelableExtra("coupon");
                if (mItemid.equals(dataTemp.getItemId())) {
                    // Writing the received coupon into a Parcel and reading it back gives
                    // extraCoupon its own instance; setDataPosition(0) rewinds before reading,
                    // since reading would otherwise start after the written data.
                    Parcel taoken = Parcel.obtain();
                    dataTemp.writeToParcel(taoken, 0);
                    taoken.setDataPosition(0);
                    extraCoupon = ExtraCouponData.CREATOR.createFromParcel(taoken);
                    taoken.recycle();
                    if (ttao != null && (ttao.getCouponList() == null || ttao.getCouponList().size() == 0)) { // 优惠券列表为空时，弹起当前券
                        ArrayList<TCoupon> newList = new ArrayList<>();
                        // Creates a TCoupon from a freshly obtained Parcel with nothing written to
                        // it, then sets its fields below.
                        Parcel parcelCoupon = Parcel.obtain();
                        TCoupon coupon ;
                        coupon = TCoupon.CREATOR.createFromParcel(parcelCoupon);
                        parcelCoupon.recycle();
                        // The title is the coupon money followed by a fixed suffix, for example
                        // "5" becomes "5元券"; with no money a generic label is used.
                        if (!TextUtils.isEmpty(extraCoupon.getCouponMoney())) {
                            coupon.setTitle(extraCoupon.getCouponMoney() + "元券");
                        } else {
                            coupon.setTitle("优惠券");
                        }
                        coupon.setAmount(extraCoupon.getCouponMoney());
                        coupon.setCouponId(extraCoupon.getActivityId());
                        newList.add(coupon);
                        // false hides the dialog's load-more option, since this list holds only
                        // the broadcast coupon.
                        popupCouponList(newList, false);
                    }
                }
            }
        };
        // Registered on the application object rather than this activity, so onDestroy must
        // unregister it explicitly to stop it outliving the screen.
        App.getInstance().registerReceiver(mReceiver, new IntentFilter("me.tutu.robot.extra.coupon.result"));

        // The share-type control is shown only when more than one type title exists, and starts on
        // the stored share type.
        if (AppUtil.typeTitles.size() > 1) {
            shareTypeLl.setVisibility(View.VISIBLE);
            shareTypeSv.setOnItemSelectedListener(this);
            shareTypeSv.setItems(AppUtil.typeTitles, PrefsStore.getShareType());
        }
        if (PrefsStore.isAgent()) {
            shareConfigTv.setVisibility(View.VISIBLE);
        }
        // Rebuilds the text from ttao whenever the checkbox changes. For example, in link mode
        // with the box checked, the text is getTpwdUrlTemp() with the placeholder replaced by the
        // stored short URL; before content loads nothing happens.
        copyOnOffCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (ttao != null) {
                    String shareType = PrefsStore.getShareType();
                    String newContent = checked ?
                            (shareType.equals("qrcode") ? ttao.getQrUrlTemp() : (shareType.equals("link") ? ttao.getTpwdUrlTemp().replace("{淘口令}", ttao.getShortUrl()) : ttao.getContent())) :
                                (shareType.equals("qrcode") ? ttao.getQrUrlTemp2() : (shareType.equals("link") ? ttao.getTpwdUrlTemp2().replace("{淘口令}", ttao.getShortUrl()) : ttao.getContent2()));
                    contentEt.setText(newContent);
                }
            }
        });

        versionCodeTv.setText("[1.6.2.1248]");

        // An empty coupon id means the default content with no coupon chosen.
        initContent("");

        // With no coupon list it requests one through onLoadMoreCoupons; otherwise it shows the
        // list, adding the extra coupon when its activity id is absent.
        couponListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttao == null) {
                    return;
                }
                if (ttao.getCouponList() == null || ttao.getCouponList().size() <= 0) {
                    onLoadMoreCoupons();
                } else {
                    // The cast does not copy, so adding to newList adds to ttao's own coupon list;
                    // a later click then finds the extra coupon already present and does not add
                    // it twice.
                    ArrayList<TCoupon> newList = (ArrayList<TCoupon>) ttao.getCouponList();
                    if (extraCoupon != null) {
                        boolean exists = false;
                        for (TCoupon coupon : newList) {
                            if (extraCoupon.getActivityId().equals(coupon.getCouponId())){
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            Parcel parcelCoupon = Parcel.obtain();
                            TCoupon coupon ;
                            coupon = TCoupon.CREATOR.createFromParcel(parcelCoupon);
                            parcelCoupon.recycle();
                            if (!TextUtils.isEmpty(extraCoupon.getCouponMoney())) {
                                coupon.setTitle(extraCoupon.getCouponMoney() + "元券");
                            } else {
                                coupon.setTitle("优惠券");
                            }
                            coupon.setCouponId(extraCoupon.getActivityId());
                            coupon.setAmount(extraCoupon.getCouponMoney());
                            newList.add(coupon);
                        }
                    }
                    popupCouponList(newList, true);
                }
            }
        });

        // The tag is the product URL set in refreshKeyContents and stays null until content loads.
        // It first tries a fixed external activity; if that app is not installed,
        // ActivityNotFoundException leads to the in-app browser.
        gotoTaobaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    AppUtil.clearClipboard();
                    try {
                        Intent it = new Intent();
                        it.setAction(Intent.ACTION_VIEW);
                        it.setData(Uri.parse((String) v.getTag()));
                        it.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(ShareActivity.this, ProductBrowserActivity.class);
                        intent.putExtra("url", (String) v.getTag());
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(ShareActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShareActivity.this, "数据还没有加载好！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // With nothing checked, it saves the first downloaded image and leaves it selected
        // afterward. Images are saved first, and that save chains into the video save on
        // completion, so the else branch handles the video-only case.
        save2GalleryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectFileUris.size() == 0 && selectVideoUrls.size() == 0) {
                    File temp = files.get(0);
                    if (temp == null) {
                        Toast.makeText(ShareActivity.this, "请先选择要保存的图片！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectFileUris.add(temp.getAbsolutePath());
                }
                if (selectFileUris.size() > 0) {
                    saveCheckedTempImagesToGallery();
                } else if (selectVideoUrls.size() > 0) {
                    saveCheckedTempVideosToGallery(null);
                }
            }
        });

        shareConfigTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShareActivity.this, ShareConfigActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // NOTE: delegate the permission handling to generated method
        ShareActivityPermissionsDispatcher.permissionNeedsWithCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Disposing before deleting files stops the background jobs from reporting to a destroyed
     * activity. The delete loop covers only the current files map, skipping device-picked images
     * listed in doNotDeleteFileNames.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReceiver != null) {
            App.getInstance().unregisterReceiver(mReceiver);
        }
        mDisposables.dispose();

        // 删除临时文件
        for (File f : files.values()) {
            if (!doNotDeleteFileNames.contains(f.getName())) {
                f.delete();
            }
        }
        doNotDeleteFileNames.clear();
        files.clear();
        selectFileUris.clear();
        originalFiles.clear();
    }

    /**
     * Ignores reselecting the current type, and any selection before content has loaded, in which
     * case the preference is not saved either. Otherwise it stores the type and rebuilds: qrcode
     * swaps image 0 for a QR picture, link fetches a short URL, and any other type restores the
     * images and uses the plain text.
     */
    @Override
    public void onSegmentItemSelected(int index, String name, String type) {
        if (!type.equals(PrefsStore.getShareType()) && ttao != null) {
            PrefsStore.setShareType(type);
            if (type.equals("qrcode")) {
                generateQRCode(0);
            } else if (type.equals("link")) {
                generateShortLink();
            } else {
                generateTaoPassword();
            }
        }
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @OnClick({R.id.share_back_iv, R.id.copy_tv, R.id.select_tv, R.id.select_remote_tv, R.id.share_wechat_tv, R.id.share_circle_tv, R.id.share_weibo_tv, R.id.share_qq_tv, R.id.share_qzone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_back_iv:
                finish();
                break;
            case R.id.copy_tv:
                clipContent();
                break;
            case R.id.select_tv:
                // The device picker opens only once image 0 has downloaded; prepended images shift
                // the existing positions, see prependLocalImages.
                if (files.containsKey(0)) {
                    com.andremion.louvre.Louvre.init(this)
                            .setRequestCode(LOUVRE_REQUEST_CODE) // request code that will be passed to onActivityResult()
                            .setMaxSelection(LOUVRE_SELECT_THRESHOLD) // number of max selected images
                            .setMediaTypeFilter(com.andremion.louvre.Louvre.IMAGE_TYPES)
                            .open();
                }
                break;
            case R.id.select_remote_tv:
                // Buyer shows need the item id from loaded content, so the button does nothing
                // before ttao is set.
                if (ttao != null) {
                    getBuyerShow(ttao.getItemId());
                }
                break;
            case R.id.share_wechat_tv:
                // Each share button passes the package and activity of its target, a label, and
                // refresh false to mark a first attempt.
                share("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信", false);
                break;
            case R.id.share_circle_tv:
                share("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信", false);
                break;
            case R.id.share_weibo_tv:
                share("com.sina.weibo", "com.sina.weibo.EditActivity", "微博", false);
                break;
            case R.id.share_qq_tv:
                share("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", false);
                break;
            case R.id.share_qzone_tv:
                share("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity", "QQ空间", false);
                break;
        }
    }

    /**
     * Images and video cannot be sent together, and with nothing checked image 0 is used. A video
     * is sent only when its file already exists in the gallery folder. Otherwise, on a first
     * attempt the video is downloaded and share runs again with refresh true, and on that second
     * attempt a dialog is shown instead of looping.
     */
    public void share(String pkg, String activity, String type, boolean refresh) {
        if (selectFileUris.size() > 0 && selectVideoUrls.size() > 0) {
            Toast.makeText(this, "目前不支持图片和视频同时分享！", Toast.LENGTH_SHORT).show();
        } else {
            if (selectFileUris.size() == 0 && selectVideoUrls.size() == 0) {
                File temp = files.get(0);
                if (temp == null) {
                    Toast.makeText(this, "请先选择要分享的图片！", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectFileUris.add(temp.getAbsolutePath());
            }

            ArrayList<Uri> imageUris = new ArrayList<>();
            Uri videoUri = null;
            boolean isVideo = false;
            if (selectVideoUrls.size() > 0) {
                File videoDir = new File(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/hdk/"), "gallery");
                // Only the set's first URL is shared, and the file name must match the
                // HashUtils.hash(url) + ".mp4" naming used by saveCheckedTempVideosToGallery in
                // the same gallery folder.
                File videoFile = new File(videoDir, HashUtils.hash(selectVideoUrls.toArray()[0].toString()) + ".mp4");
                if (videoFile.exists()) {
                    videoUri = Uri.fromFile(videoFile);
                    isVideo = true;
                } else {
                    if (!refresh) {
                        saveCheckedTempVideosToGallery(new String[] {pkg, activity, type});
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("视频下载失败！建议去分享图片");
                        builder.setPositiveButton("好的", null);
                        builder.create().show();
                    }
                    return;
                }
            } else {
                for (String s : selectFileUris){
                    imageUris.add(Uri.fromFile(new File(s)));
                }
            }

            // The text is copied before launching, so the user can paste it in the target app;
            // with empty text only a toast is shown and sharing still proceeds.
            clipContent();

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, activity));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24 the read and write URI grant flags are added to the Intent.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            if (isVideo) {
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            } else {
                // Images always go as ACTION_SEND_MULTIPLE, even a single one, with the URI list
                // in EXTRA_STREAM.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
            startActivity(Intent.createChooser(intent, "来自今挑"));
        }
    }

    /**
     * Copies the edited text, not the template, so user changes in the text box are what get
     * pasted.
     */
    public void clipContent() {
        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            showToast("文案内容为空！");
        } else {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("TUTU_CLIP_KEY_MAIN", contentEt.getText().toString()); //创建剪贴数据集
            cm.setPrimaryClip(clipData); //将剪贴板数据设置为clipData
            showToast("文案已经复制到剪贴板！");
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void share2Robot() {
    }

    /**
     * A device-picker result prepends the chosen images to the list; a buyer-show result downloads
     * and shares them; an empty selection does nothing; any other request is passed to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOUVRE_REQUEST_CODE && resultCode == RESULT_OK) {
            List<Uri> selection = GalleryActivity.getSelection(data);
            if (selection != null && selection.size() > 0) {
                Log.d("uri", selection.get(0).toString());
                prependLocalImages(selection);
            }
        } else if (requestCode == LOUVRE_REMOTE_REQUEST_CODE && resultCode == RESULT_OK) {
            List<com.andremion.louvre.model.Media> selection = RemoteGalleryActivity.getSelection(data);
            if (selection != null && selection.size() > 0) {
                shareBuyerShow(selection);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void doTransfer(String couponId) {
        String shareType = PrefsStore.getShareType();
        _doInnerTransfer(shareType, couponId);
    }

    /**
     * Clears ttao first so handlers ignore input while loading. With a ref page and no coupon id,
     * content is mapped locally with no request; any chosen coupon id, or a missing ref page, goes
     * through the network request instead.
     */
    private void initContent(String couponId) {
        ttao = null;
        if (!TextUtils.isEmpty(detailData.getRefPage()) && TextUtils.isEmpty(couponId)) {
            TTaotoken taotoken = TaotokenMapper.toTaotoken(detailData);

            if (TextUtils.isEmpty(couponId)) {
                couponListTv.setText(taotoken.getCouponTip());
            }
            refreshKeyContents(taotoken);
        } else {
            // When no cached JSON exists but a description or short title does, it builds
            // {"shortTitle":…, "recommend":…} and stores it on detailData, so later reloads send
            // the same cache without rebuilding it.
            if (TextUtils.isEmpty(detailData.getSCache()) && (!TextUtils.isEmpty(detailData.getItemdesc()) || !TextUtils.isEmpty(detailData.getItemshorttitle()))) {
                JsonObject sCache = new JsonObject();
                sCache.addProperty("shortTitle", detailData.getItemshorttitle());
                sCache.addProperty("recommend", detailData.getItemdesc());

                detailData.setSCache(sCache.toString());
            }
            doTransfer(couponId);
        }
    }

    /**
     * First asks the server with the item id only; a failure or a result without "images" and
     * "videos" falls back to extractBuyerShow, which fetches the page and posts its text for
     * processing.
     */
    private void getBuyerShow(String itemId) {
        progressDialog.setMessage("正在获取买家秀，请稍候...");
        progressDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("item_id", itemId);
        mApiService.extractBuyerShow(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<JsonObject>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error) {
                        progressDialog.dismiss();
                        extractBuyerShow(itemId);
                    }

                    @Override
                    public void onSucceed(JsonObject result) {
                        progressDialog.dismiss();
                        if (result != null && result.has("result")) {
                            JsonObject data = result.get("result").getAsJsonObject();
                            if (data != null) {
                                // Either array may be absent; the missing one is passed as null
                                // and skipped by showRemoteGallery.
                                if (data.has("images") || data.has("videos")) {
                                    JsonArray images = data.has("images") ? (JsonArray) data.get("images") : null;
                                    JsonArray videos = data.has("videos") ? (JsonArray) data.get("videos") : null;
                                    showRemoteGallery(images, videos);
                                } else {
                                    extractBuyerShow(itemId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onEnd() {
                    }
                });
    }

    /**
     * Turns the JSON arrays into Media entries, images first using thumb_url and image_url, then
     * videos using thumb_url and video_url, flagged as video. The picker opens only when at least
     * one entry was built.
     */
    private void showRemoteGallery(JsonArray images, JsonArray videos) {
        List<com.andremion.louvre.model.Media> selection = new ArrayList<>();
        com.andremion.louvre.model.Media mdTemp;
        if (images != null) {
            for (JsonElement img : images) {
                Parcel parcel = Parcel.obtain();
                mdTemp = com.andremion.louvre.model.Media.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                JsonObject jo = img.getAsJsonObject();
                mdTemp.setThumbUrl(jo.get("thumb_url").getAsString());
                mdTemp.setUrl(jo.get("image_url").getAsString());
                selection.add(mdTemp);
            }
        }
        if (videos != null) {
            for (JsonElement vid : videos) {
                Parcel parcel = Parcel.obtain();
                mdTemp = com.andremion.louvre.model.Media.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                JsonObject jo = vid.getAsJsonObject();
                mdTemp.setThumbUrl(jo.get("thumb_url").getAsString());
                mdTemp.setUrl(jo.get("video_url").getAsString());
                mdTemp.setVideo(true);
                selection.add(mdTemp);
            }
        }

        if (selection.size() > 0) {
            com.andremion.louvre.Louvre.init(this)
                    .setRequestCode(LOUVRE_REMOTE_REQUEST_CODE) // request code that will be passed to onActivityResult()
                    .setMaxSelection(LOUVRE_REMOTE_SELECT_THRESHOLD) // number of max selected items
                    .setMediaList(selection)
                    .open();
        }
    }

    /**
     * Fetches the rate page on an io thread and hands its trimmed body to the two-argument
     * overload. An empty result shows the rate-limit toast, and any thrown error shows the failure
     * toast.
     */
    private void extractBuyerShow(String itemId) {
        progressDialog.setMessage("正在获取买家秀，请稍候...");
        progressDialog.show();

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Unix seconds from milliseconds, for example getTime() 5000999 gives 5000,
                // appended as the last query value.
                long ts = (new Date()).getTime() / 1000;
                // the rate page comes from the app's server, like the coupon sites of FindExtraCouponService
                String url = ApiConfig.baseUrl + "rate/feedRateList.htm?auctionNumId=" + itemId +
                    "&userNumId=0&currentPageNum=1&pageSize=20&rateType=3&orderType=sort_weight&attribute=&sku=&hasSku=false&folded=0&_ksTS=1533548288760_2013"
                    + "&_=" + ts;
                // A blocking execute is used here because subscribeOn(Schedulers.io()) keeps this
                // body off the main thread.
                retrofit2.Response<ResponseBody> response = mApiService.downloadFromUrl(url).execute();
                if (response.isSuccessful() && response.body() != null) {
                    // Removes CR and LF, then drops the first and last characters, for example
                    // "xabcx" gives "abc"; a body shorter than two characters makes substring
                    // throw, which reaches the error consumer.
                    String raw = response.body().string().replace("\n", "").replace("\r", "");

                    emitter.onNext(raw.substring(1, raw.length() - 1));
                } else {
                    emitter.onNext(null);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mTrackDisposable)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        progressDialog.dismiss();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            extractBuyerShow(itemId, s);
                        } else {
                            Toast.makeText(ShareActivity.this, "访问过于频繁，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        Toast.makeText(ShareActivity.this, "买家秀获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the page text under "client" with the item id. Unlike getBuyerShow there is no further
     * fallback: a failure only closes the dialog, and a result without media shows a toast.
     */
    private void extractBuyerShow(String itemId, String content) {
        progressDialog.setMessage("正在处理买家秀图片和视频，请稍候...");
        progressDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("client", content);
        mApiService.extractBuyerShow(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<JsonObject>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSucceed(JsonObject result) {
                        progressDialog.dismiss();
                        if (result != null && result.has("result")) {
                            JsonObject data = result.get("result").getAsJsonObject();
                            if (data != null) {
                                if (data.has("images") || data.has("videos")) {
                                    JsonArray images = data.has("images") ? (JsonArray) data.get("images") : null;
                                    JsonArray videos = data.has("videos") ? (JsonArray) data.get("videos") : null;
                                    showRemoteGallery(images, videos);
                                } else {
                                    Toast.makeText(ShareActivity.this, "买家秀处理失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onEnd() {
                    }
                });
    }

    /**
     * Called with the coupon picked in the dialog; the non-empty id reloads content through the
     * network path, and the label change prevents _doInnerTransfer from replacing it with the
     * default tip.
     */
    private void selectCouponId(String couponName, String couponId) {
        if (!couponName.equals(couponListTv.getText().toString())) {
            couponListTv.setText(couponName);
        }
        initContent(couponId);
    }

    /**
     * Every content load ends here: it stores ttao, fills the text and badges, tags the buttons,
     * resets the QR guard and reloads the images. In link mode it also fetches a short URL; in
     * qrcode mode the QR picture follows later, from the position-0 download callback.
     */
    private void refreshKeyContents(TTaotoken data) {
        ttao = data;
        contentEt.setText(data.getContent());

        String commission = data.getCommission();
        // A badge appears only for a positive value, for example commission "1.5" shows 赚1.5 while
        // "0" hides it; points work the same way through toInt.
        if (AppUtil.toDouble(commission) > 0) {
            shareCommissionTv.setText("赚" + commission);
            if (shareCommissionTv.getVisibility() != View.VISIBLE) {
                shareCommissionTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (shareCommissionTv.getVisibility() == View.VISIBLE) {
                shareCommissionTv.setVisibility(View.GONE);
            }
        }

        String point = data.getPoint();
        if (AppUtil.toInt(point) > 0) {
            sharePointTv.setText("积" + point);
            if (sharePointTv.getVisibility() != View.VISIBLE) {
                sharePointTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (sharePointTv.getVisibility() == View.VISIBLE) {
                sharePointTv.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(data.getFinalPriceTip())) {
            shareFinalPriceTipTv.setText(data.getFinalPriceTip());
            if (shareFinalPriceTipTv.getVisibility() != View.VISIBLE) {
                shareFinalPriceTipTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (shareFinalPriceTipTv.getVisibility() == View.VISIBLE) {
                shareFinalPriceTipTv.setVisibility(View.GONE);
            }
        }

        gotoTaobaoTv.setTag(data.getUrl());
        // Stores "sellerId itemId" with one space; onLoadMoreCoupons splits it back into the two
        // ids for the coupon request.
        couponListTv.setTag(AppUtil.trimToEmpty(data.getSellerId()) + " " + AppUtil.trimToEmpty(data.getItemId()));

        // Reset before the new list loads so the first position-0 download of the new images can
        // build the QR picture again.
        originalPrimaryImageDownloaded = false;

        initImagesList(data.getPicUrls(), data.getItemUrl());
        if (PrefsStore.getShareType().equals("link")) {
            generateShortLink();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 60 into the pic folder under Downloads, named "image"
     * plus pid plus ".jpg". An existing non-empty file is returned without rewriting, and a write
     * failure returns null.
     */
    public static File saveImageToTempDir(String pid, Bitmap bitmap) {
        File file = null;
        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/hdk/");
        File picDir = new File(appDir, "pic");
        if (!picDir.exists()) {
            picDir.mkdirs();
        }

        file = new File(picDir, "image" + pid + ".jpg");
        if (!file.exists() || file.length() == 0) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                Log.e("saveImage", e.getMessage(), e);
                file = null;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        return file;
    }

    /**
     * Only URIs whose path is an existing regular file are used; others are logged and dropped.
     * Existing positions are shifted up by the number of new files, and the new files then fill
     * positions 0 upward in both files and the adapter paths.
     */
    private void prependLocalImages(List<Uri> selection) {
        // This local list shadows the field; below, files is the picked list and this.files is the
        // position map.
        List<File> files = new ArrayList<>();
        for (Uri u : selection) {
            File file = new File(u.getPath());
            if (file.exists() && file.isFile()) {
                files.add(file);
            } else {
                Log.d("error-uri", u.toString());
            }
        }

        int count = files.size();

        if (count > 0) {
            Map<Integer, File> originalFilesTemp = new HashMap<>();
            Integer[] originalKeys = this.files.keySet().toArray(new Integer[0]);
            // shift from the highest key down so no moved entry overwrites one not yet moved
            Arrays.sort(originalKeys, Collections.reverseOrder());
            for (int k : originalKeys) {
                // With keys 0, 1, 2 and count 2, the loop moves 2 to 4, 1 to 3, then 0 to 2,
                // freeing 0 and 1 for the new images.
                int newKey = k + count;
                Log.d("newKey", k + " ==> " + newKey);
                this.files.put(newKey, this.files.remove(k));
                if (originalFiles.containsKey(k)) {
                    Log.d("newKey", k + " originalFiles ==> " + newKey);
                    // Shifted originals are collected in a temporary map and merged after the
                    // loop, so their new keys never collide with entries still in originalFiles.
                    originalFilesTemp.put(newKey, this.originalFiles.remove(k));
                }
            }
            if (originalFilesTemp.size() > 0) {
                originalFiles.putAll(originalFilesTemp);
            }

            List<String> paths = shareAdapter.getPaths();
            File temp;
            for (int i=0;i<count;i++) {
                temp = files.get(i);
                this.files.put(i, temp);
                paths.add(i, temp.getAbsolutePath());
                // Marks the user's own images so onDestroy does not delete them with the
                // downloaded temporary files.
                doNotDeleteFileNames.add(temp.getName());
            }

            // selectFileUris is keyed by path, not position, so it needs no shift; only the QR
            // guard is reset.
            originalPrimaryImageDownloaded = false;

            shareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes every QR swap. At each swapped position the QR picture is deselected, its original is
     * put back in files and the adapter paths, and originalFiles is emptied so a second call does
     * nothing.
     */
    private void restoreOriginalImages() {
        if (originalFiles.size() == 0) {
            return;
        }
        List<String> paths = shareAdapter.getPaths();
        Integer[] keys = originalFiles.keySet().toArray(new Integer[0]);
        for (int k : keys) {
            Log.d("key", "=" + k);
            File file = files.get(k);
            selectFileUris.remove(file.getAbsolutePath());
            file = originalFiles.get(k);
            files.put(k, file);
            paths.set(k, file.getAbsolutePath());
        }
        selectNumTv.setText(selectFileUris.size() + "");
        originalFiles.clear();

        shareAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the replaced image in originalFiles for restoration and deselects it, since the
     * selection is by path and the hidden file must not be shared. The QR file then takes its
     * place in files and in the adapter path at the same position.
     */
    private void setQRCodeImage(int position, String qrcode) {
        File temp;
        temp = files.get(position);
        originalFiles.put(position, temp);
        selectFileUris.remove(temp.getAbsolutePath());
        selectNumTv.setText(selectFileUris.size() + "");
        File file = new File(qrcode);
        files.put(position, file);
        shareAdapter.getPaths().set(position, qrcode);

        shareAdapter.notifyDataSetChanged();
    }

    /**
     * Needs the downloaded file at position. The snapshot job returns the QR picture's path; on
     * success the picture is swapped in, and for position 0 the text becomes the QR template
     * picked by the checkbox, with an empty template leaving the text unchanged.
     */
    private void generateQRCode(int position) {
        File primaryImage = files.get(position);
        if (primaryImage == null) {
            Toast.makeText(this, "第" + (position + 1) + "张图片没加载好！", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.setMessage("正在创建二维码图片，请稍候...");
            progressDialog.show();
            SnapshotFactory.create().createSnapshotAsync(primaryImage, ttao)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<String>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            mDisposables.add(disposable);
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error) {
                            progressDialog.dismiss();
                            ToastUtil.showError(TAG, statusCode, error);
                        }

                        @Override
                        public void onSucceed(String qrcode) {
                            progressDialog.dismiss();
                            setQRCodeImage(position, qrcode);
                            if (position == 0) {
                                String newContent = ttao.getQrUrlTemp();
                                if (!copyOnOffCb.isChecked()) {
                                    newContent = ttao.getQrUrlTemp2();
                                }
                                if (!TextUtils.isEmpty(newContent)) {
                                    contentEt.setText(newContent);
                                }
                            }
                        }

                        @Override
                        public void onEnd() {
                        }
                    });
        }
    }

    void permissionNeeds() {
    }

    /**
     * Lets the user continue or cancel the pending permission request through the
     * PermissionRequest passed in.
     */
    void permissionShowRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("没有所需权限，将无法继续，请点击下方“确定”后同意取得权限。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which){
                request.cancel();
            }
        });

        builder.create().show();
    }

    void permissionDenied() {
        Toast.makeText(this, "没有权限，无法继续", Toast.LENGTH_SHORT).show();
    }

    /**
     * When the system will no longer ask, only the app settings page can grant the permission, so
     * the user is sent there.
     */
    void permissionNeverAskAgain() {
        ask4Permission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route it to the granted, denied or
        // never-ask-again handlers.
        ShareActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void ask4Permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("注意");
        builder.setMessage("因为APP需要权限，请点击下方“设置”按钮后进入权限设置打开所需权限。");
        builder.setNegativeButton("关闭", null);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI selects this app's own details page in system settings.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Restores any QR swaps first, because link mode shares the product images. On success it
     * stores the short URL in ttao, so the checkbox listener can rebuild link text without another
     * request, and fills the placeholder in the template chosen by the checkbox. An empty template
     * leaves the text unchanged with no toast.
     */
    private void generateShortLink() {
        progressDialog.setMessage("正在获取短链接，请稍候...");
        progressDialog.show();

        restoreOriginalImages();

        mApiService.shortUrl(ApiService.shortUrlUrl, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), ttao.getTpwdUrl(), ttao.getShortUrlType())
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<TShortUrl>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error) {
                        progressDialog.dismiss();
                        ToastUtil.showError(TAG, statusCode, error);
                    }

                    @Override
                    public void onSucceed(TShortUrl tShortUrl) {
                        progressDialog.dismiss();
                        if (tShortUrl != null && tShortUrl.getData() != null) {
                            String newContent = ttao.getTpwdUrlTemp();
                            if (!copyOnOffCb.isChecked()) {
                                newContent = ttao.getTpwdUrlTemp2();
                            }
                            if (!TextUtils.isEmpty(newContent)) {
                                String url = tShortUrl.getData().getShortUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    ttao.setShortUrl(url);
                                    newContent = newContent.replace("{淘口令}", url);
                                    contentEt.setText(newContent);
                                } else {
                                    Toast.makeText(ShareActivity.this, "短链接获取失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(ShareActivity.this, "短链接获取失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onEnd() {
                    }
                });
    }

    /**
     * Restores any QR swaps, then fills the text from the plain content variant chosen by the
     * checkbox; no request is needed.
     */
    private void generateTaoPassword() {
        restoreOriginalImages();
        if (!copyOnOffCb.isChecked()) {
            contentEt.setText(ttao.getContent2());
        } else {
            contentEt.setText(ttao.getContent());
        }
    }

    /**
     * Requests more coupons for the seller and item; an empty or missing list shows a toast,
     * otherwise the converted list opens with load-more off.
     */
    private void initCouponList(String sellerId, String itemId) {
        progressDialog.setMessage("正在获取优惠券列表，请稍候...");
        progressDialog.show();

        mApiService.getCouponList(ApiService.couponListUrl, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), sellerId, itemId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CouponBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error) {
                        progressDialog.dismiss();
                        ToastUtil.showError(TAG, statusCode, error);
                    }

                    @Override
                    public void onSucceed(CouponBean couponBean) {
                        progressDialog.dismiss();
                        if (couponBean == null || couponBean.getData() == null || couponBean.getData().size() <= 0) {
                            Toast.makeText(ShareActivity.this, "没有更多的优惠券了", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        popupCouponList(getCouponsData(couponBean.getData()), false);
                    }

                    @Override
                    public void onEnd() {
                    }
                });
    }

    /**
     * Maps each returned entry to a TCoupon and appends the extra coupon only when no entry has
     * its activity id, for example ids [A, B] with extra C give [A, B, C], and with extra A stay
     * [A, B].
     */
    private ArrayList<TCoupon> getCouponsData(List<TTaotoken> taotokens) {
        ArrayList<TCoupon> newList = new ArrayList<>();
        TCoupon coupon;
        boolean isSuggest = false;
        for (TTaotoken tao : taotokens) {
            Parcel parcelCoupon = Parcel.obtain();
            coupon = TCoupon.CREATOR.createFromParcel(parcelCoupon);
            parcelCoupon.recycle();
            coupon.setTitle(tao.getTitle());
            coupon.setCouponInfo(tao.getSubTitle());
            coupon.setAmount(tao.getCouponAmount());
            coupon.setCouponId(tao.getCouponId());
            if (extraCoupon != null && extraCoupon.getActivityId().equals(coupon.getCouponId())) {
                isSuggest = true;
            }
            newList.add(coupon);
        }
        if (extraCoupon != null && !isSuggest) {
            Parcel parcelCoupon = Parcel.obtain();
            coupon = TCoupon.CREATOR.createFromParcel(parcelCoupon);
            parcelCoupon.recycle();
            if (!TextUtils.isEmpty(extraCoupon.getCouponMoney())) {
                coupon.setTitle(extraCoupon.getCouponMoney() + "元券");
            } else {
                coupon.setTitle("优惠券");
            }
            coupon.setCouponId(extraCoupon.getActivityId());
            coupon.setAmount(extraCoupon.getCouponMoney());
            newList.add(coupon);
        }

        return newList;
    }

    /**
     * Removes any dialog already showing under the same tag so only one is open. show() after the
     * state is saved throws IllegalStateException; here it is logged instead of crashing. reflesh
     * becomes the dialog's load-more flag.
     */
    private void popupCouponList(ArrayList<TCoupon> newList, boolean reflesh) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("couponListDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        CouponListDialogFragment couponList = new CouponListDialogFragment();

        Bundle data = new Bundle();
        data.putParcelableArrayList("EXTRA_TAO_COUPONS", newList);
        data.putBoolean("EXTRA_LOAD_MORE", reflesh);
        couponList.setArguments(data);
        couponList.setOnActionListener(this);
        try {
            couponList.show(ft, "couponListDialog");
        } catch (IllegalStateException e) {
            Log.e("coupon", e.getMessage(), e);
        }
    }

    /**
     * The second argument is the item URL, sent as "item_url". Without it, or without a URL list,
     * the images are shown as they are. Otherwise the server is asked for a video: on success its
     * thumbnail goes in at index 1, after the main image, or alone in an empty list; on failure
     * only the images are shown.
     */
    private void initImagesList(List<String> urlList, String videoUrl) {
        if (mData != null && mData.size() > 0) {
            mData.clear();
        }
        // Cleared first so a video from earlier content cannot stay attached while the new list
        // loads.
        shareAdapter.setVideoUrl(null);
        if (urlList == null || TextUtils.isEmpty(videoUrl)) {
            if (urlList != null && urlList.size() > 0) {
                mData.addAll(urlList);
            }

            shareAdapter.notifyDataSetChanged();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("item_url", videoUrl);
        mApiService.extractVideo(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<JsonObject>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error) {
                        if (urlList.size() > 0) {
                            mData.addAll(urlList);
                        }

                        shareAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSucceed(JsonObject result) {
                        if (result != null && result.has("result")) {
                            JsonObject vdetail = result.get("result").getAsJsonObject();
                            if (vdetail != null && vdetail.has("video_url")) {
                                String thumb_url = vdetail.get("thumb_url").getAsString();
                                if (!TextUtils.isEmpty(thumb_url)) {
                                    if (urlList.size() > 0) {
                                        urlList.add(1, thumb_url);
                                    } else {
                                        urlList.add(thumb_url);
                                    }
                                    String video_url = vdetail.get("video_url").getAsString();
                                    if (!TextUtils.isEmpty(video_url)) {
                                        // A URL beginning "//" has no scheme, so "http:" is
                                        // prefixed before it is given to the adapter.
                                        if (video_url.startsWith("//")) {
                                            video_url = "http:" + video_url;
                                        }
                                        shareAdapter.setVideoUrl(video_url);
                                    }
                                }
                            }
                        }
                        if (urlList.size() > 0) {
                            mData.addAll(urlList);
                        }

                        shareAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEnd() {
                    }
                });
    }

    /**
     * Sends the client identity, the ref source and action (empty strings when missing), the
     * coupon id, the transfer text and the cached summary. A transport failure closes the screen
     * through onBackPressed. A status code of 0 is treated as an error whose message is shown in
     * both the text box and an alert.
     */
    private void _doInnerTransfer(String shareType, String couponId) {
        progressDialog.setMessage("正在获取图文内容，请稍候...");
        progressDialog.show();
        mApiService.transfer(AppUtil.resolveUrl("onestep/process"), "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2",
                PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), TextUtils.isEmpty(detailData.getRefSource()) ? "" : detailData.getRefSource(),
                TextUtils.isEmpty(detailData.getRefAction()) ? "" : detailData.getRefAction(), "", couponId,
                    detailData.getTransferContent(), detailData.getSCache())
            .compose(RxTransformers.applySchedulers())
            .subscribe(new ApiObserver<FTaotokenBean>() {
                @Override
                public void onStart(Disposable disposable) {
                    mDisposables.add(disposable);
                }

                @Override
                public void onFailure(int statusCode, Throwable error) {
                    progressDialog.dismiss();
                    ToastUtil.showError(TAG, statusCode, error);
                    onBackPressed();
                }

                @Override
                public void onSucceed(FTaotokenBean data) {
                    progressDialog.dismiss();
                    if (data.getStatus() != null && data.getStatus().getCode() == 0) {
                        contentEt.setText(data.getStatus().getMsg());
                        AppUtil.showAlert(ShareActivity.this, "错误", data.getStatus().getMsg());
                    } else if (data.getData() != null) {
                        // Only the default load, without a coupon, replaces the coupon button
                        // label with the server's tip; a chosen coupon keeps the label set in
                        // selectCouponId.
                        if (TextUtils.isEmpty(couponId)) {
                            couponListTv.setText(data.getData().getCouponTip());
                        }

                        refreshKeyContents(data.getData());
                    } else {
                        contentEt.setText("数据加载失败！");
                        Toast.makeText(ShareActivity.this, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onEnd() {
                }
            });
    }

    @Override
    public void onCouponClick(TCoupon coupon) {
        selectCouponId(coupon.getTitle(), coupon.getCouponId());
    }

    /**
     * Splits the tag stored in refreshKeyContents: " 12" gives ["", "12"] and requests with an
     * empty seller; "5 " gives ["5"] because trailing empty parts are dropped, so the toast shows;
     * a null tag does nothing.
     */
    @Override
    public void onLoadMoreCoupons() {
        String ids = (String) couponListTv.getTag();
        if (!TextUtils.isEmpty(ids)) {
            String[] dids = ids.split(" ");
            if (dids.length > 1) {
                initCouponList(dids[0], dids[1]);
            } else {
                Toast.makeText(this, "没有更多优惠券了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies each selected file, under its own name, into the gallery folder on an io thread. An
     * existing non-empty target is skipped and not registered again. A copy failure deletes the
     * partial file and ends the job with an error. Completion dismisses the dialog and goes on to
     * save any selected videos.
     */
    private void saveCheckedTempImagesToGallery() {
        progressDialog.setMessage("正在保存" + selectFileUris.size() + "张图片到相册，请稍候...");
        progressDialog.show();

        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/hdk/");
        final File galleryDir = new File(appDir, "gallery");
        if (!galleryDir.exists()) {
            galleryDir.mkdirs();
        }

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int index = 0;
                for (String fromUriString : selectFileUris) {
                    File fromFile = new File(fromUriString);
                    File toFile = new File(galleryDir, fromFile.getName());
                    if (!toFile.exists() || toFile.length() == 0) {
                        FileChannel inChannel = null;
                        FileChannel outChannel = null;
                        try {
                            inChannel = new FileInputStream(fromFile).getChannel();
                            outChannel = new FileOutputStream(toFile).getChannel();
                            inChannel.transferTo(0, inChannel.size(), outChannel);
                        } catch (Exception e) {
                            Log.e("saveGallery", e.getMessage(), e);
                            toFile.delete();
                            // onError is skipped when the subscription was already disposed, for
                            // example after onDestroy.
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                            return;
                        } finally {
                            try {
                                if (inChannel != null) {
                                    inChannel.close();
                                }
                            } catch (Exception e) {}
                            try {
                                if (outChannel != null) {
                                    outChannel.close();
                                }
                            } catch (Exception e) {}
                        }

                        // Registers the new copy so it appears in the device gallery; pre-existing
                        // copies skip this step.
                        AppUtil.insertImageToGallery(ShareActivity.this, toFile);
                    }
                    emitter.onNext(index);
                    ++index;
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mTrackDisposable)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        Toast.makeText(ShareActivity.this, "图片保存失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        progressDialog.dismiss();
                        Toast.makeText(ShareActivity.this, "图片保存操作结束", Toast.LENGTH_SHORT).show();
                        if (selectVideoUrls.size() > 0) {
                            saveCheckedTempVideosToGallery(null);
                        }
                    }
                });
    }

    /**
     * Downloads each selected video to a name hashed from its URL unless the file exists, then
     * registers it. Unlike the image save, existing files are registered again. A video still
     * missing after the download ends the job with an error. A non-null shareInfo (package,
     * activity, label) re-runs share with refresh true after completion.
     */
    private void saveCheckedTempVideosToGallery(final String[] shareInfo) {
        progressDialog.setMessage("正在保存" + selectVideoUrls.size() + "个视频到相册，请稍候...");
        progressDialog.show();

        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/hdk/");
        final File galleryDir = new File(appDir, "gallery");
        if (!galleryDir.exists()) {
            galleryDir.mkdirs();
        }

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int index = 0;
                for (String url : selectVideoUrls) {
                    File toFile = new File(galleryDir, HashUtils.hash(url) + ".mp4");
                    if (!toFile.exists()) {
                        // Blocking execute is used inside the io-thread subscribe; a thrown
                        // exception reaches the error consumer.
                        retrofit2.Response<ResponseBody> response = mApiService.downloadFromUrl(url).execute();
                        if (response.isSuccessful() && response.body() != null) {
                            DownloadUtil.writeBodyToFile(response.body(), toFile.getAbsolutePath());
                        }
                    }
                    if (toFile.exists()) {
                        AppUtil.insertVideoToGallery(ShareActivity.this, toFile);
                        emitter.onNext(index);
                        ++index;
                    } else {
                        emitter.onError(new Error("文件暂时无法下载"));
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mTrackDisposable)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        Toast.makeText(ShareActivity.this, "视频保存失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        progressDialog.dismiss();
                        Toast.makeText(ShareActivity.this, "视频保存操作结束", Toast.LENGTH_SHORT).show();
                        if (shareInfo != null) {
                            share(shareInfo[0], shareInfo[1], shareInfo[2], true);
                        }
                    }
                });
    }

    /**
     * Downloads each picked buyer-show item to a hashed .mp4 or .jpg name, registers it with the
     * gallery, and on completion sends the files that exist to the same target activity the first
     * share button uses. If any picked item is a video, ACTION_SEND carries only the first URI as
     * video; otherwise all images go as ACTION_SEND_MULTIPLE.
     */
    private void shareBuyerShow(List<com.andremion.louvre.model.Media> selection) {
        progressDialog.setMessage("正在保存" + selection.size() + "个买家秀到相册，请稍候...");
        progressDialog.show();

        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/hdk/");
        final File galleryDir = new File(appDir, "gallery");
        if (!galleryDir.exists()) {
            galleryDir.mkdirs();
        }

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int index = 0;
                for (com.andremion.louvre.model.Media md : selection) {
                    File toFile;
                    if (md.isVideo()) {
                        toFile = new File(galleryDir, HashUtils.hash(md.getUrl()) + ".mp4");
                    } else {
                        toFile = new File(galleryDir, HashUtils.hash(md.getUrl()) + ".jpg");
                    }
                    if (!toFile.exists()) {
                        retrofit2.Response<ResponseBody> response = mApiService.downloadFromUrl(md.getUrl()).execute();
                        if (response.isSuccessful() && response.body() != null) {
                            DownloadUtil.writeBodyToFile(response.body(), toFile.getAbsolutePath());
                        }
                    }
                    if (toFile.exists()) {
                        if (md.isVideo()) {
                            AppUtil.insertVideoToGallery(ShareActivity.this, toFile);
                        } else {
                            AppUtil.insertImageToGallery(ShareActivity.this, toFile);
                        }
                        emitter.onNext(index);
                        ++index;
                    } else {
                        // The first missing file ends the job with this error; the completion
                        // Action, and with it the share step, then never runs.
                        emitter.onError(new Error("买家秀暂时无法下载"));
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mTrackDisposable)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        Toast.makeText(ShareActivity.this, "买家秀保存失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        progressDialog.dismiss();
                        ArrayList<Uri> fileUris = new ArrayList<>();
                        boolean isVideo = false;
                        for (com.andremion.louvre.model.Media md : selection) {
                            if (md.isVideo()) {
                                isVideo = true;
                                File toFile = new File(galleryDir, HashUtils.hash(md.getUrl()) + ".mp4");
                                if (toFile.exists()) {
                                    fileUris.add(Uri.fromFile(toFile));
                                }
                            } else {
                                File toFile = new File(galleryDir, HashUtils.hash(md.getUrl()) + ".jpg");
                                if (toFile.exists()) {
                                    fileUris.add(Uri.fromFile(toFile));
                                }
                            }
                        }
                        // Only files present on disk are shared, so partial downloads from an
                        // earlier attempt still count if they exist; none at all shows a toast.
                        if (fileUris.size() == 0) {
                            Toast.makeText(ShareActivity.this, "买家秀保存失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            if (isVideo) {
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("video/*");
                                intent.putExtra(Intent.EXTRA_STREAM, fileUris.get(0));
                            } else {
                                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                intent.setType("image/*");
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
                            }
                            startActivity(Intent.createChooser(intent, "来自今挑"));
                        }
                    }
                });
    }
}
