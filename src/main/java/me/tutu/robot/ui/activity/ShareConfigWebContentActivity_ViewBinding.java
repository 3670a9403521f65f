/*
 * Connects a ShareConfigWebContentActivity to its layout. The constructor stores twelve views in
 * the activity's fields. It gives the return button, the save button and the promotion slot row
 * click listeners that forward to onViewClicked, and gives the slot row a long-click listener that
 * forwards to onLongClicked. The views with listeners are also kept here so unbind can remove
 * them; unbind clears everything and throws if called a second time.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sevenheaven.iosswitch.ShSwitchView;

import me.tutu.robot.R;

@SuppressWarnings("ALL")
public class ShareConfigWebContentActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a null here means the bindings were already cleared.
     */
    private ShareConfigWebContentActivity target;

    /**
     * Kept only so unbind can detach the listeners set below.
     */
    private View viewShareConfigReturnIv;
    private View viewShareTodayUrlPidLl;
    private View viewShareSaveTv;

    public ShareConfigWebContentActivity_ViewBinding(ShareConfigWebContentActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ShareConfigWebContentActivity_ViewBinding(final ShareConfigWebContentActivity target,
                                                     View source) {
        this.target = target;

        View view;
        target.shareUseFirstSw = Utils.findRequiredViewAsType(source, R.id.share_use_first_sw, "field 'shareUseFirstSw'", ShSwitchView.class);
        target.sharePageTitleEt = Utils.findRequiredViewAsType(source, R.id.share_page_title_et, "field 'sharePageTitleEt'", EditText.class);
        target.shareUseTodayUrlSw = Utils.findRequiredViewAsType(source, R.id.share_use_today_url_sw, "field 'shareUseTodayUrlSw'", ShSwitchView.class);
        target.shareTodayUrlTitleEt = Utils.findRequiredViewAsType(source, R.id.share_today_url_title_et, "field 'shareTodayUrlTitleEt'", EditText.class);
        // The slot row is both a field and a listener host. It is looked up once as a plain View,
        // cast to LinearLayout for the field, and reused for both listeners. The cast throws if
        // the view is some other type.
        view = Utils.findRequiredView(source, R.id.share_today_url_pid_ll, "field 'shareTodayUrlPidLl', method 'onViewClicked', and method 'onLongClicked'");
        target.shareTodayUrlPidLl = Utils.castView(view, R.id.share_today_url_pid_ll, "field 'shareTodayUrlPidLl'", LinearLayout.class);
        viewShareTodayUrlPidLl = view;
        // Debouncing drops a repeat click that arrives before the listener re-enables, so one fast
        // double tap starts one slot download.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The activity's return value decides whether the long press is consumed. onLongClicked
        // returns true for this row, which keeps the short click from also firing.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClicked(p0);
            }
        });
        target.shareTodayUrlPidTv = Utils.findRequiredViewAsType(source, R.id.share_today_url_pid_tv, "field 'shareTodayUrlPidTv'", TextView.class);
        target.share_today_url_pid_title_tv = Utils.findRequiredViewAsType(source, R.id.share_today_url_pid_title_tv, "field 'share_today_url_pid_title_tv'", TextView.class);
        target.shareWebEt = Utils.findRequiredViewAsType(source, R.id.share_web_et, "field 'shareWebEt'", EditText.class);
        target.shareWebTitleEt = Utils.findRequiredViewAsType(source, R.id.share_web_title_et, "field 'shareWebTitleEt'", EditText.class);
        target.shareWeb2Et = Utils.findRequiredViewAsType(source, R.id.share_web2_et, "field 'shareWeb2Et'", EditText.class);
        target.shareWebTitle2Et = Utils.findRequiredViewAsType(source, R.id.share_web_title2_et, "field 'shareWebTitle2Et'", EditText.class);
        target.shareIntroEt = Utils.findRequiredViewAsType(source, R.id.share_intro_et, "field 'shareIntroEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.share_config_return_iv, "method 'onViewClicked'");
        viewShareConfigReturnIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A double tap on save is debounced too, so one quick burst of taps starts one save.
        view = Utils.findRequiredView(source, R.id.share_save_tv, "method 'onViewClicked'");
        viewShareSaveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is cleared before the views, so a second call fails at the check rather than
        // nulling references that are already cleared.
        ShareConfigWebContentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.shareUseFirstSw = null;
        target.sharePageTitleEt = null;
        target.shareUseTodayUrlSw = null;
        target.shareTodayUrlTitleEt = null;
        target.shareTodayUrlPidLl = null;
        target.shareTodayUrlPidTv = null;
        target.share_today_url_pid_title_tv = null;
        target.shareWebEt = null;
        target.shareWebTitleEt = null;
        target.shareWeb2Et = null;
        target.shareWebTitle2Et = null;
        target.shareIntroEt = null;

        // Only the slot row has a long-click listener, so only it needs that listener removed as
        // well.
        viewShareTodayUrlPidLl.setOnClickListener(null);
        viewShareTodayUrlPidLl.setOnLongClickListener(null);
        viewShareTodayUrlPidLl = null;
        viewShareConfigReturnIv.setOnClickListener(null);
        viewShareConfigReturnIv = null;
        viewShareSaveTv.setOnClickListener(null);
        viewShareSaveTv = null;
    }
}
