package com.galbenia.jazzworld.data.appmodels.islamic.response

import kotlinx.serialization.Serializable

/** The countries, with their cities, that prayer times can be set for. */
@Serializable
data class LocationsResponse(
    val countries: List<Country>? = null
)
