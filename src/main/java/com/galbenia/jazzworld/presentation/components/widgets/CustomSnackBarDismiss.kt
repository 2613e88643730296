package com.galbenia.jazzworld.presentation.components.widgets

import androidx.compose.material3.SnackbarHostState

/**
 * Dismisses the snackbar currently shown by [snackState], if any.
 * @param snackState host state whose current snackbar is dismissed
 */
internal class CustomSnackBarDismiss(private val snackState: SnackbarHostState) : Function0<Unit> {
    /**
     * Dismisses only the snackbar showing at call time; with none shown, the safe call skips it.
     */
    override fun invoke() {
        // Dismissing resumes the pending showSnackbar call in its coroutine.
        snackState.currentSnackbarData?.dismiss()
    }

}
