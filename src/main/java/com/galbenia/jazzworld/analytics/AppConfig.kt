package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AppConfig.
 */
object AppConfig {
    fun getFailureSource(): String = "Failure Source"
    fun getSuccessSource(): String = "Success Source"
    fun getSuccessEvent(): String = "Success Event"
}
