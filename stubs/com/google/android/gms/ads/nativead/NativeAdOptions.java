/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve. Ads here are plain placeholders: every request is filled at once on the
 * main thread with a placeholder ad, and nothing is fetched from any network.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/** Settings of native requests. */
public final class NativeAdOptions {
    private final VideoOptions videoOptions;

    private NativeAdOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static final class Builder {
        private VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions);
        }
    }
}
