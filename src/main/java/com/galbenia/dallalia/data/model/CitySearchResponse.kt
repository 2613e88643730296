/*
 * One page of city search results; every field defaults to empty, zero or false.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.City

data class CitySearchResponse(
    val data: List<City> = emptyList(),
    val total: Int = 0,
    val page: Int = 0,
    val pageSize: Int = 0,
    val hasMore: Boolean = false
)
