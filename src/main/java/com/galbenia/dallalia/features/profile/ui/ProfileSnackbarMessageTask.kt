package com.galbenia.dallalia.features.profile.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

internal class ProfileSnackbarMessageTask(
    private val snackbarHostState: SnackbarHostState,
    private val message: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Shows the captured `message` in a snackbar with default options.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so this coroutine
        // stays busy until then.
        snackbarHostState.showSnackbar(message)
    }
}
