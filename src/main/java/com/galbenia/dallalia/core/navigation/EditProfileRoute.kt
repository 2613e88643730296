package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/** The profile being edited, as the profile screen shows it; every text field may be missing. */
@Serializable
data class EditProfileRoute(
    val userId: Int,
    val fullName: String?,
    val userName: String?,
    val bio: String?,
    val dob: String?,
    val gender: String?,
    val profilePic: String?,
    val coverPhoto: String?,
)
