package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under FbRegistrationMethod.
 */
object FbRegistrationMethod {
    fun facebook(): String = "Facebook"
    fun mobile(): String = "Mobile"
}
