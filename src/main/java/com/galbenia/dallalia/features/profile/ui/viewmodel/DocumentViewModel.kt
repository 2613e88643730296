/*
 * Loads a single document for a screen, keyed by the "slug" navigation argument, and exposes the
 * result as a StateFlow of DocumentUiState. The fetch starts once from init, runs in
 * viewModelScope, and maps the use case's ApiResult into either a document or an error message.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.profile.domain.GetDocumentUseCase

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DocumentViewModel @Inject constructor(
    private val getDocumentUseCase: GetDocumentUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing argument becomes an empty slug, which suppresses the fetch below.
     */
    private val slug: String = savedStateHandle["slug"] ?: ""

    private val _uiState = MutableStateFlow(DocumentUiState())
    val uiState: StateFlow<DocumentUiState> = _uiState.asStateFlow()

    init {
        // With an empty slug no request is made, so the state keeps its default isLoading = true.
        if (slug.isNotEmpty()) fetchDocument()
    }

    private fun fetchDocument() {
        viewModelScope.launch {
            // Clears any earlier error before the request so a retry does not show a stale
            // message.
            _uiState.update { it.copy(isLoading = true, error = null) }
            // Success keeps the previous error field and Error keeps any previous document,
            // because copy only replaces the named fields.
            when (val result = getDocumentUseCase(slug)) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(isLoading = false, document = result.data)
                }
                is ApiResult.Error -> _uiState.update {
                    it.copy(isLoading = false, error = result.message)
                }
            }
        }
    }
}
