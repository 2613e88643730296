package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AppTexts.
 */
object AppTexts {
    const val firstKey: String = "First"
    const val valueKey: String = "Value"
    const val settingEvent: String = "Setting Event"
    const val dataKey: String = "Data"
    const val fourthKey: String = "Fourth"
    const val dataEvent: String = "Data Event"
    const val labelKey: String = "Label"
    const val stateKey: String = "State"
    const val labelEvent: String = "Label Event"
    const val labelUpdateEvent: String = "Label Update Event"
    const val insuranceNameKey: String = "Insurance_Name"
    const val insuranceIdentifierKey: String = "Insurance_Identifier"
    const val failureReasonKey: String = "Failure_Reason"
    const val insuranceEvent: String = "Insurance Event"
    fun getInsuranceConsentFormName(): String = "Insurance Consent Form Name"
    fun consentFormEventName(): String = "Consent Form Event Name"
}
