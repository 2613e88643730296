package com.galbenia.dallalia.common.utils

/**
 * Guard for actions that require authentication. If the user is currently in guest mode,
 * [onGuest] is invoked instead of [action]. Otherwise [action] runs.
 */
fun guardGuest(
    isGuest: Boolean,
    onGuest: () -> Unit,
    action: () -> Unit
) {
    // Exactly one of the two callbacks runs on every call.
    if (isGuest) onGuest() else action()
}
