package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under SnackbarMessage.
 */
object SnackbarMessage {
    const val profileTypeKey: String = "Profile_Type"
    const val bundleNameKey: String = "Bundle_Name"
    const val bundleTypeKey: String = "Bundle_Type"
    const val dataKey: String = "Data"
    const val onnetKey: String = "Onnet"
    const val offnetKey: String = "Offnet"
    const val smsKey: String = "Sms"
    const val priceKey: String = "Price"
    const val eventName: String = "Event Name"
}
