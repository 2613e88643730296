package contract

import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel

/**
 * Taps on the items of the games and discounts carousels that the widget-list adapters bind.
 */
interface CarouselActionListener {
    fun onGameClick(gameItem: WidgetCarousalModel) {}

    fun onDiscountItemClick(discountItem: WidgetCarousalModel) {}
}
