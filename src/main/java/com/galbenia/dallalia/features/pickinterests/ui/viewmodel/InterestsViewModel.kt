/*
 * Holds the interest-picking screen state in one StateFlow that the screen observes. On creation
 * it first restores previously submitted ids from secure storage, then loads the interest list
 * asynchronously, so a cached selection is already set when the list arrives. Taps toggle ids in a
 * set. Submitting writes that set to storage before sending it, and the caller's callback runs
 * only on success.
 */
package com.galbenia.dallalia.features.pickinterests.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase
import com.galbenia.dallalia.features.pickinterests.domain.SubmitUserInterestsUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InterestsViewModel @Inject constructor(
    private val interestsUseCase: GetInterestsRequestUseCase, private val submitUserInterestsUseCase: SubmitUserInterestsUseCase,
    private val secureStorage: SecureStorage
) : ViewModel() {

    private val _uiState = MutableStateFlow(UIState())
    val uiState: StateFlow<UIState> = _uiState

    init {
        // Runs synchronously before the fetch is launched, so the restored selection is in place
        // first.
        restoreCachedInterests()
        fetchInterests()
    }

    private fun fetchInterests() {
        viewModelScope.launch {
            when (val result = interestsUseCase.invoke()) {
                is ApiResult.Success -> {
                    _uiState.update { it.copy(interests = result.data) }
                }

                is ApiResult.Error -> {
                    // On failure the interest list is left as it was, and only errorMessage is set
                    // here, not hasError.
                    _uiState.update { it.copy(errorMessage = result.message) }
                }
            }
        }
    }

    private fun restoreCachedInterests() {
        val cached = secureStorage.get("cachedInterestIds")?.takeIf { it.isNotEmpty() }
        if (cached != null) {
            // Entries that are not integers are dropped, so "3,x,7" restores {3, 7}. An empty
            // stored value is already skipped by the takeIf above.
            val ids = cached.split(",").mapNotNull { it.toIntOrNull() }.toSet()
            _uiState.update { it.copy(selectedInterestIds = ids) }
        }
    }

    fun resetError() { _uiState.update { it.copy(hasError = false, isLoading = false, errorMessage = "") } }

    fun setSelectedInterests(interestIds: List<Int>) {
        _uiState.update { it.copy(selectedInterests = interestIds, selectedInterestIds = interestIds.toSet()) }
    }

    fun toggleInterest(interestId: Int) {
        val current = _uiState.value.selectedInterestIds
        // Adds the id if it is absent and removes it if present: with {1, 2}, toggling 2 gives {1}
        // and toggling 3 gives {1, 2, 3}. The selectedInterests list is not touched.
        val next = if (interestId in current) current - interestId else current + interestId
        _uiState.update { it.copy(selectedInterestIds = next) }
    }

    fun submitUserInterests(onSuccess: () -> Unit) {
        // Sends the current set as a list, in the set's iteration order.
        submitUserInterests(_uiState.value.selectedInterestIds.toList(), onSuccess)
    }

    private fun submitUserInterests(interestIds: List<Int>?, onSuccess: () -> Unit) {
        // Cache the selected ids locally; restored on the next start
        secureStorage.save("cachedInterestIds", interestIds?.joinToString(",").orEmpty())
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            when(val response = submitUserInterestsUseCase.invoke("complete", interestIds)){
                is ApiResult.Success -> {
                    onSuccess()
                    _uiState.update { it.copy(isLoading = false) }
                }
                is ApiResult.Error ->{
                    _uiState.update { it.copy(hasError = true, errorMessage = response.message, isLoading = false) }
                }
            }
        }
    }
}
