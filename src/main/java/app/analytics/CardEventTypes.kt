package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under CardEventTypes.
 */
object CardEventTypes {
    const val cardScreenView: String = "Card Screen View"
    fun paymentSuccess(): String = "Payment Success"
    fun paymentFailure(): String = "Payment Failure"
    fun tikTokSubscribeEvent(): String = "Tik Tok Subscribe Event"
    fun tikTokFailedEvent(): String = "Tik Tok Failed Event"
    fun tikTokSuccessEvent(): String = "Tik Tok Success Event"
    fun subscribeFailed(): String = "Subscribe Failed"
    fun subscribeCompleted(): String = "Subscribe Completed"
    fun subscribeStarted(): String = "Subscribe Started"
    fun failure(): String = "Failure"
    fun success(): String = "Success"
    fun getFailureEvent(): String = "Failure Event"
    fun getSuccessEvent(): String = "Success Event"
}
