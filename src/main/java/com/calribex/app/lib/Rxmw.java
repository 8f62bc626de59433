/*
 * Holds one static Context shared across the SDK, null until assigned.
 */
package com.calribex.app.lib;

import android.content.Context;

/**
 * SDK当前使用的上下文
 */
public class Rxmw {
    public static Context conR;
}
