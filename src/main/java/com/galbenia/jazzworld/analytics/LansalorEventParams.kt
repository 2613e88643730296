package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LansalorEventParams.
 */
object LansalorEventParams {
    const val titleKey: String = "Title"
    const val totalCountKey: String = "Total_Count"
    const val iqamaTimeKey: String = "Iqama_Time"
    fun eventName(): String = "Event Name"
}
