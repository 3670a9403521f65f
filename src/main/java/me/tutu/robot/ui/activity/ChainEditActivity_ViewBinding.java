/*
 * Connects ChainEditActivity to its layout. Each required view is looked up in the source view and
 * cast into the matching field, and clicks on the commit, share and return views are routed to
 * onViewClicked. The target and the three clickable views are kept so unbind can null every field
 * and detach the listeners once; a second unbind throws.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ChainEditActivity_ViewBinding implements Unbinder {
    private ChainEditActivity target;

    private View viewCommitBtn;
    private View viewShareBtn;
    private View viewReturnIv;

    public ChainEditActivity_ViewBinding(ChainEditActivity target) {
        // The window's decor view is the search root, so views anywhere in the activity's layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public ChainEditActivity_ViewBinding(final ChainEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing, so binding
        // fails for a layout that lacks one of these views.
        view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
        target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
        viewCommitBtn = view;
        // DebouncingOnClickListener drops further clicks until the next frame, so a quick double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
        target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", Button.class);
        viewShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'inviteCodeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'onViewClicked'");
        target.returnIv = Utils.castView(view, R.id.return_iv, "field 'returnIv'", ImageView.class);
        viewReturnIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.wechatnameEt = Utils.findRequiredViewAsType(source, R.id.wechatname_et, "field 'wechatnameEt'", EditText.class);
        target.wechatIdEt = Utils.findRequiredViewAsType(source, R.id.wechatid_et, "field 'wechatIdEt'", EditText.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.invite_remark_et, "field 'remarkEt'", EditText.class);
    }

    @Override
    public void unbind() {
        ChainEditActivity target = this.target;
        // A null target means unbind already ran. Clearing target first makes any repeat call
        // throw instead of touching views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commitBtn = null;
        target.shareBtn = null;
        target.inviteCodeTv = null;
        target.returnIv = null;
        target.wechatnameEt = null;
        target.wechatIdEt = null;
        target.remarkEt = null;

        // Listeners are removed through the kept view references because the activity's own fields
        // are already null at this point.
        viewCommitBtn.setOnClickListener(null);
        viewCommitBtn = null;
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
        viewReturnIv.setOnClickListener(null);
        viewReturnIv = null;
    }
}
