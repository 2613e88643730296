/*
 * Callback reporting a tap on a carousel banner at a given position; Parcelable so it fits a
 * Bundle.
 */
package com.galbenia.jazzworld.listeners

import android.os.Parcelable
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel

interface WidgetBannerClickListener : Parcelable {
    fun onBannerClicked(position: Int, widgetModel: WidgetCarousalModel)
}
