/*
 * Connects DetailProductFragment's view fields to views found by id in the root view, and routes
 * clicks on the play icon to onVideoClick. Every lookup is required, so a missing id or wrong view
 * type fails at bind time with the field name in the message. unbind undoes both the fields and
 * the click listener, and may run only once after the constructor.
 */
package me.tutu.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;

import me.tutu.robot.R;
import me.tutu.robot.widget.DrawableLeftTextView;
import me.tutu.robot.widget.ScrollViewContainer;

public class DetailProductFragment_ViewBinding implements Unbinder {
  private DetailProductFragment target;

  /**
   * Kept so unbind can remove the click listener set on the play icon.
   */
  private View videoPlayView;

  public DetailProductFragment_ViewBinding(final DetailProductFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mFAllPriceTv = Utils.findRequiredViewAsType(source, R.id.f_all_price_tv, "field 'mFAllPriceTv'", TextView.class);
    target.mFCountTv = Utils.findRequiredViewAsType(source, R.id.f_count_tv, "field 'mFCountTv'", TextView.class);
    target.mFPriceTv = Utils.findRequiredViewAsType(source, R.id.f_price_tv, "field 'mFPriceTv'", TextView.class);
    target.mFRecTv = Utils.findRequiredViewAsType(source, R.id.f_rec_tv, "field 'mFRecTv'", TextView.class);
    target.mFTitleTv = Utils.findRequiredViewAsType(source, R.id.f_title_tv, "field 'mFTitleTv'", TextView.class);
    target.mFVoucherTv = Utils.findRequiredViewAsType(source, R.id.f_voucher_tv, "field 'mFVoucherTv'", DrawableLeftTextView.class);
    View view;
    // The play icon is looked up once and used both for the field and for the click handler, so
    // the error text names both uses.
    view = Utils.findRequiredView(source, R.id.f_video_play, "field 'mImageViewPlay' and method 'onVideoClick'");
    target.mImageViewPlay = Utils.castView(view, R.id.f_video_play, "field 'mImageViewPlay'", ImageView.class);
    videoPlayView = view;
    // The debouncing listener ignores further clicks until the first has been handled on the main
    // thread, so a quick double tap calls onVideoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.f_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollViewContainer'", ScrollViewContainer.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    DetailProductFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mFAllPriceTv = null;
    target.mFCountTv = null;
    target.mFPriceTv = null;
    target.mFRecTv = null;
    target.mFTitleTv = null;
    target.mFVoucherTv = null;
    target.mImageViewPlay = null;
    target.mRecyclerView = null;
    target.mScrollViewContainer = null;
    target.mWebView = null;

    // Removing the listener drops the view's reference to the fragment through that listener.
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
  }
}
