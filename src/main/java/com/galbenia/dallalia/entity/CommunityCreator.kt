/*
 * Summarizes a community's creator as a required id plus optional display fields.
 */
package com.galbenia.dallalia.entity

data class CommunityCreator(
    val id: Int,
    val username: String? = null,
    val fullName: String? = null,
    val profilePic: String? = null
)
