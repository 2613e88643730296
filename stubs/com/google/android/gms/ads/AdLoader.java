/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve. Ads here are plain placeholders: every request is filled at once on the
 * main thread with a placeholder ad, and nothing is fetched from any network.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads: each request delivers one placeholder native ad to the listener. */
public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdManagerAdRequest request) {
        loading = true;
        Placeholders.post(() -> {
            loading = false;
            if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(NativeAd.placeholder());
                if (adListener != null) adListener.onAdImpression();
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, null));
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeListener, adListener);
        }
    }
}
