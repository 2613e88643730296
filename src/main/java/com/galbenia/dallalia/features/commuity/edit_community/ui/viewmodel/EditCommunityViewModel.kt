package com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.event.CommunityUpdatedEventBus
import com.galbenia.dallalia.core.navigation.EditCommunityRoute
import com.galbenia.dallalia.data.LocationPickerDelegate
import com.galbenia.dallalia.data.LocationPickerState
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.City
import com.galbenia.dallalia.entity.Country
import com.galbenia.dallalia.features.commuity.create_community.domain.GetCitiesUseCase
import com.galbenia.dallalia.features.commuity.edit_community.data.EditCommunityRepository
import com.galbenia.dallalia.features.commuity.edit_community.domain.ResolveCountryUseCase
import com.galbenia.dallalia.features.commuity.edit_community.domain.resolveCommunityCity
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * ViewModel for the Edit Community screen.
 *
 * Composes:
 *  - [LocationPickerDelegate] for cascading Country → City search
 *  - [CommunityRepository] for initial community data
 *  - [EditCommunityRepository] for writing the update
 *  - [CommunityUpdatedEventBus] for emitting the update event after saving
 */
class EditCommunityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val communityRepository: CommunityRepository,
    private val editCommunityRepository: EditCommunityRepository,
    private val getCitiesUseCase: GetCitiesUseCase,
    private val resolveCountryUseCase: ResolveCountryUseCase,
    private val locationPickerDelegate: LocationPickerDelegate,
    private val communityUpdatedEventBus: CommunityUpdatedEventBus,
) : ViewModel() {

    /**
     * The community ID for this edit screen, taken from the EditCommunityRoute navigation argument.
     */
    private val route: EditCommunityRoute = savedStateHandle.toRoute()
    /**
     * This is read from the navigation route once at construction and is used for both the fetch
     * and the update.
     */
    val communityId: Int = route.communityId

    private val _uiState = MutableStateFlow(EditCommunityUiState())
    val uiState: StateFlow<EditCommunityUiState> = _uiState.asStateFlow()

    val locationState: StateFlow<LocationPickerState> = locationPickerDelegate.state

    init {
        // Bind LocationPickerDelegate error reporting to UI
        locationPickerDelegate.initialize(
            viewModelScope,
            EditCommunityViewModelClosure(this),
            { message ->
                _uiState.update { it.copy(error = message) }
            },
        )

        // Fetch community data
        fetchCommunity()
    }

    /**
     * The result is handled as either Success or Error, and both branches clear
     * isLoading.
     */
    private fun fetchCommunity() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            when (val result = communityRepository.getCommunityById(communityId)) {
                is ApiResult.Success -> {
                    val c = result.data
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            // Pre-fill form with existing values
                            communityName      = c.name,
                            description        = c.description ?: "",
                            currentProfilePicUrl = c.profilePic,
                            currentCoverPhotoUrl = c.coverPhoto,
                            // Store originals for change detection
                            originalName        = c.name,
                            originalDescription = c.description ?: "",
                        )
                    }
                    // The originals were just set equal to the current values, so hasChanges comes
                    // out false for the name and description.
                    recomputeDerivedState()

                    // Resolve the community's country and city
                    resolveAndSeedLocation(c)
                }
                is ApiResult.Error -> {
                    _uiState.update {
                        // isLocationLoading is cleared here as well, because
                        // resolveAndSeedLocation, which would otherwise clear it, never runs after
                        // a failed fetch.
                        it.copy(isLoading = false, isLocationLoading = false, error = result.message)
                    }
                }
            }
        }
    }

    /**
     * Resolves the community's country and city.
     *
     * Flow:
     * 1. Resolve the country from the community's country ID
     * 2. Fetch cities for that country (country 167 when the community has none)
     * 3. Match the city by the community's city ID and coordinates.
     * 4. Seed LocationPickerDelegate with the actual selection.
     *
     * The location resolving flag is cleared whether or not this succeeds.
     */
    private fun resolveAndSeedLocation(community: Community) {
        // This runs as a separate coroutine, so the form is already filled and the loading flag
        // already cleared before the location is resolved.
        viewModelScope.launch {
            try {
                // 1. Resolve country from the community's country ID
                val selectedCountry = resolveCountryUseCase(community.countryId)

                // 2. Fetch cities for the country
                val countryId = community.countryId ?: 167
                // A failed city fetch leaves the list empty, so no city is matched and the picker
                // is seeded with a null city.
                val citiesResult = getCitiesUseCase(countryId)
                val cities = when (citiesResult) {
                    is ApiResult.Success -> citiesResult.data
                    is ApiResult.Error   -> emptyList()
                }

                // 3. Match city from the city ID and coordinates
                val matchedCity = resolveCommunityCity(
                    cities,
                    community.cityId,
                    community.coordinates?.latitude,
                    community.coordinates?.longitude,
                )

                // 4. Seed the location picker with the resolved country + city
                locationPickerDelegate.seedSelection(selectedCountry, matchedCity)

                // 5. Store the original city ID for change detection
                _uiState.update { it.copy(originalCityId = matchedCity?.id) }
                // This must run after seeding, because selectedCity and originalCityId are only
                // consistent from this point. Running it earlier could report a spurious location
                // change.
                recomputeDerivedState()

            } finally {
                // This runs in finally so the flag clears even if resolving the country or
                // matching the city throws.
                _uiState.update { it.copy(isLocationLoading = false) }
            }
        }
    }

    // ── User Actions ───────────────────────────────────────────────────────

    fun onCommunityNameChange(name: String) {
        // Input longer than the limit is dropped whole, not truncated, so the previous name stays.
        // For example, a 101-character paste leaves the old value in place.
        if (name.length <= MAX_NAME_LENGTH) {
            _uiState.update { it.copy(communityName = name) }
        }
        recomputeDerivedState()
    }

    fun onDescriptionChange(description: String) {
        // The description is truncated instead. A 250-character paste keeps its first 200
        // characters.
        val trimmed = description.take(MAX_DESCRIPTION_LENGTH)
        _uiState.update { it.copy(description = trimmed) }
        recomputeDerivedState()
    }

    fun onCityQueryChange(query: String)     = locationPickerDelegate.onCityQueryChange(query)
    fun onCitySelected(city: City)           = locationPickerDelegate.onCitySelected(city)
    fun onLoadMoreCities()                   = locationPickerDelegate.onLoadMoreCities()

    fun onCountryQueryChange(query: String)  = locationPickerDelegate.onCountryQueryChange(query)
    fun onCountrySelected(country: Country)  = locationPickerDelegate.onCountrySelected(country)
    fun onLoadMoreCountries()                = locationPickerDelegate.onLoadMoreCountries()

    fun onProfileImageSelected(uri: Uri?) {
        _uiState.update { it.copy(profilePicUri = uri) }
        recomputeDerivedState()
    }

    fun onCoverImageSelected(uri: Uri?) {
        _uiState.update { it.copy(coverPhotoUri = uri) }
        recomputeDerivedState()
    }

    /**
     * If changes have been made, validates the form then calls [EditCommunityRepository.updateCommunity].
     * On success, emits the community ID on [CommunityUpdatedEventBus] and invokes [onSuccess].
     */
    fun onSaveClick(onSuccess: () -> Unit) {
        // The snapshot is read once, so the launched coroutine works from the values as they were
        // at the moment of the click, even if the user keeps typing.
        val current = _uiState.value
        // hasChanges is only as fresh as the last recomputeDerivedState call. A location change
        // made through the delegate does not refresh it here.
        if (!current.hasChanges) return

        val trimmedName = current.communityName.trim()
        val trimmedDesc = current.description.trim()
        val selectedCity = locationPickerDelegate.state.value.selectedCity

        // Validation
        if (trimmedName.isBlank() || selectedCity == null || trimmedDesc.isBlank()) {
            _uiState.update { it.copy(error = application.getString(R.string.community_fields_required)) }
            return
        }

        viewModelScope.launch {
            // Any earlier error is cleared only once the save actually starts, not when validation
            // fails.
            _uiState.update { it.copy(isSaving = true, error = null) }

            // Only send fields that differ from the original (partial update)
            val changedName = if (trimmedName != current.originalName.trim()) trimmedName else null
            val changedDesc = if (trimmedDesc != current.originalDescription.trim()) trimmedDesc else null
            // The location is always sent, even when the city is unchanged, as a JSON string of
            // longitude then latitude. For example, a city at 24.86, 67.00 gives
            // {"longitude":67.0,"latitude":24.86}.
            val changedLocation = """{"longitude":${selectedCity.longitude},"latitude":${selectedCity.latitude}}"""

            when (val result = editCommunityRepository.updateCommunity(
                communityId,
                changedName,
                changedDesc,
                changedLocation,
                current.profilePicUri,
                current.coverPhotoUri,
            )) {
                is ApiResult.Success -> {
                    // isSaved is set before the event is emitted and before onSuccess runs. A
                    // failure in emit would skip onSuccess but leave isSaved true.
                    _uiState.update { it.copy(isSaving = false, isSaved = true) }
                    // Notify listeners that the community was updated
                    communityUpdatedEventBus.emit(communityId)
                    onSuccess()
                }
                is ApiResult.Error -> {
                    _uiState.update { it.copy(isSaving = false, error = result.message) }
                }
            }
        }

    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    internal fun recomputeDerivedState() {
        val state = _uiState.value
        val currentLocation = locationPickerDelegate.state.value

        // isBlank already ignores whitespace, so validity matches the trimmed checks in
        // onSaveClick.
        val valid = !state.communityName.isBlank()
            && currentLocation.selectedCity != null
            && !state.description.isBlank()

        // Changed = any field differs from original, or new images were picked
        val changed = state.communityName.trim() != state.originalName.trim()
            || state.description.trim() != state.originalDescription.trim()
            || currentLocation.selectedCity?.id != state.originalCityId
            || state.profilePicUri != null
            || state.coverPhotoUri != null

        _uiState.update { it.copy(isFormValid = valid, hasChanges = changed) }
    }

    companion object {
        const val MAX_NAME_LENGTH        = 100
        const val MAX_DESCRIPTION_LENGTH = 200
    }
}
