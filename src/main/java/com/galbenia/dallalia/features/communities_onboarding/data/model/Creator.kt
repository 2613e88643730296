/*
 * Holds a community creator's id, which is required, plus optional username, full name and
 * picture.
 */
package com.galbenia.dallalia.features.communities_onboarding.data.model

data class Creator(
    val id: Int,
    val username: String? = null,
    val fullName: String? = null,
    val profilePic: String? = null,
)
