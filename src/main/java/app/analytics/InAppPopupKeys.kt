package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under InAppPopupKeys.
 */
object InAppPopupKeys {
    const val actionKey: String = "Action"
    const val headingKey: String = "Heading"
    const val descriptionKey: String = "Description"
    const val bannerDeeplinkKey: String = "Banner_Deeplink"
    const val bannerRedirectionTypeKey: String = "Banner_Redirection_Type"
    const val deeplinkKey: String = "Deeplink"
    const val redirectionTypeKey: String = "Redirection_Type"
    const val sourceKey: String = "Source"
    const val eventName: String = "Event Name"
}
