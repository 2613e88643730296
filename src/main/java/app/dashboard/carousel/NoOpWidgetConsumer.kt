/*
 * Widget callback that ignores its argument, for places that require a consumer.
 */
package app.dashboard.carousel

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal object NoOpWidgetConsumer : Function1<WidgetMainResponseList, Unit> {
    override fun invoke(p1: WidgetMainResponseList) {
        // No-op fallback for widget consumers
    }
}
