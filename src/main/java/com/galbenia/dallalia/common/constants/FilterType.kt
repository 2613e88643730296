/*
 * Filter kinds for posts, time and location, serializable by constant name.
 */
package com.galbenia.dallalia.common.constants

import kotlinx.serialization.Serializable

@Serializable
enum class FilterType {
    POSTS,
    TIME,
    LOCATION
}
