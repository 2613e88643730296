/*
 * A function object that takes an Anko async context over the pager adapter and logs a card-widget
 * analytics event for one offer. It uses the widget model currently held in AppStateHolder, and
 * nothing is logged when no widget model is held.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import org.jetbrains.anko.AnkoAsyncContext

internal class WidgetPackagePagerAdapterOnOfferWrapperClickClosure(private val offerObjectGobal: OfferObject?) :
    Function1<AnkoAsyncContext<WidgetPackagePagerAdapter>, Unit> {
    override fun invoke(it: AnkoAsyncContext<WidgetPackagePagerAdapter>) {
        if (AppStateHolder.getInstance().getWidgetModel() != null)
            // The model is fetched again for each field. The offer name may be null, and the fifth
            // argument is always the literal "-".
            LogEvents.instance
                .logCardWidget(
                    offerObjectGobal?.offerName,
                    AppStateHolder.getInstance().getWidgetModel()?.widgetId,
                    AppStateHolder.getInstance().getWidgetModel()?.widgetType,
                    AppStateHolder.getInstance().getWidgetModel()?.widgetHeading,
                    "-",
                    AppConstants.WidgetEventValues.source()
                )
    }
}
