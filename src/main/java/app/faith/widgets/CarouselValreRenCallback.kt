/*
 * Runs the supplied callback with the tapped menu item, then sends trackFaithEvent its title,
 * deeplink, sort order and redirection type under a fixed tag.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import faith.FaithViewModel

class CarouselValreRenCallback(
    private val callback: (CarouselWidgetList?) -> Unit, private val faithViewModel: FaithViewModel
) : (CarouselWidgetList?) -> Unit {
    override fun invoke(p1: CarouselWidgetList?) {
            callback(p1)
            // The title goes before the deeplink here, the reverse of the trackLansalorEvent
            // calls.
            faithViewModel.trackFaithEvent(
                p1?.title,
                p1?.deeplinkIdentifier,
                p1?.sortOrder,
                p1?.redirectionType,
                "Widget_Selfcare_Menu_Faith"
            )
    }
}
