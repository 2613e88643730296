/*
 * As a suspending callback that takes a coroutine scope, reports a widget's id, deeplink, list
 * position and heading to the view model.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.coroutines.CoroutineScope
import faith.FaithViewModel

class WidgetPositionTrackerThree(
    private val widgetList: WidgetMainResponseList,
    private val position: Int,
    private val viewModel: FaithViewModel

) : suspend (CoroutineScope) -> Unit {
    // Reports the widget with its 1-based position
    override suspend fun invoke(scope: CoroutineScope) {
        // The position arrives zero-based, so position 0 is sent as the string "1" and position 2
        // as "3".
        viewModel.trackIslamicEvent(
            widgetList.widgetId,
            widgetList.deeplinkIdentifier,
            (position + 1).toString(),
            widgetList.widgetHeading
        )
    }
}
