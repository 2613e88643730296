/*
 * Flags for an in-progress or finished profile save, plus any error.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel

data class EditProfileUiState(
    val isSaving: Boolean = false,
    val saveSuccess: Boolean = false,
    val error: String? = null
)
