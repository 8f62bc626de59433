/*
 * Shows the payment screen in a layout that matches the current orientation. When the activity
 * comes back to the front after a payment was launched, it asks the server for that order's status
 * and reports the outcome. The shared config flag payLaunched links the two steps: it must be set
 * before the user leaves for payment, and onResume clears it before querying, so one launch gives
 * one query. The static showing field lets other screens reach the live instance.
 */
package com.sdk.inner.ui.Activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.inner.base.PayParam;
import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.pay.CallbackTask;
import com.sdk.inner.pay.TaskCallback;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.PayRequest;

import java.util.Arrays;
import java.util.List;

/**
 * 支付界面：横屏或竖屏显示；从已发起的支付回来时按订单状态上报结果
 */
public class PayActivity extends Activity {
    /** 正在显示的支付界面；微信支付页弹窗显示在它上面 */
    public static PayActivity showing;
    MainLandUI landUI;
    MainPortraitUI portraitUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = this;
        List<String> payTypes = Arrays.asList("101", "102", "6", "4");
        PayParam param = PlatformManager.getInstance().getConfig().payParam;
        // Orientation is read once here, and the chosen UI lives for the whole activity, so only
        // one of landUI and portraitUI is ever set.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landUI = new MainLandUI(this, payTypes, new PortraitExitListener(this), new LandDismissListener(this));
        } else {
            portraitUI = new MainPortraitUI(this, payTypes, new PortraitExitListener(this), new PortraitDismissListener(this));
        }
        ui().show(param.getGoodsName(), param.getPrice());
    }

    private MainPortraitUI ui() {
        // For this to compile, MainLandUI must be a subtype of MainPortraitUI, so both layouts
        // share show, updateTip and dismissCallback.
        return landUI != null ? landUI : portraitUI;
    }

    @Override
    protected void onResume() {
        super.onResume();
        final SdkConfig config = PlatformManager.getInstance().getConfig();
        if (!config.payLaunched) {
            return;
        }
        // The flag is cleared before the query starts, so a later onResume, for example after
        // switching apps again, does not query or report a second time.
        config.payLaunched = false;
        final String orderId = config.payParam.getOrderId();
        ui().updateTip("正在查询支付结果…");
        new CallbackTask(new TaskCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(ApiResponse result) {
                // 已支付上报成功，未支付或查询失败上报 -3，随后关闭支付界面
                if (result.head != null && result.head.optInt("code") == 1 && result.body.optInt("status") == 1) {
                    PlatformManager.getInstance().onPaySuccess(orderId);
                } else {
                    PlatformManager.getInstance().sendResult(-3, "订单未支付");
                }
                ui().dismissCallback.onDismiss();
            }

            @Override
            public ApiResponse request() {
                return new PayRequest().queryPayResult(orderId);
            }
        }).execute(new Void[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if no newer instance has replaced it in the meantime.
        if (showing == this) {
            showing = null;
        }
    }
}
