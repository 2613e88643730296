/*
 * Shows a Google Mobile Ads native ad inside a Compose card by hosting an inflated NativeAdView
 * through AndroidView. The factory inflates the layout once per view, and update runs on
 * recomposition to bind the ad, skipping work when the same ad instance is already stored in the
 * view's tag. Binding fills the headline, body, icon, advertiser, button and media views,
 * registers them as the ad's asset views and hands the ad to the view. Media height is set after
 * layout from the ad's aspect ratio.
 */
package com.galbenia.dallalia.core.ads.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.galbenia.dallalia.AppResources

@Composable
fun NativeAdCard(
    nativeAd: NativeAd,
    modifier: Modifier = Modifier,
) {
    AdContainerCard(modifier) {
        AndroidView(
            modifier = Modifier.fillMaxWidth(),
            factory = { context -> createNativeAdView(context) },
            update = { adView -> bindAdView(adView, nativeAd) },
        )
    }
}

private fun createNativeAdView(context: Context): NativeAdView {
    return LayoutInflater.from(context)
        .inflate(AppResources.layout.sp_native_ad_view, null) as NativeAdView
}

/**
 * The tag is compared by identity, so a different NativeAd object always rebinds even if its
 * content matches.
 */
private fun bindAdView(adView: NativeAdView, ad: NativeAd) {
    // Skip rebinding when this ad is already bound to the view.
    if (adView.tag === ad) return
    adView.tag = ad
    bindNativeAdViews(adView, ad)
}

/**
 * Each lookup uses !!, so the inflated layout must contain all six ids or binding throws.
 */
private fun bindNativeAdViews(adView: NativeAdView, nativeAd: NativeAd) {
    val headline = adView.findViewById<TextView>(AppResources.id.sp_ad_headline)!!
    val body = adView.findViewById<TextView>(AppResources.id.sp_ad_body)!!
    val icon = adView.findViewById<ImageView>(AppResources.id.sp_ad_icon)!!
    val advertiser = adView.findViewById<TextView>(AppResources.id.sp_ad_advertiser)!!
    val cta = adView.findViewById<Button>(AppResources.id.sp_ad_cta)!!
    val mediaView = adView.findViewById<MediaView>(AppResources.id.sp_ad_media)!!

    headline.text = nativeAd.headline
    // Optional text fields are hidden when null or blank.
    body.isVisible = !nativeAd.body.isNullOrBlank()
    body.text = nativeAd.body
    icon.isVisible = nativeAd.icon?.drawable != null
    icon.setImageDrawable(nativeAd.icon?.drawable)
    advertiser.isVisible = !nativeAd.advertiser.isNullOrBlank()
    advertiser.text = nativeAd.advertiser
    cta.isVisible = !nativeAd.callToAction.isNullOrBlank()
    cta.text = nativeAd.callToAction

    val media = nativeAd.mediaContent
    if (media == null) {
        mediaView.isVisible = false
    } else {
        mediaView.isVisible = true
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        val ratio = media.aspectRatio
        // Size the media view to the ad's aspect ratio once it has a width.
        if (ratio > 0f) mediaView.post { applyMediaAspectRatio(mediaView, ratio) }
    }

    adView.headlineView = headline
    adView.bodyView = body
    adView.iconView = icon
    adView.advertiserView = advertiser
    adView.callToActionView = cta
    adView.mediaView = mediaView
    adView.setNativeAd(nativeAd)
}

/**
 * Runs from post so the view has been laid out; if width is still zero nothing changes. Height is
 * width / ratio truncated, e.g. width 1080 and ratio 1.78 give 606. Layout params are reassigned
 * only when the height differs.
 */
private fun applyMediaAspectRatio(view: MediaView, ratio: Float) {
    val width = view.width
    if (width <= 0) return
    val params = view.layoutParams
    val desiredHeight = (width / ratio).toInt()
    if (params.height != desiredHeight) {
        params.height = desiredHeight
        view.layoutParams = params
    }
}
