package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under DialogDefaults.
 */
object DialogDefaults {
    fun defaultDialogState(): String = "Default Dialog State"
}
