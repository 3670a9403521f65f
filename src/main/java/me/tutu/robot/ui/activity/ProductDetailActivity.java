/*
 * Shows one product's detail: a two-page pager (product info and pictures), a saved-amount label,
 * a favourite toggle backed by a local LitePal table, sharing, and a buy button that turns the
 * product's coupon link into a purchase link. Buying needs a stored invite code or custom code.
 * Without one, the invite dialog collects a code, onOkClick sends it to the presenter, and
 * onVerifySucceed stores it and continues the same purchase. The link request goes through
 * _doInnerTransfer, which shows a progress dialog that onCouponUrlSucceed or onCouponUrlFailure
 * dismisses.
 */
package me.tutu.robot.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.tutu.robot.R;
import me.tutu.robot.adapter.ProductDetailPagerAdapter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.contract.CouponContract;
import me.tutu.robot.presenter.CouponPresenter;
import me.tutu.robot.ui.fragment.DetailPictureFragment;
import me.tutu.robot.ui.fragment.DetailProductFragment;
import me.tutu.robot.ui.fragment.InviteCodeDialogFragment;
import me.tutu.robot.ui.fragment.ProgressDialogFragment;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.DrawableLeftCheckBox;
import me.tutu.robot.widget.DrawableLeftTextView;

import org.litepal.crud.DataSupport;

