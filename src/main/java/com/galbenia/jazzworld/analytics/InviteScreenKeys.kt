package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under InviteScreenKeys.
 */
object InviteScreenKeys {
    const val screenKey: String = "Screen"
    const val screenName: String = "Screen Name"
}
