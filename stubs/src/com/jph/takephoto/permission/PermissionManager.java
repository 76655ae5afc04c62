// Stand-in for TakePhoto (com.jph.takephoto), not served here; holds only what this app calls.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The permissions a TakePhoto call needs: the camera needs CAMERA, and before Android 10 also
 * storage, to read the photo back from shared storage. Picking from the gallery needs none, since
 * the picked images are read through the Uris the picker grants.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        WAIT, GRANTED, DENIED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED, NOT_NEED
    }

    /**
     * NOT_NEED for calls without permissions, GRANTED when all are held; otherwise asks for the
     * missing ones through the activity and returns WAIT.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!"onPickFromCapture".equals(method.getName())) {
            return TPermissionType.NOT_NEED;
        }
        String[] needed = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(contextWrap.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(contextWrap.getActivity(), missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /** The outcome of this class's own request (DENIED if it was interrupted); WAIT for other codes. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.WAIT;
        }
        boolean camera = grantResults.length > 0;
        boolean storage = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                camera &= !Manifest.permission.CAMERA.equals(permissions[i]);
                storage &= Manifest.permission.CAMERA.equals(permissions[i]);
            }
        }
        if (camera) {
            return storage ? TPermissionType.GRANTED : TPermissionType.ONLY_STORAGE_DENIED;
        }
        return storage ? TPermissionType.ONLY_CAMERA_DENIED : TPermissionType.DENIED;
    }

    /** Makes the held-back call again once granted; on a denial shows why and reports takeFail. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (ReflectiveOperationException e) {
                listener.takeFail(null, e.toString());
            }
        } else if (type == TPermissionType.DENIED || type == TPermissionType.ONLY_CAMERA_DENIED || type == TPermissionType.ONLY_STORAGE_DENIED) {
            String tip = type == TPermissionType.ONLY_CAMERA_DENIED ? "没有获取到拍照权限"
                    : type == TPermissionType.ONLY_STORAGE_DENIED ? "没有获取到存储权限" : "没有获取到拍照和存储权限";
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
            listener.takeFail(null, tip);
        }
    }
}