public class ProductDetailActivity extends BaseActivity<CouponPresenter>
        implements CouponContract.CouponView, InviteCodeDialogFragment.OnResultListener {
    private static final String TAG = ProductDetailActivity.class.getSimpleName();
    public static final String DATA = "data";
    /**
     * Intent extra key for the page kind. In this class only TYPE_PAGER_SUPER changes how the
     * activity id is chosen when buying.
     */
    public static final String TYPE_PAGER = "type_pager";
    public static final int TYPE_PAGER_NORMAL = 0;
    public static final int TYPE_PAGER_VIDEO = 1;
    public static final int TYPE_PAGER_SUPER = 2;

    @BindView(R.id.product_back_iv)
    ImageView productBackIv;
    @BindView(R.id.product_buy_ct)
    ConstraintLayout mBuyCt;
    @BindView(R.id.product_collect_tv)
    DrawableLeftCheckBox mCollectRb;
    @BindView(R.id.product_money_tv)
    TextView mMoneyTv;
    @BindView(R.id.product_share_tv)
    DrawableLeftTextView mShareTv;
    @BindView(R.id.product_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.product_view_pager)
    ViewPager mViewPager;
    private InviteCodeDialogFragment mInviteDialogFragment;
    private ProgressDialogFragment mDialogFragment;
    private DetailData data;
    private int mTypePager;
    /**
     * Holds the code typed in the invite dialog until verification succeeds, so that exact code
     * can then be stored.
     */
    private String inviteStr;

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
    public void onOkClick(String inviteCode) {
        // Kept in a field so onVerifySucceed can persist the same code that was sent for checking.
        this.inviteStr = inviteCode;
        mPresenter.verifyCode(inviteCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            data = intent.getParcelableExtra(DATA);
            // A missing extra gives -1, which matches none of the TYPE_PAGER constants, so buying
            // takes the coupon-URL path.
            mTypePager = intent.getIntExtra(TYPE_PAGER, -1);
        }
        //多页面处理
        ProductDetailPagerAdapter pagerAdapter = new ProductDetailPagerAdapter(getSupportFragmentManager());
        List<Fragment> list = new ArrayList<>(2);
        DetailProductFragment productFragment = DetailProductFragment.newInstance(data, mTypePager);
        list.add(productFragment);
        DetailPictureFragment pictureFragment = DetailPictureFragment.newInstance(data);
        list.add(pictureFragment);
        pagerAdapter.setFragments(list);
        // There are only two pages, so a limit of one keeps both fragments alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's pages, so their titles come from
        // ProductDetailPagerAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        // For example, a coupon money value of "10" is shown as 省￥10.
        mMoneyTv.setText(String.format(Locale.CHINA, "省￥%s", data.getCouponmoney()));
        mInviteDialogFragment = InviteCodeDialogFragment.newInstance();
        mInviteDialogFragment.setOnResultListener(this);
        //查询收藏
        if (DataSupport.where("itemid = ?", data.getItemid()).find(DetailData.class).size() == 0) {
            mCollectRb.setChecked(false);
        } else {
            mCollectRb.setChecked(true);
        }
        //收藏
        mCollectRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A row is saved only when none with this itemid exists, which prevents
                    // duplicate favourites. If one already exists, nothing is written and no toast
                    // appears.
                    List<DetailData> tempList = DataSupport.where("itemid = ?", data.getItemid()).find(DetailData.class);
                    if (tempList.size() == 0) {
                        if (data.save()) {
                            Toast.makeText(ProductDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProductDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Counts the instance's own row (only if it was saved) plus any other rows
                    // with the same itemid. For example, a saved instance gives 1 from delete and
                    // 0 from deleteAll when no other copy remains, a total of 1, which reports
                    // success.
                    int deleted = data.isSaved() ? data.delete() : 0;
                    if (deleted + DataSupport.deleteAll(DetailData.class, "itemid = ?", data.getItemid()) > 0) {
                        Toast.makeText(ProductDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ProductDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mDialogFragment = ProgressDialogFragment.newInstance("处理中，请稍候...");
    }

    @OnClick(R.id.product_back_iv)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.product_buy_ct)
    public synchronized void onBuyClick() {
        String inviteCode = PrefsStore.getInviteCode();
        // A purchase goes ahead only if a custom code or an invite code is stored. With both
        // empty, the invite dialog is shown and the purchase resumes in onVerifySucceed.
        if (TextUtils.isEmpty(PrefsStore.getCustomCode()) && TextUtils.isEmpty(inviteCode)) {
            mInviteDialogFragment.show(getSupportFragmentManager(), "invite");
        } else {
            String datafrom = AppUtil.trimToEmpty(data.getDatafrom());
            String activityId = null;
            // Super-page products whose source is "tb" use the fixed id -1 instead of an id parsed
            // from the coupon URL.
            if (mTypePager == TYPE_PAGER_SUPER && datafrom.equals("tb")) {
                activityId = "-1";
            } else {
                activityId = getActivityId(data.getCouponurl());
            }
            // When no activity id can be parsed, no request is sent and the tap does nothing. The
            // isAdded check also skips a new request while an earlier one's progress dialog is
            // still showing.
            if (activityId != null && !mDialogFragment.isAdded()) {
                doTransfer("go", activityId, "go");
            }
        }
    }

    @OnClick(R.id.product_share_tv)
    public void onShareClick(View view) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra(DATA, data);
        startActivity(intent);
    }

    @Override
    public void onCouponUrlFailure(int code, Throwable throwable) {
        // Dismissed with state loss allowed, because the response can arrive after the activity
        // has saved its state.
        mDialogFragment.dismissAllowingStateLoss();
        ToastUtil.showError(TAG, code, throwable);
    }

    @Override
    public void onCouponUrlSucceed(FTaotokenBean bean) {
        mDialogFragment.dismissAllowingStateLoss();
        // A top-level status code of 0 shows the returned message and opens nothing. A null status
        // falls through to the data checks.
        if (bean.getStatus() != null && bean.getStatus().getCode() == 0) {
            Toast.makeText(this, bean.getStatus().getMsg(), Toast.LENGTH_LONG).show();
        } else {
            if (bean.getData() != null) {
                if (TextUtils.isEmpty(bean.getData().getUrl())) {
                    Toast.makeText(this, "此商品无法生成优惠链接", Toast.LENGTH_SHORT).show();
                } else {
                    // Data status 1 tries an external app's browser activity by its explicit class
                    // name. If that app is missing, ActivityNotFoundException sends the URL to
                    // ProductBrowserActivity instead. Status 2 goes straight to
                    // ProductBrowserActivity, and any other status opens nothing.
                    if (bean.getData().getStatus() == 1) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(bean.getData().getUrl());
                            intent.setData(content_url);
                            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(this, ProductBrowserActivity.class);
                            intent.putExtra("url", bean.getData().getUrl());
                            startActivity(intent);
                        }
                    } else if (bean.getData().getStatus() == 2) {
                        Intent intent = new Intent(this, ProductBrowserActivity.class);
                        intent.putExtra("url", bean.getData().getUrl());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected CouponPresenter onCreatePresenter() {
        return new CouponPresenter(this);
    }

    @Override
    public void onFailure(int code, Throwable throwable) {
        ToastUtil.showError(TAG, code, throwable);
    }

    @Override
    public void onVerifySucceed(CodeConfigBean response) {
        // Only codes 0 and 1 are handled; any other code gives no feedback.
        switch (response.getStatus().getCode()) {
            case 0:
                Toast.makeText(this, "激活码无效", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                PrefsStore.setInviteCode(inviteStr);
                //login success
                if (response.getCodeConfig() != null) {
                    Intent intent = new Intent();
                    // The code config is serialized to JSON and sent as a local broadcast under
                    // the action me.tutu.login, so only receivers in this app get it.
                    intent.setAction("me.tutu.login");
                    intent.putExtra("config", new Gson().toJson(response.getCodeConfig()));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
                //tao url
                String activityId = mTypePager == TYPE_PAGER_SUPER && AppUtil.trimToEmpty(data.getDatafrom()).equals("tb")
                        ? "-1" : getActivityId(data.getCouponurl());
                if (activityId != null) {
                    doTransfer("go", activityId, "go");
                }
                break;
        }
    }

    /**
     * 获取活动id d=?
     */
    private String getActivityId(String url) {
        // Appending & lets the lazy group end at the end of the URL. For example,
        // ".../coupon?activityId=abc123" becomes "...activityId=abc123&": "activity", then "I",
        // then "d=" match, and group 1 is "abc123". A null url becomes the text "null&", which has
        // no match, so null is returned.
        String tempStr = url + "&";
        String regEx = "activity.*?d=(.*?)&";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(tempStr);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    private void doTransfer(String urlType, String couponid, String act) {
        String shareType = PrefsStore.getDefaultShareType();
        _doInnerTransfer(urlType, shareType, couponid);
    }

    private void _doInnerTransfer(String uType, String sType, String couponid) {
        // The dialog is shown before the call, so onBuyClick's isAdded check blocks repeat
        // requests until a result callback dismisses it.
        mDialogFragment.show(getSupportFragmentManager(), "转链对话框");
        // An empty string replaces a missing ref source. The coupon id here is either the parsed
        // activity id or -1.
        mPresenter.getCouponUrl(PrefsStore.getInviteCode(),
                TextUtils.isEmpty(data.getRefSource()) ? "" : data.getRefSource(), uType, "",
                data.getItemid(), couponid, data.getCouponurl(), data.getSCache());
    }

}
