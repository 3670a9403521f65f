/*
 * Binds ProductDetailActivity's views and its three click handlers (buy, share and back) with
 * ButterKnife's helpers, and releases them in unbind. The constructor finds each required view
 * under the root, checks its type while assigning the field, and wraps each handler in a debounced
 * listener. The buy, share and back views are kept in fields so unbind can remove exactly the
 * listeners it added.
 */
package me.tutu.robot.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.DrawableLeftCheckBox;
import me.tutu.robot.widget.DrawableLeftTextView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    private ProductDetailActivity target;

    private View buyView;

    private View shareView;

    private View backView;

    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // The decor view root lets ids anywhere in the window resolve.
        this(target, target.getWindow().getDecorView());
    }

    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws at bind time, and the description names both mBuyCt and onBuyClick.
        view = Utils.findRequiredView(source, R.id.product_buy_ct, "field 'mBuyCt' and method 'onBuyClick'");
        target.mBuyCt = Utils.castView(view, R.id.product_buy_ct, "field 'mBuyCt'", ConstraintLayout.class);
        buyView = view;
        // The debounced listener ignores further clicks until the current one has been dispatched.
        // This works together with the activity's own progress-dialog check against repeated
        // purchase requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClick();
            }
        });
        target.mCollectRb = Utils.findRequiredViewAsType(source, R.id.product_collect_tv, "field 'mCollectRb'", DrawableLeftCheckBox.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.product_money_tv, "field 'mMoneyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.product_share_tv, "field 'mShareTv' and method 'onShareClick'");
        target.mShareTv = Utils.castView(view, R.id.product_share_tv, "field 'mShareTv'", DrawableLeftTextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only the share handler receives the clicked view, which matches onShareClick's
                // parameter.
                target.onShareClick(v);
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.product_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.product_view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.product_back_iv, "field 'productBackIv' and method 'onBackClick'");
        target.productBackIv = Utils.castView(view, R.id.product_back_iv, "field 'productBackIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailActivity target = this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBuyCt = null;
        target.mCollectRb = null;
        target.mMoneyTv = null;
        target.mShareTv = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.productBackIv = null;

        // Removing the listeners frees the captured activity from the views.
        buyView.setOnClickListener(null);
        buyView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
