package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under TwoValueEventKeys.
 */
object TwoValueEventKeys {
    fun getFirstKey(): String = "First"
    fun getSecondKey(): String = "Second"
    fun getEventName(): String = "Event Name"
}
