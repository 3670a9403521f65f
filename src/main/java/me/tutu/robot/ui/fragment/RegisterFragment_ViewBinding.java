/*
 * Connects RegisterFragment to its layout: the constructor finds each required view in the given
 * root, casts it into the matching fragment field, and gives the six clickable views a debounced
 * listener that forwards to onViewClicked. The clickable views are also kept here so unbind can
 * remove their listeners. unbind nulls the fragment's view fields and listeners, and a second call
 * throws, so it may run only once per binding.
 */
package me.tutu.robot.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.ClearEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; its null value marks the binding as already
     * released.
     */
    private RegisterFragment target;
    /**
     * Each of these six fields is kept only so unbind can remove that view's click listener.
     */
    private View getIdentifyClickView;
    private View inviteClickView;
    private View loginClickView;
    private View registerClickView;
    private View setPasswordClickView;
    private View strollClickView;

    public RegisterFragment_ViewBinding(final RegisterFragment target, View view) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so a layout change shows up at bind time.
        target.checkCb = Utils.findRequiredViewAsType(view, R.id.check_cb, "field 'checkCb'", CheckBox.class);
        target.identifyLl = Utils.findRequiredViewAsType(view, R.id.identify_ll, "field 'identifyLl'", LinearLayout.class);
        target.passwordLl = Utils.findRequiredViewAsType(view, R.id.password_ll, "field 'passwordLl'", LinearLayout.class);
        // Clickable views are looked up once as a plain View, cast for the field and reused for
        // the listener; the description names both field and method for the error message.
        View getIdentifyView = Utils.findRequiredView(view, R.id.get_identify_tv, "field 'getIdentifyBtn' and method 'onViewClicked'");
        target.getIdentifyBtn = Utils.castView(getIdentifyView, R.id.get_identify_tv, "field 'getIdentifyBtn'", TextView.class);
        getIdentifyClickView = getIdentifyView;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled on the main thread, so a quick double tap calls onViewClicked once.
        getIdentifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Uses the final constructor parameter, not this.target, so the call still reaches
                // the fragment while the listener stays attached.
                target.onViewClicked(clickedView);
            }
        });
        target.identifyEt = Utils.findRequiredViewAsType(view, R.id.register_identify_et, "field 'identifyEt'", ClearEditText.class);
        target.inviteEt = Utils.findRequiredViewAsType(view, R.id.register_invite_et, "field 'inviteEt'", ClearEditText.class);
        View inviteView = Utils.findRequiredView(view, R.id.invited_btn, "field 'inviteBtn' and method 'onViewClicked'");
        target.inviteBtn = Utils.castView(inviteView, R.id.invited_btn, "field 'inviteBtn'", Button.class);
        inviteClickView = inviteView;
        inviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View loginView = Utils.findRequiredView(view, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
        target.loginTv = Utils.castView(loginView, R.id.login_tv, "field 'loginTv'", TextView.class);
        loginClickView = loginView;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.passwordEt = Utils.findRequiredViewAsType(view, R.id.register_password_et, "field 'passwordEt'", ClearEditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(view, R.id.register_phone_et, "field 'phoneEt'", ClearEditText.class);
        View registerView = Utils.findRequiredView(view, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
        target.registerBtn = Utils.castView(registerView, R.id.register_btn, "field 'registerBtn'", Button.class);
        registerClickView = registerView;
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View setPasswordView = Utils.findRequiredView(view, R.id.set_password_btn, "field 'setPasswordBtn' and method 'onViewClicked'");
        target.setPasswordBtn = Utils.castView(setPasswordView, R.id.set_password_btn, "field 'setPasswordBtn'", Button.class);
        setPasswordClickView = setPasswordView;
        setPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View strollView = Utils.findRequiredView(view, R.id.stroll_tv, "field 'strollTv' and method 'onViewClicked'");
        target.strollTv = Utils.castView(strollView, R.id.stroll_tv, "field 'strollTv'", TextView.class);
        strollClickView = strollView;
        strollView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields, so the binding counts as released from here on.
            this.target = null;
            target.checkCb = null;
            target.identifyLl = null;
            target.passwordLl = null;
            target.getIdentifyBtn = null;
            target.identifyEt = null;
            target.inviteEt = null;
            target.inviteBtn = null;
            target.loginTv = null;
            target.passwordEt = null;
            target.phoneEt = null;
            target.registerBtn = null;
            target.setPasswordBtn = null;
            target.strollTv = null;
            // Removing the listeners drops their references to the fragment, and the view fields
            // are nulled after.
            getIdentifyClickView.setOnClickListener(null);
            getIdentifyClickView = null;
            inviteClickView.setOnClickListener(null);
            inviteClickView = null;
            loginClickView.setOnClickListener(null);
            loginClickView = null;
            registerClickView.setOnClickListener(null);
            registerClickView = null;
            setPasswordClickView.setOnClickListener(null);
            setPasswordClickView = null;
            strollClickView.setOnClickListener(null);
            strollClickView = null;
        }
    }
}
