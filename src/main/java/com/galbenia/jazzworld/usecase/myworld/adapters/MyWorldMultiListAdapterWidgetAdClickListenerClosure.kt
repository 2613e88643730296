/*
 * Handles user actions on an ad-space widget inside the multi-list adapter. A tap on an ad becomes
 * a tile through the adapter and opens the matching screen when the host is MyWorldActivity. The
 * tap is then logged in the background, and data sourcing is requested when the tile's name and
 * redirection type are valid. An action click re-posts the runnable the adapter keeps for that
 * widget in pendingRunnables, while a dismissal passes the widget id to the adapter's
 * cancelCallbacks.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import android.os.Parcel
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.myworld.MyWorldActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.doAsync

class MyWorldMultiListAdapterWidgetAdClickListenerClosure(private val adapter: MyWorldMultiListAdapter): WidgetAdClickListener {
    override fun onAdClicked(position: Int, adModel: AdSpaceModel) {
        try {
            // A null tile ends the tap silently. Any exception in this block is swallowed by the
            // outer catch, so a failure while opening the screen also skips the log and the
            // data-sourcing request.
            val tile = adapter.buildTileFromAd(adModel)
            if (tile != null) {
                if (adapter.activity is MyWorldActivity) {
                    adapter.activity.checkRedirectionAndOpenScreen(tile)
                }
                try {
                    // The widget fields sent to analytics come from AppStateHolder's current
                    // widget model, not from the adapter's primaryWidgetModel as in the banner
                    // listener.
                    doAsync {
                        try {
                            LogEvents.instance.logCardWidget(
                                tile.tileName,
                                AppStateHolder.getInstance().getWidgetModel()?.widgetId,
                                AppStateHolder.getInstance().getWidgetModel()?.widgetType,
                                AppStateHolder.getInstance().getWidgetModel()?.widgetHeading,
                                tile.redirectionType,
                                AppConstants.AnalyticsSettings.currentSessionId()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Data sourcing needs both tileName and redirectionType to pass
                // Tools.isValidValue; otherwise the tap only navigates and logs.
                if (Tools.instance.isValidValue(tile.tileName) && Tools.instance.isValidValue(tile.redirectionType)) {
                    DataSourcingApi.requestDataSourcing(
                        adapter.activity,
                        AnalyticsEvents2.AnalyticsEvents.getDataSourcingEvent(),
                        tile.redirectionType,
                        tile.tileName!!
                    )
                }

            }
        } catch (_: Exception) {
        }

    }

    override fun onAdActionClicked(position: Int, adSpaceModel: AdSpaceModel, widgetId: String) {
        try {
            // Nothing is re-posted unless a handler and an activity exist and both adSpaces and
            // pendingRunnables are non-empty. Exceptions here are swallowed.
            if (adapter.handler != null && adapter.activity != null
                && adapter.adSpaces != null && adapter.adSpaces.size > 0
                && adapter.pendingRunnables != null && adapter.pendingRunnables.size > 0
            ) {
                // A key equal to widgetId has its runnable posted again after autoScrollDelay
                // milliseconds; for example, a delay of 3000 runs it three seconds later.
                for (keys in adapter.pendingRunnables.keys) {
                    if (Tools.instance.isValidValue(widgetId) && Tools.instance.isValidValue(keys) && keys == widgetId && adapter.pendingRunnables.get(
                            widgetId
                        ) != null
                    ) {
                        adapter.handler!!.postDelayed(
                            adapter.pendingRunnables.get(widgetId)!!,
                            adapter.autoScrollDelay.toLong()
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onAdDismissed(position: Int, adSpaceModel: AdSpaceModel, widgetId: String) {
        adapter.cancelCallbacks(widgetId)
    }

    /**
     * These are Parcelable stubs that write no fields, so a parcel carries no reference to the
     * adapter.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
