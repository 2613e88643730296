package com.galbenia.jazzworld.usecase.offers.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import org.jetbrains.anko.AsyncContext

class OffersAdapterPackgesViewHolderSettingsAdsButtonDataClosure(private val currentOfferObject: OfferObject?) : (AsyncContext<OffersAdapter.PackgesViewHolder>) -> Unit {
    override fun invoke(asyncContext: AsyncContext<OffersAdapter.PackgesViewHolder>) {
        // Same logging as the image ad closure; any exception is printed and ignored.
        try {
            LogEvents.instance.logCardWidgetScreen(
                AppConstants.AnalyticsSettings.instance.screenName(), currentOfferObject?.adsSpaceModel?.title,
                AppPreferences.instance.currentState().currentWidget()?.widgetId,
                AppPreferences.instance.currentState().currentWidget()?.widgetType,
                AppPreferences.instance.currentState().currentWidget()?.widgetHeading
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
