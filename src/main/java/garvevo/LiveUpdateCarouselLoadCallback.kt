/*
 * Acts as a function of a nullable CarouselWidgetList. Each call first passes the value to the
 * wrapped onLoaded, then sends the item's title and redirection type, with the widget's id and
 * heading, to openCarouselItem.
 */
package garvevo

import app.analytics.ScreenNames
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.navgraph.openCarouselItem

class LiveUpdateCarouselLoadCallback(
    private val onLoaded: (CarouselWidgetList?) -> Unit,
    private val widget: WidgetMainResponseList,
    private val position: Int
) : (CarouselWidgetList?) -> Unit {

    override fun invoke(item: CarouselWidgetList?) {
        onCarouselLoaded(item)
    }

    fun onCarouselLoaded(newValue: CarouselWidgetList?) {
        this.onLoaded.invoke(newValue)
        // A null item still triggers this call, with blank title and URL; secPosition is fixed at
        // 1 and position 4 is sent as 5.
        openCarouselItem(
            carouselItem = newValue?.title.orEmpty(),
            widgetId = widget.widgetId.orEmpty(),
            widgetTypeFormated = "",
            widgetHeading = widget.widgetHeading.orEmpty(),
            widgetUrl = newValue?.redirectionType.orEmpty(),
            screenNames = ScreenNames.getDashboardScreen(),
            position = position + 1,
            secPosition = 1,
        )
    }
}
