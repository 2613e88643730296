/*
 * Immutable snapshot of a document screen: loading flag, loaded document, error message.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel

import com.galbenia.dallalia.entity.Document

data class DocumentUiState(
    val isLoading: Boolean = true,
    val document: Document? = null,
    val error: String? = null
)
