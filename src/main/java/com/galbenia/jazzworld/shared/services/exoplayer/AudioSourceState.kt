/*
 * Enumerates four audio source states: created, initializing, initialized and error.
 */
package com.galbenia.jazzworld.shared.services.exoplayer

enum class AudioSourceState {
    STATE_CREATED,
    STATE_INITIALIZING,
    STATE_INITIALIZED,
    STATE_ERROR
}
