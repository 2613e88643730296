/*
 * Routes user actions on an ad-space widget back to the recharge activity. A click turns the ad
 * model into a tile with Tools.adSpaceToTile and asks the activity to open the matching screen. It
 * then logs a card-widget event on a background thread, using the widget model held in
 * AppStateHolder. Finally it requests data sourcing when the tile has a valid name and redirection
 * type. Action clicks may restart the activity's ad auto-scroll and dismissals stop it; the
 * activity's ad list and advertisement widget model are the shared state read here.
 */
package com.galbenia.jazzworld.usecase.recharge

import android.os.Parcel
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.doAsync

class RechargeActivityWidgetAdClickListenerClosure(
    private val activity: RechargeActivity
) : WidgetAdClickListener{
    override fun onAdClicked(position: Int, adModel: AdSpaceModel) {
        // When no tile comes back, the click does nothing at all.
        var items = Tools.adSpaceToTile(adModel)
        if (items != null) {
            try {
                // Navigation runs first, on the calling thread; the logging below is scheduled
                // afterwards on a background thread.
                activity.checkRedirectionAndOpenScreen(items)
                doAsync {
                    // Each field is read from AppStateHolder separately; if no widget model is set
                    // when the task runs, nothing is logged.
                    if (AppStateHolder.getInstance().getWidgetModel() != null) {
                        try {
                            LogEvents.logCardWidget(
                                items?.tileName, AppStateHolder.getInstance().getWidgetModel()?.widgetId,
                                AppStateHolder.getInstance().getWidgetModel()?.widgetType, AppStateHolder.getInstance().getWidgetModel()?.widgetHeading,
                                items?.redirectionType,
                                AppConstants.AnalyticsSettings.currentSessionId()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Both values must pass Tools.isValidValue before the request; the non-null
                // assertion on tileName depends on this check.
                if (Tools.isValidValue(items?.tileName) && Tools.isValidValue(items?.redirectionType))
                {
                    DataSourcingApi.requestDataSourcing(activity,AnalyticsEvents2.adSpaceEventType(),items?.redirectionType,items?.tileName!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
    override fun onAdActionClicked(position: Int, adSpaceModel: AdSpaceModel, widgetId: String) {
        // Auto-scroll resumes only with more than one ad and a positive autoScrollTime; a
        // non-numeric value skips it.
        if(activity.rootAdSpaceDynamicValue?.size!=null && activity.rootAdSpaceDynamicValue?.size!!  > 1 && activity.widgetModelForAdvertisement!=null && Tools.isValidValue(activity.widgetModelForAdvertisement?.autoScrollTime) && activity.widgetModelForAdvertisement?.autoScrollTime?.toIntOrNull()!=null && activity.widgetModelForAdvertisement?.autoScrollTime?.toIntOrNull()!!>0  && activity.rootAdSpaceDynamicValue!!.size > 1){
            // For example, two ads with autoScrollTime "5" restart scrolling, while "0", "abc" or
            // a single ad leave it stopped.
            activity.autoScrollableSpaceWidget()
        }
    }

    override fun onAdDismissed(position: Int, adSpaceModel: AdSpaceModel, widgetId: String) {
        // Dismissing an ad halts the ad-space auto-scroll; onAdActionClicked is the path here that
        // can restart it.
        activity.stopAdSpaceScrolling()
    }

    /**
     * Zero reports that the parcelled form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * No fields are written, so the parcelled form carries none of this listener's state.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

}
