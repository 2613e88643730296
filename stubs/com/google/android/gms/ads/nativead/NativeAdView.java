/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
 * registry does not serve. Ads here are plain placeholders: every request is filled at once on the
 * main thread with a placeholder ad, and nothing is fetched from any network.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The container of a native ad's asset views. */
public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View advertiserView;
    private View callToActionView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
        if (view != null && nativeAd != null) view.setMediaContent(nativeAd.getMediaContent());
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /** Attaches the ad: its media goes to the media view. */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (mediaView != null && ad != null) mediaView.setMediaContent(ad.getMediaContent());
    }

    public void destroy() {
        nativeAd = null;
    }
}
