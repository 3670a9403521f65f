/*
 * Drives MainActivity's runtime permission flow for phone state and external storage read/write,
 * under request code 0. permissionNeedsWithCheck calls permissionNeeds at once when every
 * permission is held. Otherwise it hands permissionShowRationale a request object, or asks the
 * system directly. onRequestPermissionsResult sorts the answer. When all are granted it calls
 * permissionNeeds. A denial with no rationale pending calls permissionNeverAskAgain, and any other
 * denial calls permissionDenied. The activity's own result callback has to pass results here for
 * the flow to finish.
 */
package me.tutu.robot.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final String[] PERMISSION_PERMISSIONNEEDS = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Results carrying any other request code fall to default and are ignored.
     */
    private static final int REQUEST_PERMISSIONNEEDS = 0;

    private MainActivityPermissionsDispatcher() {
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONNEEDS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionNeeds();
                } else {
                    // After a denial, a false rationale flag means the user chose not to be asked
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONNEEDS)) {
                        target.permissionNeverAskAgain();
                    } else {
                        target.permissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    static void permissionNeedsWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONNEEDS)) {
            target.permissionNeeds();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONNEEDS)) {
            // The rationale UI decides: proceed re-requests the permissions, cancel reports a
            // denial.
            target.permissionShowRationale(new PermissionNeedsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONNEEDS, REQUEST_PERMISSIONNEEDS);
        }
    }

    private static final class PermissionNeedsPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending request from holding the activity; proceed and cancel
         * do nothing once it has been collected.
         */
        private final WeakReference<MainActivity> weakTarget;

        private PermissionNeedsPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<MainActivity>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONNEEDS, REQUEST_PERMISSIONNEEDS);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
