/*
 * Longitude and latitude as Doubles, each defaulting to null when not supplied.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

data class AudioCircleCoordinatesResponse(
    val longitude : Double? = null,
    val latitude : Double? = null
)
