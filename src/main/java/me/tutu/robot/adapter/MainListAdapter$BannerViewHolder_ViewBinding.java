/*
 * Binds a BannerViewHolder to its row view. The constructor finds the banner view in source and
 * assigns it to the holder, and unbind later drops both that field and this object's hold on the
 * holder.
 */
package me.tutu.robot.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import me.tutu.robot.R;

public class MainListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    private MainListAdapter.BannerViewHolder target;

    public MainListAdapter$BannerViewHolder_ViewBinding(MainListAdapter.BannerViewHolder target, View source) {
        this.target = target;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
        MainListAdapter.BannerViewHolder target = this.target;
        // Guards against unbinding twice; target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.banner = null;
    }
}
