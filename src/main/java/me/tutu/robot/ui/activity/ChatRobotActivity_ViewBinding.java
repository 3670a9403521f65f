/*
 * Binds ChatRobotActivity's status texts, on/off switch, IP field, sync button and chatroom list
 * to its fields. Clicks on the sync, return and save views go to its onViewClicked, which tells
 * them apart by view id. The return and save views are looked up only to attach their listeners
 * and are not stored on the activity. All three clickable views are kept here so that unbind can
 * remove their listeners after it nulls the activity's fields; calling unbind a second time throws
 * IllegalStateException.
 */
package me.tutu.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ChatRobotActivity_ViewBinding implements Unbinder {
    private ChatRobotActivity target;

    private View returnView;

    private View syncChatroomView;

    private View saveView;

    public ChatRobotActivity_ViewBinding(ChatRobotActivity target) {
        // Starts the search at the window's decor view. Every id must exist in the inflated
        // layout, or construction fails with an exception that carries the quoted description.
        this(target, target.getWindow().getDecorView());
    }

    public ChatRobotActivity_ViewBinding(final ChatRobotActivity target, View source) {
        this.target = target;

        View view;
        target.robotStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.robot_status_time_tv, "field 'robotStatusTimeTv'", TextView.class);
        target.robotMasterStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.robot_master_status_time_tv, "field 'robotMasterStatusTimeTv'", TextView.class);
        target.robotOnoffSw = Utils.findRequiredViewAsType(source, R.id.robot_onoff_sw, "field 'robotOnoffSw'", Switch.class);
        target.robotIpEt = Utils.findRequiredViewAsType(source, R.id.robot_ip_et, "field 'robotIpEt'", EditText.class);
        // The view is looked up once and then serves as both the activity field and the click
        // source, so the field and the listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.robot_sync_chatroom_tv, "field 'robotSyncChatroomTv' and method 'onViewClicked'");
        target.robotSyncChatroomTv = Utils.castView(view, R.id.robot_sync_chatroom_tv, "field 'robotSyncChatroomTv'", TextView.class);
        syncChatroomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.robot_config_recycler, "field 'mRecyclerView'", RecyclerView.class);
        // This view only needs a listener, so it is kept in this binder and never assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.robot_config_return_iv, "method 'onViewClicked'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.robot_config_save_tv, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChatRobotActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.robotStatusTimeTv = null;
        target.robotMasterStatusTimeTv = null;
        target.robotOnoffSw = null;
        target.robotIpEt = null;
        target.robotSyncChatroomTv = null;
        target.mRecyclerView = null;

        syncChatroomView.setOnClickListener(null);
        syncChatroomView = null;
        returnView.setOnClickListener(null);
        returnView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
