/*
 * Logs a card widget analytics event for an ads-space card in the background through Anko's
 * AsyncContext. It sends the current session id, the ad title from the offer, and the widget id,
 * type and heading from AppStateHolder; a null offer or widget model sends nulls.
 */
package com.galbenia.jazzworld.usecase.offers.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import org.jetbrains.anko.AsyncContext

class OffersAdapterPackgesViewHolderSettingsAdsButtonDataClosure(private val currentOfferObject: OfferObject?) : (AsyncContext<OffersAdapter.PackgesViewHolder>) -> Unit {
    override fun invoke(asyncContext: AsyncContext<OffersAdapter.PackgesViewHolder>) {
        try {
            LogEvents.instance.logCardWidgetScreen(
                AppConstants.AnalyticsSettings.currentSessionId(), currentOfferObject?.adsSpaceModel?.title,
                AppStateHolder.instance.getWidgetModel()?.widgetId,
                AppStateHolder.instance.getWidgetModel()?.widgetType,
                AppStateHolder.instance.getWidgetModel()?.widgetHeading
            )
        } catch (ex: Exception) {
            // Any exception is printed and swallowed, so a logging failure does not reach the
            // caller.
            ex.printStackTrace()
        }
    }
}
