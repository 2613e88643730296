package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import faith.FaithViewModel

/**
 * Wraps a carousel click handler so each tap runs the supplied onClick with the tapped item, then
 * reports the tap through the view model with the widget heading.
 */
class QuranKareemCarouselClick(
    private val onClick: (CarouselWidgetList?) -> Unit,
    private val widgetList: WidgetMainResponseList,
    private val viewModel: FaithViewModel
) : (CarouselWidgetList?) -> Unit {

    override fun invoke(list: CarouselWidgetList?) {
        onCarouselClick(list)
    }

    fun onCarouselClick(list: CarouselWidgetList?) {
        // onClick runs before tracking, so an exception in it skips the event.
        onClick(list)

        // A null item sends the event with null deeplink, title and redirection type.
        viewModel.trackLansalorEvent(
            list?.deeplinkIdentifier,
            list?.title,
            list?.redirectionType,
            widgetList.widgetHeading,
            "Widget_Quran_Kareem"
        )
    }
}
