/*
 * Holds result info for each search category; each category defaults to null, so an unset category
 * stays null rather than an empty info object.
 */
package com.galbenia.dallalia.features.discover_search.data.remote.model

data class SearchCategoriesDto(
    val users: SearchCategoryInfoDto? = null,
    val groups: SearchCategoryInfoDto? = null,
    val posts: SearchCategoryInfoDto? = null,
    val audioCirclesLive: SearchCategoryInfoDto? = null,
    val audioCirclesScheduled: SearchCategoryInfoDto? = null,
    val audioCirclesPast: SearchCategoryInfoDto? = null
)
