package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEventsKt.
 */
object AnalyticsEventsKt {
    const val clickFromKey: String = "Click_From"
    const val clickFromEvent: String = "Click From Event"
    const val clickFromAltKey: String = "Click_From_Alt"
    const val clickFromAltEvent: String = "Click From Alt Event"
    const val titleKey: String = "Title"
    const val valueKey: String = "Value"
    const val titleValueEvent: String = "Title Value Event"
}
