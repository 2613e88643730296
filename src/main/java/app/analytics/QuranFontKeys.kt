package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under QuranFontKeys.
 */
object QuranFontKeys {
    const val fontSizeKey: String = "Font_Size"
    const val eventName: String = "Event Name"
}
