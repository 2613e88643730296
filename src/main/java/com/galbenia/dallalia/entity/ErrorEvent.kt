package com.galbenia.dallalia.entity

/**
 * A one-shot error for a screen to show: the message text, or a string resource that takes its
 * place when set, and whether the failure was a scheduling conflict.
 */
data class ErrorEvent(
    val message: String,
    val messageRes: Int? = null,
    val isSchedulingConflict: Boolean = false,
)
