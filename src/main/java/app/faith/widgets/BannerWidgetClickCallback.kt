/*
 * Wraps a banner click handler so that each click first runs the supplied callback with the tapped
 * item, and then reports that item to the view model.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel

class BannerWidgetClickCallback(
    private val callback: (CarouselWidgetList?) -> Unit, 
    private val widget: WidgetMainResponseList, 
    private val faithViewModel: FaithViewModel
) : (CarouselWidgetList?, Int) -> Unit {
    override fun invoke(p1: CarouselWidgetList?, p2: Int) {
        callback(p1)
        // A null item still logs an event: its fields go as null, alongside the widget heading.
        faithViewModel.trackLansalorEvent(
            p1?.deeplinkIdentifier,
            p1?.title,
            p1?.redirectionType,
            widget.widgetHeading,
            "Widget_Banner_Faith"
        )
    }
}
