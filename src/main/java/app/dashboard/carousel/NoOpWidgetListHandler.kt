package app.dashboard.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Stateless singleton passed where a widget list callback is required but nothing should happen.
 */
internal object NoOpWidgetListHandler : Function1<WidgetMainResponseList, Unit> {
    override fun invoke(p1: WidgetMainResponseList) {
        // No-op fallback for widget list consumers
    }
}
