package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under NotificationEventParams.
 */
object NotificationEventParams {
    const val eventName: String = "Event Name"
    const val NOTIFICATION_TYPE: String = "Notification Type"
    const val DEEP_LINK: String = "Deep Link"
    const val OFFER_NAME: String = "Offer Name"
    const val OFFER_ID: String = "Offer Id"
    const val WEB_LINK: String = "Web Link"
    const val NOTIFICATION_TITLE: String = "Notification Title"
}
