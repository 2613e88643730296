/*
 * Wraps a carousel click handler so each tap first runs the supplied onClick with the tapped item,
 * then reports the tap through the view model with the widget heading.
 */
package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel

class AshraDuasCarouselClick(
    private val onClick: (CarouselWidgetList?) -> Unit,
    private val widgetList: WidgetMainResponseList,
    private val viewModel: FaithViewModel
) : (CarouselWidgetList?) -> Unit {

    override fun invoke(list: CarouselWidgetList?) {
        onCarouselClick(list)
    }

    fun onCarouselClick(list: CarouselWidgetList?) {
        onClick(list)

        // A null item still sends the event, with deeplink, title and redirection type all null.
        viewModel.trackLansalorEvent(
            list?.deeplinkIdentifier,
            list?.title,
            list?.redirectionType,
            widgetList.widgetHeading,
            "Widget_Ashra_Duas"
        )
    }
}
