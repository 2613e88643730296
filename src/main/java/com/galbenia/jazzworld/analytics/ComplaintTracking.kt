package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ComplaintTracking.
 */
object ComplaintTracking {
    fun stepOneTitleKey(): String = "Step_One_Title"
    fun stepTwoTitleKey(): String = "Step_Two_Title"
    fun stepThreeTitleKey(): String = "Step_Three_Title"
    fun failureReasonKey(): String = "Failure_Reason"
}
