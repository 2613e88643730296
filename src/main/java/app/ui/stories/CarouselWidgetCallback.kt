package app.ui.stories

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/** Callback remembered by [CarouselItemContent] that forwards each item to the click handler. */
internal class CarouselWidgetCallback(
    private val callback: (CarouselWidgetList) -> Unit,
) : (CarouselWidgetList) -> Unit {
    /**
     * Wrapping the handler gives the remembered slot an object that is replaced only when onClick
     * changes.
     */
    override operator fun invoke(value: CarouselWidgetList) = callback(value)
}
