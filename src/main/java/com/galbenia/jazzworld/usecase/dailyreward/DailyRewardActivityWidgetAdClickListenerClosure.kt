/*
 * Handles ad taps, action clicks and dismissals for the daily reward screen's ad-space widget by
 * delegating to DailyRewardActivity. A tapped ad is turned into a tile and the activity opens its
 * redirection. Card-widget analytics are then logged on a background thread when AppStateHolder
 * holds a widget model. A data-sourcing request follows when the tile has a valid name and
 * redirection type. Action clicks may restart auto-scroll, and dismissals stop it. The Parcelable
 * members write nothing, so the activity reference is never parceled.
 */
package com.galbenia.jazzworld.usecase.dailyreward

import android.os.Parcel
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.doAsync

class DailyRewardActivityWidgetAdClickListenerClosure(
    private val activity: DailyRewardActivity
) : WidgetAdClickListener {
    override fun onAdClicked(position: Int, adModel: AdSpaceModel) {
        // A null tile skips everything below, including logging.
        val tile: TilesListItem? = Tools.adSpaceToTile(adModel)
        tile?.let {
            try {
                // If opening the screen throws, the logging and data-sourcing steps are skipped
                // and the exception is only printed.
                activity.checkRedirectionAndOpenScreen(it)
                doAsync {
                    // The widget model is fetched again for each field, so the getters use ?. in
                    // case it changes between reads.
                    if (AppStateHolder.getInstance().getWidgetModel() != null) {
                        try {
                            LogEvents.logCardWidget(
                                it.tileName,
                                AppStateHolder.getInstance().getWidgetModel()?.widgetId,
                                AppStateHolder.getInstance().getWidgetModel()?.widgetType,
                                AppStateHolder.getInstance().getWidgetModel()?.widgetHeading,
                                it.redirectionType,
                                com.galbenia.jazzworld.analytics.AnalyticsEvents2.dailyRewardScreen
                            )
                        } catch (exr: Exception) {
                            exr.printStackTrace()
                        }
                    }
                }

                // The tileName!! below depends on isValidValue having rejected a null name.
                if (Tools.isValidValue(it.tileName) && Tools.isValidValue(it.redirectionType)) {
                    DataSourcingApi.requestDataSourcing(
                        activity,
                        AnalyticsEventNames.adSpaceEventName(),
                        it.redirectionType,
                        it.tileName!!
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onAdActionClicked(
        position: Int,
        adSpaceModel: AdSpaceModel,
        widgetId: String
    ) {
        // Auto-scroll resumes only with more than one ad and an autoScrollTime that parses to a
        // positive number; an unparsable value skips it.
        if (
            activity.adSpaceDynamicValue != null &&
            activity.adSpaceDynamicValue!!.size > 1 &&
            activity.widgetModelForAdvertisement != null &&
            Tools.isValidValue(activity.widgetModelForAdvertisement?.autoScrollTime) &&
            activity.widgetModelForAdvertisement?.autoScrollTime?.toIntOrNull() != null &&
            (activity.widgetModelForAdvertisement?.autoScrollTime?.toIntOrNull() ?: 0) > 0 &&
            activity.adSpaceDynamicValue!!.size > 1
        ) {
            // Only reached when every check in the condition passes, for example two ads and
            // autoScrollTime "5".
            activity.autoScrollableSpaceWidget()
        }
    }

    override fun onAdDismissed(
        position: Int,
        adSpaceModel: AdSpaceModel,
        widgetId: String
    ) {
        // Stops scrolling whatever the position or widgetId passed in.
        activity.stopAdSpaceScrolling()
    }

    /**
     * Returning 0 declares no special parcel contents, which matches the empty writeToParcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
