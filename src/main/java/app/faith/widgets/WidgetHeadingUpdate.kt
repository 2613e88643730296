/*
 * When invoked, logs the widget's heading and formatted type through the view model.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel

class WidgetHeadingUpdate(
    private val viewModel: FaithViewModel,
    private val widgetList: WidgetMainResponseList
) : () -> Unit {

    override fun invoke() {
        updateHeading()
    }

    fun updateHeading() {
        // A null formatted type is sent as an empty string.
        viewModel.logWidgetEvent(widgetList.widgetHeading, widgetList.widgetTypeFormated ?: "")
    }
}
