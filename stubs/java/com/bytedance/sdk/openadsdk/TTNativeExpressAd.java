// Stand-in for Pangle's TTNativeExpressAd (interaction ad): renders at the slot's size, shows, then is dismissed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

public class TTNativeExpressAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderSuccess(View view, float width, float height);
        void onRenderFail(View view, String msg, int code);
        void onAdDismiss();
    }

    private final View view;
    private final AdSlot slot;
    private final Handler main;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot, Handler main) { view = new View(context); this.slot = slot; this.main = main; }

    public void setExpressInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    public void setDownloadListener(TTAppDownloadListener listener) {}  // the stand-in ad advertises no app

    public int getInteractionType() { return 3; }  // opens a landing page, not INTERACTION_TYPE_DOWNLOAD

    /**
     * Always answers onRenderSuccess with the requested size, whereas Pangle's render can report
     * onRenderFail.
     */
    public void render() { main.post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight)); }

    public void showInteractionExpressAd(Activity activity) {
        main.post(() -> {
            listener.onAdShow(view, getInteractionType());
            listener.onAdDismiss();
        });
    }
}
