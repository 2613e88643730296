package com.galbenia.dallalia.features.notifications.ui

import androidx.compose.material3.SnackbarHostState
import qb.g_2

internal class NotificationScreenNotificationScreenClosure9x1x1<T> (
    private val snackbarHostState: SnackbarHostState
) : g_2<String> {
    /**
     * Each emitted string is shown as a snackbar, suspending until that snackbar is dismissed.
     */
    override suspend fun emit(value: String) {
        snackbarHostState.showSnackbar(value)
    }
}
