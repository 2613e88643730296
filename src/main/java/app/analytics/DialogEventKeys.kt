package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under DialogEventKeys.
 */
object DialogEventKeys {
    const val identifierKey: String = "Identifier"
    const val secondaryKey: String = "Secondary"
    const val firstTimeKey: String = "First_Time"
    const val defaultValue: String = "Default Value"
    const val prayerAlertKey: String = "Prayer_Alert"
    const val sehtIftarAlertKey: String = "Seht_Iftar_Alert"
}
