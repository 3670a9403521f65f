/*
 * Binds ChatroomActivity's back button, title, tab strip and pager to its fields and sends
 * back-button clicks to onBackClick; unbind releases these bindings once.
 */
package me.tutu.robot.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ChatroomActivity_ViewBinding implements Unbinder {
  private ChatroomActivity target;

  private View viewChatroomBackIv;

  public ChatroomActivity_ViewBinding(ChatroomActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatroomActivity_ViewBinding(final ChatroomActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.chatroom_back_iv, "field 'mBackIv' and method 'onBackClick'");
    target.mBackIv = Utils.castView(view, R.id.chatroom_back_iv, "field 'mBackIv'", ImageView.class);
    viewChatroomBackIv = view;
    // Debounced, so rapid repeated taps collapse into a single onBackClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mChatroomTitle = Utils.findRequiredViewAsType(source, R.id.chatroom_title, "field 'mChatroomTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.chatroom_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChatroomActivity target = this.target;
    // Throws on a second unbind because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mChatroomTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // The view is kept only so that its listener can be removed here.
    viewChatroomBackIv.setOnClickListener(null);
    viewChatroomBackIv = null;
  }
}
