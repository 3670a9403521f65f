/*
 * Runtime-permission flow for ProductBrowserActivity, covering READ_PHONE_STATE and
 * WRITE_EXTERNAL_STORAGE together. permissionSucceedWithCheck does one of three things: it calls
 * permissionSucceed at once, offers a rationale through a PermissionRequest, or asks the system.
 * The system's answer returns through onRequestPermissionsResult, which picks success, plain
 * denial or the never-ask path. Success requires both permissions to be granted.
 */
package me.tutu.robot.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({ "WeakerAccess", "unused" })
final class ProductBrowserActivityPermissionsDispatcher {
  // Ties the system's answer back to this flow. Results carrying any other code fall to the
  // default case and are ignored.
  private static final int REQUEST_PERMISSIONSUCCEED = 2;

  private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private ProductBrowserActivityPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(ProductBrowserActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONSUCCEED:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.permissionSucceed();
        } else {
          // After a denial, if no rationale is due, the user has chosen not to be asked again, so
          // the settings route is taken. Otherwise it is an ordinary denial.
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

  static void permissionSucceedWithCheck(ProductBrowserActivity target) {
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
     * A weak reference, so a pending rationale dialog does not keep a finished activity alive.
     * Both methods do nothing once the activity is gone.
     */
    private final WeakReference<ProductBrowserActivity> weakTarget;

    private PermissionSucceedPermissionRequest(ProductBrowserActivity target) {
      this.weakTarget = new WeakReference<ProductBrowserActivity>(target);
    }

    @Override
    public void proceed() {
      ProductBrowserActivity target = weakTarget.get();
      if (target == null) return;
      // Uses the same request code as the direct path, so the answer reaches the same switch case.
      ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
    }

    @Override
    public void cancel() {
      ProductBrowserActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
