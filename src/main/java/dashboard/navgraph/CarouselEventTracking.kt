package dashboard.navgraph

import app.analytics.AnalyticsTracker
import app.analytics.CardEventKeys
import app.util.AppUtils

/**
 * Logs a tap on a dashboard carousel card (banner, slider, game or plain card) as a widget action
 * event; empty values are sent as "-" and positions are sent as given (the callers make them
 * one-based).
 */
fun trackCarouselEvent(
    carouselType: String = "Carousel",
    carouselTitle: String?,
    widgetId: String?,
    widgetType: String?,
    widgetTitle: String?,
    redirectionType: String?,
    sessionId: String?,
    widgetPosition: Int,
    cardPosition: Int,
    cardCategory: String?,
    partnerName: String?,
    forDate: String?
) {
    val eventHashMap = HashMap<String, String?>()
    eventHashMap.put("Carousel_Type", carouselType)
    eventHashMap.put(CardEventKeys.cardTitleKey, AppUtils.orDash(carouselTitle))
    eventHashMap.put("Widget_Id", AppUtils.orDash(widgetId))
    eventHashMap.put(CardEventKeys.widgetTypeKey, AppUtils.orDash(widgetType))
    eventHashMap.put(CardEventKeys.widgetHeadingKey, AppUtils.orDash(widgetTitle))
    eventHashMap.put("Redirection_Type", AppUtils.orDash(redirectionType))
    eventHashMap.put("Session_Id", AppUtils.orDash(sessionId))
    eventHashMap.put("Widget_Position", widgetPosition.toString())
    eventHashMap.put("Card_Position", cardPosition.toString())
    eventHashMap.put(CardEventKeys.cardCategoryKey, AppUtils.orDash(cardCategory))
    eventHashMap.put(CardEventKeys.partnerNameKey, AppUtils.orDash(partnerName))
    eventHashMap.put(CardEventKeys.cardChangeDateKey, AppUtils.orDash(forDate))
    AnalyticsTracker.dispatchEvent(CardEventKeys.widgetActionEvent, eventHashMap)
}

/**
 * Logs a tap on a card of a special-offers widget as the same widget action event, the screen
 * named as the carousel type.
 */
fun openCarouselItem(
    carouselItem: String,
    widgetId: String,
    widgetTypeFormated: String,
    widgetHeading: String?,
    widgetUrl: String?,
    screenNames: String,
    position: Int,
    secPosition: Int
) = trackCarouselEvent(
    screenNames, carouselItem, widgetId, widgetTypeFormated, widgetHeading, widgetUrl,
    null, position, secPosition, null, null, null
)
