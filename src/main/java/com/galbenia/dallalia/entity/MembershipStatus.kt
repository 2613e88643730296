package com.galbenia.dallalia.entity

/**
 * Membership status, looked up case-insensitively by its value
 */
enum class MembershipStatus(val value: String) {
    NONE("none"),
    PENDING("PENDING"),
    APPROVED("APPROVED");

    companion object {
        fun fromValue(value: String?): MembershipStatus {
            // Null or unknown values fall back to NONE, and the case-insensitive match accepts
            // "none" and "pending" alike.
            return entries.find { it.value.equals(value, ignoreCase = true) } ?: NONE
        }
    }
}
