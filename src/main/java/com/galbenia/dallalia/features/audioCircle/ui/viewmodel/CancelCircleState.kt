package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

/**
 * Lightweight state for cancelling an audio circle.
 */
data class CancelCircleState(
    /** ID of the circle whose cancellation is pending. */
    val pendingCircleId: Int? = null,
    /** Whether a cancel operation is in progress. */
    val isCanceling: Boolean = false,
    /** Error message, if any. */
    val errorMessage: String? = null,
)
