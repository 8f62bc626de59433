/*
 * Base class whose wd-prefixed entry points and Activity lifecycle hooks each forward to the
 * PlatformManager singleton with no logic of their own. Nothing is stored here; every call fetches
 * the manager through getInstance(), so all login, payment, sharing and float-menu state lives
 * there. The only branching is the float-menu selector, which maps a number to one of three
 * manager calls.
 */
package com.sdk.inner.platform;

import android.content.Context;

import com.sdk.ChannelListener;
import com.sdk.inner.base.SDKShareParams;

public abstract class PlatformDelegate {

	public void wdInital(Context context, String appKey,
								  String publicKey) {
		PlatformManager.getInstance().init(context, appKey, publicKey);
	}

	public void wdLogin() {
		// Always passes true to login; what the flag changes is decided inside PlatformManager.
		PlatformManager.getInstance().login(true);
	}

	public void wdSwitchLogin() {
		PlatformManager.getInstance().switchLogin();
	}

	public void wdSetListener(ChannelListener listener) {
		PlatformManager.getInstance().setListener(listener);
	}

	/**
	 * The eight role and zone values go through as strings in the same order, with no checks here.
	 */
	public void wdSubExtraData(final String roleId, final String roleName,
                                        final String roleLevel, final String zoneId, final String zoneName, String coin, String vip, String party) {
		PlatformManager.getInstance().submitExtraData(roleId, roleName, roleLevel, zoneId, zoneName, coin, vip, party);
	}

	/**
	 * All fifteen order fields are forwarded in the same order; rmbRatio and coinRatio are the
	 * only int values and are passed as given.
	 */
	public void wdPay(String productId, String productName,
                               String productDesc, String price, String orderID, String roleId, String roleName,
                               String roleLevel, String server, String serverName, String vip, int rmbRatio, int coinRatio,
                               String callbackUrl, String extraInfo) {
		PlatformManager.getInstance().pay(productId, productName, productDesc, price, orderID, roleId, roleName,
				roleLevel, server, serverName, vip, rmbRatio, coinRatio, callbackUrl, extraInfo);
	}

	public void wdLogout() {
		PlatformManager.getInstance().logout();
	}

	public void wdIDVerification() {
		PlatformManager.getInstance().idVerification();
	}

	public void wdShare(SDKShareParams params) {
		PlatformManager.getInstance().share(params);
	}

	/* 1, 2 and 3 select the float menu action; other values are ignored */
	public void wdSetFloatMenu(int type) {
		// For example, wdSetFloatMenu(2) hides the menu, while 0 or 4 matches no branch and does
		// nothing.
		if (type == 1) {
			PlatformManager.getInstance().showFloatMenu();
		} else if (type == 2) {
			PlatformManager.getInstance().hideFloatMenu();
		} else if (type == 3) {
			PlatformManager.getInstance().removeFloatMenu();
		}
	}
/*出现在Activity的onResume方法中*/
	public void onActivityResume() {
		PlatformManager.getInstance().resume();
	}
/*出现在Activity的onPause方法中*/
	public void onActivityPause() {
		PlatformManager.getInstance().pause();
	}
/*出现在Activity的onDestroy方法中*/
	public void onActivityDestroy() {
		PlatformManager.getInstance().destroy();
	}

	/**
	 * Does not run the runnable here; the manager decides how it reaches the main thread.
	 */
	public void wdRunOnMainThread(Runnable runnable) {
		PlatformManager.getInstance().runOnMainThread(runnable);
	}
}
