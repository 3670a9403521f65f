/*
 * Drives the home screen. On lazy load it fetches the category list, builds one pager page per
 * category and ties the tab strip to the pager. A drop-down popup of the same categories lets the
 * user jump to a page. The popup opens under the tab strip with a grey overlay behind it. Tab
 * changes, overlay taps, callbacks from the host activity and a reselect broadcast all check
 * isPopWindowShowing before closing the popup. A failed fetch swaps the pager for an error view
 * inflated from a stub. A local broadcast receiver shows or hides the manual-transfer entry on
 * logon or logout.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.adapter.HomeCategoryAdapter;
import me.tutu.robot.adapter.TabFragmentAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.FHomeCategory;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.ui.activity.MainActivity;
import me.tutu.robot.ui.activity.ManualTransferActivity;
import me.tutu.robot.ui.activity.SearchActivity;
import me.tutu.robot.util.AnimationUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.util.ViewUtils;
import me.tutu.robot.widget.GridSpacingDecoration;

/**
 * The fragment registers itself with MainActivity in initViews so that OnOtherClick is called back
 * and can close the popup.
 */
public class HomeFragment extends BaseFragment implements MainActivity.OnOtherTabClickListener {
  private static final String TAG = HomeFragment.class.getSimpleName() ;
  /**
   * These fields are filled by HomeFragment_ViewBinding from the layout, so they must stay
   * non-private and are null once the bindings are cleared.
   */
  @BindView(R.id.gray_layout) View mGrayLayout ;
  @BindView(R.id.home_category) ImageView mHomeCategory ;
  @BindView(R.id.home_search_tv) TextView mHomeSearchTv ;
  @BindView(R.id.home_manual_tv) TextView mHomeManualTv ;
  @BindView(R.id.home_tab_layout) TabLayout mHomeTabLayout ;
  @BindView(R.id.home_view_pager) ViewPager mHomeViewPager ;
  @BindView(R.id.view_stub) ViewStub mViewStub ;

  /**
   * Holds the subscription of the most recent category request so onDestroyView can cancel it;
   * each retry overwrites it.
   */
  private Disposable mDisposable ;
  /**
   * Both stay null until the first failed fetch inflates the stub; hideExceptionView uses a null
   * mConstraintLayout to mean there is nothing to hide.
   */
  private View mExceptionView ;
  private ConstraintLayout mConstraintLayout ;
  /**
   * Set at the end of showPopupWindow and cleared only by the popup's dismiss listener, which runs
   * 200 ms after hidePopupWindow starts. Until then the flag still reads true.
   */
  private boolean isPopWindowShowing = false ;
  /**
   * The offset the enter animation starts from; the exit animation reuses it so the popup slides
   * back to the same place.
   */
  private int mFromYDelta ;
  private PopupWindow mPopupWindow ;
  private HomeCategoryAdapter mCategoryAdapter ;
  /**
   * The last non-empty response. The popup lists it in the same order the pager pages were added,
   * so a popup position equals a pager index.
   */
  private List<FHomeCategory> mFHomeCategories ;
  /**
   * Created once here; pages are only added to it, in onSucceed.
   */
  private TabFragmentAdapter mPagerAdapter ;
  private LocalBroadcastManager mLocalBroadcastManager ;

