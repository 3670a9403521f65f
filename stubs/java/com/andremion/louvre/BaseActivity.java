/*
 * Stand-in for the Louvre gallery library (com.andremion.louvre, a fork not served by any registry).
 * BaseActivity: AppCompatActivity base of the gallery screens; onFirstCreate() is the hook the
 * screens call on their first (not re-created) onCreate.
 */
package com.andremion.louvre;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /** Called on the first create only. Default: shows the activity title in the action bar. */
    protected void onFirstCreate() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitle());
        }
    }
}
