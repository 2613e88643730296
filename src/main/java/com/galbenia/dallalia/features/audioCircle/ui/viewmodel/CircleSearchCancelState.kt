/*
 * Immutable cancel state whose defaults mean nothing pending, not canceling, and no error.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

data class CircleSearchCancelState(
    val pendingCircleId: Int? = null,
    val isCanceling: Boolean = false,
    val errorMessage: String? = null
)
