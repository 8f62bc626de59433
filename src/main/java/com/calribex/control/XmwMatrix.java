/*
 * Single-screen variant of XmwMatrix_all. IsRH reports false, and every *_OtherSDK hook is an
 * empty override, so calls to these hooks do nothing here. getInstance creates the instance on its
 * first call and returns that same instance afterwards.
 */
package com.calribex.control;

import android.content.Context;

import com.calribex.inface.XmwIDispatcherCallback;
import com.calribex.model.PayInfo;

/**
 * 单屏版本：不接入其他渠道SDK，*_OtherSDK 只在渠道融合版本中使用
 */
public class XmwMatrix extends XmwMatrix_all {
    private static XmwMatrix instance;

    public static XmwMatrix getInstance() {
        if (instance == null) {
            instance = new XmwMatrix();
        }
        return instance;
    }

    @Override
    boolean IsRH() {
        return false;
    }

    @Override
    void init_OtherSDK(Context context, XmwIDispatcherCallback callback) {
    }

    @Override
    void Login_OtherSDK(Context context, XmwIDispatcherCallback callback) {
    }

    @Override
    void Logout_OtherSDK(Context context, XmwIDispatcherCallback callback) {
    }

    @Override
    void Pay_OtherSDK(Context context, XmwIDispatcherCallback callback, PayInfo payInfo) {
    }

    @Override
    void exit_OtherSDK() {
    }

    @Override
    void showFloating_OtherSDK() {
    }

    @Override
    void dismissFloating_OtherSDK() {
    }
}
