/*
 * Saves edits to a user's profile and publishes the outcome through a StateFlow of
 * EditProfileUiState. saveProfile normalises the form fields, calls the update use case in
 * viewModelScope, and on success copies the returned user into UserSession before signalling
 * ProfileUpdatedEventBus. On failure it only records the error message, and clearError lets the
 * screen dismiss it.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel

import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbenia.dallalia.core.event.ProfileUpdatedEventBus
import com.galbenia.dallalia.core.session.UserProfileData
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.profile.domain.UpdateProfileUseCase

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EditProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val userSession: UserSession,
    private val profileUpdatedEventBus: ProfileUpdatedEventBus
) : ViewModel() {

    /**
     * Zero marks a missing "userId" argument, and saveProfile refuses to run with it.
     */
    private val userId: Int = savedStateHandle["userId"] ?: 0

    private val _uiState = MutableStateFlow(EditProfileUiState())
    val uiState: StateFlow<EditProfileUiState> = _uiState.asStateFlow()

    /**
     * Only the error is reset, so the isSaving and saveSuccess flags are left as they are.
     */
    fun clearError() = _uiState.update { it.copy(error = null) }

    fun saveProfile(
        fullName: String,
        userName: String,
        bio: String,
        dob: String,
        gender: String,
        profilePicUri: Uri?,
        bannerUri: Uri?
    ) {
        // No state change occurs here, so the UI receives no saving flag or error when the id is
        // missing.
        if (userId == 0) return
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, error = null) }
            // Blank fullName, dob and gender become null, while bio is passed even when blank.
            // Gender is lowercased first, so "Male" becomes "male" and "  " becomes null.
            val result = updateProfileUseCase(
                userId = userId,
                fullName = fullName.ifBlank { null },
                dob = dob.ifBlank { null },
                gender = gender.lowercase().ifBlank { null },
                bio = bio,
                profilePicUri = profilePicUri,
                coverPhotoUri = bannerUri
            )
            when (result) {
                is ApiResult.Success -> {
                    val u = result.data
                    // A null fullName is stored as "", so the session always holds a non-null
                    // name.
                    userSession.setProfile(
                        UserProfileData(
                            id = u.id,
                            fullName = u.fullName ?: "",
                            userName = u.userName,
                            profilePic = u.profilePic,
                            email = u.email
                        )
                    )
                    // The state is marked successful before the bus event fires, and the session
                    // was updated before both.
                    _uiState.update { it.copy(isSaving = false, saveSuccess = true) }
                    profileUpdatedEventBus.emit()
                }
                is ApiResult.Error ->
                    _uiState.update { it.copy(isSaving = false, error = result.message) }
            }
        }
    }

    companion object {
        const val MAX_BIO_LENGTH = 200
    }
}
