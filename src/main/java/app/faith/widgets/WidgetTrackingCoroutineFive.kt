/*
 * A suspend block that sends trackIslamicEvent the widget's id, deeplink and heading together with
 * its list position.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel
import kotlinx.coroutines.CoroutineScope

class WidgetTrackingCoroutineFive(
    private val widget: WidgetMainResponseList,
    private val position: Int,
    private val faithViewModel: FaithViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The stored position is zero-based, so adding one sends index 0 as "1".
        faithViewModel.trackIslamicEvent(
            widget.widgetId,
            widget.deeplinkIdentifier,
            (position + 1).toString(),
            widget.widgetHeading
        )
    }
}
