/*
 * Connects HomeFragment's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id, checks its type where a specific class is needed,
 * and assigns it to the fragment. It also wires four click handlers through
 * DebouncingOnClickListener. The clickable views are kept in fields so unbind can detach their
 * listeners. unbind nulls every field and may be called only once.
 */
package me.tutu.robot.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses a null value to detect a second call.
   */
  private HomeFragment target ;

  private View viewGrayLayout ;

  private View viewHomeCategory ;

  private View viewHomeSearchTv ;

  private View viewHomeManualTv ;

  public HomeFragment_ViewBinding ( final HomeFragment target , View source ) {
    this.target = target ;

    View view ;
    // findRequiredView throws if the id is absent; the message names the field and method being
    // bound.
    view = Utils.findRequiredView ( source , R.id.gray_layout ,
        "field 'mGrayLayout' and method 'onGrayClick'" ) ;
    target.mGrayLayout = view ;
    viewGrayLayout = view ;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to the fragment's
    // handler.
    view.setOnClickListener ( new DebouncingOnClickListener () {
      @Override
      public void doClick ( View v ) {
        target.onGrayClick ( v ) ;
      }
    } ) ;
    view = Utils.findRequiredView ( source , R.id.home_category ,
        "field 'mHomeCategory' and method 'onCategoryClick'" ) ;
    // castView throws if the found view is not an ImageView, naming the field.
    target.mHomeCategory = Utils.castView ( view , R.id.home_category ,
        "field 'mHomeCategory'" , ImageView.class ) ;
    viewHomeCategory = view ;
    view.setOnClickListener ( new DebouncingOnClickListener () {
      @Override
      public void doClick ( View v ) {
        target.onCategoryClick ( v ) ;
      }
    } ) ;
    view = Utils.findRequiredView ( source , R.id.home_search_tv ,
        "field 'mHomeSearchTv' and method 'onSearchBarClick'" ) ;
    target.mHomeSearchTv = Utils.castView ( view , R.id.home_search_tv ,
        "field 'mHomeSearchTv'" , TextView.class ) ;
    viewHomeSearchTv = view ;
    view.setOnClickListener ( new DebouncingOnClickListener () {
      @Override
      public void doClick ( View v ) {
        target.onSearchBarClick () ;
      }
    } ) ;
    view = Utils.findRequiredView ( source , R.id.home_manual_tv ,
        "field 'mHomeManualTv' and method 'onMaualTransferBarClick'" ) ;
    target.mHomeManualTv = Utils.castView ( view , R.id.home_manual_tv ,
        "field 'mHomeManualTv'" , TextView.class ) ;
    viewHomeManualTv = view ;
    view.setOnClickListener ( new DebouncingOnClickListener () {
      @Override
      public void doClick ( View v ) {
        target.onMaualTransferBarClick () ;
      }
    } ) ;
    // These three views have no click handlers, so no extra reference is kept for unbind.
    target.mHomeTabLayout = Utils.findRequiredViewAsType ( source , R.id.home_tab_layout ,
        "field 'mHomeTabLayout'" , TabLayout.class ) ;
    target.mHomeViewPager = Utils.findRequiredViewAsType ( source , R.id.home_view_pager ,
        "field 'mHomeViewPager'" , ViewPager.class ) ;
    target.mViewStub = Utils.findRequiredViewAsType ( source , R.id.view_stub , "field 'mViewStub'" ,
        ViewStub.class ) ;
  }

  @Override
  public void unbind () {
    HomeFragment target = this.target ;
    // A second unbind throws instead of running again.
    if ( target == null ) throw new IllegalStateException ( "Bindings already cleared." );
    this.target = null ;

    target.mGrayLayout = null ;
    target.mHomeCategory = null ;
    target.mHomeSearchTv = null ;
    target.mHomeManualTv = null ;
    target.mHomeTabLayout = null ;
    target.mHomeViewPager = null ;
    target.mViewStub = null ;

    // Removing the listeners keeps the views from holding anonymous classes that reference the
    // fragment.
    viewGrayLayout.setOnClickListener ( null ) ;
    viewGrayLayout = null ;
    viewHomeCategory.setOnClickListener ( null ) ;
    viewHomeCategory = null ;
    viewHomeSearchTv.setOnClickListener ( null ) ;
    viewHomeSearchTv = null ;
    viewHomeManualTv.setOnClickListener ( null ) ;
    viewHomeManualTv = null ;
  }
}
