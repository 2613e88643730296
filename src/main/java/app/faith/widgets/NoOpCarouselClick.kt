package app.faith.widgets

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * A shared carousel click handler that ignores every tap, for places that require a callback that
 * does nothing.
 */
object NoOpCarouselClick : (CarouselWidgetList?) -> Unit {

    override fun invoke(list: CarouselWidgetList?) {
        onCarouselClick(list)
    }

    fun onCarouselClick(list: CarouselWidgetList?) {
    }
}
