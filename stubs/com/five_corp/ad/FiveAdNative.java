/*
 * Stand-in for the Five ad network's native ad (com.linecorp.adsnetwork:fivead), which the registry
 * does not serve. A placeholder: fixed text, a plain main view, no images to load.
 */
package com.five_corp.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class FiveAdNative {
    private final View adMainView;
    private View registeredContainer;

    public FiveAdNative(Context context, String slotId) {
        this.adMainView = new View(context);
    }

    /** Receives an image once it is available; the placeholder has none, so it gets null. */
    public interface LoadImageCallback {
        void onImageLoad(Bitmap bitmap);
    }

    public View getAdMainView() {
        return adMainView;
    }

    public String getAdTitle() {
        return "Ad";
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getLongDescriptionText() {
        return "Placeholder ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public void loadIconImageAsync(LoadImageCallback callback) {
        callback.onImageLoad(null);
    }

    public void loadInformationIconImageAsync(LoadImageCallback callback) {
        callback.onImageLoad(null);
    }

    public void registerViews(View containerView, View informationIconView, List<View> clickableViews) {
        registeredContainer = containerView;
    }
}
