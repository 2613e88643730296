/*
 * Handles taps on carousel banners in the multi-list adapter. The tapped carousel model becomes a
 * tile through the adapter. When the host is MyWorldActivity, the tile either opens as an in-app
 * deep link or goes through the normal redirection check. The tap is then logged in the background
 * with the adapter's primaryWidgetModel, and a data-sourcing request is sent when the tile's name
 * and redirection type are valid.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import android.os.Parcel
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.myworld.MyWorldActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.data.model.SearchData
import config.AppConfig
import com.galbenia.jazzworld.utils.Tools
import config.DashboardIdentifiers
import org.jetbrains.anko.doAsync

class MyWorldMultiListAdapterWidgetBannerClickListenerClosure(private val adapter: MyWorldMultiListAdapter): WidgetBannerClickListener {

    override fun onBannerClicked(position: Int,widgetModel: WidgetCarousalModel) {
        try {
            val tile = adapter.buildTileFromCarousel(widgetModel)
            if (tile != null) {
                adapter.activity?.let {
                    if (it is MyWorldActivity) {
                        // Tiles without a valid deeplinkIdentifier, or whose identifier lacks the
                        // prefix, fall back to the normal redirection check.
                        if (Tools.instance.isValidValue(tile.deeplinkIdentifier)) {
                            // Matching deeplinks open the part after "_" as a deep link of the app
                            if(tile.deeplinkIdentifier?.contains(DashboardIdentifiers.deeplinkPrefix(),true)==true){
                                // The prefix test ignores case. substringAfter cuts at the first
                                // underscore, so "abc_home_tab" yields "home_tab", and an
                                // identifier with no underscore is passed whole.
                                it.processOnDeeplinkResult(SearchData(tile.deeplinkIdentifier?.substringAfter("_"), "", "", AppConfig.SEARCH_TYPE_DEEP_LINK), AppConfig.SEARCH_TYPE_DEEP_LINK)
                            }
                            else{
                                it.checkRedirectionAndOpenScreen(tile)
                            }
                        } else {
                            it.checkRedirectionAndOpenScreen(tile)
                        }
                    }
                }
                // Navigation runs before logging. Because of the outer catch, an exception while
                // opening the screen skips both the log and the data-sourcing request.
                try {
                    doAsync {
                        try {
                            LogEvents.instance.logCardWidget(
                                tile.tileName,
                                adapter.primaryWidgetModel?.widgetId,
                                adapter.primaryWidgetModel?.widgetType,
                                adapter.primaryWidgetModel?.widgetHeading,
                                tile.redirectionType,
                                AppConstants.AnalyticsSettings.currentSessionId()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {

                }
                // Data sourcing needs both tileName and redirectionType to pass isValidValue.
                if (Tools.instance.isValidValue(tile.tileName) && Tools.instance.isValidValue(
                        tile.redirectionType
                    )
                ) {
                    DataSourcingApi.requestDataSourcing(
                        adapter.activity,
                        AnalyticsEvents2.AnalyticsEvents.getDataSourcingEvent(),
                        tile.redirectionType,
                        tile.tileName!!
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
