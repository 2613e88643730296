/*
 * Shows each collected string as a snackbar. Because emit suspends until that snackbar is
 * dismissed, messages appear one at a time.
 */
package com.galbenia.dallalia.features.notifications.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationSnackbarCollector(
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        snackbarHostState.showSnackbar(value)
    }
}
