package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SupportChatKeys.
 */
object SupportChatKeys {
    const val firstValueKey: String = "First_Value"
    const val secondValueKey: String = "Second_Value"
    const val thirdValueKey: String = "Third_Value"
    const val eventName: String = "Event Name"
}
