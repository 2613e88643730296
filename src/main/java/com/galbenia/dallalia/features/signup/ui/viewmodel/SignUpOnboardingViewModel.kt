package com.galbenia.dallalia.features.signup.ui.viewmodel

/**
 * Quiet period, in milliseconds, to wait after typing stops before checking a username.
 */
private const val USERNAME_CHECK_DEBOUNCE_MS = 1000L
