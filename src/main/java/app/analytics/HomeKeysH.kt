package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under HomeKeysH.
 */
object HomeKeysH {
    const val key1: String = "Key 1"
    const val key2: String = "Key 2"
    const val key3: String = "Key 3"
    const val key4: String = "Key 4"
    const val key5: String = "Key 5"
    const val languageKey: String = "Language"
    const val eventName: String = "Event Name"
}
