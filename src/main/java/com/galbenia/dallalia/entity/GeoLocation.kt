/*
 * Serializable coordinate pair; latitude and longitude each default to null, so either may be
 * missing.
 */
package com.galbenia.dallalia.entity

import kotlinx.serialization.Serializable

@Serializable
data class GeoLocation(
    val latitude: Double? = null,
    val longitude: Double? = null
)
