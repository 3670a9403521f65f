/*
 * Binds QRCodeActivity's six fields and its return-button handler using ButterKnife's helpers, and
 * clears them in unbind. Each field's view is looked up under the root and type-checked as it is
 * assigned. The return image is bound only for its click, which passes the view to onViewClicked.
 * That view is kept in returnView so unbind can detach the listener.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
    private QRCodeActivity target;

    private View returnView;

    public QRCodeActivity_ViewBinding(QRCodeActivity target) {
        // Searching from the decor view covers the whole window's layout.
        this(target, target.getWindow().getDecorView());
    }

    public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
        this.target = target;

        View view;
        target.waterOnoffSw = Utils.findRequiredViewAsType(source, R.id.qrcode_watermark_onoff_sw, "field 'waterOnoffSw'",
                Switch.class);
        target.defaultShareTypeLl = Utils.findRequiredViewAsType(source, R.id.default_share_type_ll, "field 'defaultShareTypeLl'",
                LinearLayout.class);
        target.defaultShareTypeTv = Utils.findRequiredViewAsType(source, R.id.default_share_type_tv, "field 'defaultShareTypeTv'",
                TextView.class);
        target.defaultShareTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.default_share_type_title_tv, "field 'defaultShareTypeTitleTv'",
                TextView.class);
        target.qrcodeTemplateTv = Utils.findRequiredViewAsType(source, R.id.qrcode_template_tv, "field 'qrcodeTemplateTv'",
                TextView.class);
        target.qrcodeTemplateTitleTv = Utils.findRequiredViewAsType(source, R.id.qrcode_template_title_tv, "field 'qrcodeTemplateTitleTv'",
                TextView.class);
        // No field is bound for this id, so the description names only the method; a missing id
        // still throws.
        view = Utils.findRequiredView(source, R.id.qrcode_config_return_iv, "method 'onViewClicked'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        QRCodeActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.waterOnoffSw = null;
        target.defaultShareTypeLl = null;
        target.defaultShareTypeTv = null;
        target.defaultShareTypeTitleTv = null;
        target.qrcodeTemplateTv = null;
        target.qrcodeTemplateTitleTv = null;

        // Detaching the listener drops the view's reference to the activity.
        returnView.setOnClickListener(null);
        returnView = null;
    }
}
