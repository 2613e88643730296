/*
 * Whether a network is available, as two states serialized by name.
 */
package com.galbenia.dallalia.common.constants

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkState {
    Available,
    Unavailable
}
