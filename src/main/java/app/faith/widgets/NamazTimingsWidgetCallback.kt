/*
 * Converts the whole widget into a carousel item and hands that item to the callback, then logs
 * the item under the Namaz timings tag.
 */
package app.faith.widgets

import app.util.toCarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel

class NamazTimingsWidgetCallback(
    private val callback: (CarouselWidgetList) -> Unit,
    private val widget: WidgetMainResponseList, 
    private val faithViewModel: FaithViewModel
) : () -> Unit {
    override fun invoke() {
        callback(
            widget.toCarouselWidgetList()
        )
        // Each field comes from a separate toCarouselWidgetList call on the same widget. The
        // widget's own heading is sent alongside these fields.
        faithViewModel.trackLansalorEvent(
            widget.toCarouselWidgetList().deeplinkIdentifier,
            widget.toCarouselWidgetList().title,
            widget.toCarouselWidgetList().redirectionType,
            widget.widgetHeading,
            "Widget_Namaz_Timings"
        )
    }
}
