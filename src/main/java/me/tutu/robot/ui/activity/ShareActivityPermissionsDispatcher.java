/*
 * Runs ShareActivity's permission flow for writing and reading external storage, using request
 * code 3. permissionNeedsWithCheck is the entry point. If both permissions are held it calls
 * permissionNeeds directly; if a rationale is due it hands the activity a request object to
 * proceed or cancel; otherwise it asks the system. The activity must pass its permission results
 * to onRequestPermissionsResult here, which maps the outcome to permissionNeeds,
 * permissionNeverAskAgain or permissionDenied.
 */
package me.tutu.robot.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ShareActivityPermissionsDispatcher {
    private static final int REQUEST_PERMISSIONNEEDS = 3;
    private static final String[] PERMISSION_PERMISSIONNEEDS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private ShareActivityPermissionsDispatcher() {
    }

    /**
     * Results for any other request code are ignored. verifyPermissions needs every entry granted,
     * so one denial out of two goes to the else branches. If no rationale is due after a denial,
     * the user has chosen not to be asked again.
     */
    static void onRequestPermissionsResult(ShareActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONNEEDS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionNeeds();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONNEEDS)) {
                    target.permissionNeverAskAgain();
                } else {
                    target.permissionDenied();
                }
        }
    }

    static void permissionNeedsWithCheck(ShareActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONNEEDS)) {
            target.permissionNeeds();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONNEEDS)) {
            // The activity decides when to continue, and no system request is made until proceed
            // is called.
            target.permissionShowRationale(new ShareActivityPermissionsDispatcher.PermissionNeedsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONNEEDS, REQUEST_PERMISSIONNEEDS);
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep a finished activity in
     * memory. If the activity has been collected, proceed and cancel do nothing.
     */
    private static final class PermissionNeedsPermissionRequest implements PermissionRequest {
        private final WeakReference<ShareActivity> weakTarget;

        private PermissionNeedsPermissionRequest(ShareActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ShareActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, ShareActivityPermissionsDispatcher.PERMISSION_PERMISSIONNEEDS, REQUEST_PERMISSIONNEEDS);
            }

        }

        @Override
        public void cancel() {
            ShareActivity target = this.weakTarget.get();
            if (target != null) {
                // Cancelling the rationale is reported the same way as a denial.
                target.permissionDenied();
            }

        }
    }
}
