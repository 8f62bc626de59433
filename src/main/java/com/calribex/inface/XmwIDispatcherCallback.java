package com.calribex.inface;

/**
 * SDK回调：code 0 成功，1 失败或处理中，99 取消或失败
 */
public interface XmwIDispatcherCallback {
    /**
     * PayActivity reports a user cancel as 99 with a message text.
     */
    void onFinished(int code, String data);
}
