package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEvent.
 */
object AnalyticsEvent {
    const val failureStatus: String = "Failure Status"
    const val successEvent: String = "Success Event"
    const val failureEvent: String = "Failure Event"
    const val vasServices: String = "Vas Services"
    fun subscribeSuccessEvent(): String = "Subscribe Success Event"
    fun subscribeFailureEvent(): String = "Subscribe Failure Event"
    fun getSuccessEvent(): String = "Success Event"
    fun getFailureEvent(): String = "Failure Event"
    fun source(): String = "Source"
    fun notApplicable(): String = "Not Applicable"
    fun medium(): String = "Medium"
    fun offerFailedEvent(): String = "Offer Failed Event"
    fun offerSuccessEvent(): String = "Offer Success Event"
    fun subscriptionFailure(): String = "Subscription Failure"
    fun subscriptionSuccess(): String = "Subscription Success"
    fun subscribeFailure(): String = "Subscribe Failure"
    fun unsubscribeFailure(): String = "Unsubscribe Failure"
    fun moreServicesSource(): String = "More Services Source"
    fun subscribeSuccess(): String = "Subscribe Success"
    fun unsubscribeSuccess(): String = "Unsubscribe Success"
    fun vasMoreServicesSource(): String = "Vas More Services Source"
    fun unsubscribeFailureEvent(): String = "Unsubscribe Failure Event"
    fun unsubscribeSuccessEvent(): String = "Unsubscribe Success Event"
    fun bundleSubscribeEvent(): String = "Bundle Subscribe Event"
}
