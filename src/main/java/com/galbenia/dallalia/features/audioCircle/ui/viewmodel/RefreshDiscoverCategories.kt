/*
 * Fetches the interest categories once and writes either the list or the error message into the UI
 * state, leaving all other fields unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun AudioCircleViewModel.refreshDiscoverCategories() {
    when (val result = categoryUseCase.invoke()) {
        is ApiResult.Success -> _uiState.update { it.copy(interests = result.data) }
        is ApiResult.Error -> _uiState.update { it.copy(errorMessage = result.message) }
    }
}
