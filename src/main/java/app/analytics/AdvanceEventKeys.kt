package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AdvanceEventKeys.
 */
object AdvanceEventKeys {
    const val actionKey: String = "Action"
    const val amountKey: String = "Amount"
    const val returnAmountKey: String = "Return_Amount"
    const val successKey: String = "Success"
    const val failureReasonKey: String = "Failure_Reason"
    const val bundleDataKey: String = "Bundle_Data"
    const val bundleOffNetKey: String = "Bundle_Off_Net"
    const val bundleOnNetKey: String = "Bundle_On_Net"
    const val bundleSmsKey: String = "Bundle_Sms"
    const val bundleValidityKey: String = "Bundle_Validity"
    const val returnAmountTextKey: String = "Return_Amount_Text"
    const val eventName: String = "Event Name"
}
