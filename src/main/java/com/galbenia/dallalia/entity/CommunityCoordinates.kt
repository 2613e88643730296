/*
 * Holds an optional longitude and latitude pair, and either may be null.
 */
package com.galbenia.dallalia.entity

data class CommunityCoordinates(
    val longitude: Double? = null,
    val latitude: Double? = null
)
