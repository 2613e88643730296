/*
 * Forwards Google Mobile Ads events to analytics under moduleName. Clicks, impressions and load
 * failures are logged, and a load failure also notifies the adapter's AdFailedListener. Closed,
 * loaded and opened events only reach the base class.
 */
package com.galbenia.jazzworld.utils

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.galbenia.jazzworld.analytics.GaConstants
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.BannerPagerAdapter

class AnalyticsAdListener(
	private val moduleName: String,
	private val adFailedListener: BannerPagerAdapter.AdFailedListener,
) : AdListener() {
	override fun onAdClicked() {
		super.onAdClicked()
		Tools.googleAdsEventsLog(moduleName, GaConstants.AD_THIRD_PARTY, GaConstants.AD_CLICKED)
	}

	override fun onAdClosed() {
		super.onAdClosed()
	}

	override fun onAdFailedToLoad(loadAdError: com.google.android.gms.ads.LoadAdError) {
		super.onAdFailedToLoad(loadAdError)
		val code = loadAdError.getCode()
		if (loadAdError.getMessage() != null) {
			val errorMessage = loadAdError.getMessage()
			// When a message exists, the label adds the code and the message on separate lines, so
			// it differs from the bare AD_FAILED label.
			val label = GaConstants.AD_FAILED + "\nResult Code: " + code + "\nResult Message: " + errorMessage
			Tools.googleAdsEventsLog(moduleName, GaConstants.AD_THIRD_PARTY, label)
		} else {
			Tools.googleAdsEventsLog(moduleName, GaConstants.AD_THIRD_PARTY, GaConstants.AD_FAILED)
		}
		// Runs after logging on both branches, so the adapter hears of the failure once it is
		// recorded.
		adFailedListener.onAdFailed()
	}

	override fun onAdImpression() {
		super.onAdImpression()
		Tools.googleAdsEventsLog(moduleName, GaConstants.AD_THIRD_PARTY, GaConstants.AD_IMPRESSIONS)
	}

	override fun onAdLoaded() {
		super.onAdLoaded()
	}

	override fun onAdOpened() {
		super.onAdOpened()
	}
}
