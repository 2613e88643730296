package com.galbenia.dallalia.common.constants

/**
 * The orders a user's community lists are asked for in (sent as the "sortBy" query).
 */
enum class CommunitySortBy(val value: String) {
    ALPHABETICALLY("ALPHABETICALLY"),
}
