package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

/**
 * Hands a carousel request's error text to its listener; the error code keeps its default.
 */
object CarousalCallbacks {

    fun notifyError(listener: OnCarousalWidgetListeners, errorText: String?) {
        listener.onCarousalWidgetFailed(errorText)
    }

    fun showError(listener: OnCarousalWidgetListeners, errorText: String?) {
        listener.onCarousalWidgetFailed(errorText)
    }
}
