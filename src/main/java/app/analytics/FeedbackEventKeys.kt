package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FeedbackEventKeys.
 */
object FeedbackEventKeys {
    fun feedbackKey(): String = "Feedback"
    fun issueKey(): String = "Issue"
    fun failureReasonKey(): String = "Failure_Reason"
    fun failureEventName(): String = "Failure Event Name"
    fun successEventName(): String = "Success Event Name"

    // Names and values its callers use.
    fun emojiKey(): String = "Emoji Key"
    fun ratingKey(): String = "Rating Key"
}
