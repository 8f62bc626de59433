/*
 * Headless fragment that asks Android for runtime permissions and reports the answer to a
 * PermissionCallback. Callers set the callback, then call requestPermissions2. When the result for
 * request code 66 arrives, it re-checks which permissions are still denied and reports granted,
 * rationale-required or denied.
 */
package com.evriVan.huiwanSdk.huiwan.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sdk.inner.log.LogUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class PermissionFragment extends Fragment {

    private PermissionCallback callback;
    private Activity activity;

    private void notifyGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }


    /**
     * Reports onDenied as soon as any still-denied permission gets false from
     * shouldShowRequestPermissionRationale, which right after a request means the system will not
     * prompt for it again; otherwise reports onRationaleRequired. Below API 23 the loop checks
     * nothing, so the result is onRationaleRequired.
     */
    private void handleDeniedPermissions(List<String> permissions) {
        for (int i = 0; i < permissions.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean showRequestPermission = shouldShowRequestPermissionRationale
                        (permissions.get(i));
                if (!showRequestPermission) {
                    callback.onDenied();
                    return;
                }
            }
        }
        callback.onRationaleRequired();
    }

    public void requestPermissions2(Activity activity, String[] permissions) {
        LogUtil.e("requestPermissions1111111111111");
        this.activity = activity;

        // Below API 23 nothing is requested, so no callback fires from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 66 must match the check in onRequestPermissionsResult.
            requestPermissions(permissions, 66);
        }
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the fragment and its callback survive configuration changes while a request
        // is pending.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        activity = null;
        callback = null;
        super.onDestroy();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 66) {
            // Grant state is re-queried for the answered permissions through the stored activity
            // rather than read from grantResults.
            List<String> deniedPermission = PermissionUtils.getDeniedPermissions(this.activity, permissions);
            if (deniedPermission.size() > 0) {
                handleDeniedPermissions(deniedPermission);
            } else {
                notifyGranted();
            }
        }
    }
}
