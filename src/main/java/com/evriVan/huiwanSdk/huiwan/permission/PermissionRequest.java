/*
 * Builds a permission request for one activity by reusing or attaching a headless
 * PermissionFragment tagged "XPermission". Callers set the permissions, then call request. It
 * answers at once when runtime permissions don't apply or everything is already granted. Otherwise
 * it passes only the denied permissions to the fragment, whose result reaches the callback later.
 */
package com.evriVan.huiwanSdk.huiwan.permission;

import android.app.Activity;
import android.app.FragmentManager;

import java.util.List;

/**
 * 权限请求类
 */
public class PermissionRequest {

    // 权限效验Fragment
    private PermissionFragment fragment;
    // 权限申请列表
    private String[] permissions;
    private Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
        this.fragment = obtainFragment(activity);
    }

    /**
     * There is one fragment per activity: an existing one found by tag is reused, so a later
     * request replaces the earlier callback.
     */
    private PermissionFragment obtainFragment(Activity activity) {
        PermissionFragment fragment = findFragment(activity);
        boolean isNewInstance = (fragment == null);
        if (isNewInstance) {
            fragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction()
                    .add(fragment, "XPermission")
                    .commitAllowingStateLoss();
            // Runs the add immediately so the fragment is attached before request asks it to
            // request permissions.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    private PermissionFragment findFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        return (PermissionFragment) fragmentManager.findFragmentByTag
                ("XPermission");
    }

    /**
     * 设置请求权限列表
     */
    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 开始请求权限
     */
    public void request(PermissionCallback callback) {
        // The callback is set before any branch so the fragment can report the asynchronous
        // result. The array read below comes from setPermissions, so that must be called first.
        fragment.setCallback(callback);
        // 判断一下是不是android 6.0
        if (!PermissionUtils.isRuntimePermissionRequired()) {
            // 如果是android 6.0以下
            // 如果权限被拒绝，则不会触发onDenied
            callback.onGranted();
            return;
        }
        // 获取那些未授予的权限
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(activity,
                permissions);
        // 如果为0，说明全部权限已被授予
        if (deniedPermissions.size() > 0) {
            fragment.requestPermissions2(activity,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]));
        } else {
            callback.onGranted();
        }
    }
}
