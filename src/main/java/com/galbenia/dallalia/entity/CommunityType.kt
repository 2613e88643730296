/*
 * Enumerates community access levels and their wire strings.
 */
package com.galbenia.dallalia.entity

enum class CommunityType(val value: String) {
    PUBLIC("PUBLIC"),
    PRIVATE("PRIVATE");

    companion object {
        /**
         * Matches ignoring case; null or unknown input yields null.
         */
        fun fromValue(value: String?): CommunityType? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
