package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under MigrationEvents.
 */
object MigrationEvents {
    const val primaryEvent: String = "Primary Event"
    const val primaryLabel: String = "Primary Label"
    const val secondaryEvent: String = "Secondary Event"
    const val secondaryLabel: String = "Secondary Label"
    const val migrationEvent: String = "Migration Event"
    const val reasonEvent: String = "Reason Event"
    const val tertiaryEvent: String = "Tertiary Event"
}
