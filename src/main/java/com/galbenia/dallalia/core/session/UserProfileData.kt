/*
 * Carries one user's profile fields and derives a single label to show for them.
 */
package com.galbenia.dallalia.core.session

/**
 * Core-level user data model.
 */
data class UserProfileData(
    val id: Int,
    val fullName: String,
    val userName: String?,
    val profilePic: String?,
    val email: String?
) {
    val displayName: String
        get() = when {
            // A whitespace-only full name falls through to userName.
            fullName.isNotBlank() -> fullName
            !userName.isNullOrBlank() -> userName
            else -> ""
        }
}
