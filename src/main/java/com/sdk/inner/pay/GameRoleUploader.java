/*
 * Each call runs a new EnterGameCallback in a new CallbackTask. The callback sends the role data
 * and reports the outcome through PlatformManager.
 */
package com.sdk.inner.pay;

import android.content.Context;

import com.sdk.inner.base.ExtraData;

public class GameRoleUploader {

	private Context context;

	public GameRoleUploader(Context context) {
		this.context = context;
	}

    public void uploadRoleInfo(final ExtraData data){
        EnterGameCallback ege=new EnterGameCallback(this,data);
        CallbackTask task=new CallbackTask(ege);
        task.execute(new Void[0]);
    }
}
