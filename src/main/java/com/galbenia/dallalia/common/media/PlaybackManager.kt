/*
 * Tracks a single active player, so starting one pauses the previous one; players identify
 * themselves with any key compared by equals.
 */
package com.galbenia.dallalia.common.media

class PlaybackManager {

    private var activePlayerId: Any? = null
    private var pauseCallback: (() -> Unit)? = null

    fun onPlayerStarted(
        playerId: Any,
        onPause: () -> Unit,
    ) {
        // Restarting the same player only replaces its callback and does not pause it.
        if (activePlayerId != playerId) {
            pauseCallback?.invoke()
        }
        activePlayerId = playerId
        pauseCallback = onPause
    }

    fun onPlayerStopped(playerId: Any) {
        if (activePlayerId == playerId) {
            activePlayerId = null
            pauseCallback = null
        }
    }

    fun pauseActive() {
        pauseCallback?.invoke()
        activePlayerId = null
        pauseCallback = null
    }
}
