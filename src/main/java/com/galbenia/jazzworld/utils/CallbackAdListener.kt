/*
 * Logs ad clicks, impressions and load failures to analytics under moduleName, and a load failure
 * also runs mCallback. Closed, loaded and opened events only reach the base class.
 */
package com.galbenia.jazzworld.utils

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.galbenia.jazzworld.analytics.GaConstants

class CallbackAdListener(
	private val mCallback: () -> Unit,
	private val moduleName: String,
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
		// The callback runs before the failure is logged, so it still fires if the logging call
		// throws.
		mCallback.invoke()
		val code = loadAdError.getCode()
		if (loadAdError.getMessage() != null) {
			val errorMessage = loadAdError.getMessage()
			// With a message, the label carries the code and the message on separate lines;
			// without one, only AD_FAILED is logged.
			val label = GaConstants.AD_FAILED + "\nResult Code: " + code + "\nResult Message: " + errorMessage
			Tools.googleAdsEventsLog(moduleName, GaConstants.AD_THIRD_PARTY, label)
		} else {
			Tools.googleAdsEventsLog(moduleName, GaConstants.AD_THIRD_PARTY, GaConstants.AD_FAILED)
		}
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
