package com.galbenia.dallalia.common.utils

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Debounces `onClick` so it can fire at most once per [delayMillis] window. Subsequent taps
 * inside the window are dropped. Uses [SystemClock.elapsedRealtime] so it's immune to wall-clock
 * changes.
 *
 * The debounce state is stable across recompositions via the internal long array holder, so the
 * returned lambda is safe to pass down a composable hierarchy without unintentionally resetting
 * the cooldown.
 */
@Composable
fun rememberDebouncedClick(
    delayMillis: Long = 700L,
    onClick: () -> Unit
): () -> Unit {
    // Seeding with -delayMillis makes the first tap pass even if elapsedRealtime is still below
    // delayMillis just after boot; the one-element array lets the lambda mutate the time without
    // causing recomposition.
    val lastClickTime = remember { longArrayOf(-delayMillis) }
    // Rebuilding for a new onClick keeps the same array, so the cooldown carries over to the new
    // lambda.
    return remember(lastClickTime, delayMillis, onClick) {
        {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime[0] >= delayMillis) {
                lastClickTime[0] = now
                onClick()
            }
        }
    }
}
