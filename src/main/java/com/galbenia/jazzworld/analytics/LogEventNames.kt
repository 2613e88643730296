package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LogEventNames.
 */
object LogEventNames {
    const val miniAppJazzTv: String = "Mini App Jazz Tv"
    fun keyName(): String = "Key Name"
    fun eventName(): String = "Event Name"
    fun getNorraRiaDestroy(): String = "Norra Ria Destroy"
}
