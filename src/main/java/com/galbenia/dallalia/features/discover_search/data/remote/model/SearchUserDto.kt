/*
 * One user search result with follow and report flags; every field is nullable and defaults to
 * null.
 */
package com.galbenia.dallalia.features.discover_search.data.remote.model

data class SearchUserDto(
    val id: Int? = null,
    val userName: String? = null,
    val fullName: String? = null,
    val profilePic: String? = null,
    val isFollowed: Boolean? = null,
    val isReported: Boolean? = null
)
