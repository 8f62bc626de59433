package com.sdk.inner.core.notice;

/**
 * One notice of the channel's server: its HTML.
 */
public class NoticeItem {
    private final String content;

    /**
     * Package-private, so items are built only inside this package, as NoticeStore.load does.
     */
    NoticeItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
