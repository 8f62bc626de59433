// Stand-in for Pangle's TTAdNative: every load succeeds (unless a test sets failRewardLoad), answering on the main thread with one ad for the slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public static boolean failRewardLoad;  // a test sets it (and resets it) so a reward video load answers onError
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) { this.context = context; }

    /**
     * Never fails and makes no network request, unlike Pangle, whose loads fetch ads from its
     * servers and can answer onError.
     */
    public void loadInteractionExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        final TTNativeExpressAd ad = new TTNativeExpressAd(context, slot, main);
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd(slot, main);
        if (failRewardLoad) {
            main.post(() -> listener.onError(-1, "no ad"));
            return;
        }
        main.post(() -> { listener.onRewardVideoAdLoad(ad); listener.onRewardVideoCached(); });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd(main);
        main.post(() -> { listener.onFullScreenVideoAdLoad(ad); listener.onFullScreenVideoCached(); });
    }
}
