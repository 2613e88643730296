package com.galbenia.dallalia.common.constants

/**
 * What the server says about the user's place in a circle: the answer to a join request and the
 * membership status a circle carries. Matching is case-insensitive; anything else is UNKNOWN.
 */
enum class AudioCircleJoinStatus(val value: String) {
    JOINED("JOINED"),
    ALREADY_JOINED("ALREADY_JOINED"),
    APPROVED("APPROVED"),
    PENDING("PENDING"),
    PENDING_APPROVAL("PENDING_APPROVAL"),
    REQUEST_PENDING("REQUEST_PENDING"),
    REQUESTED("REQUESTED"),
    REQUEST_SENT("REQUEST_SENT"),
    REJECTED("REJECTED"),
    ENDED("ENDED"),
    CANCELLED("CANCELLED"),
    CANCELED("CANCELED"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromValue(value: String?): AudioCircleJoinStatus =
            entries.firstOrNull { it.value.equals(value?.trim(), ignoreCase = true) } ?: UNKNOWN
    }
}
