package com.galbenia.dallalia.entity

/** A country of the location pickers. */
data class Country(
    val id: Int,
    val name: String,
    val currency: String?,
    val latitude: Double?,
    val longitude: Double?,
    val timezone: String?,
    val flag: String?,
)
