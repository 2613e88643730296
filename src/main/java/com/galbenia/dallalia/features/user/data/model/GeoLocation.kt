/*
 * Holds a latitude and longitude pair, where each coordinate may be null on its own.
 */
package com.galbenia.dallalia.features.user.data.model

data class GeoLocation(
    val latitude: Double?,
    val longitude: Double?
)
