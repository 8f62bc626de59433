/*
 * Update notice holding its text, a download URL and a force flag.
 */
package com.calribex.model;

/**
 * 版本更新信息，isforce：0 非强制，1 强制
 */
public class UpdateData {
    private String content;
    private String url;
    /**
     * When never set, isforce is 0, which is the non-forced value.
     */
    private int isforce;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setIsforce(int isforce) {
        this.isforce = isforce;
    }

    public int getIsforce() {
        return isforce;
    }
}
