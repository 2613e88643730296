package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under MigrationNames.
 */
object MigrationNames {
    fun migrationTypeKey(): String = "Migration_Type"
    fun migrationReasonKey(): String = "Migration_Reason"
    fun eventName(): String = "Event Name"
}
