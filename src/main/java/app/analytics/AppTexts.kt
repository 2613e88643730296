package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AppTexts.
 */
object AppTexts {
    fun getInsuranceConsentFormName(): String = "Insurance Consent Form Name"
    fun consentFormEventName(): String = "Consent Form Event Name"
}
