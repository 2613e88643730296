package dashboard.navgraph

import app.analytics.AnalyticsTracker
import app.analytics.CardEventKeys
import app.util.AppUtils

/**
 * Logs a tap on an e-commerce tab's carousel item as a widget action event, as trackCarouselEvent logs a
 * dashboard card; empty values are sent as "-", positions as given (one-based).
 */
fun sendRequestInBackground(
    tabIdentifier: String?,
    itemId: String?,
    widgetId: String?,
    widgetType: String?,
    widgetName: String?,
    offerType: String?,
    dataSource: String?,
    tileCount: Int,
    offerCount: Int,
    totalItems: String?,
    partnerName: String?,
    updateTime: String?,
    categoryName: String?,
) {
    val event = HashMap<String, String?>()
    event["Tab_Identifier"] = AppUtils.orDash(tabIdentifier)
    event[CardEventKeys.cardTitleKey] = AppUtils.orDash(itemId)
    event["Widget_Id"] = AppUtils.orDash(widgetId)
    event[CardEventKeys.widgetTypeKey] = AppUtils.orDash(widgetType)
    event[CardEventKeys.widgetHeadingKey] = AppUtils.orDash(widgetName)
    event["Redirection_Type"] = AppUtils.orDash(offerType)
    event["Data_Source"] = AppUtils.orDash(dataSource)
    event["Widget_Position"] = tileCount.toString()
    event["Card_Position"] = offerCount.toString()
    event["Total_Items"] = AppUtils.orDash(totalItems)
    event[CardEventKeys.partnerNameKey] = AppUtils.orDash(partnerName)
    event[CardEventKeys.cardChangeDateKey] = AppUtils.orDash(updateTime)
    event[CardEventKeys.cardCategoryKey] = AppUtils.orDash(categoryName)
    AnalyticsTracker.dispatchEvent(CardEventKeys.widgetActionEvent, event)
}
