package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ThirdPartyApiTypes.
 */
object ThirdPartyApiTypes {
    val instance: ThirdPartyApiTypes get() = this
    fun audioApiType(): String = "Audio Api Type"
    fun forexApiType(): String = "Forex Api Type"
    fun goldApiType(): String = "Gold Api Type"
    fun weatherApiType(): String = "Weather Api Type"
}
