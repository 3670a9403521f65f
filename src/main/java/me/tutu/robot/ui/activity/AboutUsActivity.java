/*
 * Shows the app name from resources and the version text built from the package manager, with a
 * back icon that finishes the activity. The screen has no presenter and turns swipe-back on,
 * leaving both swipe callbacks empty.
 */
package me.tutu.robot.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;

/**
 * Shows the app's name and version, e.g. "版本 1.6.2 (1248)". Views are looked up in initViews.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The casts assume the layout's ids name TextViews. findViewById returns null for an id
        // absent from the layout, and setText below would then throw.
        TextView nameTv = (TextView) findViewById(R.id.about_us_name_tv);
        TextView versionTv = (TextView) findViewById(R.id.about_us_version_tv);
        nameTv.setText(R.string.app_name);
        versionTv.setText(getVersionText());
        findViewById(R.id.about_us_return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity, returning to whatever screen started it.
                finish();
            }
        });
    }

    /**
     * Read from the installed package, so it always matches the manifest.
     */
    private String getVersionText() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return "版本 " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // The version line is left blank rather than failing if the package cannot be found.
            return "";
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // Null because the screen sends no requests.
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Turns on swipe-back for this screen. The two callbacks below are left empty because
        // nothing here reacts to a slide or a cancel.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }
}
