/*
 * Accepts a widget list entry and drops it, acting as a callback that has no effect.
 */
package app.dashboard.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal object EmptyWidgetListConsumer : (WidgetMainResponseList) -> Unit {

    override fun invoke(widgetMainResponseList: WidgetMainResponseList) {
        ignore(widgetMainResponseList)
    }

    internal fun ignore(widgetMainResponseList: WidgetMainResponseList) {
    }

}
