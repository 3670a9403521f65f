/*
 * Shows a two-column, pull-to-refresh product list for one nav id and sort id passed in the
 * arguments. Refresh and load-more both call ListRecommendPresenter.loadRecommend with mode 1 or
 * 0. The presenter answers in onSucceed or onFailure with the same mode. minId from each response
 * is the cursor for the next load-more. Share opens the share screen at once when an invite code
 * is stored. Otherwise it asks for a code through InviteCodeDialogFragment and has the presenter
 * verify it before sharing.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import me.tutu.robot.R;
import me.tutu.robot.adapter.HomeAllAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.RecommendPageContract;
import me.tutu.robot.presenter.ListRecommendPresenter;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.GridSpacingDecoration;

public class HotCategoryFragment extends BaseFragment<ListRecommendPresenter>
    implements OnRefreshLoadmoreListener , HomeAllAdapter.HomeAllItemClickListener ,
    RecommendPageContract.RecommendPageView , InviteCodeDialogFragment.OnResultListener {

  /**
   * Argument keys written by newInstance and read in initViews.
   */
  private static String NAV_ID = "nav_id" ;
  private static String SORT_ID = "sort_id" ;
  private static final String TAG = HotCategoryFragment.class.getSimpleName() ;

  @BindView(R.id.hot_category_rv) RecyclerView mRecyclerView ;
  @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout ;
  /**
   * Stays -1 until the first successful response; refresh always sends -1 regardless.
   */
  private int minId = -1 ;
  private HomeAllAdapter mAdapter ;
  private int mNavId ;
  private int mSortId ;
  /**
   * Held between onOkClick and onVerifySucceed, and saved to PrefsStore only when verification
   * returns status 1.
   */
  private String inviteStr ;
  /**
   * Created once in initViews and shown again on each share attempt that lacks a code.
   */
  private InviteCodeDialogFragment mDialogFragment;

  /** 当未输入激活码又要分享时，用来暂存要分享的商品**/
  private DetailData detailData = null ;

  /** 产生实例 **/
  public static HotCategoryFragment newInstance ( int navId , int sortId ) {
    Bundle args = new Bundle() ;
    args.putInt ( NAV_ID , navId ) ;
    args.putInt ( SORT_ID , sortId ) ;
    HotCategoryFragment fragment = new HotCategoryFragment() ;
    fragment.setArguments ( args );
    return fragment ;
  }

  /** 通过子类实现该方法 提供Fagment布局 **/
  @Override protected int getLayoutId () {
    return R.layout.fragment_hot_category;
  }

  /** 通过子类实现该方法 初始化视图控件 **/
  @Override protected void initViews ( LayoutInflater inflater , ViewGroup parent ,
                                       Bundle savedInstanceState ) {
    // Without arguments both ids stay 0.
    Bundle args = getArguments () ;
    if (args != null) {
      mNavId = args.getInt ( NAV_ID ) ;
      mSortId = args.getInt ( SORT_ID ) ;
    }

    mAdapter = new HomeAllAdapter(false , false) ;
    GridLayoutManager manager = new GridLayoutManager(mActivity , 2) ;
    mRecyclerView.addItemDecoration (new GridSpacingDecoration(mActivity , 2 , 6 , true)) ;
    mRecyclerView.setItemAnimator (new DefaultItemAnimator()) ;
    mRecyclerView.setLayoutManager (manager) ;
    mRecyclerView.setAdapter (mAdapter) ;

    com.scwang.smartrefresh.layout.header.ClassicsHeader mRefreshHeader = new com.scwang.smartrefresh.layout.header.ClassicsHeader ( mActivity ) ;
    com.scwang.smartrefresh.layout.footer.ClassicsFooter mRefreshFooter = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity) ;
    mRefreshLayout.setRefreshHeader (mRefreshHeader) ;
    mRefreshLayout.setRefreshFooter (mRefreshFooter) ;
    mRefreshLayout.setOnRefreshLoadmoreListener (this) ;
    mAdapter.setItemClickListener (this);

    mDialogFragment = InviteCodeDialogFragment.newInstance () ;
    mDialogFragment.setOnResultListener ( this );
  }

  /** 通过子类实现该方法提供Presenter对象 **/
  @Override protected ListRecommendPresenter onCreatePresenter () {
    return new ListRecommendPresenter(this) ;
  }

  /** 懒加载,通过子类实现该方法加载数据 **/
  @Override protected void onLazyLoad () {
    // autoRefresh runs the header animation and calls onRefresh through the listener set in
    // initViews.
    mRefreshLayout.autoRefresh () ;
  }

  /** 刷新 **/
  @Override public void onRefresh ( RefreshLayout refreshLayout ) {
    // Arguments are sort id, nav id, cursor -1 and mode 1 (refresh).
    mPresenter.loadRecommend ( mSortId, mNavId, -1, 1 ) ;
  }

  /** 加载 **/
  @Override public void onLoadmore ( RefreshLayout refreshLayout ) {
    // Passes the minId of the last successful response as the cursor, with mode 0.
    mPresenter.loadRecommend ( mSortId , mNavId , minId , 0 ) ;
  }

  /** 获取分类产品列表成功
   * mode   1:刷新  0:加载
   */
  @Override public void onSucceed ( FHomeRecommend hr , int mode ) {
    switch (mode) {
      case 0: {
        // An empty page leaves the list and minId unchanged, so the next load-more asks with the
        // same cursor.
        if (hr.getData ().size () == 0) {
          mRefreshLayout.finishLoadmore ( 300 ) ;
          Toast.makeText ( mActivity , R.string.data_empty , Toast.LENGTH_SHORT ).show () ;
          break ;
        }
        // The footer closes after a 300 ms delay, then the new page is appended after the existing
        // items.
        mRefreshLayout.finishLoadmore ( 300 ) ;
        minId = hr.getMinId () ;
        mAdapter.appendItems ( hr.getData () ) ;
        break ;
      }

      case 1: {
        // A refresh replaces every item and resets the cursor from the response.
        mRefreshLayout.finishRefresh ( 300 ) ;
        minId = hr.getMinId () ;
        mAdapter.setItems ( hr.getData () ) ;
        break ;
      }
    }
  }

  /**
   * On failure the list and minId are left as they were; only the indicator for the given mode is
   * closed.
   */
  @Override public void onFailure ( int code , Throwable throwable , int mode ) {
    ToastUtil.showError ( TAG , code , throwable ) ;
    switch (mode) {
      case 0 : {
        mRefreshLayout.finishLoadmore ( 300 ) ;
        break ;
      }
      case 1 : {
        mRefreshLayout.finishRefresh ( 300 ) ;
        break ;
      }
    }
  }

  @Override public void onItemClick ( View view , int position ) {
    // The position indexes the adapter's current items. This local variable shadows the detailData
    // field, which is left untouched.
    DetailData detailData = mAdapter.getItems ().get ( position ) ;
    Intent intent = new Intent(mActivity , ProductDetailActivity.class) ;
    intent.putExtra ( "type_pager" , ProductDetailActivity.TYPE_PAGER_NORMAL ) ;
    intent.putExtra ( "data" , detailData ) ;
    startActivity ( intent ) ;
  }

  /** 分享按钮 **/
  @Override public void onShareClick ( View view , int position ) {
    // The item is kept in the field so it can still be shared after the invite-code dialog and
    // verification complete.
    detailData = mAdapter.getItems ().get ( position ) ;
    // A null or empty stored code sends the user through the dialog first.
    if (TextUtils.isEmpty ( PrefsStore.getInviteCode () )) {
      mDialogFragment.show ( getFragmentManager () , "invite" ) ;
    } else {
      Intent intent = new Intent(mActivity , ShareActivity.class) ;
      intent.putExtra ( "data" , detailData ) ;
      startActivity ( intent );
    }
  }

  /** 绑定邀请码Listener **/
  @Override public void onOkClick ( String content ) {
    inviteStr = content ;
    // The code is remembered so onVerifySucceed can store it once the server accepts it.
    mPresenter.verifyCode ( content );
  }

  @Override
  public void onVerifySucceed ( CodeConfigBean codeConfigBean ) {
    // Status 0 means an invalid code and 1 a valid one; any other code does nothing.
    switch (codeConfigBean.getStatus ().getCode ()) {
      case 0:
        Toast.makeText ( mActivity , "激活码无效" , Toast.LENGTH_SHORT ).show () ;
        break ;
      case 1:
        PrefsStore.setInviteCode ( inviteStr ) ;
        if (codeConfigBean.getCodeConfig () != null) {
          // Broadcasts the code configuration, serialized to JSON with Gson, only when the
          // response carries one.
          Intent intent = new Intent() ;
          intent.setAction ( "me.tutu.login" ) ;
          intent.putExtra ( "config" , new Gson().toJson(codeConfigBean.getCodeConfig())) ;
          LocalBroadcastManager.getInstance(mActivity)
              .sendBroadcast(intent) ;
        }
        // Shares the item remembered by onShareClick, if there is one.
        if (detailData != null ) {
          Intent intent = new Intent(mActivity , ShareActivity.class) ;
          intent.putExtra ( "data" , detailData ) ;
          startActivity ( intent );
        }
        break ;
    }
  }
}
