// Stand-in for Pangle's TTRewardVideoAd: showing it plays through and grants the slot's reward (unless a test clears verify).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
    }

    public static boolean verify = true;  // a test clears it (and sets it back) so the reward is not verified
    private final AdSlot slot;
    private final Handler main;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot, Handler main) { this.slot = slot; this.main = main; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    public void setDownloadListener(TTAppDownloadListener listener) {}  // the stand-in ad advertises no app

    /**
     * The activity, scene and sceneName are ignored; the real SDK opens its own player screen from
     * that activity.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        main.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(verify, slot.rewardAmount, slot.rewardName);
            listener.onAdClose();
        });
    }
}
