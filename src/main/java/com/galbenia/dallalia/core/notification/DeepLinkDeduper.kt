package com.galbenia.dallalia.core.notification

/**
 * Pure dedupe logic for deep-linking.
 */
internal object DeepLinkDeduper {
    /**
     * Dedupe the same deeplink key within a short window.
     */
    const val WINDOW_MS = 2_000L

    data class State(val lastKey: String? = null, val lastAtMs: Long = 0L)

    data class Decision(val route: Boolean, val state: State)

    fun decide(prev: State, key: String, nowMs: Long): Decision {
        /**
         * Suppresses only a repeat of the same key under 2000 ms later; with lastAtMs 1000, now
         * 2999 is dropped and now 3000 routes.
         */
        return if (key == prev.lastKey && nowMs - prev.lastAtMs < WINDOW_MS) {
            // Keeping prev means the window starts at the first routed tap, not at later
            // suppressed ones.
            Decision(route = false, state = prev)
        } else {
            Decision(route = true, state = State(lastKey = key, lastAtMs = nowMs))
        }
    }
}
