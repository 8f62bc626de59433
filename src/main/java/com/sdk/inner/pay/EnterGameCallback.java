package com.sdk.inner.pay;

import com.sdk.inner.base.ExtraData;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.EnterGameRequest;

class EnterGameCallback implements TaskCallback{
    final GameRoleUploader owner;
    final ExtraData data;

    EnterGameCallback(GameRoleUploader owner,final ExtraData data){
        this.owner=owner;
        this.data=data;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onResult(ApiResponse result) {
        // A null result, a missing head or a missing code throws here and becomes -5, and so does
        // any code but the service's success code 1.
        try {
            // 缺少 code、code 不为 1 或结果为空时抛出异常，按上传失败处理
            if (result.head.getInt("code") != 1) {
                throw new Exception(result.head.optString("msg"));
            }

            PlatformManager.getInstance().onRoleInfoUploaded();

        } catch (Exception e) {
            LogUtil.e("EnterGameTask:" + e.getMessage());
            PlatformManager.getInstance().sendResult(-5, "上传游戏角色信息时出错");
        }
    }

    @Override
    public ApiResponse request() {
        return new EnterGameRequest().requestEnterGame(data);
    }
}
