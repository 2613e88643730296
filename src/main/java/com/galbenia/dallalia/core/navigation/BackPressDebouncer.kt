/*
 * Accepts a back press only if windowMs has elapsed since the last accepted one; rejected presses
 * don't reset the window.
 */
package com.galbenia.dallalia.core.navigation

import android.os.SystemClock

class BackPressDebouncer(
    private val windowMs: Long = 400L,
    private val now: () -> Long = { SystemClock.elapsedRealtime() },
) {
    // Negative start lets the very first call pass, even at time zero.
    private var lastAccepted = -windowMs

    fun accept(): Boolean {
        val current = now()
        return if (current - lastAccepted >= windowMs) {
            lastAccepted = current
            true
        } else {
            false
        }
    }
}
