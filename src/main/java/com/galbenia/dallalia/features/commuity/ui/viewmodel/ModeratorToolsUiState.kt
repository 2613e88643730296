/*
 * Holds the join request count, which is zero and loading until fetched.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

data class ModeratorToolsUiState(
    val joinRequestCount: Int = 0,
    val isLoading: Boolean = true,
)
