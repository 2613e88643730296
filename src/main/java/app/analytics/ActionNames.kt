package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ActionNames.
 */
object ActionNames {
    fun getFirstKey(): String = "First"
    fun getSecondKey(): String = "Second"
    fun getThirdKey(): String = "Third"
    fun getEventName(): String = "Event Name"
    fun toggleStreaming(): String = "Toggle Streaming"
    fun switchStreaming(): String = "Switch Streaming"
    fun startStreaming(): String = "Start Streaming"
}
