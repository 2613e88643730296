package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SourceActionKeys.
 */
object SourceActionKeys {
    const val sourceKey: String = "Source"
    const val actionKey: String = "Action"
    const val actionValue: String = "Action Value"
    const val eventName: String = "Event Name"
}
