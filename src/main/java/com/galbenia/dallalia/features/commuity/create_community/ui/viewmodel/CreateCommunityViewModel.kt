/*
 * Holds the create-community form in one StateFlow of CreateCommunityUiState, loads selectable
 * categories at start, and submits the form through CreateCommunityUseCase. Each input handler
 * writes its field and then calls validateForm, so isFormValid reflects the latest edit. City and
 * country picking lives in LocationPickerDelegate, whose state is exposed separately and read
 * directly during validation and submission. The initialize call in init must run first so the
 * delegate has its scope and callbacks before any location handler is used. Errors from loading,
 * image checks, location and submission all share the single error field, which clearClear resets.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.data.LocationPickerDelegate
import com.galbenia.dallalia.data.LocationPickerState
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.City
import com.galbenia.dallalia.entity.CommunityType
import com.galbenia.dallalia.entity.Country
import com.galbenia.dallalia.features.commuity.create_community.data.model.CreateCommunityResponse
import com.galbenia.dallalia.features.commuity.create_community.domain.CreateCommunityUseCase
import com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateCommunityViewModel @Inject constructor(
    private val application: Application,
    private val createCommunityUseCase: CreateCommunityUseCase,
    private val getInterestsRequestUseCase: GetInterestsRequestUseCase,
    private val locationPickerDelegate: LocationPickerDelegate,
) : ViewModel() {

    companion object {
        /**
         * A name over this length is rejected whole, while a description over its limit is cut
         * down instead.
         */
        const val MAX_COMMUNITY_NAME_LENGTH = 100
        const val MAX_COMMUNITY_DESCRIPTION_LENGTH = 200

        /**
         * 10 MiB, which is 10,485,760 bytes.
         */
        const val MAX_IMAGE_SIZE_BYTES = 10 * 1024 * 1024
    }

    private val _uiState = MutableStateFlow(CreateCommunityUiState())
    val uiState: StateFlow<CreateCommunityUiState> = _uiState.asStateFlow()

    /**
     * Location state is not copied into uiState; readers must combine both flows.
     */
    val locationState: StateFlow<LocationPickerState> = locationPickerDelegate.state

    init {
        // The delegate calls back into validateForm when a city changes, so form validity stays in
        // step with location picks; its errors land in the shared error.
        locationPickerDelegate.initialize(
            viewModelScope,
            { validateForm() },
            { msg -> _uiState.update { it.copy(error = msg) } },
        )
        fetchCategories()
    }

    private fun fetchCategories() {
        viewModelScope.launch {
            // The loading flag is cleared on both result branches.
            _uiState.update { it.copy(isCategoriesLoading = true) }
            when (val result = getInterestsRequestUseCase()) {
                is ApiResult.Success -> {
                    val mapped = result.data.map { Category(it.id, it.name) }
                    _uiState.update { it.copy(isCategoriesLoading = false, availableCategories = mapped) }
                }
                is ApiResult.Error -> _uiState.update {
                    // On failure the category list is left as it was and only the shared error is
                    // set.
                    it.copy(isCategoriesLoading = false, error = result.message)
                }
            }
        }
    }

    fun onCommunityNameChange(name: String) {
        // The whole edit is dropped, so pasting 101 characters leaves the previous name unchanged.
        if (name.length > MAX_COMMUNITY_NAME_LENGTH) return
        _uiState.update { it.copy(communityName = name) }
        validateForm()
    }

    fun onCityQueryChange(query: String) = locationPickerDelegate.onCityQueryChange(query)

    fun onCitySelected(city: City) = locationPickerDelegate.onCitySelected(city)

    fun onCountryQueryChange(query: String) = locationPickerDelegate.onCountryQueryChange(query)

    fun onCountrySelected(country: Country) = locationPickerDelegate.onCountrySelected(country)

    fun onLoadMoreCities() = locationPickerDelegate.onLoadMoreCities()

    fun onLoadMoreCountries() = locationPickerDelegate.onLoadMoreCountries()

    fun toggleCategory(categoryId: Int) {
        val current = _uiState.value.selectedCategoryIds.toMutableSet()
        if (current.contains(categoryId)) {
            current.remove(categoryId)
        } else if (current.size < 3) {
            current.add(categoryId)
        }
        _uiState.update { it.copy(selectedCategoryIds = current) }
        validateForm()
    }

    fun onDescriptionChange(description: String) {
        // Text past the limit is truncated, e.g. 250 characters keep only the first 200.
        _uiState.update { it.copy(description = description.take(MAX_COMMUNITY_DESCRIPTION_LENGTH)) }
        validateForm()
    }

    fun onCommunityTypeSelected(type: CommunityType) {
        // No revalidation here because the community type is not part of form validity.
        _uiState.update { it.copy(communityType = type) }
    }

    /**
     * Null clears the image; an oversized file sets the error and keeps whatever image was already
     * chosen.
     */
    fun onProfileImageSelected(uri: Uri?) {
        if (uri == null) {
            _uiState.update { it.copy(profileImageUri = null) }
        } else if (isFileTooLarge(uri)) {
            _uiState.update { it.copy(error = application.getString(AppResources.string.file_too_large)) }
        } else {
            _uiState.update { it.copy(profileImageUri = uri) }
        }
    }

    fun onBannerImageSelected(uri: Uri?) {
        if (uri == null) {
            _uiState.update { it.copy(bannerImageUri = null) }
        } else if (isFileTooLarge(uri)) {
            _uiState.update { it.copy(error = application.getString(AppResources.string.file_too_large)) }
        } else {
            _uiState.update { it.copy(bannerImageUri = uri) }
        }
    }

    fun onNextClick(onSuccess: () -> Unit) {
        // Relies on isFormValid as last computed by validateForm; nothing is rechecked here.
        if (_uiState.value.isFormValid) onSuccess()
    }

    fun onCreateCommunityClick(onSuccess: (CreateCommunityResponse) -> Unit) {
        // The form is captured before launching, so edits made after the click are not sent.
        val state = _uiState.value
        val city = locationPickerDelegate.state.value.selectedCity
        // Only the city is checked at submission; name, description and categories are not
        // rechecked.
        if (city == null) {
            _uiState.update { it.copy(error = application.getString(AppResources.string.community_fields_required)) }
            return
        }
        viewModelScope.launch {
            // Clears any stale error before the request so old messages are not shown during
            // loading.
            _uiState.update { it.copy(isLoading = true, error = null) }
            // Ids {2, 5} become "2,5", in the set's iteration order.
            val categoryIds = state.selectedCategoryIds.joinToString(",")
            val communityType = state.communityType.value
            // Built by string template, e.g. longitude 31.2 and latitude 30.0 give
            // {"longitude":31.2,"latitude":30.0}.
            val locationJson = """{"longitude":${city.longitude},"latitude":${city.latitude}}"""
            // A blank description is passed as null rather than as an empty or whitespace string.
            val description = state.description.ifBlank { null }
            when (val result = createCommunityUseCase(
                name = state.communityName,
                categories = categoryIds,
                accessLevel = communityType,
                coordinates = locationJson,
                description = description,
                profilePicUri = state.profileImageUri,
                coverPhotoUri = state.bannerImageUri,
            )) {
                is ApiResult.Success -> {
                    // State is marked successful before the callback runs, so observers see
                    // isCreated even if onSuccess navigates away.
                    _uiState.update { it.copy(isLoading = false, isCreated = true, createdCommunityId = result.data.id) }
                    onSuccess(result.data)
                }
                is ApiResult.Error -> {
                    // isCreated stays false and the form keeps its values, so the user can retry.
                    _uiState.update { it.copy(isLoading = false, error = result.message) }
                }
            }
        }
    }

    fun clearError() = _uiState.update { it.copy(error = null) }

    private fun validateForm() {
        val state = _uiState.value
        // Community type and images do not affect validity.
        val valid = state.communityName.isNotBlank() &&
            locationPickerDelegate.state.value.selectedCity != null &&
            state.description.isNotBlank() &&
            state.selectedCategoryIds.isNotEmpty()
        _uiState.update { it.copy(isFormValid = valid) }
    }

    // A URI that cannot be opened or read is not treated as too large.
    private fun isFileTooLarge(uri: Uri): Boolean {
        return try {
            val stream = application.contentResolver.openInputStream(uri)
            stream?.use { inputStream ->
                // Bytes are counted as they are read, stopping as soon as the limit is passed.
                val buffer = ByteArray(8192)
                // With 8192-byte reads, 1280 full reads reach exactly 10,485,760 bytes, which is
                // not over the limit; the 1281st read passes it and returns true.
                var size = 0L
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read < 0) break
                    size += read
                    if (size > MAX_IMAGE_SIZE_BYTES) return true
                }
            }
            // Reached when the resolver returns no stream or the whole file fits within the limit.
            false
        } catch (e: Exception) {
            false
        }
    }
}
