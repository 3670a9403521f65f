/*
 * Shows one product's detail page. It has a header with title, prices, sales count, coupon and
 * description taken from the DetailData argument, plus an image banner, a horizontal list of
 * similar products and a WebView page of picture details. initViews reads the arguments and fills
 * the header, and onLazyLoad asks BannerPresenter for images and similar items and loads the HTML
 * asset. Results come back through the DetailView callbacks, which fill the banner and the
 * similar-items adapter. Tapping a similar item opens a new ProductDetailActivity for it, and the
 * play icon opens VideoPlayActivity.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.adapter.DetailSimilarAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.TBBannerImage;
import me.tutu.robot.contract.DetailContract;
import me.tutu.robot.presenter.BannerPresenter;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.VideoPlayActivity;
import me.tutu.robot.widget.BannerImageLoader;
import me.tutu.robot.widget.DrawableLeftTextView;
import me.tutu.robot.widget.ScrollViewContainer;

public class DetailProductFragment extends BaseFragment<BannerPresenter> implements DetailContract.DetailView {

    /**
     * Bundle key for the DetailData; the page type is stored separately under "type_pager".
     */
    public static final String PRODUCT_DATA = "product_data";
    private static final String TAG = DetailProductFragment.class.getSimpleName();
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.f_all_price_tv)
    TextView mFAllPriceTv;
    @BindView(R.id.f_count_tv)
    TextView mFCountTv;
    @BindView(R.id.f_price_tv)
    TextView mFPriceTv;
    @BindView(R.id.f_rec_tv)
    TextView mFRecTv;
    @BindView(R.id.f_title_tv)
    TextView mFTitleTv;
    @BindView(R.id.f_voucher_tv)
    DrawableLeftTextView mFVoucherTv;
    @BindView(R.id.f_video_play)
    ImageView mImageViewPlay;
    @BindView(R.id.f_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.scroll_container)
    ScrollViewContainer mScrollViewContainer;
    @BindView(R.id.web_view)
    WebView mWebView;
    private DetailData mDetailData;
    private List<String> mImageUrls;
    private DetailSimilarAdapter mSimilarAdapter;
    /**
     * Page type read from the arguments. It is -1 when the key is absent, or stays 0 when there
     * are no arguments at all.
     */
    private int mTypePager;

    /**
     * typeImage is stored as "type_pager"; only TYPE_PAGER_VIDEO shows the video play icon.
     */
    public static DetailProductFragment newInstance(DetailData detailData, int typeImage) {
        DetailProductFragment fragment = new DetailProductFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PRODUCT_DATA, detailData);
        bundle.putInt("type_pager", typeImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail_container;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDetailData = bundle.getParcelable(PRODUCT_DATA);
            mTypePager = bundle.getInt("type_pager", -1);
        }
        if (mTypePager == ProductDetailActivity.TYPE_PAGER_VIDEO) {
            mImageViewPlay.setVisibility(View.VISIBLE);
        }
        // Starts empty here and is rebuilt on every onImagesSucceed.
        mImageUrls = new ArrayList<>();
        mBanner.setBannerStyle(1);
        mBanner.setIndicatorGravity(6);
        mBanner.setImageLoader(new BannerImageLoader());
        mSimilarAdapter = new DetailSimilarAdapter();
        // Similar items scroll horizontally, separated by the divider_detail_similar_color
        // drawable.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.divider_detail_similar_color));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mSimilarAdapter);
        // These reads require mDetailData from the arguments, since a missing Bundle leaves it
        // null and the first getter throws.
        mFTitleTv.setText(mDetailData.getItemtitle());
        mFPriceTv.setText(mDetailData.getItemendprice());
        // Prefixes the list price with "在售价：" and strikes through the whole string, label
        // included, since the span runs from 0 to its length. For example, price "99" gives six
        // characters, all struck through.
        SpannableString spannableString = new SpannableString("在售价：" + mDetailData.getItemprice());
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mFAllPriceTv.setText(spannableString);
        // Sales show as "销量 " plus the count, and the coupon as its amount plus "元", so a coupon
        // of 5 reads "5元".
        mFCountTv.setText("销量 " + mDetailData.getItemsale());
        mFVoucherTv.setText(mDetailData.getCouponmoney() + "元");
        mFRecTv.setText(mDetailData.getItemdesc());
        // Looks the clicked item up by position in the adapter's current items and opens
        // ProductDetailActivity with it under the "data" extra. Each similar product therefore
        // gets its own detail page.
        mSimilarAdapter.setListener(new DetailSimilarAdapter.OnSimilarItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Log.e(TAG, "onItemClick" + position);
                DetailData detailData = mSimilarAdapter.getItems().get(position);
                Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                intent.putExtra("data", detailData);
                startActivity(intent);
            }
        });

        // Same WebView setup as DetailPictureFragment: DOM storage and JavaScript are on so the
        // asset page can be driven by script.
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setDomStorageEnabled(true);
        //设置适应Html5的一些方法
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > 19) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(true);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            // Passes the item id to the page's getiteminfo once it has loaded; for example, item
            // id 42 runs javascript:getiteminfo('42'). From API 19 on, evaluateJavascript is used
            // with a null callback, so the result is ignored.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (Build.VERSION.SDK_INT < 19) {
                    mWebView.loadUrl("javascript:getiteminfo('" + mDetailData.getItemid() + "')");
                } else {
                    mWebView.evaluateJavascript("javascript:getiteminfo('" + mDetailData.getItemid() + "')", null);
                }
            }

        });
    }


    @Override
    protected BannerPresenter onCreatePresenter() {
        // The presenter is built with this fragment as its DetailView, which is how the onImages
        // and onSimilar callbacks below receive its results.
        return new BannerPresenter(this);
    }

    @Override
    public void onImagesFailure(int code, Throwable t) {
        Log.e("Images", "Error", t);
    }

    /**
     * Rebuilds the URL list from scratch. It clears old entries, then walks data.item.images only
     * if every level is non-null, putting "https:" in front of each entry, so one starting with //
     * gains the https scheme. If any level is null the banner is started with an empty list.
     */
    @Override
    public void onImagesSucceed(TBBannerImage images) {
        if (mImageUrls != null && mImageUrls.size() != 0) {
            mImageUrls.clear();
        }
        if (images != null && images.getData() != null
                && images.getData().getItem() != null && images.getData().getItem().getImages() != null) {

            for (String imageUrl : images.getData().getItem().getImages()) {
                mImageUrls.add("https:" + imageUrl);
            }
        }
        // mBanner is null once the views are unbound, so a response arriving after the view is
        // gone leaves the banner alone.
        if (mBanner != null) {
            mBanner.setImages(mImageUrls);
            mBanner.start();
        }
    }

    @Override
    public void onSimilarFailure(int code, Throwable t) {
        Log.e("Similar", "Error", t);
    }

    @Override
    public void onSimilarSucceed(List<DetailData> similar) {
        mSimilarAdapter.setItems(similar);
    }


    /**
     * Starts both requests with the same item id and loads the asset page. Each callback updates
     * only its own part of the screen.
     */
    @Override
    protected void onLazyLoad() {
        mPresenter.loadSimilar(mDetailData.getItemid());
        mPresenter.loadImages(mDetailData.getItemid());
        mWebView.loadUrl("file:///android_asset/image_detail.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * 商品视频播放
     */
    @OnClick(R.id.f_video_play)
    public void onVideoClick() {
        // A video id of "0" means there is no playable video, so a toast ("当前视频无法播放") is shown
        // instead. Any other id is passed to VideoPlayActivity under "video_id".
        if (mDetailData.getVideoid().equals("0")) {
            Toast.makeText(mActivity, "当前视频无法播放", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
            intent.putExtra("video_id", mDetailData.getVideoid());
            startActivity(intent);
        }
    }
}
