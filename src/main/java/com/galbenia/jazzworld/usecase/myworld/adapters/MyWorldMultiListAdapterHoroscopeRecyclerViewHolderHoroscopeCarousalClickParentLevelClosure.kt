/*
 * Logs a click on the horoscope carousel as a card-widget event built from the holder's
 * horoscopeWidget, passing "-" where the games logger passes a redirection type. It is shaped for
 * doAsync and ignores its context argument, and any exception is printed and dropped.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWorldMultiListAdapterHoroscopeRecyclerViewHolderHoroscopeCarousalClickParentLevelClosure(private val holder: MyWorldMultiListAdapter.HoroscopeRecyclerViewHolder) : Function1<AnkoAsyncContext<MyWorldMultiListAdapter.HoroscopeRecyclerViewHolder>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<MyWorldMultiListAdapter.HoroscopeRecyclerViewHolder>) {
        try {
            LogEvents.logCardWidget(holder.horoscopeWidget?.widgetHeading, holder.horoscopeWidget?.widgetId, holder.horoscopeWidget?.widgetTypeFormated, holder.horoscopeWidget?.widgetHeading, "-", AppConstants.AnalyticsSettings.currentSessionId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
