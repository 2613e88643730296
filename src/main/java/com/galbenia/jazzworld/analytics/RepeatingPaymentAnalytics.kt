package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RepeatingPaymentAnalytics.
 */
object RepeatingPaymentAnalytics {
    val instance: RepeatingPaymentAnalytics get() = this
    fun deleteSuccessCategory(): String = "Delete Success Category"
    fun deleteSuccessAction(): String = "Delete Success Action"
    fun deleteFailureCategory(): String = "Delete Failure Category"
}
