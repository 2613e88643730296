package com.galbenia.dallalia.features.discover_search.data.remote.model

/**
 * Coordinates data transfer object
 */
data class CoordinatesDto(
    val lat: Double? = null,
    val lon: Double? = null
)
