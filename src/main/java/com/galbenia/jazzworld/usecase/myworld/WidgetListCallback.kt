package com.galbenia.jazzworld.usecase.myworld

/**
 * What the My World host activity and the widget rows report to the My World list: the user's
 * location once it is known (for the weather row), a reload that waits out the refresh gap, an
 * offer picked in a row, and a change of the rows' layout.
 */
interface WidgetListCallback {
    fun onLocationReceived(lat: String, long: String)

    fun onRefreshCheck()

    fun onOfferSelected(offerId: String?)

    fun onLayoutChanged()
}
