/*
 * One group search result; every field is nullable and defaults to null.
 */
package com.galbenia.dallalia.features.discover_search.data.remote.model

data class SearchGroupDto(
    val id: Int? = null,
    val groupName: String? = null,
    val groupProfilePic: String? = null,
    val isFollowed: Boolean? = null
)
