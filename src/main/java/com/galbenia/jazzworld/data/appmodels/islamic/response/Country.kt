/*
 * Serializable country record with name, sort order and cities; each field defaults to null when
 * absent.
 */
package com.galbenia.jazzworld.data.appmodels.islamic.response

import kotlinx.serialization.Serializable

@Serializable
data class Country(
    val countryName:String? = null,
    val sortOrder:String? = null,
    val cities:List<City>? = null
)
