package com.galbenia.jazzworld.shared.utils

import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse

/**
 * App-wide screen state that analytics reads: the widget the user last opened (its id, type and
 * heading go with a carousel card's view event).
 */
object AppState {
    val stateHolder: StateHolder = StateHolder()

    class StateHolder {
        var widgetModel: WidgetMainResponse? = null
    }

    /** A notification the app was launched from; the home screen acts on it while it is not handled. */
    class LaunchNotification(private var handled: Boolean? = false) {
        fun isHandled(): Boolean? = handled
        fun setHandled(value: Boolean) { handled = value }
    }

    private var launchNotification: LaunchNotification? = null

    fun getInstance(): AppState = this
    fun getLaunchNotification(): LaunchNotification? = launchNotification
    fun setLaunchNotification(notification: LaunchNotification?) { launchNotification = notification }
}
