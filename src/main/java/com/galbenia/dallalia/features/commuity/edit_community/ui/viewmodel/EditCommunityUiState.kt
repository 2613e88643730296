/*
 * Immutable snapshot of the community edit form: text fields, remote image URLs beside locally
 * picked image URIs, progress and error flags, and the original name, description and city id kept
 * alongside.
 */
package com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel

import android.net.Uri

/**
 * Every field has a default, so EditCommunityUiState() gives an empty form with isLocationLoading
 * already true and every other Boolean flag false.
 */
data class EditCommunityUiState(
    val communityName: String = "",
    val description: String = "",
    val currentProfilePicUrl: String? = null,
    val currentCoverPhotoUrl: String? = null,
    val profilePicUri: Uri? = null,
    val coverPhotoUri: Uri? = null,
    val isLoading: Boolean = false,
    val isLocationLoading: Boolean = true,
    val isSaving: Boolean = false,         // Loading state for the save operation
    val error: String? = null,
    val isSaved: Boolean = false,
    val originalName: String = "",
    val originalDescription: String = "",
    val originalCityId: Int? = null,
    val isFormValid: Boolean = false,
    val hasChanges: Boolean = false,
)
