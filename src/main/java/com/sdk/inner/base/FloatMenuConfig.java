/*
 * Reads on/off switches for the float menu's items from a JSON object, which must be non-null.
 */
package com.sdk.inner.base;

import org.json.JSONObject;

/**
 * 悬浮菜单中可选项的开关，来自登录结果的 float 字段
 */
public class FloatMenuConfig {
    private final JSONObject flags;

    public FloatMenuConfig(JSONObject flags) {
        this.flags = flags;
    }

    public boolean isShowAllFloat() {
        // optInt gives 0 for a missing or non-numeric key, so only exactly 1 turns an item on and
        // 2 reads as off; the other switches work the same way.
        return flags.optInt("game") == 1;
    }

    public boolean isShowNotice() {
        return flags.optInt("notice") == 1;
    }

    public boolean isShowShare() {
        return flags.optInt("share") == 1;
    }

    public boolean isShowGift() {
        return flags.optInt("gift") == 1;
    }
}
