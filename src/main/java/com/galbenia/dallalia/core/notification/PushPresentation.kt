package com.galbenia.dallalia.core.notification

/**
 * UI-friendly representation of an FCM message.
 */
data class PushPresentation(
    val title: String,
    val body: String,
)
