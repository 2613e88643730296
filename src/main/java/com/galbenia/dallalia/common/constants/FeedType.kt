/*
 * Two feed kinds, serialized by kotlinx.serialization under their constant names.
 */
package com.galbenia.dallalia.common.constants

import kotlinx.serialization.Serializable

@Serializable
enum class FeedType {
    FOR_YOU,
    DISCOVER
}
