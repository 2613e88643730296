/*
 * Logs an event for the widget, using its heading as the name and its formatted type as the type;
 * a null formatted type is sent as an empty string.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel

class WidgetHeadingTypeCallback(private val faithViewModel: FaithViewModel, private val widget: WidgetMainResponseList) : () -> Unit {
    override fun invoke() {
        faithViewModel.logWidgetEvent(
            widgetName = widget.widgetHeading,
            Widget_Type = widget.widgetTypeFormated ?: ""
        )
    }
}
