/*
 * Wraps a loaded native ad or banner view as one sealed feed-ad type.
 */
package com.galbenia.dallalia.core.ads

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd

sealed interface FeedAd {
    data class Native(val ad: NativeAd) : FeedAd
    data class Banner(val view: AdManagerAdView) : FeedAd
}
