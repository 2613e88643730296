/*
 * Holds a longitude and latitude pair in which either value may be null.
 */
package com.galbenia.dallalia.features.commuity.create_community.data.model

data class Coordinates(
    val longitude: Double? = null,
    val latitude: Double? = null
)
