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
}
