/*
 * Handles clicks on ad-space widgets for MultipleTypeAdapter by working directly on the adapter's
 * shared state. An ad click turns the ad model into a tile with adSpaceToTilesItem, opens it
 * through MainActivity when the adapter's context is one, logs a card-widget event for the primary
 * widget on a background thread, and then requests data sourcing. An action click reposts the
 * adapter's pending runnable for the given widget id on its handler, and a dismissal removes that
 * widget from the adapter.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.os.Parcel
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.doAsync

class MultipleTypeAdapterWidgetAdClickListenerClosure(private val adapter: MultipleTypeAdapter) :
        WidgetAdClickListener {

    override fun onAdClicked(position: Int, adModel: AdSpaceModel) {
        /* Open URL or deeplink on Ad click */

        try {
            // Extract the TilesListItem object from the Ad Model
            val linkTile = adapter.adSpaceToTilesItem(adModel)

            // A null tile ends the click with no navigation, logging or data-sourcing request.
            if (linkTile != null) {
                // open link in the appropriate way depending on redirection type
                if (adapter.context is MainActivity) {
                    // Navigation happens only inside MainActivity; from any other context the
                    // click is still logged and sourced.
                    adapter.context.checkRedirectionAndOpenScreen(linkTile)
                }

                try {
                    // Log widget click event in the background
                    doAsync {
                        // The inner try catches logging failures on the background thread, while
                        // the outer one only guards scheduling the task.
                        try {
                            // Log Card widget click event
                            LogEvents.logCardWidget(linkTile?.tileName,
                                    adapter.getPrimaryWidget()?.widgetId,
                                    adapter.getPrimaryWidget()?.widgetType,
                                    adapter.getPrimaryWidget()?.widgetHeading,
                                    linkTile?.redirectionType,
                                    AppConstants.AnalyticsSettings.currentSessionId())

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    // Exception block
                    e.printStackTrace()
                }

                // The name is force-unwrapped only after both fields pass isValidValue, and the
                // outer catch swallows any failure here.
                if (Tools.isValidValue(linkTile.tileName) && Tools.isValidValue(linkTile.redirectionType)) {
                    DataSourcingApi.requestDataSourcing(adapter.context, AnalyticsEventNames.eventName(), linkTile.redirectionType, linkTile.tileName!!)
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

    override fun onAdActionClicked(position: Int, adSpaceModel: AdSpaceModel, widgetId: String) {
        try {
            // Check that handler and context objects are not null
            val h = adapter.handler
            val con = adapter.context
            val l = adapter.adSpaceList
            val m = adapter.pendingRunnables
            // All checks must hold, so an empty ad-space list or an empty runnable map makes the
            // action a no-op even for a known widget id.
            if (h != null && con != null && l != null && l.size > 0 && m != null && m.size > 0) {
                // Map keys are unique, so at most one key equals widgetId and the runnable is
                // posted at most once, delayed by getSelectedPosition read as milliseconds; for
                // example, 3 gives a 3 ms delay.
                m.keys.filter { Tools.isValidValue(it) && Tools.isValidValue(widgetId) && it == widgetId && m[widgetId] != null }
                        .forEach { h.postDelayed(m[widgetId]!!, adapter.getSelectedPosition().toLong()) }
            }
        } catch (e: Exception) {
            // Exception block
        }
    }

    /**
     * Unlike the other callbacks this has no try, so an exception from removeWidget reaches the
     * caller.
     */
    override fun onAdDismissed(position: Int, adSpaceModel: AdSpaceModel, widgetId: String) {
        // Remove the widget
        adapter.removeWidget(widgetId)
    }
}
