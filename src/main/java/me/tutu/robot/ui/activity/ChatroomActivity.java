/*
 * Opens one chat group from a Chatroom passed in the intent under DATA. The room name becomes the
 * title, and the same Chatroom builds two tabbed pages: group settings and group members.
 */
package me.tutu.robot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.adapter.TabFragmentAdapter;
import me.tutu.robot.bean.Chatroom;
import me.tutu.robot.ui.fragment.ChatroomConfigFragment;
import me.tutu.robot.ui.fragment.RoommateFragment;

public class ChatroomActivity extends BaseActivity {
    @BindView(R.id.chatroom_back_iv)
    ImageView mBackIv;
    @BindView(R.id.chatroom_title)
    TextView mChatroomTitle;
    @BindView(R.id.chatroom_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.chatroom_view_pager)
    ViewPager mViewPager;

    /**
     * Intent extra key under which callers put the parcelable Chatroom; initViews expects it to be
     * present.
     */
    public static final String DATA = "data";


    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatroom;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Chatroom chatroom = intent.getParcelableExtra(DATA);
            mChatroomTitle.setText(chatroom.getRoomName());
            TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
            adapter.addFragment(ChatroomConfigFragment.newInstance(chatroom), "群设置");
            adapter.addFragment(RoommateFragment.newInstance(chatroom), "群成员");
            mViewPager.setAdapter(adapter);
            // With only two pages, a limit of 1 keeps both fragments alive while the user swipes
            // between them.
            mViewPager.setOffscreenPageLimit(1);
            // Called after setAdapter, so the TabLayout builds one tab per adapter page, labelled
            // from the adapter's page titles.
            mTabLayout.setupWithViewPager(mViewPager);
        }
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

    @OnClick(R.id.chatroom_back_iv)
    public void onBackClick() {
        // The back icon simply closes the screen; swipe-back is also enabled.
        finish();
    }
}
