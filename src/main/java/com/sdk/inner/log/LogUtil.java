/*
 * Wrappers over android.util.Log that write each message under one fixed tag, but only while the
 * static DEBUG flag is true.
 */
package com.sdk.inner.log;

import android.util.Log;

import com.sdk.inner.platform.LogConfig;

public class LogUtil {
	/**
	 * Public and not final, so callers can switch logging at runtime; it starts from
	 * LogConfig.isShowLog() when the class loads.
	 */
	public static boolean DEBUG = LogConfig.isShowLog();

	public static void v(String log) {
		if (DEBUG) {
			Log.v("huiwanSDK", log);
		}
	}

	public static void d(String log) {
		if (DEBUG) {
			Log.d("huiwanSDK", log);
		}
	}

	public static void w(String log) {
		if (DEBUG) {
			Log.w("huiwanSDK", log);
		}
	}

	public static void e(String log) {
		if (DEBUG) {
			Log.e("huiwanSDK", log);
		}
	}

	public static void i(String log) {
		if (DEBUG) {
			Log.i("huiwanSDK", log);
		}
	}
}
