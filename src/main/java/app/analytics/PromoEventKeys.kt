package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under PromoEventKeys.
 */
object PromoEventKeys {
    const val promoNameKey: String = "Promo_Name"
    const val promoTypeKey: String = "Promo_Type"
    const val eventName: String = "Event Name"
}
