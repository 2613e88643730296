/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve. Ads here are plain placeholders: every request is filled at once on the
 * main thread with a placeholder ad, and nothing is fetched from any network.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.Placeholders;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/** A full-screen placeholder ad that grants its reward when shown. */
public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            RewardedAdLoadCallback callback) {
        Placeholders.post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (listener != null) {
            listener.onUserEarnedReward(new RewardItem(1, "reward"));
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    /** Called when the viewer has earned the reward. */
    public interface OnUserEarnedRewardListener {
        void onUserEarnedReward(RewardItem rewardItem);
    }

    /** What was earned. */
    public static final class RewardItem {
        private final int amount;
        private final String type;

        public RewardItem(int amount, String type) {
            this.amount = amount;
            this.type = type;
        }

        public int getAmount() {
            return amount;
        }

        public String getType() {
            return type;
        }
    }
}
