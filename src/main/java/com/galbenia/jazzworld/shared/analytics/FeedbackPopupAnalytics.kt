package com.galbenia.jazzworld.shared.analytics

/** The answers the home screen's rate-us pop-up logs. */
object RateUsAnalytics {
    fun getRateNow(): String = "Rate Us Rate Now"

    fun getRemindLater(): String = "Rate Us Remind Later"
}

/** The answers the experience pop-up logs. */
object ExperienceFeedbackAnalytics {
    fun getGoodExperience(): String = "Experience Feedback Good"

    fun getBadExperience(): String = "Experience Feedback Bad"
}

/** The answers the share-feedback pop-up logs. */
object ShareFeedbackAnalytics {
    fun getShareFeedback(): String = "Share Feedback Share"

    fun getCancel(): String = "Share Feedback Cancel"
}
