package app.dashboard.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * A stateless do-nothing callback for widget entries, which lets the games carousel item remember
 * it once and never rebuild it.
 */
internal object EmptyWidgetListSink : (WidgetMainResponseList) -> Unit {

    override fun invoke(widgetMainResponseList: WidgetMainResponseList) {
        discard(widgetMainResponseList)
    }

    internal fun discard(widgetMainResponseList: WidgetMainResponseList) {
    }

}
