/*
 * Callbacks for an ad space widget, reporting a tap, a dismissal or an action tap with the item
 * position; Parcelable so listeners can go into a Bundle.
 */
package com.galbenia.jazzworld.listeners

import android.os.Parcelable
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel

interface WidgetAdClickListener : Parcelable {
    fun onAdClicked(position: Int, adSpaceModel: AdSpaceModel)
    fun onAdDismissed(position: Int, adSpaceModel: AdSpaceModel, widgetId: String)
    fun onAdActionClicked(position: Int, adSpaceModel: AdSpaceModel, widgetId: String)
}
