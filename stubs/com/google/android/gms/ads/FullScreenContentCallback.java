/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve. Ads here are plain placeholders: every request is filled at once on the
 * main thread with a placeholder ad, and nothing is fetched from any network.
 */
package com.google.android.gms.ads;

/** Events of a full-screen (interstitial or rewarded) ad; no-ops unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
