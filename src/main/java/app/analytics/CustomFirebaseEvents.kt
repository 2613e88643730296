package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under CustomFirebaseEvents.
 */
object CustomFirebaseEvents {
    const val SCREEN_CALL_TO_DETECT_EMERGENCY: String = "Screen Call To Detect Emergency"
}
