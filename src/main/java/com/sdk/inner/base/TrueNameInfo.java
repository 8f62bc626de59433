package com.sdk.inner.base;

/**
 * 实名认证状态
 */
public class TrueNameInfo {
    /**
     * Both flags start false until set.
     */
    private boolean trueName;
    private boolean adult;

    public void setTrueName(boolean trueName) {
        this.trueName = trueName;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }
}
