/*
 * Keeps a list of activities that finishAll can close together, and publishes the running
 * application through a static accessor once onCreate starts. It also registers a front/back
 * listener. When the app changes state and a login token with a non-empty SDK user ID exists, the
 * listener reports online time by user ID and runs the anti-addiction check by username, passing 1
 * for front and 2 for back.
 */
package com.evriVan.huiwanSdk;

import android.app.Activity;
import android.text.TextUtils;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainApplication;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.sdk.inner.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanVerifyApi;
import com.yd.chopper.sdk.Chopper;
import com.yd.chopper.utils.AppFrontBackHelper;
import com.yd.chopper.utils.OnAppStatusListener;

import java.util.LinkedList;
import java.util.List;

public class HuiWanSDKApplication extends HuiWanMainApplication {
    private List<Activity> activities;
    /**
     * This is null until onCreate runs, so getAppInstance returns null before that.
     */
    private static HuiWanSDKApplication appInstance;

    public static HuiWanSDKApplication getAppInstance() {
        return appInstance;
    }

    public HuiWanSDKApplication() {
        // Entries are never de-duplicated, so adding one Activity twice makes finishAll call
        // finish on it twice.
        activities = new LinkedList<>();
    }

    /**
     * 结束并清空所有已添加的activity
     */
    public void finishAll() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing after the loop drops the references, so a later finishAll only touches
        // activities added since then.
        activities.clear();
    }

    /**
     * 把界面添加到栈中
     */
    public void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    @Override
    public void onCreate() {
        // This is assigned before super.onCreate so that any getAppInstance call made during the
        // parent setup already sees this object.
        appInstance = this;
        super.onCreate();

        // 监听当前游戏的前后台状态
        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(this, new OnAppStatusListener() {
            @Override
            public void onFront() {
                LogUtil.d("应用进入前台");
                if (HuiWanMainSDK.getInstance().getUToken() != null) {
                    // The token is fetched again after the null check, and the user ID guard below
                    // skips both reports when the ID is empty.
                    HuiWanLoginToken uToken = HuiWanMainSDK.getInstance().getUToken();
                    // 统计在线时间
                    if (!TextUtils.isEmpty(uToken.getSdkUserID())) {
                        Chopper.onlineTime(uToken.getSdkUserID(), 1);
                        HuiWanVerifyApi.checkAntiAddiction(
                                HuiWanSDKApplication.this,
                                uToken.getSdkUsername(),
                                1
                        );
                    }
                }
            }

            @Override
            public void onBack() {
                LogUtil.d("应用进入后台");
                if (HuiWanMainSDK.getInstance().getUToken() != null) {
                    HuiWanLoginToken uToken = HuiWanMainSDK.getInstance().getUToken();
                    // 统计在线时间
                    if (!TextUtils.isEmpty(uToken.getSdkUserID())) {
                        Chopper.onlineTime(uToken.getSdkUserID(), 2);
                        HuiWanVerifyApi.checkAntiAddiction(
                                HuiWanSDKApplication.this,
                                uToken.getSdkUsername(),
                                2
                        );
                    }
                }
            }
        });

    }
}
