/*
 * Handles clicks on carousel banner widgets for MultipleTypeAdapter. A click turns the carousel
 * model into a tile with carouselToTilesItem, and when the adapter's context is MainActivity, it
 * chooses between an in-app deeplink search and the activity's usual redirection check. The click
 * is then logged against the secondary widget on a background thread, and a data-sourcing request
 * follows when the tile name and redirection type are valid.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.os.Parcel
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import config.DashboardIdentifiers
import com.galbenia.jazzworld.data.model.SearchData
import org.jetbrains.anko.doAsync

class MultipleTypeAdapterWidgetBannerClickListenerClosure(private val adapter: MultipleTypeAdapter) :
        WidgetBannerClickListener {

    override fun onBannerClicked(position: Int, widgetModel: WidgetCarousalModel) {
        /* Open URL or deeplink on banner click */

        try {
            // Extract the TilesListItem object from the banner model
            val bannerLinkTile = adapter.carouselToTilesItem(widgetModel)

            // For a prefixed identifier only the text after the first underscore is searched, so
            // "a_b_c" becomes "b_c", and substringAfter returns the whole string when no
            // underscore exists.
            if (bannerLinkTile != null) {
                // open link in the appropriate way depending on redirection type
                if (adapter.context is MainActivity) {
                    // Check if deeplink exists in bannerLinkTile
                    if (Tools.isValidValue(bannerLinkTile.deeplinkIdentifier)) {
                        // Open in app when the identifier carries the deeplink prefix
                        if (bannerLinkTile.deeplinkIdentifier?.contains(DashboardIdentifiers.deeplinkPrefix(), true)!!) {
                            // Get deeplink identifier
                            val deeplink = bannerLinkTile.deeplinkIdentifier?.substringAfter("_")

                            // Open deeplink in application
                            adapter.context.processOnDeeplinkResult(SearchData(deeplink, "", "", AppConfig.SEARCH_TYPE_DEEP_LINK), AppConfig.SEARCH_TYPE_DEEP_LINK)
                        } else {
                            // An identifier that lacks the prefix (matched ignoring case) falls
                            // back to normal redirection.
                            adapter.context.checkRedirectionAndOpenScreen(bannerLinkTile)
                        }
                    } else {
                        // With no valid deeplink identifier, the tile takes the same redirection
                        // path.
                        adapter.context.checkRedirectionAndOpenScreen(bannerLinkTile)
                    }
                }

                try {
                    // Banner clicks log the secondary widget's id, type and heading, whereas ad
                    // clicks use the primary widget.
                    doAsync {
                        // Keeps a logging failure on the background thread from escaping the task.
                        try {
                            // Log Card widget click event
                            LogEvents.logCardWidget(bannerLinkTile?.tileName,
                                    adapter.getSecondaryWidget()?.widgetId,
                                    adapter.getSecondaryWidget()?.widgetType,
                                    adapter.getSecondaryWidget()?.widgetHeading,
                                    bannerLinkTile?.redirectionType,
                                    AppConstants.AnalyticsSettings.currentSessionId())

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    // Exception block
                }

                // The name is force-unwrapped only after both fields pass isValidValue, and the
                // outer catch swallows any failure.
                if (Tools.isValidValue(bannerLinkTile.tileName) && Tools.isValidValue(bannerLinkTile.redirectionType)) {
                    DataSourcingApi.requestDataSourcing(adapter.context, AnalyticsEventNames.eventName(), bannerLinkTile.redirectionType, bannerLinkTile.tileName!!)
                }

            }
        } catch (e: Exception) {
            // Exception block
        }
    }

    /**
     * Returns 0, marking no special parcel contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no fields, so the adapter reference is not part of the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

    }
}
