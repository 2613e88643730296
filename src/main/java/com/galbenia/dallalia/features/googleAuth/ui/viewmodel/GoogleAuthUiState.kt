/*
 * Google auth screen state; the defaults mean idle, no error and the dialog hidden.
 */
package com.galbenia.dallalia.features.googleAuth.ui.viewmodel

data class GoogleAuthUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val showAccountDeletedDialog: Boolean = false
)
