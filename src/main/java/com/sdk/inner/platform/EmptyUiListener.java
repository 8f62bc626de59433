/*
 * IUiListener whose complete, cancel and error callbacks are all empty, so any result reported to
 * it is dropped without action.
 */
package com.sdk.inner.platform;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class EmptyUiListener implements IUiListener {
	final PlatformManager manager;

	EmptyUiListener(PlatformManager manager) {
		this.manager = manager;
	}

	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError error) {
	}

}
