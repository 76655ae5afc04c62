/*
 * Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves.
 * It holds only what this app calls.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for permissions and reports the outcome. Runtime permissions are requested through a
 * headless fragment, so the activity's own onRequestPermissionsResult is not involved. The special
 * permissions SYSTEM_ALERT_WINDOW and REQUEST_INSTALL_PACKAGES open their settings pages and are
 * checked again on return. With scoped storage on, WRITE_EXTERNAL_STORAGE counts as granted from
 * Android 10.
 */
public final class XXPermissions {

    private static boolean scopedStorage;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static void setScopedStorage(boolean scopedStorage) {
        XXPermissions.scopedStorage = scopedStorage;
    }

    public static XXPermissions with(Context context) {
        // The cast throws ClassCastException for a context that is not itself an Activity, such as
        // an application context or a ContextWrapper around an activity. The library instead looks
        // for the activity behind the context.
        return new XXPermissions((Activity) context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        for (String p : permissions) {
            if (!isGranted(activity, p)) {
                PermissionFragment fragment = new PermissionFragment();
                fragment.permissions = permissions;
                fragment.callback = callback;
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, null).commitAllowingStateLoss();
                return;
            }
        }
        callback.onGranted(permissions, true);
    }

    private static boolean isSpecial(String permission) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                || Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission);
    }

    static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && scopedStorage
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks first for the runtime permissions still missing, then opens the settings page of each
     * special permission still missing, then reports and removes itself.
     */
    public static class PermissionFragment extends Fragment {

        private List<String> permissions;
        private OnPermissionCallback callback;
        private boolean requested;
        private final List<String> settingsOpened = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its request: nothing to do.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            next();
        }

        private void next() {
            if (!requested) {
                requested = true;
                List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (!isSpecial(p) && !isGranted(requireContext(), p)) {
                        missing.add(p);
                    }
                }
                if (!missing.isEmpty()) {
                    requestPermissions(missing.toArray(new String[0]), 1);
                    return;
                }
            }
            for (String p : permissions) {
                if (isSpecial(p) && !settingsOpened.contains(p) && !isGranted(requireContext(), p)) {
                    settingsOpened.add(p);
                    String action = Manifest.permission.SYSTEM_ALERT_WINDOW.equals(p)
                            ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
                    startActivityForResult(new Intent(action, Uri.parse("package:" + requireContext().getPackageName())), 2);
                    return;
                }
            }
            report();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            next();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            next();
        }

        private void report() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : permissions) {
                if (isGranted(requireContext(), p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    never |= !isSpecial(p) && !shouldShowRequestPermissionRationale(p);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
