/*
 * Immutable city record with coordinates and a country link; the state fields default to null.
 */
package com.galbenia.dallalia.entity

data class City(
    val id: Int,
    val name: String,
    val countryCode: String,
    val longitude: Double,
    val countryId: Int,
    val latitude: Double,
    val timezone: String,
    val stateId: Int? = null,
    val stateCode: String? = null,
    val createdAt: String
)
