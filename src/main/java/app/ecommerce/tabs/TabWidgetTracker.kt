/*
 * A function object, run with a coroutine scope that it never uses, that sends one widget
 * analytics event built from the tab data plus the source and index given at construction. With
 * null data nothing is sent and the call returns null.
 */
package app.ecommerce.tabs

import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import app.analytics.Analytics
import kotlinx.coroutines.CoroutineScope

/**
 * Reports an analytics event for a tab widget, based on its associated [TabsData].
 */
internal class TabWidgetTracker(
    private val data: TabsData?,
    private val source: String,
    private val index: Int
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? =
        data?.let {
            // The same source value fills two arguments, and a fixed dash fills another one.
            Analytics.trackWidgetEvent(
                data.widgetId,
                data.selectWidgetType,
                data.title,
                source,
                source,
                index,
                data.categoryIdentifier,
                "-",
                data.updateTime)
            Unit
        }
}
