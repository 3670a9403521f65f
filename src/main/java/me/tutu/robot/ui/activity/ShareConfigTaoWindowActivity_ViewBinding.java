/*
 * Connects a ShareConfigTaoWindowActivity to its layout. The constructor looks up nine views by id
 * and stores them in the activity's fields. It then gives five views click listeners that forward
 * to the activity's onViewClicked, and gives the user id row a long-click listener that forwards
 * to onViewLongClicked. The views that get listeners are also kept in this object's own fields, so
 * unbind can detach those listeners and clear every reference; unbind may be called only once.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sevenheaven.iosswitch.ShSwitchView;

import me.tutu.robot.R;

@SuppressWarnings("ALL")
public class ShareConfigTaoWindowActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private ShareConfigTaoWindowActivity target;

    /**
     * Views that received listeners, held only so unbind can remove those listeners again.
     */
    private View viewShareConfigReturnIv;
    private View viewShareSaveTv;
    private View viewShareUserIdLl;
    private View viewShareLogoLl;
    private View viewShareTitleTypeLl;

    /**
     * Binds against the window's decor view, so ids anywhere in the activity's content can be
     * found.
     */
    public ShareConfigTaoWindowActivity_ViewBinding(ShareConfigTaoWindowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareConfigTaoWindowActivity_ViewBinding(final ShareConfigTaoWindowActivity target,
                                                    View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view is not of the given
        // class. The quoted text names the field in that error.
        target.shareUserIdTv = Utils.findRequiredViewAsType(source, R.id.share_user_id_tv, "field 'shareUserIdTv'", TextView.class);
        target.shareTitleEt = Utils.findRequiredViewAsType(source, R.id.share_title_et, "field 'shareTitleEt'", EditText.class);
        target.shareLogoIv = Utils.findRequiredViewAsType(source, R.id.share_logo_iv, "field 'shareLogoIv'", ImageView.class);
        target.shareUseLogoSw = Utils.findRequiredViewAsType(source, R.id.share_use_logo_sw, "field 'shareUseLogoSw'", ShSwitchView.class);
        target.shareTitleTypeTv = Utils.findRequiredViewAsType(source, R.id.share_title_type_tv, "field 'shareTitleTypeTv'", TextView.class);
        target.share_user_id_title_tv = Utils.findRequiredViewAsType(source, R.id.share_user_id_title_tv, "field 'share_user_id_title_tv'", TextView.class);
        target.share_user_id_tip_tv = Utils.findRequiredViewAsType(source, R.id.share_user_id_tip_tv, "field 'share_user_id_tip_tv'", TextView.class);
        target.share_logo_title_tv = Utils.findRequiredViewAsType(source, R.id.share_logo_title_tv, "field 'share_logo_title_tv'", TextView.class);
        target.share_title_type_title_tv = Utils.findRequiredViewAsType(source, R.id.share_title_type_title_tv, "field 'share_title_type_title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.share_config_return_iv, "method 'onViewClicked'");
        viewShareConfigReturnIv = view;
        // The debouncing listener drops a second click that arrives before it re-enables itself,
        // so a fast double tap on return reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_save_tv, "method 'onViewClicked'");
        viewShareSaveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row gets two listeners, and the lookup text names both methods so an error for a
        // missing view reports both.
        view = Utils.findRequiredView(source, R.id.share_user_id_ll, "method 'onViewClicked' and method 'onViewLongClicked'");
        viewShareUserIdLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The activity's return value is passed straight back, so onViewLongClicked decides
        // whether the long press is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onViewLongClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_logo_ll, "method 'onViewClicked'");
        viewShareLogoLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_title_type_ll, "method 'onViewClicked'");
        viewShareTitleTypeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local and nulls the field before clearing. A repeated unbind
        // then fails at the check instead of touching fields that are already cleared.
        ShareConfigTaoWindowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the activity's view references so nothing bound keeps pointing at the old layout.
        target.shareUserIdTv = null;
        target.shareTitleEt = null;
        target.shareLogoIv = null;
        target.shareUseLogoSw = null;
        target.shareTitleTypeTv = null;
        target.share_user_id_title_tv = null;
        target.share_user_id_tip_tv = null;
        target.share_logo_title_tv = null;
        target.share_title_type_title_tv = null;

        viewShareConfigReturnIv.setOnClickListener(null);
        viewShareConfigReturnIv = null;
        viewShareSaveTv.setOnClickListener(null);
        viewShareSaveTv = null;
        // The user id row is the only view here with a long-click listener, so it is the only one
        // that needs that listener removed.
        viewShareUserIdLl.setOnClickListener(null);
        viewShareUserIdLl.setOnLongClickListener(null);
        viewShareUserIdLl = null;
        viewShareLogoLl.setOnClickListener(null);
        viewShareLogoLl = null;
        viewShareTitleTypeLl.setOnClickListener(null);
        viewShareTitleTypeLl = null;
    }
}
