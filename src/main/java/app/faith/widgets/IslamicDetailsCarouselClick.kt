/*
 * Wraps a position-aware carousel click so that each tap runs the supplied onClick with the tapped
 * item and then reports the tap through the view model with the widget heading.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel

class IslamicDetailsCarouselClick(
    private val onClick: (CarouselWidgetList?) -> Unit,
    private val widgetList: WidgetMainResponseList,
    private val viewModel: FaithViewModel
) : (CarouselWidgetList?, Int) -> Unit {

    override fun invoke(list: CarouselWidgetList?, position: Int) {
        onCarouselClick(list, position)
    }

    fun onCarouselClick(list: CarouselWidgetList?, position: Int) {
        // onClick runs first, so if it throws, the tracking event is not sent.
        onClick(list)

        // The item's deeplink, title and redirection type are each null when the item is null.
        viewModel.trackLansalorEvent(
            list?.deeplinkIdentifier,
            list?.title,
            list?.redirectionType,
            widgetList.widgetHeading,
            "Widget_Islamic_Details"
        )
    }
}