  /**
   * The cast requires the host activity to be MainActivity; any other host throws
   * ClassCastException.
   */
  @Override protected void initViews ( LayoutInflater inflater , ViewGroup parent ,
                                       Bundle savedInstanceState ) {
    ((MainActivity) mActivity).setOnOtherTabClickListener ( this ) ;
    mPagerAdapter = new TabFragmentAdapter(getChildFragmentManager()) ;
    // Selecting or reselecting any tab closes an open popup; unselect needs no action.
    mHomeTabLayout.addOnTabSelectedListener ( new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected ( TabLayout.Tab tab ) {
        if (isPopWindowShowing) {
          hidePopupWindow();
        }
      }

      @Override public void onTabUnselected ( TabLayout.Tab tab ) {

      }

      @Override public void onTabReselected ( TabLayout.Tab tab ) {
        if (isPopWindowShowing) {
          hidePopupWindow();
        }
      }
    } );
  }

  @Override protected int getLayoutId () {
    return R.layout.fragment_home;
  }

  /**
   * Registers for the reselect, logon and logout actions; the matching unregister is in
   * onDestroyView.
   */
  @Override public void onViewCreated ( View view , Bundle savedInstanceState ) {
    super.onViewCreated ( view , savedInstanceState ) ;
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity) ;
    IntentFilter intentFilter = new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK") ;
    intentFilter.addAction ( "me.tutu.logon" ) ;
    intentFilter.addAction ( "me.tutu.logout" ) ;
    mLocalBroadcastManager.registerReceiver ( mBroadcastReceiver , intentFilter ) ;
  }

  /**
   * There is no presenter; the category request is made directly through ApiClient.
   */
  @Override protected BasePresenter onCreatePresenter () {
    return null;
  }

  /**
   * The category fetch waits until BaseFragment triggers the lazy load.
   */
  @Override protected void onLazyLoad () {
    getCategoryData() ;
  }

  /**
   * Also called by the error view's refresh button. RxTransformers.applySchedulers sets the
   * threads for the request and for the callbacks below.
   */
  private void getCategoryData () {
    ApiClient.getInstance ()
        .getService ()
        .getFHCategoryList ()
        .compose ( RxTransformers.applySchedulers () )
        .subscribe ( new ApiObserver<List<FHomeCategory>>() {

          @Override public void onSucceed ( List<FHomeCategory> fHomeCategories ) {
            // The error view is hidden only after the empty check, so an empty response keeps it
            // and its refresh button.
            if (fHomeCategories == null || fHomeCategories.size () == 0) {
              Toast.makeText (mActivity , "服务器数据错误" , Toast.LENGTH_SHORT ).show () ;
              return ;
            }
            hideExceptionView () ;
            mFHomeCategories = fHomeCategories ;
            // Index 0 always becomes the all-items page, and its category id is not used. For
            // example, [All, Food, Toys] gives HomeAllFragment, then HomeCategoryFragment(Food
            // id), then HomeCategoryFragment(Toys id), with tabs titled All, Food and Toys.
            for (int i = 0; i < fHomeCategories.size (); i++) {
              FHomeCategory category = fHomeCategories.get ( i ) ;
              if (i == 0) {
                mPagerAdapter.addFragment (HomeAllFragment.newInstance () , category.getCategoryName () ) ;
              } else {
                mPagerAdapter.addFragment (HomeCategoryFragment.newInstance(category.getCategoryId ()) , category.getCategoryName () ) ;
              }
            }
            // The limit equals the page count, so every page stays alive instead of being
            // recreated while swiping.
            mHomeViewPager.setOffscreenPageLimit ( fHomeCategories.size () );
            mHomeViewPager.setAdapter (mPagerAdapter) ;
            // Must follow setAdapter, because the tabs are built from the adapter's page titles.
            mHomeTabLayout.setupWithViewPager (mHomeViewPager) ;
          }

          // Hides the pager behind the error view and reports the code and error.
          @Override public void onFailure ( int code , Throwable throwable ) {
            showExceptionView () ;
            ToastUtil.showError ( TAG , code , throwable );
          }

          // Keeps the disposable so the request can be cancelled when the view is destroyed.
          @Override public void onStart ( Disposable disposable ) {
            mDisposable = disposable ;
          }

          @Override public void onEnd () {

          }
        } ) ;
  }

  /**
   * The overlay is made visible only while the popup is up, so a tap on it closes the popup.
   */
  @OnClick(R.id.gray_layout) public void onGrayClick ( View view ) {
    if (isPopWindowShowing) {
      hidePopupWindow();
    }
  }

  /**
   * The category icon toggles the popup using the shared flag.
   */
  @OnClick(R.id.home_category) public void onCategoryClick ( View view ) {
    if (isPopWindowShowing) {
      hidePopupWindow() ;
    } else {
      showPopupWindow ();
    }
  }

  @OnClick(R.id.home_search_tv) public void onSearchBarClick () {
    Intent intent = new Intent(mActivity , SearchActivity.class) ;
    startActivity ( intent );
  }

  @OnClick(R.id.home_manual_tv) public void onMaualTransferBarClick () {
    Intent intent = new Intent(mActivity , ManualTransferActivity.class) ;
    startActivity ( intent );
  }

  /**
   * Each opening inflates a new content view, RecyclerView and adapter; nothing is kept from
   * earlier openings.
   */
  private void showPopupWindow () {
    View content = LayoutInflater.from (mActivity)
        .inflate (R.layout.category_pop_window , null) ;
    RecyclerView recyclerView = (RecyclerView) content
        .findViewById (R.id.recycler_view) ;
    mCategoryAdapter = new HomeCategoryAdapter() ;
    // Four columns, with spacing 8 passed to GridSpacingDecoration.
    recyclerView.setLayoutManager (new GridLayoutManager(mActivity , 4)) ;
    recyclerView.addItemDecoration (new GridSpacingDecoration(mActivity , 4 , 8 , true)) ;
    recyclerView.setItemAnimator (new DefaultItemAnimator()) ;
    recyclerView.setAdapter (mCategoryAdapter) ;

    mCategoryAdapter.setItemClickListener (new HomeCategoryAdapter.HomeCategoryItemClickListener() {
      @Override public void onItemClick ( View view, int position ) {
        // Position maps straight to the pager index because both lists follow mFHomeCategories
        // order.
        hidePopupWindow();
        mHomeViewPager.setCurrentItem ( position );
      }
    } );

    mPopupWindow = new PopupWindow(content ,
        ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT) ;
    // With a background set but neither focusable nor outside-touchable, taps outside the popup
    // reach the fragment's own views; the grey overlay catches them to close it.
    mPopupWindow.setBackgroundDrawable(new BitmapDrawable()) ;
    mPopupWindow.setOutsideTouchable(false) ;
    mPopupWindow.setFocusable(false) ;
    mGrayLayout.setVisibility ( View.VISIBLE );

    // The height is measured before showing so the enter offset is known. For example, content 300
    // px tall gives mFromYDelta = -300 - 50 = -350.
    int height = ViewUtils.getViewHeight ( content ) ;
    mPopupWindow.showAsDropDown(mHomeTabLayout, 0 , 0) ;

    mFromYDelta = - height - 50 ;
    mPopupWindow.getContentView().startAnimation(AnimationUtil
        .createEnterAnimation(mActivity , mFromYDelta)) ;

    // The icon turns 180 degrees while the popup is open, and hidePopupWindow turns it back to 0.
    mHomeCategory.animate().rotation(180f) ;
    // This is the only place the flag is cleared and the overlay hidden, so every way of closing
    // must end in dismiss.
    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss () {
        isPopWindowShowing = false ;
        mGrayLayout.setVisibility(View.GONE) ;
      }
    }) ;

    // If categories have not loaded yet, the popup opens with an empty grid.
    if (mFHomeCategories != null) {
      mCategoryAdapter.setItems (mFHomeCategories) ;
    }
    isPopWindowShowing = true ;
  }

  /**
   * Callers check isPopWindowShowing first, so mPopupWindow exists here. The exit animation plays,
   * then dismiss runs 200 ms later so the slide stays visible.
   */
  private void hidePopupWindow () {
    mHomeCategory.animate().rotation(0f) ;
    mPopupWindow.getContentView().startAnimation(AnimationUtil
        .createExitAnimation(mActivity, mFromYDelta));
    mPopupWindow.getContentView().postDelayed(new Runnable() {
      @Override public void run () {
        mPopupWindow.dismiss();
      }
    }, 200);
  }

  /**
   * A ViewStub can be inflated only once, so the inflated view and its listeners are cached and
   * later failures just show it again.
   */
  private void showExceptionView() {
    if (mExceptionView == null) {
      mExceptionView = mViewStub.inflate();
      mConstraintLayout = mExceptionView.findViewById(R.id.container);
      TextView settingsTv = mExceptionView.findViewById(R.id.ie_settings);
      TextView refreshTv = mExceptionView.findViewById(R.id.ie_refresh);
      refreshTv.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          getCategoryData();
        }
      });
      settingsTv.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Sends the user to the system Wi-Fi settings screen.
          Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
          startActivity(intent);
        }
      });
    }
    showView(mConstraintLayout);
    hideView(mHomeViewPager);
  }
  /**
   * Does nothing before the first failure, when the pager was never hidden.
   */
  private void hideExceptionView() {
    if (mConstraintLayout != null) {
      hideView(mConstraintLayout);
      showView(mHomeViewPager);
    }
  }

  /**
   * Sets visibility only when it differs from the current value.
   */
  private void showView(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
  }

  private void hideView(View view) {
    if (view.getVisibility() != View.GONE) {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Cancels the pending category request so its callbacks do not reach views of the destroyed
   * view.
   */
  @Override public void onDestroyView () {
    if (mDisposable != null && !mDisposable.isDisposed ()) {
      mDisposable.dispose () ;
    }
    super.onDestroyView ();

    if (mBroadcastReceiver != null) {
      mLocalBroadcastManager.unregisterReceiver (mBroadcastReceiver) ;
    }
  }

  /**
   * Called by MainActivity through OnOtherTabClickListener; it only closes an open popup.
   */
  @Override public void OnOtherClick () {
    if (isPopWindowShowing) {
      hidePopupWindow ();
    }
  }

  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override public void onReceive ( Context context , Intent intent ) {
      if (intent == null) {
        return ;
      }
      // On logon or logout, the manual-transfer entry is shown only when
      // PrefsStore.isEnableConvertLink is true. The null check covers broadcasts arriving while
      // the views are unbound.
      if (intent.getAction ()!=null && intent.getAction ().equals ( "me.tutu.logon" ) ||
          intent.getAction ()!=null && intent.getAction ().equals ( "me.tutu.logout" )) {
        if (mHomeManualTv != null) {
          if (PrefsStore.isEnableConvertLink ()) {
            if (mHomeManualTv.getVisibility () != View.VISIBLE) {
              mHomeManualTv.setVisibility ( View.VISIBLE );
            }
          } else {
            if (mHomeManualTv.getVisibility () != View.GONE) {
              mHomeManualTv.setVisibility ( View.GONE );
            }
          }
        }
      } else {
        // Any other action is the reselect action. Its position extra defaults to -1, and only 0
        // acts: the popup closes and the pager returns to the first page.
        int position = intent.getIntExtra ( "position__" , -1 ) ;
        if (position == 0) {
          if (isPopWindowShowing) {
            hidePopupWindow () ;
          }
          if (mHomeViewPager.getCurrentItem () != 0) {
            mHomeViewPager.setCurrentItem ( 0 );
          }
        }
      }
    }
  };
}
