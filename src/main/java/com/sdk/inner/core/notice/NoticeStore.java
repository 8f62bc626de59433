package com.sdk.inner.core.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.net.BaseService;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel's notices, kept in the "notice" prefs. refresh() fetches them after login (with the
 * QQ group's key and the confirm-only setting) and shows the group notice unless its state is "0";
 * load()/getNotices() give them to the dialog; saveState() notes the dialog's choice ("0": do not
 * show again) and close() writes it.
 */
public class NoticeStore extends BaseService {
    /**
     * Id of the group notice; its state is kept under the key "state1".
     */
    private static final long GROUP_NOTICE = 1L;
    private static NoticeStore instance;
    private Context context;
    private SharedPreferences.Editor editor;
    private final List<NoticeItem> notices = new ArrayList<NoticeItem>();

    /**
     * Every call replaces the stored context, so later prefs reads and dialogs use the latest
     * caller's context.
     */
    public static NoticeStore getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeStore();
        }
        instance.context = context;
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("notice", Context.MODE_PRIVATE);
    }

    public void refresh() {
        new Thread(new Runnable() {
            public void run() {
                // Runs on a worker thread because fetch blocks on the network. The dialog opens
                // only when the list is non-empty and the saved state is not "0"; a missing state
                // counts as "1".
                if (fetch() && !"0".equals(prefs().getString("state" + GROUP_NOTICE, "1"))) {
                    PlatformManager.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            // Dialogs must be shown on the main thread.
                            ControlUI.getInstance().showLogin(context, ControlUI.LOGIN_TYPE.Notice);
                        }
                    });
                }
            }
        }).start();
    }

    private boolean fetch() {
        try {
            SdkConfig config = PlatformManager.getInstance().getConfig();
            ApiResponse response = request("sdk.notice.list", new JSONObject().put("channel", config.channel));
            // A reply without a state object throws here and counts as failure through the catch
            // below.
            if (response.head.getInt("code") != 1) {
                return false;
            }
            JSONObject body = response.body;
            config.qqGroupKey = body.optString("qqGroupKey");
            config.confirmOnly = body.optBoolean("confirmOnly");
            JSONArray list = body.getJSONArray("list");
            // The raw list is cached for load(); an empty list also overwrites older notices.
            prefs().edit().putString("notices", list.toString()).commit();
            return list.length() > 0;
        } catch (Exception e) {
            LogUtil.e("notice:" + e.getMessage());
            return false;
        }
    }

    /**
     * Rebuilds the items from the cache; a malformed entry ends the loop, keeping the items parsed
     * before it.
     */
    public void load() {
        notices.clear();
        try {
            JSONArray list = new JSONArray(prefs().getString("notices", "[]"));
            for (int i = 0; i < list.length(); i++) {
                notices.add(new NoticeItem(list.getJSONObject(i).getString("content")));
            }
        } catch (Exception e) {
            LogUtil.e("notice:" + e.getMessage());
        }
    }

    /**
     * Returns the live list, which the next load() clears and refills.
     */
    public List<NoticeItem> getNotices() {
        return notices;
    }

    /**
     * Only the latest call counts: each call starts a new editor and drops any uncommitted one.
     * Nothing is written until close().
     */
    public void saveState(long id, String state) {
        editor = prefs().edit().putString("state" + id, state);
    }

    /**
     * Commits synchronously; calling it again without a new saveState does nothing.
     */
    public void close() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
