package com.galbenia.dallalia.features.main.ui

/**
 * What to do when the Live Circle tab is reopened.
 */
internal enum class LiveCircleReopenAction {
    /** Nothing to do. */
    IGNORE,

    /** Reveal the existing session. */
    REVEAL_EXISTING,

    /** Navigate to a new session. */
    NAVIGATE_NEW,
}
