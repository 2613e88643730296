package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ShareMessageDialog.
 */
object ShareMessageDialog {
    const val shareKey: String = "Share"
    const val shareValue: String = "Share Value"
}
