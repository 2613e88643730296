package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LoginEventNames.
 */
object LoginEventNames {
    val instance: LoginEventNames get() = this
    fun loginEventName(): String = "Login Event Name"
    fun loginKey(): String = "Login"
}
