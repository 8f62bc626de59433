package com.sdk.inner.core.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.HttpManager;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.util.AccountStorage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel's notices, kept in the "notice" prefs. refresh() fetches them after login (with the
 * QQ group's key and the confirm-only setting) and shows the group notice unless its state is "0";
 * load()/getNotices() give them to the dialog; saveState() notes the dialog's choice ("0": do not
 * show again) and close() writes it.
 */
public class NoticeStore {
    private static final long GROUP_NOTICE = 1L;
    private static NoticeStore instance;
    private Context context;
    private SharedPreferences.Editor editor;
    private final List<NoticeItem> notices = new ArrayList<NoticeItem>();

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
                if (fetch() && !"0".equals(prefs().getString("state" + GROUP_NOTICE, "1"))) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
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
            JSONObject data = new JSONObject();
            data.put("channel", config.channel);
            String service = "sdk.notice.list";
            Map<String, String> params = new HashMap<>();
            params.put("service", service);
            params.put("appid", config.appId);
            params.put("data", data.toString());
            params.put("sign", AccountStorage.sign(service, config.appId, config.appSecret, data));
            JSONObject obj = new JSONObject(HttpManager.getInstance().post("http://api.service.example", params));
            if (obj.getJSONObject("state").getInt("code") != 1) {
                return false;
            }
            JSONObject body = obj.getJSONObject("data");
            config.qqGroupKey = body.optString("qqGroupKey");
            config.confirmOnly = body.optBoolean("confirmOnly");
            JSONArray list = body.getJSONArray("list");
            prefs().edit().putString("notices", list.toString()).commit();
            return list.length() > 0;
        } catch (Exception e) {
            LogUtil.e("notice:" + e.getMessage());
            return false;
        }
    }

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

    public List<NoticeItem> getNotices() {
        return notices;
    }

    public void saveState(long id, String state) {
        editor = prefs().edit().putString("state" + id, state);
    }

    public void close() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
