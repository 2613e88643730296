/*
 * Holds one page of country results; absent fields default to empty or zero.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.Country

data class CountrySearchResponse(
    val data: List<Country> = emptyList(),
    val total: Int = 0,
    val page: Int = 0,
    val pageSize: Int = 0,
    val hasMore: Boolean = false
)
