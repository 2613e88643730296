package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FiqhChangeAnalyticsNames.
 */
object FiqhChangeAnalyticsNames {
    const val fiqhChangeFrom: String = "Fiqh Change From"
    const val fiqhSelected: String = "Fiqh Selected"
    const val jafariFiqh: String = "Jafari Fiqh"
    const val defaultFiqh: String = "Default Fiqh"
}
