package com.galbenia.jazzworld.data.appmodels.islamic.response

import kotlinx.serialization.Serializable

/**
 * A city of a Country in the faith locations list; every field defaults to null, so JSON lacking
 * any of these keys still decodes.
 */
@Serializable
data class City(
    val cityName: String? = null,
    val cityCode: String? = null,
    val sortOrder: String? = null
)
