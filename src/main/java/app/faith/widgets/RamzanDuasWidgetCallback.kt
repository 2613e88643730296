/*
 * Runs the supplied callback with the tapped dua item, then reports the item's deeplink, title and
 * redirection type to the view model.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel

class RamzanDuasWidgetCallback(
    private val callback: (CarouselWidgetList?) -> Unit, 
    private val widget: WidgetMainResponseList, 
    private val faithViewModel: FaithViewModel
) : (CarouselWidgetList?) -> Unit {
    override fun invoke(p1: CarouselWidgetList?) {
        callback(p1)
        // A null item still produces an event, with null item fields and the widget heading under
        // the Ramzan duas tag.
        faithViewModel.trackLansalorEvent(
            p1?.deeplinkIdentifier,
            p1?.title,
            p1?.redirectionType,
            widget.widgetHeading,
            "Widget_Ramzan_Duas"
        )
    }
}
