/*
 * Drives MamaBrowserActivity's runtime permission flow for phone state and external storage
 * writing, under request code 1. permissionSucceedWithCheck calls permissionSucceed when both
 * permissions are held. Otherwise it passes permissionRationale a request object, or asks the
 * system directly. onRequestPermissionsResult maps the answer. Full grant calls permissionSucceed,
 * and a denial with no rationale pending calls permissionNeverAsk. Any other denial calls
 * permissionDenied. Results reach this class only if the activity forwards its own permission
 * callback here.
 */
package me.tutu.robot.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MamaBrowserActivityPermissionsDispatcher {
    private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Results with a request code other than 1 are ignored by the switch.
     */
    private static final int REQUEST_PERMISSIONSUCCEED = 1;

    private MamaBrowserActivityPermissionsDispatcher() {
    }

    static void onRequestPermissionsResult(MamaBrowserActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONSUCCEED:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionSucceed();
                } else {
                    // A false rationale flag after a denial means the system will no longer show
                    // the prompt.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
                        target.permissionNeverAsk();
                    } else {
                        target.permissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    static void permissionSucceedWithCheck(MamaBrowserActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
            target.permissionSucceed();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
            target.permissionRationale(new PermissionSucceedPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
        }
    }

    private static final class PermissionSucceedPermissionRequest implements PermissionRequest {
        /**
         * Weak reference: once the activity is gone, proceed and cancel simply return.
         */
        private final WeakReference<MamaBrowserActivity> weakTarget;

        private PermissionSucceedPermissionRequest(MamaBrowserActivity target) {
            this.weakTarget = new WeakReference<MamaBrowserActivity>(target);
        }

        @Override
        public void proceed() {
            MamaBrowserActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
        }

        @Override
        public void cancel() {
            MamaBrowserActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
